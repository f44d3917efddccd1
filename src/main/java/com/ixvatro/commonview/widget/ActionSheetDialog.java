/*
 * Bottom sheet dialog built in code. A RecyclerView shows the options from whatever adapter is
 * set. Below it, a separate Cancel row just dismisses the dialog. The window is made full width,
 * pinned to the bottom and given a transparent background, so only the light grey root and its
 * white rows show.
 */
package com.ixvatro.commonview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表，选项由 ActionSheetAdapter 提供，底部带取消按钮
 */
public class ActionSheetDialog extends Dialog {

    private final RecyclerView mRecyclerView;

    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Multiplied by dp values to get pixels. Example: at density 3, the 50dp cancel row is 150
        // px high.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The grey root shows only through the cancel row's top margin, as a gap between the list
        // and Cancel.
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // WRAP_CONTENT height lets the list grow with its items, which makes the whole window grow
        // too.
        root.addView(mRecyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        // An 8dp margin separates Cancel from the options.
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancel, cancelParams);

        setContentView(root);
        // Tapping outside dismisses the sheet, the same as Cancel.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Set after setContentView, so the window fills the screen width and its height
            // follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The adapter supplies both the rows and their click handling; the dialog does not close when
     * an option is tapped.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Tap on an option; position is its index in the adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
