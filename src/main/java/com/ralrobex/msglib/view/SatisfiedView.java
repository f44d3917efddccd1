/*
 * Builds a satisfaction rating row in code: a label on the left, a horizontal RecyclerView of
 * numbered squares, and a tip text on the right, placed with RelativeLayout rules on the fixed ids
 * 1, 2 and 3. The only_display attribute picks one of two modes. Display mode draws empty, half or
 * full icons from a score set through calculateResult. Input mode lets the user tap a square,
 * fills it and every square before it, shows the matching right tip and reports the index to a
 * ClickPositionListener. XML attributes are read before the views are built because item count,
 * label text and colours depend on them.
 */
package com.ralrobex.msglib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.utils.DeviceParameter;

import java.util.ArrayList;
import java.util.List;

public class SatisfiedView extends RelativeLayout
{
    private boolean onlyShow;
    private boolean onlyShowThemeStyle;
    /**
     * Number of rating squares; XML gives 5 when the attribute is unset.
     */
    private int count;
    private String description;
    private Context context;
    private MyAdapter adapter;
    private TextView leftDes;
    private TextView rightTip;
    private SatisfiedView.ClickPositionListener listener;

    public SatisfiedView(Context context)
    {
        this(context, null);
    }

    public SatisfiedView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SatisfiedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initAttr(attrs);
        // initAttr must run before init, since init reads count, description and both style flags.
        this.init();
    }

    private void initAttr(AttributeSet attrs)
    {
        if (attrs == null)
        {
            // Without attributes every field keeps its Java default, so count is 0, the list is
            // empty and the label has no text.
            return;
        }
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.SatisfiedView);
        this.onlyShow = a.getBoolean(R.styleable.SatisfiedView_only_display, false);
        this.onlyShowThemeStyle = a.getBoolean(R.styleable.SatisfiedView_only_display_theme_style, false);
        this.count = a.getInt(R.styleable.SatisfiedView_count, 5);
        this.description = a.getString(R.styleable.SatisfiedView_description);
        a.recycle();
    }

    private void init()
    {
        final int eightDis = DeviceParameter.dip2px(this.context, 8f);


        this.leftDes = new TextView(this.context);
        this.leftDes.setId(1);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(DeviceParameter.dip2px(this.context, 74f), DeviceParameter.dip2px(this.context, 26f));
        // Rule 15 is CENTER_VERTICAL and gravity 17 is CENTER; the ids 1 to 3 let later views
        // anchor with rule 1, RIGHT_OF.
        leftParams.addRule(15);
        leftParams.rightMargin = eightDis;
        this.leftDes.setLayoutParams(leftParams);
        this.leftDes.setText(this.description);
        this.leftDes.setGravity(17);
        this.leftDes.setTextSize(15f);
        this.leftDes.setTextColor(this.onlyShowThemeStyle ? context.getResources().getColor(R.color.theme_color):Color.parseColor("#222222"));
        this.leftDes.setBackground(context.getResources().getDrawable(this.onlyShowThemeStyle ?R.drawable.msglib_bg_satisfied_des_theme :R.drawable.msglib_bg_satisfied_des));




        RecyclerView rv = new RecyclerView(this.context);
        rv.setId(2);
        RelativeLayout.LayoutParams rvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvParams.addRule(1, 1);
        rvParams.addRule(15);
        rv.setLayoutParams(rvParams);
        LinearLayoutManager llm = new LinearLayoutManager(this.context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(llm);
        // Each item gets an 8dp gap on its right, matching the label's right margin.
        rv.addItemDecoration(new RecyclerView.ItemDecoration()
        {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                outRect.set(0, 0, eightDis, 0);
            }
        });



        List<String> data = new ArrayList<>();
        // Item labels are the 1-based strings "1" through count, so count 5 gives "1" to "5",
        // while adapter positions stay 0-based.
        for (int i = 0; i < this.count; i++)
        {
            data.add((i + 1) + "");
        }
        this.adapter = new MyAdapter(data);
        rv.setAdapter(this.adapter);


        this.rightTip = new TextView(this.context);
        this.rightTip.setId(3);
        RelativeLayout.LayoutParams rightTpParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTpParams.addRule(15);
        rightTpParams.addRule(1, 2);
        this.rightTip.setLayoutParams(rightTpParams);
        this.rightTip.setTextSize(15f);
        this.rightTip.setTextColor(Color.parseColor("#222222"));

        rv.setFocusable(false);
        rv.setFocusableInTouchMode(false);

        this.addView(this.leftDes);
        this.addView(rv);
        this.addView(this.rightTip);

        // In display mode the tip is removed from layout, leaving only the label and icons.
        if (this.onlyShow)
        {
            this.rightTip.setVisibility(View.GONE);
        }
    }


    public void setClickPositionListener(ClickPositionListener listener)
    {
        this.listener = listener;
    }


    /**
     * Weights the three scores 0.4, 0.3 and 0.3 and pushes the result into the adapter, which
     * relabels the left text and redraws. For example 5, 4 and 3 give 2.0 + 1.2 + 0.9 = 4.1, which
     * lands in the final band above 4.
     */
    public double calculateResult(int one, int two, int three){
        double result = one*0.4 + two*0.3 + three*0.3;
        if(this.adapter!=null){
            this.adapter.setValue(result);
        }
        return result;
    }

    /**
     * Tips are indexed by 0-based position; setTip ignores any position past the end of the array.
     */
    public void setRightTip(String[] rightTips){
        if(this.adapter!=null){
            this.adapter.setRightTip(rightTips);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder
    {
        public MyViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyViewHolder>
    {
        private List<String> dataList;
        /**
         * null means nothing has been chosen, so input mode starts with every square in the
         * unselected style.
         */
        private Integer clickPosition;
        private String[] rightTips;
        private double showValue;

        public MyAdapter(List<String> dataList)
        {
            this.dataList = dataList;
            this.clickPosition = null;
            this.showValue = 0;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            TextView textView = new TextView(SatisfiedView.this.context);
            int width = DeviceParameter.dip2px(SatisfiedView.this.context, 30f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width);
            textView.setLayoutParams(lp);
            textView.setGravity(17);
            MyViewHolder myViewHolder = new MyViewHolder(textView);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position)
        {
            TextView tv = (TextView) holder.itemView;

            if(SatisfiedView.this.onlyShow)
            {

                Drawable zeroDrawable = SatisfiedView.this.context.getResources().getDrawable(R.drawable.ic_evaluate_zero);
                Drawable halfDrawable = SatisfiedView.this.context.getResources().getDrawable(R.drawable.ic_evaluate_half);
                Drawable fullDrawable = SatisfiedView.this.context.getResources().getDrawable(R.drawable.ic_evaluate_full);
                // The background is reset to empty first because holders are recycled, and a
                // position equal to showValue matches neither branch below.
                tv.setBackground(zeroDrawable);

                // Positions are 0-based against the score. With 4.1, positions 0 to 3 are more
                // than 0.5 below it and draw full, and position 4 is 0.1 below and draws half.
                // With 3.0, position 3 equals the score and stays empty, while position 2 draws
                // full.
                if (position > this.showValue){
                    tv.setBackground(zeroDrawable);
                }else if(position < this.showValue){
                    if((this.showValue -  position) <= 0.5){
                        tv.setBackground(halfDrawable);
                    }else{
                        tv.setBackground(fullDrawable);
                    }
                }
            }

            else
            {
                tv.setText(this.dataList.get(position));
                // Squares up to and including the clicked one use the filled style, so a click on
                // position 2 fills the squares labelled 1, 2 and 3.
                if (this.clickPosition != null && position <= this.clickPosition)
                {
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv.setBackground(SatisfiedView.this.context.getResources().getDrawable(R.drawable.msglib_bg_satisfied_rectangle));
                }
                else
                {
                    tv.setTextColor(Color.parseColor("#c0c0c0"));
                    tv.setBackground(SatisfiedView.this.context.getResources().getDrawable(R.drawable.msglib_bg_virtual_rectangle));
                }
                // Re-applying the tip on each bind keeps the right text in step after setRightTip
                // replaces the array.
                setTip(this.clickPosition);

                holder.itemView.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // position is the value captured at bind time; the notifyDataSetChanged
                        // below rebinds every square so the earlier ones repaint as filled.
                        MyAdapter.this.clickPosition = position;
                        setTip(position);
                        if (SatisfiedView.this.listener != null)
                        {
                            SatisfiedView.this.listener.clickPosition(position);
                        }
                        MyAdapter.this.notifyDataSetChanged();
                    }
                });
            }



        }

        private void setTip(Integer tempPosition){
            // Needs tips, a selection and an index inside the array; otherwise the right text is
            // left as it was.
            if(this.rightTips != null && tempPosition != null && this.rightTips.length > tempPosition){
                SatisfiedView.this.rightTip.setText(this.rightTips[tempPosition]);
            }

        }

        @Override
        public int getItemCount()
        {
            return this.dataList.size();
        }

        public void setData(List<String> dataList)
        {
            this.dataList = dataList;
            this.notifyDataSetChanged();
        }
        public void setRightTip(String[] rightTips)
        {
            this.rightTips = rightTips;
            this.notifyDataSetChanged();
        }

        public void setValue(Double showValue)
        {
            // Bands for the left label: 0 uses the default label, then up to 1, above 1 to 2,
            // above 2 to 3, above 3 to 4, and above 4 each get their own text.
            this.showValue = showValue;
            if(SatisfiedView.this.leftDes != null){
                if(showValue == null || 0 == showValue){
                    SatisfiedView.this.leftDes.setText("满意度");
                }else if(showValue <= 1){
                    SatisfiedView.this.leftDes.setText("很不满意");

                }else if(1 < showValue && showValue <= 2){
                    SatisfiedView.this.leftDes.setText("不满意");

                }else if(2 < showValue && showValue <= 3){
                    SatisfiedView.this.leftDes.setText("基本满意");

                }else if(3 < showValue && showValue <= 4){
                    SatisfiedView.this.leftDes.setText("满意");

                }else{
                    SatisfiedView.this.leftDes.setText("很满意");
                }
            }

            // Redraws every square so display mode picks up the new showValue.
            SatisfiedView.this.adapter.notifyDataSetChanged();
        }




    }

    /**
     * Receives the 0-based index of the tapped square in input mode.
     */
    public interface ClickPositionListener
    {
        void clickPosition(int position);
    }

}
