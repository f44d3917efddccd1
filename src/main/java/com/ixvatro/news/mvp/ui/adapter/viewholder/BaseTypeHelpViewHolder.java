/*
 * Binds one NewsData item into a list row with a title, an optional description, an image sized
 * from the screen width, and a praise control. setView fills the views and then picks one of two
 * praise modes by the item's type. Items of type "help" show a count reconciled with a router
 * value and are styled by help status; other items ask the router whether the item is already
 * praised. Tapping the control sends a "praise" router call whose callback marks the control
 * praised and raises the local count. For "help" items it re-enables the control three seconds
 * later, unless mBoundModel shows the holder now holds another item.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

/**
 * 帮帮帖  帮帮帖点赞
 * 其他样式  一键直达点赞
 **/
public class BaseTypeHelpViewHolder extends BaseViewHolder<NewsData> {

    public final static int LAYOUT_ID = R.layout.news_item_help;
    /**
     * Image height as a fraction of the content width; a content width of 1000 px gives a height
     * of 457 px after the int cast.
     */
    public final static float SCALE = 0.457971F;//图片高度比例
    private TextView mTitle;
    private ImageView mImage;
    private LinearLayout mPraiselay;
    private TextView mTvPraise;
    private TextView mDesc;
    private ImageView mPraImg;
    private TextView mTotalNum;
    private ImageView mHelpFlag;
    /**
     * Model passed to the latest setView; the delayed re-enable compares against it to tell
     * whether this recycled holder still shows the same item.
     */
    private NewsData mBoundModel;

    public BaseTypeHelpViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeHelpViewHolder newInstance(Context context) {
        return new BaseTypeHelpViewHolder(getLayoutView(context, LAYOUT_ID));
    }


    @Override
    public void initView(View itemView) {
        mTitle = (TextView) findViewById(R.id.title);
        mImage = (ImageView) findViewById(R.id.image);
        mPraiselay = (LinearLayout) findViewById(R.id.praiselay);
        mTvPraise = (TextView) findViewById(R.id.tvPraise);
        mDesc = (TextView) findViewById(R.id.desc);

        mPraImg = (ImageView) findViewById(R.id.praImg);
        mTotalNum = (TextView) findViewById(R.id.totalNum);
        mHelpFlag = (ImageView) findViewById(R.id.help_flag);
    }

    @Override
    public void setView(final NewsData model, int position, final Context context) {
        mBoundModel = model;
        // Content width is the screen width minus twice the left padding dimension; for example,
        // 1080 - 2*16 = 1048 gives an image height of (int)(1048*0.457971) = 479.
        int w = (int) (DeviceParameter.getScreenWidth(context) - context.getResources().getDimension(R.dimen.news_list_news_padding_left) * 2);
        mImage.getLayoutParams().height = (int) (w * SCALE);

        AdapterUtils.setTitle(context, mTitle, model);

        //说明性文字
        if (TextUtils.isEmpty(model.getHelpState())) {
            mDesc.setVisibility(View.GONE);
        } else {
            mDesc.setVisibility(View.VISIBLE);
            mDesc.setText(model.getHelpState());
        }

        // The URL is resolved even when image mode is off, but it is only used in the visible
        // branch.
        String url = AdapterUtils.getImage(model);
        if (model.isImgMode()) {
            mImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, mImage, url, R.drawable.pic_default, model.isOnlyWifi());
        } else {
            mImage.setVisibility(View.GONE);
        }

        // The flag shows only for the exact value 1; any other value hides it.
        if (model.getHelpFlag() == 1) {
            mHelpFlag.setVisibility(View.VISIBLE);
        } else {
            mHelpFlag.setVisibility(View.GONE);
        }

        final int imgGood = R.drawable.help_good;//未点赞的样式
        final int imgGooded = R.drawable.help_gooded;//已点赞的样式

        // The same map is read by the router calls in this bind and by the click listener, which
        // later adds "num" and "callBack" to it, so later calls see those keys too.
        final HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", model.getArticleId());
        params.put("sysCode", model.getSysCode());
        params.put("type", model.getType());//判断帮帮帖点赞时候需要

