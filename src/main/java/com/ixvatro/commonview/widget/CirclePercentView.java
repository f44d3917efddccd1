/*
 * Draws a square ring progress indicator with a full background circle, a progress arc swept
 * clockwise from the top, and a centered percent label. The constructor reads the styled
 * attributes, then init builds the ring and text paints that onDraw reuses. onSizeChanged builds
 * the gradient shader from the current size. setPercentage updates both the sweep value and the
 * label, then requests a redraw. The color, ratio and gradient setters only store values, so their
 * effect shows on the next draw, and new gradient colors take effect only after the size next
 * changes.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;

import com.ixvatro.commonview.R;

import java.text.DecimalFormat;

public class CirclePercentView extends View {

    public static final int MAX = 100;
    /**
     * Default divisor applied to half the view width to get the stroke width; 4 gives a ring a
     * quarter of the radius thick.
     */
    public static final int WIDTH_RADIUS_RATIO = 4;
    /**
     * Not clamped; onDraw turns each unit into 3.6 degrees of arc.
     */
    private float progressPercent;

    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 字体画笔
     */
    private Paint fontPaint;
    /**
     * 外圈圆Rect
     */
    private RectF rectF;
    /**
     * 圆弧渐变色
     */
    private LinearGradient gradient;
    private Paint.FontMetrics fontMetrics;

    private int bgColor, progressColor, startColor, endColor, textColor;
    private boolean isGradient;
    private float textSize;
    /**
     * Despite the name, this is a divisor of half the width, not a length; it must not be 0,
     * because onDraw divides by it with integer arithmetic.
     */
    private int radius;
    /**
     * Label drawn in the center; setPercentage replaces it.
     */
    private String centerText = "0%";
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Chooses between the two label formats in setPercentage.
     */
    private boolean decimalFlag;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView, defStyleAttr, 0);
        bgColor = typedArray.getColor(R.styleable.CirclePercentView_circleBgColor, getResources().getColor(R.color.gray));
        progressColor = typedArray.getColor(R.styleable.CirclePercentView_circleProgressColor, getResources().getColor(R.color.theme_color));
        // Read as a plain integer ratio, not as a dimension.
        radius = typedArray.getInt(R.styleable.CirclePercentView_circleRadius, WIDTH_RADIUS_RATIO);
        isGradient = typedArray.getBoolean(R.styleable.CirclePercentView_circleIsGradient, false);
        startColor = typedArray.getColor(R.styleable.CirclePercentView_circleStartColor, getResources().getColor(R.color.white));
        endColor = typedArray.getColor(R.styleable.CirclePercentView_circleEndColor, getResources().getColor(R.color.theme_color));
        // getDimension returns pixels; the 25 fallback is also used as pixels, without density
        // scaling.
        textSize = typedArray.getDimension(R.styleable.CirclePercentView_circleTextSize, 25f);
        textColor = typedArray.getColor(R.styleable.CirclePercentView_circleTextColor, getResources().getColor(R.color.theme_color));
        typedArray.recycle();
        // init must come after the attribute reads, because fontPaint takes textSize and textColor
        // from them.
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Copies the measured width into the height, so the height spec is ignored and the circle
        // always fits the width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Vertical gradient from startColor at the top to endColor at the bottom, spanning the
        // current height. Because it is built here, later setStartColor or setEndColor calls show
        // only after a size change.
        gradient = new LinearGradient(getWidth(), 0, getWidth(), getHeight(), startColor, endColor, Shader.TileMode.MIRROR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the side, used both as the center coordinate and as the outer radius. Example: a
        // view 200 px wide with radius 4 gives width 100 and strokeWidth 25.
        int width = getWidth() / 2;
        int strokeWidth = width / radius;
        // Clears any gradient left from the previous frame so the background ring is drawn in
        // bgColor.
        mPaint.setShader(null);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(bgColor);
        // A stroke is centered on its path, so the path sits half a stroke inside the edge: 100 -
        // 25/2 = 88 with integer division.
        canvas.drawCircle(width, width, width - strokeWidth / 2, mPaint);

        //Rect的四个参数是左，上，右，下四个点的坐标（圆弧的外界矩形）
        if (rectF == null) {
            // Allocated once and reset on later frames so drawing creates no new objects; the
            // inset matches the background circle, so the arc lies exactly on top of it.
            rectF = new RectF(strokeWidth / 2, strokeWidth / 2,
                    width * 2 - strokeWidth / 2, width * 2 - strokeWidth / 2);
        } else {
            rectF.set(strokeWidth / 2, strokeWidth / 2,
                    width * 2 - strokeWidth / 2, width * 2 - strokeWidth / 2);
        }

        // With a gradient, the shader overrides the paint color; otherwise the solid progressColor
        // is used.
        if (isGradient) {
            mPaint.setShader(gradient);
        } else {
            mPaint.setColor(progressColor);
        }
        // Starts at -90 degrees (the top) and sweeps clockwise 3.6 degrees per percent: 25 gives
        // 90 degrees and 100 a full ring. The round caps extend slightly past both ends.
        canvas.drawArc(rectF, -90, 3.6f * progressPercent, false, mPaint);
        fontMetrics = fontPaint.getFontMetrics();
        float textWidth = fontPaint.measureText(centerText);
        // ascent is negative, so this sum is negative for typical fonts; subtracting half of it
        // moves the baseline down so the glyphs center vertically on the middle.
        float textHeight = fontPaint.ascent() + fontPaint.descent();
        // Centered horizontally by shifting left by half the measured text width.
        canvas.drawText(centerText, width - textWidth / 2, width - textHeight / 2, fontPaint);

    }

    /**
     * 初始化画笔设置
     */
    private void init() {
        // Shared by the background ring and the progress arc; onDraw sets its color, width and
        // shader on each pass.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setStrokeCap(Paint.Cap.ROUND);//圆形线冒
        mPaint.setAntiAlias(true);//去锯齿

        fontPaint = new Paint();
        fontPaint.setTextSize(textSize);
        fontPaint.setAntiAlias(true);//去锯齿
        fontPaint.setColor(textColor);
    }

    @Keep
    public void setPercentage(float percent) {
        // Stored as given; the range is not checked.
        this.progressPercent = percent;

        //显示文字区分数据是整数还是小数
        if (decimalFlag) {
            // Always two decimals: 12.5 becomes "12.50%".
            centerText = decimalFormat.format(percent) + "%";
        } else {
            // The cast truncates toward zero: 12.9 becomes "12%".
            centerText = (int)percent + "%";
        }

        // This is the only setter here that requests a redraw.
        invalidate();
    }

    public void setRadius(int radius) {
        // Used on the next draw, and no invalidate happens here; a value of 0 would make onDraw
        // divide by zero.
        this.radius = radius;
    }

    /**
     * 显示中间数据的时候是否区分整数和小数处理
     * @param decimalFlag
     */
    public void setDecimalFlag(boolean decimalFlag) {
        this.decimalFlag = decimalFlag;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setStartColor(int color) {
        startColor = color;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    public void setGradient(boolean gradient) {
        // Switches between the gradient shader and progressColor on the next draw.
        isGradient = gradient;
    }
}
