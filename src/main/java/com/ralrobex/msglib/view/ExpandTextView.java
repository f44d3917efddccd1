/*
 * Shows text folded to a set number of lines with an ellipsis, plus a button that switches between
 * "展开" and "收起" and animates the view's height. setText marks the view for relayout. The next
 * onMeasure measures the text without a limit: if it fits, the button is hidden; if not, the full
 * and collapsed heights are recorded and the limit applied. A click flips mCollapsed, saves it in
 * an optional SparseBooleanArray keyed by list position, and runs ExpandCollapseAnimation, which
 * sets the layout height and the TextView's max height each frame. Styled attributes are read only
 * by the two constructors that take an AttributeSet.
 */
package com.ralrobex.msglib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.MainHandler;

/**
 * ExpandTextView 可以自动折叠,显示展开收起
 *
 */
public class ExpandTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ExpandTextView";
    /**
     * The animation duration of expanding/collapsing,default is 300ms
     */
    private static final int DEFAULT_ANIM_DURATION = 300;
    // textSize
    private static final int DEFAULT_CONTENT_TEXT_SIZE =
            (int) DeviceParameter.sp2px(BaseApplication.getContext(), 14);

    /**
     * The fallback for extra line spacing, read as a pixel dimension: 4 px.
     */
    private static final int DEFAULT_CONTENT_TEXT_LINE_SPACE_EXTRA = 4;

    /**
     * The max number of row displayed,default is 3
     */
    private static final int MAX_COLLAPSED_LINES = 3;
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;
    protected TextView mButton; // Button to expand/collapse
    protected TextView mTv; // My TextView
    public boolean mCollapsed = true; // Show short version as default.
    private Drawable mExpandDrawable;
    private Drawable mCollapseDrawable;
    /**
     * Supplied only by the list-row setText; with plain setText(CharSequence) it stays null and
     * toggles are not remembered.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    /**
     * Full text height from getRealTextViewHeight, refreshed on each relayout and before each
     * expand.
     */
    private int mTextHeightWithMaxLines;
    /**
     * Set by setText so the next onMeasure recomputes the line limit and heights; cleared at the
     * start of that pass.
     */
    private boolean mRelayout;
    /**
     * Height between the TextView's bottom and this view's bottom. It is subtracted from the view
     * height whenever the TextView's max height is set.
     */
    private int mMarginBetweenTxtAndBottom;
    private Context context;
    private int mMaxCollapsedLines;
    private int mContentTextColor;
    private float mContentTextLineSpaceExtra;
    private float mContentTextSize;
    private int mAnimationDuration;
    private float mAnimAlphaStart;
    private OnExpandFinishListener onExpandFinishListener;
    private boolean mAnimating;
    private View mView;
    /**
     * Whole-view measured height with the line limit applied; the target height when collapsing.
     */
    private int mCollapsedHeight;

    public ExpandTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
        setFocusable(true);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    public void setOnExpandFinishListener(OnExpandFinishListener onExpandFinishListener) {
        this.onExpandFinishListener = onExpandFinishListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        setButtonStyle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    public void onClickView() {
        // A hidden button means the text fits in the collapsed lines, so a click does nothing.
        if (mButton.getVisibility() != View.VISIBLE) {
            return;
        }
        // The state is flipped before the animation is built, so below mCollapsed already holds
        // the target state.
        mCollapsed = !mCollapsed;
        setButtonStyle();

        // 保存展开状态
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }

        mAnimating = true;

        // 执行展开/闭合动画
        Animation animation;
        if (mCollapsed) {
            animation = new ExpandCollapseAnimation(this, getHeight(), mCollapsedHeight);
        } else {
            // Expanding grows the view by the full text height minus the TextView's current
            // height. Example: view 120, text 80, full 200 gives a target of 120 + 200 - 80 = 240.
            mTextHeightWithMaxLines = getRealTextViewHeight(mTv);

            animation = new ExpandCollapseAnimation(
                    this, getHeight(), getHeight() + mTextHeightWithMaxLines
                    - mTv.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                mAnimating = false;

                //收起时恢复最大行数限制。
                if (mCollapsed) {
                    mTv.setMaxLines(mMaxCollapsedLines);
                    mTv.setEllipsize(TextUtils.TruncateAt.END);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                // 收起，直接收起至最小高度。
                if (mCollapsed) {
                    // When collapsing, onCollapseEnd also applies the final collapsed height,
                    // mAnimationDuration after the start.
                    onCollapseEnd(ExpandTextView.this, getHeight(), mCollapsedHeight);
                }
                applyAlphaAnimation(mTv, mAnimAlphaStart);

            }
        });
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public void onClick(View view) {

        onClickView();
    }

    private void setButtonStyle() {

        // The colour is reset on every call, so a colour set on mButton elsewhere is overwritten.
        mButton.setTextColor(Color.parseColor("#e54349"));

        if (mCollapsed) {
            mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, mExpandDrawable, null);
            mButton.setText("展开");
        } else {
            mButton.setCompoundDrawablesWithIntrinsicBounds(null, null, mCollapseDrawable, null);
            mButton.setText("收起");
        }
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // get the textview after inflate view lay
        mTv = (TextView) mView.findViewById(R.id.expandable_text);
        mButton = (TextView) mView.findViewById(R.id.expand_collapse);

        // Set the textSize/textColor here
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        mTv.setTextColor(mContentTextColor);
        // The extra spacing is added in pixels, and the 0.8 multiplier scales each line to 80% of
        // the font's default spacing.
        mTv.setLineSpacing(mContentTextLineSpaceExtra, 0.8f);

        mButton.setOnClickListener(this);
        setButtonStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no pending relayout, the view measures normally and keeps its current line limit
        // and height.
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // The first pass hides the button and lifts the line limit to get the real line count.
        mButton.setVisibility(View.GONE);
        mTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits keeps the button hidden and no limit; for example, 2 lines with a maximum
        // of 3 returns here.
        if (mTv.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        //获取textView的最大高度
        mTextHeightWithMaxLines = getRealTextViewHeight(mTv);
        if (mCollapsed) {
            mTv.setMaxLines(mMaxCollapsedLines);
            mTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        mButton.setVisibility(View.VISIBLE);
        // The second pass shows the button and, when collapsed, applies the line limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mCollapsed) {
            mTv.post(new Runnable() {
                @Override
                public void run() {
                    // Posted because the TextView's laid-out height is only known after layout.
                    mMarginBetweenTxtAndBottom = getHeight() - mTv.getHeight();
                }
            });
            // Recorded from the collapsed measure; an expanded item measures a collapsed pass for
            // it.
            mCollapsedHeight = getMeasuredHeight();
        } else {
            // Measures once with the limit to record the collapsed height, then lifts the limit
            // and measures again, so the last measure is the expanded one.
            mTv.setMaxLines(mMaxCollapsedLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            mCollapsedHeight = getMeasuredHeight();
            mTv.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    private void init(AttributeSet attrs) {

        mView = LayoutInflater.from(context).inflate(R.layout.layout_inner_expand_text_view, this, true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ExpandTextView);

        // Each attribute falls back to its default when absent: 3 lines, 300 ms, alpha 0.7.
        mMaxCollapsedLines = typedArray.getInt(R.styleable.ExpandTextView_maxCollapsedLines,
                MAX_COLLAPSED_LINES);
        mAnimationDuration = typedArray.getInt(R.styleable.ExpandTextView_animDuration,
                DEFAULT_ANIM_DURATION);
        mAnimAlphaStart = typedArray.getFloat(R.styleable.ExpandTextView_animAlphaStart,
                DEFAULT_ANIM_ALPHA_START);

        mExpandDrawable = typedArray.getDrawable(R.styleable.ExpandTextView_expandDrawable);
        mCollapseDrawable = typedArray.getDrawable(R.styleable.ExpandTextView_collapseDrawable);

        mContentTextSize = typedArray.getDimension(R.styleable.ExpandTextView_contentTextSize,
                DEFAULT_CONTENT_TEXT_SIZE);
        mContentTextColor = typedArray.getColor(R.styleable.ExpandTextView_contentTextColor,
                getResources().getColor(R.color.default_comment_text_color));
        mContentTextLineSpaceExtra = typedArray.getDimension(
                R.styleable.ExpandTextView_contentTextLineSpaceExtra, DEFAULT_CONTENT_TEXT_LINE_SPACE_EXTRA);

        // Missing drawables fall back to the down and up icons.
        if (mExpandDrawable == null) {
            mExpandDrawable = getResources().getDrawable(R.drawable.ic_dissertation_down);
        }

        if (mCollapseDrawable == null) {
            mCollapseDrawable = getResources().getDrawable(R.drawable.ic_dissertation_up);
        }

        typedArray.recycle();
    }

    private static boolean isPostHoneycomb() {

        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(11)
    private static void applyAlphaAnimation(View view, float alpha) {

    }

    public void setText(CharSequence text) {

        // Empty or null text makes the view GONE; onMeasure then keeps mRelayout pending until the
        // view is visible again.
        mRelayout = true;
        mTv.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * set the text and record collapsed position for ListView
     *
     * @param text
     * @param collapsedStatus
     * @param position
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {

        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A position with no stored state is treated as collapsed.
        boolean isCollapsed = collapsedStatus.get(position, true);
        clearAnimation();
        mCollapsed = isCollapsed;
        setButtonStyle();
        setText(text);
        // 根据展开、缩进状态重置TextView的高度
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public CharSequence getText() {

        if (mTv == null) {
            return "";
        }
        return mTv.getText();
    }

    private int getRealTextViewHeight(TextView textView) {


        int textHeight = 0;
        // Returns 0 until the TextView has a width, that is, before its first layout.
        if (textView.getWidth() > 0) {
            // The text is wrapped at the TextView's width. Height = line count × line height + top
            // and bottom padding + 5 dp; for example, 6 lines of 40 px with no padding and 5 dp =
            // 15 px gives 255.
            StaticLayout layout = new StaticLayout(textView.getText(), textView.getPaint(), textView.getWidth(), Layout.Alignment.ALIGN_NORMAL
                    , 1.0f, 0.0f, true);
            textHeight = layout.getLineCount() * textView.getLineHeight() + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom() + DeviceParameter.dip2px(context, 5);
        }
        return textHeight;
    }

    public void setTextColor(int colorId) {

        mTv.setTextColor(colorId);
    }

    public void onCollapseEnd(final View mTarget, int start, final int end) {

        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Evaluates to end, the collapsed height.
                int endHeight = start + (int) (1 * (end - start));

                // The TextView is capped at the collapsed view height minus the gap below it.
                mTv.setMaxHeight(endHeight - mMarginBetweenTxtAndBottom);
                mTarget.getLayoutParams().height = endHeight;
                mTarget.requestLayout();

                mTv.setMaxLines(mMaxCollapsedLines);
                mTv.setEllipsize(TextUtils.TruncateAt.END);

            }
        }, mAnimationDuration);
    }

    public interface OnExpandFinishListener {

        void onExpandFinish();
    }

    /**
     * An animation that lets {@link ExpandTextView} views get expanded/collapsed.
     */
    protected class ExpandCollapseAnimation extends Animation {
        private final View mTargetView;
        private final int mStartHeight;
        private final int mEndHeight;

        public ExpandCollapseAnimation(View view, int startHeight, int endHeight) {
            mTargetView = view;
            mStartHeight = startHeight;
            mEndHeight = endHeight;
            // Uses the outer view's mAnimationDuration.
            setDuration(mAnimationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {

            int newHeight;
            // Linear in interpolatedTime; for example, 240 to 120 at 0.5 gives 180.
            newHeight = (int) (mStartHeight
                    + (mEndHeight - mStartHeight) * interpolatedTime);
            // The TextView's max height follows the view height minus the gap, so the text is
            // clipped as the view shrinks.
            mTv.setMaxHeight(newHeight - mMarginBetweenTxtAndBottom);
            if (Float.compare(mAnimAlphaStart, 1.0f) != 0) {
                applyAlphaAnimation(mTv, mAnimAlphaStart
                        + interpolatedTime * (1.0f - mAnimAlphaStart));
            }
            mTargetView.getLayoutParams().height = newHeight;
            mTargetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
