/*
 * ScrollView whose requestChildRectangleOnScreen never calls the superclass, so the built-in
 * scroll that brings a requested child region into view is skipped.
 */
package com.ralrobex.msglib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

public class ScrollViewNoConflictWithEdit extends ScrollView {


    public ScrollViewNoConflictWithEdit(Context context) {
        super(context);
    }

    public ScrollViewNoConflictWithEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewNoConflictWithEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {

        // Only the return value differs: true when the direct child is an EditText, false
        // otherwise; neither branch scrolls.
        if(child instanceof EditText){
            return true;
        }else{
            return false;
        }
    }
}
