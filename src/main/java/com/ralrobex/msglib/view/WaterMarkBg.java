/*
 * Drawable that tiles the given text lines across its bounds at an angle, as a faint grey
 * watermark. draw measures the widest line to size one tile, rotates the canvas, and stamps the
 * block of lines over a square wide enough to cover the rotated bounds. setAlpha scales the
 * paint's base 0x33 alpha rather than replacing it, and mAlpha keeps that scale for the next draw.
 */
package com.ralrobex.msglib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.ixvatro.arms.utils.DeviceParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印背景：把几行文字按给定角度倾斜，铺满整个区域。
 */
public class WaterMarkBg extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mAlpha = 255;
    private final List<String> mLabels;
    private final int mDegress;
    private final int mFontSize;
    private final Context mContext;

    /**
     * @param labels   水印文字，每项一行
     * @param degress  倾斜角度，负数为逆时针
     * @param fontSize 字号（sp）
     */
    public WaterMarkBg(Context context, List<String> labels, int degress, int fontSize) {
        this.mContext = context;
        // A null list becomes an empty one, so draw can check isEmpty and skip drawing.
        this.mLabels = labels != null ? labels : new ArrayList<String>();
        this.mDegress = degress;
        this.mFontSize = fontSize;
    }

    public List<String> getLabels() {
        return mLabels;
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getBounds().right;
        int height = getBounds().bottom;
        if (width <= 0 || height <= 0 || mLabels.isEmpty()) {
            return;
        }
        canvas.drawColor(0x00000000);
        mPaint.setColor(0x33999999);
        // setColor has just reset the alpha, so the base alpha 0x33 (51) is scaled by mAlpha again
        // here. For example, with setAlpha(128), 51 * 128 / 255 = 25.
        mPaint.setAlpha(0x33 * mAlpha / 255);
        mPaint.setTextSize(DeviceParameter.sp2px(mContext, mFontSize));
        float lineHeight = mPaint.getTextSize() * 1.5f;
        float textWidth = 0;
        for (String label : mLabels) {
            textWidth = Math.max(textWidth, mPaint.measureText(label == null ? "" : label));
        }
        // Each tile is the widest line plus one line height of spacing on each side. Its height is
        // the lines plus two spare line heights.
        float cellWidth = textWidth + lineHeight * 2;
        float cellHeight = lineHeight * (mLabels.size() + 2);

        canvas.save();
        canvas.rotate(mDegress);
        // Tiling runs from -diagonal to +diagonal on both axes so the rotated grid still covers
        // every corner. For example, a 300x400 area gives a diagonal of 500 and a 1000x1000 grid.
        int diagonal = (int) Math.sqrt(width * width + height * height);
        for (float y = -diagonal; y < diagonal; y += cellHeight) {
            for (float x = -diagonal; x < diagonal; x += cellWidth) {
                for (int i = 0; i < mLabels.size(); i++) {
                    String label = mLabels.get(i);
                    canvas.drawText(label == null ? "" : label, x, y + i * lineHeight, mPaint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        mPaint.setAlpha(0x33 * alpha / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