        int helpStatus = model.getHelpStatus();
        // These resets are needed because help status 3 hides the praise image and shows the total
        // line, and a recycled holder would otherwise keep that state for the next item.
        mTotalNum.setText("");
        mTotalNum.setVisibility(View.GONE);
        mPraImg.setVisibility(View.VISIBLE);
        if ("help".equals(model.getType())) {//帮帮帖
            int likes = model.getLikes();
            // The cast needs a non-null Integer result from the router for "getPraiseNum".
            int serverLikes = (int) RouterDataManager.doDetailMethod(context, "getPraiseNum", params);

            //本地的点赞大于后台的 以本地的为准
            //后台数据大于本地的需要将本地的更新成后台的
            if (serverLikes > likes) {
                model.setLikes(serverLikes);
            }

            setPraNum(model);
            mTvPraise.setVisibility(View.VISIBLE);

            // Only statuses 1, 2 and 3 are handled; any other value leaves the enabled state,
            // image and colour from whatever the holder showed before.
            if (helpStatus == 1) {//未截至
                mPraiselay.setEnabled(true);
                mPraImg.setImageResource(imgGood);
                mPraiselay.setBackgroundResource(R.drawable.news_help_pra_bg);
                mTvPraise.setTextColor(ContextCompat.getColor(context, R.color.help_going_color));
            } else if (helpStatus == 2) {//已截至 非服务终点  帖子列表无法点赞
                mPraiselay.setEnabled(false);
                mPraImg.setImageResource(R.drawable.btn_white_good);
                mPraiselay.setBackgroundResource(R.drawable.news_help_red_bg);
                mTvPraise.setTextColor(ContextCompat.getColor(context, R.color.help_end_color));
            } else if (helpStatus == 3) {//点赞结束
                mPraiselay.setEnabled(false);//不可点击
                // In the ended state the count text and image are hidden, and the totals line
                // takes their place with the final like count.
                mPraImg.setVisibility(View.GONE);
                mPraImg.setImageResource(R.drawable.btn_green_good);
                mPraiselay.setBackgroundResource(R.drawable.news_help_green_bg);
                mTvPraise.setVisibility(View.GONE);
                mTotalNum.setVisibility(View.VISIBLE);
                mTotalNum.setText("共有" + model.getLikes() + "人献爱心，查看募集反馈");
            }


        } else {//一键直达点赞
            // Non-help items never show a count, and their background does not depend on praise
            // state.
            mTvPraise.setVisibility(View.GONE);
            mPraiselay.setBackgroundResource(R.drawable.news_help_pra_bg);

            // The cast needs a non-null Boolean result from the router for "isPraise"; a true
            // result keeps the control disabled until the next bind.
            boolean praise = (boolean) RouterDataManager.doDetailMethod(context, "isPraise", params);

            if (praise) {//已点赞
                mPraiselay.setEnabled(false);//不可点击
                mPraImg.setImageResource(imgGooded);
                mTvPraise.setTextColor(ContextCompat.getColor(context, R.color.help_selected));
            } else {//未点赞
                mPraiselay.setEnabled(true);
                mPraImg.setImageResource(imgGood);
                mTvPraise.setTextColor(ContextCompat.getColor(context, R.color.help_going_color));
            }

        }

        mPraiselay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "num" carries the count at click time, before the success callback adds one.
                params.put("num", model.getLikes());

                params.put("callBack", new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // On success the control is disabled at once so a second tap cannot send
                        // another praise while the state changes.
                        mPraiselay.setEnabled(false);
                        mPraImg.setImageResource(imgGooded);
                        model.setLikes(model.getLikes() + 1);
                        mTvPraise.setTextColor(ContextCompat.getColor(context, R.color.help_selected));

                        // Only help items re-enable after 3000 ms; other items stay disabled until
                        // a later bind reads "isPraise" again.
                        if ("help".equals(model.getType())) {
                            setPraNum(model);
                            MainHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //3秒后由不可点击恢复为可点击
                                    if (mBoundModel != model) {
                                        return;
                                    }
                                    mPraiselay.setEnabled(true);
                                    mPraImg.setImageResource(imgGood);
                                    mTvPraise.setTextColor(ContextCompat.getColor(context, R.color.help_going_color));
                                }
                            }, 3000);
                        }
                    }

                    // A failed praise leaves the control and the count unchanged.
                    @Override
                    public void onFailed(String msg) {

                    }
                });

                RouterDataManager.doDetailMethod(context, "praise", params);
            }
        });

        // Tapping anywhere on the row outside the praise control hands the model to
        // NewsOpenHelper.openAndReadStatus.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, model);
            }
        });
    }

    private void setPraNum(NewsData model) {
        // The shown count is capped, so 123456 displays as "99999" while 99999 itself displays
        // unchanged.
        if (model.getLikes() > 99999) {
            mTvPraise.setText("99999");//帖子列表显示只到99999
        } else {
            mTvPraise.setText(model.getLikes() + "");
        }
    }

}
