/*
 * Vertical widget showing a hot-searches title above a tag flow of keyword chips, hidden until
 * setData receives an OK result with a non-empty keyword list. setData stores that list and
 * installs a TagAdapter that draws each keyword as a rounded grey chip. Tapping a chip looks up
 * the same list by position and passes that keyword's name to the registered listener. A failed or
 * empty result leaves the previous keywords and visibility unchanged.
 */
package com.ralrobex.message.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.data.MsgHotKey;
import com.ralrobex.msglib.bean.result.MsgHotKeyResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HotSearchKeyView extends LinearLayout {
    /**
     * Starts empty rather than null so the click handler's checks work before any data arrives;
     * setData replaces it wholesale.
     */
    private List<MsgHotKey> dataList = new ArrayList<>();
    private Context                    context;
    private OnClickHotKeyListener      listener;
    private TagFlowLayout              tagFlowLayout;

    public void setOnClickHotKeyListener(OnClickHotKeyListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it affect later click
     * lookups.
     */
    public List<MsgHotKey> getDataList() {
        return dataList;
    }

    public interface OnClickHotKeyListener {
        void onClickHotKey(String tag);
    }

    public HotSearchKeyView(Context context) {
        this(context, null);
    }

    public HotSearchKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSearchKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        int paddingLeft = DeviceParameter.dip2px(context, 17);
        int paddingTop = DeviceParameter.dip2px(context, 8);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("热门搜索");
        // The title gets 17dp on the left and on top, none on the right, and 8dp below.
        title.setPadding(paddingLeft, paddingLeft, 0, paddingTop);
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#666666"));

        View hotKeyView = LayoutInflater.from(context).inflate(R.layout.msg_view_hot_key, null);
        tagFlowLayout = hotKeyView.findViewById(R.id.msg_view_hot_key_tag);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The size check ignores a position beyond the stored list, and clicks do nothing
                // when no listener is set. Returning true marks every tap as handled.
                if (listener != null && CheckUtils.isNoEmptyList(dataList) && dataList.size() > position) {
                    listener.onClickHotKey(dataList.get(position).getName());
                }
                return true;
            }
        });
        addView(title);
        addView(hotKeyView);
        // Hidden from the start so the section never appears without keywords.
        setVisibility(GONE);
    }

    public void setData(MsgHotKeyResult hotkey) {
        if (!MsgResultUtils.isResultOK(hotkey)) {
            return;
        }
        List<MsgHotKey> hotContentList = hotkey.getResultData();
        if (CheckUtils.isEmptyList(hotContentList)) {
            return;
        }
        setVisibility(VISIBLE);
        // The list from the result is kept by reference and feeds both the chips and the click
        // lookups, so their positions stay aligned.
        this.dataList = hotContentList;
        TagAdapter tagAdapter = new TagAdapter<MsgHotKey>(dataList) {
            @Override
            public View getView(FlowLayout parent, int position, MsgHotKey msgArticleContent) {
                TextView tv = new TextView(context);
                int dip2px = DeviceParameter.dip2px(context, 5);
                // All spacing derives from a 5dp unit: margins of 10dp on top, left and right,
                // horizontal padding of 10dp and vertical padding of 5dp.
                int dip2px2 = dip2px * 2;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dip2px2;
                lp.leftMargin = dip2px2;
                lp.rightMargin = dip2px2;

                tv.setLayoutParams(lp);
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setPadding(dip2px2, dip2px, dip2px2, dip2px);
                tv.setGravity(Gravity.CENTER);
                // Chips hold one line of at most seven ems and end in an ellipsis when the text is
                // longer.
                tv.setMaxEms(7);
                tv.setLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // The eight values are an x and a y radius for each of the four corners, so every
                // corner is rounded by the same 5dp.
                float[] radius = new float[]{dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px, dip2px};
                RoundRectShape rr = new RoundRectShape(radius, null, null);
                ShapeDrawable shapeDrawable = new ShapeDrawable(rr);
                shapeDrawable.getPaint().setColor(Color.parseColor("#f6f6f6"));
                shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                shapeDrawable.setShape(rr);
                tv.setBackgroundDrawable(shapeDrawable);

                tv.setText(msgArticleContent.getName());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }
}
