/*
 * Cycles hot search keywords in a TextSwitcher. Keywords come from the news API through fetchData,
 * or are passed in through setKeyWordData; both replace the list and show the first title at once.
 * When there is more than one title, a Handler runnable advances the index every 5 s and re-posts
 * itself through startFlipping until stopFlipping clears isFlipping and removes the queued task.
 * With no keywords, a single placeholder prompt is shown, rotation stops and getCurrentText
 * returns "".
 */
package com.ixvatro.news.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.KeyWord;
import com.ixvatro.news.bean.KeyWordsResult;
import com.ixvatro.news.common.NewsApiService;

import java.util.ArrayList;

public class TextSwitcherHelper {

    public interface OnClickListener {
        void onClick(String content);
    }
    private OnClickListener onClickListener;

    private Context mContext;
    private TextSwitcher mTextSwitcher;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the helper must be created
     * on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();
    private boolean isFlipping = false;
    private int index = 0;
    private ArrayList<KeyWord> mWarningTextList = new ArrayList<>();

    /**
     * Advances to the next title and wraps around. With 3 titles, index goes 1, 2, then 3, which
     * shows 3 % 3 = 0 and resets index to 0; it then schedules the next step.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // If stopFlipping ran after this task was queued, the step returns without re-posting,
            // which ends the cycle.
            if (!isFlipping){
                return;
            }
            index++;
            mTextSwitcher.setText(mWarningTextList.get(index%mWarningTextList.size()).getTitle());
            if (index == mWarningTextList.size()) {
                index = 0;
            }
            startFlipping();
        }
    };

    /**
     * This is false while the placeholder prompt is shown, so getCurrentText does not return the
     * prompt as a keyword.
     */
    private boolean hasHotWord = false;

    public TextSwitcherHelper(Context context, TextSwitcher textSwitcher) {
        super();
        mContext = context;
        mTextSwitcher = textSwitcher;
        // The first view added is shown without the slide animation.
        mTextSwitcher.setAnimateFirstView(false);
        setTextSwitcher();
    }

    private void setTextSwitcher() {
        mTextSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.slide_in_bottom));
        mTextSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.slide_out_top));
        // The switcher calls this factory to create the child TextViews it swaps between. Each is
        // a single-line, 14sp grey label, cut with an ellipsis and filling the switcher.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView textView = new TextView(mContext);
                textView.setSingleLine();
                textView.setTextSize(14.0f);
                textView.setTextColor(Color.parseColor("#BBBBBB"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                        ));
                return textView;
            }
        });
    }

    public String getCurrentText() {
        if (mTextSwitcher == null || !hasHotWord) {
            return "";
        } else {
            // The cast is valid because the factory only ever creates TextViews.
            return  ((TextView) mTextSwitcher.getCurrentView()).getText().toString();
        }
    }
    /**
     * 启动文字轮播，mWarningTextList有2条以上记录时才启动
     */
    public void startFlipping(){
        if (mWarningTextList==null){
            return;
        }
        // With one title or none there is nothing to cycle. Removing any queued task before
        // posting keeps repeated calls from stacking several 5 s timers.
        if (mWarningTextList.size()>1){
            handler.removeCallbacks(runnable);//移除已排队的轮播任务
            isFlipping=true;
            handler.postDelayed(runnable, 5000);
        }
    }

    /**
     * Clearing isFlipping also stops a step that is already running from re-posting itself.
     */
    public void stopFlipping() {
        if (isFlipping) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }
    /**
     * Resets the switcher, the list and the index, then shows the first title, or "" for an empty
     * list. It restarts the rotation only when there are at least two titles and stops it
     * otherwise, so a single keyword stays still.
     */
    private void setData(ArrayList<KeyWord> data) {
        mTextSwitcher.reset();
        mWarningTextList.clear();
        index = 0;
        if(CheckUtils.isEmptyList(data)){
            mTextSwitcher.setText("");
        }else {
            mWarningTextList.addAll(data);
            mTextSwitcher.setText(mWarningTextList.get(0).getTitle());
        }
        //重新设置轮播
        if (mWarningTextList.size()>1){
            //重新设置动画特效
            mTextSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.slide_in_bottom));
            mTextSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.slide_out_top));
            //启动轮播
            startFlipping();
        }else {
            //停止轮播
            stopFlipping();
        }
    }


    /**
     * Returns the list used for rotation itself, so changes made by the caller affect what is
     * shown.
     */
    public ArrayList<KeyWord> getData() {
        return mWarningTextList;
    }


    /**
     * A non-empty input is copied before use, so later changes to the caller's list do not reach
     * the rotation. A null or empty input shows the single placeholder "输入感兴趣的内容" and clears
     * hasHotWord.
     */
    public void setKeyWordData(ArrayList<KeyWord> resultBeans) {
        if (resultBeans != null && resultBeans.size() > 0) {
            hasHotWord = true;
            setData(new ArrayList<>(resultBeans));
        } else {
            hasHotWord = false;
            KeyWord keyWord = new KeyWord();
            keyWord.setTitle("输入感兴趣的内容");
            ArrayList<KeyWord> data = new ArrayList<>();
            data.add(keyWord);
            setData(data);
        }
    }

    /**
     * Feeds the fetched keywords into setKeyWordData. Because the static fetch passes an empty
     * list on failure, a failed request shows the placeholder.
     */
    public void fetchData() {
       fetchData(new OnFetchDataCallBack() {
           @Override
           public void onSuccess(ArrayList<KeyWord> keyWordList) {
              setKeyWordData(keyWordList);
           }
       });
    }

	/**
	 * The callback always receives a non-null list: the keywords on success, and an empty list on
	 * error, on a non-OK result or on empty data. A null callback is allowed and ignored.
	 */
	public static void fetchData(OnFetchDataCallBack onFetchDataCallBack) {
        Api.getDefault(NewsApiService.class).getKeyWords()
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<KeyWordsResult>() {
            @Override
            public void onError(int status) {
                if (onFetchDataCallBack != null){
                    onFetchDataCallBack.onSuccess(new ArrayList<KeyWord>());
                }
            }

            @Override
            public void onNext(KeyWordsResult keyWordsResult) {
                if (ResultUtil.isOK(keyWordsResult) && keyWordsResult.getData()!=null && keyWordsResult.getData().size() > 0){
                    if (onFetchDataCallBack != null){
                        onFetchDataCallBack.onSuccess(keyWordsResult.getData());
                    }
                }else if (onFetchDataCallBack != null) {
                    onFetchDataCallBack.onSuccess( new ArrayList<KeyWord>());
                }

            }
        });
	}



    public interface OnFetchDataCallBack{
        void onSuccess(ArrayList<KeyWord> keyWordList);
    }


}
