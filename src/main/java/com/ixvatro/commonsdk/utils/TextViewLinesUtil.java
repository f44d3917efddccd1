/*
 * Predicts how many lines a TextView's current text takes at a given width by building a
 * StaticLayout with the view's paint, spacing, padding and ellipsize settings. API 23 and later
 * use StaticLayout.Builder, which also copies break strategy, hyphenation and max lines; older
 * versions use the constructor. The count is then capped at the view's max lines.
 */
package com.ixvatro.commonsdk.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewLinesUtil {


    public static int getTextViewLines(TextView textView, int width) {
        // The width passed in is the whole view; compound padding, including drawables, is
        // removed, so 400 with 16 on each side lays out at 368.
        width = width - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        int lines;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout staticLayout = getStaticLayout23(textView, width);
            lines = staticLayout.getLineCount();
        } else {
            StaticLayout staticLayout = getStaticLayout(textView, width);
            lines = staticLayout.getLineCount();
        }
        // Returns the smaller of the measured count and getMaxLines(), or the measured count when
        // there is no line limit.
        if(textView.getMaxLines() == -1 || textView.getMaxLines() > lines){
            return lines;
        }else{
            return textView.getMaxLines();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView textView, int width) {
        StaticLayout staticLayout;
        // The builder takes spacing as (extra, multiplier), the reverse of the constructor's
        // order; -1 from getMaxLines is read as no limit.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());

        }
        // Ellipsizing is copied only for views with no key listener.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(width);
        }
        staticLayout = builder.build();

        return staticLayout;
    }

    private static StaticLayout getStaticLayout(TextView textView, int width) {
        StaticLayout staticLayout;
        // Max lines, break strategy and hyphenation are not copied here, so the count relies on
        // the caller's cap.
        staticLayout = new StaticLayout(
                textView.getText(), 0, textView.getText().length(), textView.getPaint(),
                width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(), textView.getEllipsize(), width);

        return staticLayout;
    }
}
