/*
 * Header that shows the three-step progress of the message flow, followed by a 10dp grey strip.
 * The step comes from the want_step XML attribute, defaulting to 1, and is read once in the
 * constructor. dealStep then marks every step up to and including it as selected and switches the
 * arrows after those steps to the selected drawable. There is no setter, so the step cannot change
 * after inflation.
 */
package com.ralrobex.wantmsg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.wantmsg.R;
import com.ixvatro.arms.utils.DeviceParameter;

/**
 * 留言引导View
 * one -》 two -》 three
 */
public class WantMessageTopGuideView extends LinearLayout {

    private Context context;

    private TextView guideOneDes;
    private ImageView guideOneNext;
    private TextView guideTwoDes;
    private ImageView guideTwoNext;
    private TextView guideThreeDes;

    /**
     * Current step, from 1 to 3; any other value makes dealStep do nothing, leaving the views as
     * inflated.
     */
    private int step;

    public WantMessageTopGuideView(Context context) {
        this(context, null);
    }

    public WantMessageTopGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WantMessageTopGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initAttr must run first, because init ends by applying step.
        initAttr(attrs);
        init();
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WantMessageTopGuideView);
        step = a.getInt(R.styleable.WantMessageTopGuideView_want_step, 1);
        a.recycle();
    }

    private void init(){
        setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent and added as the first child, so the guide sits above the grey
        // strip in this vertical layout.
        View view = LayoutInflater.from(context).inflate(R.layout.want_view_top_guide, null);
        View view2 = new View(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceParameter.dip2px(context, 10));
        view2.setLayoutParams(layoutParams);
        view2.setBackgroundColor(Color.parseColor("#F6F6F6"));

        addView(view);
        addView(view2);
        guideOneDes = view.findViewById(R.id.want_view_top_guide_one_des);
        guideOneNext = view.findViewById(R.id.want_view_top_guide_one_next);
        guideTwoDes = view.findViewById(R.id.want_view_top_guide_two_des);
        guideTwoNext = view.findViewById(R.id.want_view_top_guide_two_next);
        guideThreeDes = view.findViewById(R.id.want_view_top_guide_three_des);

        dealStep(step);
    }

    /**
     * 处理哪些View被选中
     */
    private void dealStep(int step){
        // For example, step 2 selects the first two texts and both arrows and leaves the third
        // text unselected.
        if(1 == step){
            dealView(guideOneDes,guideOneNext,true);
            dealView(guideTwoDes,guideTwoNext,false);
            // The third step has no arrow after it, so null is passed for its arrow view.
            dealView(guideThreeDes,null,false);
        }else if(2 == step){
            dealView(guideOneDes,guideOneNext,true);
            dealView(guideTwoDes,guideTwoNext,true);
            dealView(guideThreeDes,null,false);
        }else if(3 == step){
            dealView(guideOneDes,guideOneNext,true);
            dealView(guideTwoDes,guideTwoNext,true);
            dealView(guideThreeDes,null,true);
        }
    }

    /**
     * 设置View是否被选中
     * @param des 描述文本View
     * @param next 下一步箭头View
     * @param isTrue 是否被选中
     */
    private void dealView(TextView des,ImageView next,boolean isTrue){
        des.setSelected(isTrue);
        // With a null arrow, only the text's selected state is updated.
        if(next == null){
            return;
        }
        if(isTrue){
            next.setImageResource(R.drawable.want_ic_top_guide_next_selected);
        }else{
            next.setImageResource(R.drawable.want_ic_top_guide_next_unselect);
        }
    }
}
