/*
 * Renders the water_mark layout off screen into a bitmap and wraps it in a drawable that repeats
 * in both directions, for use as a tiled background.
 */
package com.ralrobex.msglib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.msglib.R;
import com.ixvatro.arms.utils.DeviceParameter;

public class WaterMark {


    public Drawable generateImage(Context context, String text) {

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.water_mark, null);

        TextView desOne = linearLayout.findViewById(R.id.water_mark_des_one);
        TextView desTwo = linearLayout.findViewById(R.id.water_mark_des_two);
        desOne.setText("哈哈哈");
        desTwo.setText("哈哈哈");


        // Measure and layout must come first, because a view that has not been laid out reports
        // width and height 0, and createBitmap throws on a zero size.
        measureAndLayout(context, linearLayout);
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(),linearLayout.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        linearLayout.draw(canvas);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        drawable.setTileModeY(Shader.TileMode.REPEAT);
        return drawable;
    }

    private void measureAndLayout(Context context, View view) {
        // The same AT_MOST screen-width spec caps both axes, so the view may be smaller than the
        // screen width in either direction but never larger.
        int spec = View.MeasureSpec.makeMeasureSpec(DeviceParameter.getIntScreenWidth(context), View.MeasureSpec.AT_MOST);
        view.measure(spec, spec);
        view.layout(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());
    }


}
