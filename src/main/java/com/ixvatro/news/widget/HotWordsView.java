/*
 * Shows a header row above a flow of clickable word tags, in one of two styles picked by the type
 * attribute. initView builds both parts once. setData swaps in a new list, which the adapter and
 * the click listener both read through mHotWords. getHotWordsStyle builds each tag view as the
 * adapter asks for it. A tag click stores the word and passes its position and text to the
 * listener set through setOnClickHotWordView.
 */
package com.ixvatro.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.flow_layout.FlowLayout;
import com.ixvatro.commonview.widget.flow_layout.TagAdapter;
import com.ixvatro.commonview.widget.flow_layout.TagFlowLayout;
import com.ixvatro.news.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * Description:  热词控件
 */

public class HotWordsView extends LinearLayout {

    /**
     * Holds the last tapped word; it is set just before the click listener is called.
     */
    private String mSelectHotWord;
    private TagFlowLayout mFlowLayout;
    private TagAdapter<String> mTagAdapter;
    /**
     * Shared by the adapter and the click handler. setData replaces it with the caller's own list
     * rather than a copy.
     */
    private ArrayList<String> mHotWords;
    private boolean mAutoNotifyData = true;
    private Context mContext;
    private boolean hotType = false;//false = 默认  true 热词类型

    public HotWordsView(Context context, boolean autoNotifyData) {
        super(context);
        mAutoNotifyData = autoNotifyData;
        initView(context, null);
    }

    public HotWordsView(Context context) {
        super(context);
        initView(context, null);
    }


    public HotWordsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HotWordsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        this.mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HotWordsView, 0, 0);
        // An attribute value of 0 selects the two-column hot style. A missing attribute or any
        // other value keeps the default chip style. The TypedArray is recycled as soon as it has
        // been read.
        hotType = a.getInt(R.styleable.HotWordsView_type, 1) == 0;
        a.recycle();

        mHotWords = new ArrayList<>();
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the layout params built below are applied by hand in
        // addView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_header, null, false);
        LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (hotType) {
            titleLayoutParams.setMargins(dip2px(5), 0, dip2px(15), dip2px(14));
        } else {
            titleLayoutParams.setMargins(dip2px(5), 0, dip2px(15), dip2px(19));
        }
        addView(view, titleLayoutParams);

        if (hotType) {
            view.findViewById(R.id.his_icon).setVisibility(GONE);
            ((TextView) view.findViewById(R.id.title)).setText("热搜榜单");
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.search_hot_icon);
        }

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
        mFlowLayout = new TagFlowLayout(mContext);
        mFlowLayout.setFocusable(false);
        mFlowLayout.setFocusableInTouchMode(false);
        // The adapter starts on the empty list. Because setSelected returns false, no tag starts
        // out selected.
        mTagAdapter = new TagAdapter<String>(mHotWords) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return getHotWordsStyle(s, position);
            }

            @Override
            public boolean setSelected(int position, String s) {
                return false;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
        // The position indexes into mHotWords, so it is only correct while that field is the same
        // list last given to the adapter. Returning true marks the click as handled.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnNoDoubleTagClickListener() {
            @Override
            public boolean onNoDoubleClick(View view, int position, FlowLayout parent) {
                mSelectHotWord = mHotWords.get(position);
                if (onClickHotWordView != null)
                    onClickHotWordView.onClick(position, mSelectHotWord);

                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        if (hotType) {
            mFlowLayout.setPadding(dip2px(5), 0, dip2px(5), 0);
        }
        addView(mFlowLayout);
    }

    /**
     * 样式自定义
     */
    private View getHotWordsStyle(String s, int position) {//这里是设置标签的样式，包括 tag 的间隔、文本的大小


        if (hotType) {//热词类型
            View view = LayoutInflater.from(mContext).inflate(R.layout.hot_keyword, null, false);
            View line = view.findViewById(R.id.line);
            TextView textView = view.findViewById(R.id.title);
            textView.setText(s);
            // Each tag takes half the screen width after 30 dp is taken off for the sides, so two
            // tags fit on a row. For example, 1080 px at density 3 gives (1080 − 90) / 2 = 495 px.
            int s_w = (DeviceParameter.getIntScreenWidth(mContext) - dip2px(30)) / 2;

            view.setLayoutParams(new MarginLayoutParams(s_w, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The cast relies on the inflated title view already having margin-capable layout
            // params.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) textView.getLayoutParams();
            // Even positions are the left column and odd positions the right one, since tags fill
            // the rows two at a time.
            if (position % 2 == 0) { //左列
                marginLayoutParams.leftMargin = dip2px(4);
                marginLayoutParams.rightMargin = dip2px(14);
            } else {//右列
                marginLayoutParams.leftMargin = dip2px(18);
                marginLayoutParams.rightMargin = dip2px(0);

            }

            // The row number is ceil((position+1)/2). With 5 words, position 4 is row 3, which
            // equals ceil(5/2), so its divider is hidden. With 6 words, positions 4 and 5 both
            // hide their dividers.
            if (Math.ceil(((position + 1) / 2.0)) == Math.ceil((mHotWords.size() / 2.0))) {//最后一排
                line.setVisibility(GONE);
            } else {
                line.setVisibility(VISIBLE);
            }


            return view;
        } else {
            // The default style is a single-line chip with 5 dp margins on every side.
            TextView mText = new TextView(mContext);
            MarginLayoutParams parame = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parame.setMargins(dip2px(5), dip2px(5), dip2px(5), dip2px(5));
            mText.setLayoutParams(parame);
            mText.setPadding(dip2px(8), dip2px(4), dip2px(8), dip2px(4));
            mText.setIncludeFontPadding(false);
            mText.setText(s);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mText.setSingleLine();
            mText.setEllipsize(TextUtils.TruncateAt.END);
            mText.setTextColor(Color.parseColor("#333333"));
            // Width is capped at about 11 ems; longer words are cut with an ending ellipsis.
            mText.setMaxEms(11);
            mText.setBackgroundResource(R.drawable.item_search_hotword);
            return mText;
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        if (mContext != null) {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel: 14 dp at density 2.75 is
            // 38.5, plus 0.5, which becomes 39. Without a context the result is 0.
            return (int) (dpValue * scale + 0.5f);
        } else {
            return 0;
        }

    }

    public void setData(ArrayList<String> data) {
        // A null or empty list only hides the view; the adapter keeps the words it had before.
        if (CheckUtils.isNoEmptyList(data)) {
            MLog.s("showHistory2=" + data.toString());
            mHotWords = data;
            mTagAdapter.setData(mHotWords);
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

    }

    /**
     * Optional. Taps still record mSelectHotWord when it is unset.
     */
    private OnClickHotWordView onClickHotWordView;

    public void setOnClickHotWordView(OnClickHotWordView onClickHotWordView) {
        this.onClickHotWordView = onClickHotWordView;
    }

    public interface OnClickHotWordView {
        void onClick(int position, String word);

    }


}
