/*
 * Collects a six-digit numeric code by laying a transparent, full-size input field over a row of
 * six display boxes. Every change to the field goes to onInputChanged, which copies each character
 * into the box with the same index, clears the remaining boxes and passes the text to the
 * listener. It also calls onComplete when the length reaches six. Text given to the paste callback
 * is cut down to its first six digits and written back into the field, and from there it takes the
 * same watcher path.
 */
package com.ixvatro.commonview.widget.vcview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框
 * <p>
 * One box per digit over a hidden input field. Each change is reported through onTextChange, and
 * once all digits are typed (or pasted) onComplete gets the whole code.
 */
public class VerificationCodeView extends FrameLayout {

    /**
     * 验证码位数
     */
    private static final int DEFAULT_NUMBER = 6;

    /**
     * This one count sets the number of boxes, the field's length limit, the paste cap and the
     * length that triggers onComplete.
     */
    private final int mEtNumber = DEFAULT_NUMBER;
    private final TextView[] mTextViews;
    private final PasteEditText mEditText;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(LinearLayout.HORIZONTAL);
        mTextViews = new TextView[mEtNumber];
        for (int i = 0; i < mEtNumber; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tv.setTextColor(Color.parseColor("#333333"));
            GradientDrawable bg = new GradientDrawable();
            // The border is at least 1 px wide: density 0.75 gives 1 and density 3 gives 3.
            bg.setStroke((int) Math.max(1, density), Color.parseColor("#CCCCCC"));
            bg.setCornerRadius(4 * density);
            tv.setBackground(bg);
            // Each box is 48 dp tall and takes an equal share of the width. With 5 dp margins on
            // both sides, neighbouring boxes sit 10 dp apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            lp.leftMargin = (int) (5 * density);
            lp.rightMargin = (int) (5 * density);
            boxes.addView(tv, lp);
            mTextViews[i] = tv;
        }
        // The boxes are added first so the field added later lies on top of them and receives the
        // touches.
        addView(boxes, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEditText = new PasteEditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background hide the field. The digits are only seen through the
        // boxes.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps typed input at mEtNumber characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEtNumber)});
        mEditText.setLongClickable(true);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInputChanged(s.toString());
            }
        });
        mEditText.setOnPasteListener(new PasteEditText.OnPasteListener() {
            @Override
            public void onPaste(String text) {
                StringBuilder digits = new StringBuilder();
                // Keeps only digit characters, up to mEtNumber of them. For example, "Code: 12-34
                // 56 78" becomes "123456".
                for (char c : text.toCharArray()) {
                    if (Character.isDigit(c) && digits.length() < mEtNumber) {
                        digits.append(c);
                    }
                }
                // setText replaces any earlier content and fires the watcher, which updates the
                // boxes and the listener.
                mEditText.setText(digits.toString());
                // Puts the cursor at the end so further typing appends after the pasted digits.
                mEditText.setSelection(digits.length());
            }
        });
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onInputChanged(String content) {
        for (int i = 0; i < mEtNumber; i++) {
            // Boxes past the end of the text are cleared, so deleting a digit empties its box.
            mTextViews[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
        }
        if (onCodeFinishListener != null) {
            // Runs on every change, deletions included.
            onCodeFinishListener.onTextChange(this, content);
            // Runs on each change that leaves exactly mEtNumber characters. Deleting the last
            // digit and typing it again reports onComplete a second time.
            if (content.length() == mEtNumber) {
                onCodeFinishListener.onComplete(this, content);
            }
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public interface OnCodeFinishListener {
        /**
         * 文本改变
         */
        void onTextChange(View view, String content);

        /**
         * 输入完成
         */
        void onComplete(View view, String content);
    }
}
