/*
 * An EditText that reports paste actions to a listener instead of inserting the clipboard text
 * itself.
 */
package com.ixvatro.commonview.widget.vcview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支持粘贴监听
 */

public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnPasteListener mOnPasteListener;

    @Override
    public boolean onTextContextMenuItem(int id) {
        // On paste, the first clip item's text goes to the listener, and false is returned without
        // calling super, so the field's own paste does not run; the listener must insert the text
        // if it is wanted. A missing clipboard, an empty clip, a non-text item or no listener
        // means nothing happens.
        if (id == android.R.id.paste) {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null) {
                ClipData clipData = manager.getPrimaryClip();
                if (clipData != null) {
                    if (clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null && item.getText() != null && mOnPasteListener != null) {
                            mOnPasteListener.onPaste(item.getText().toString());
                        }
                    }
                }
            }
            return false;
        } else {
            // Other menu items, such as cut, copy and select all, keep their default behaviour.
            return super.onTextContextMenuItem(id);
        }
    }

    public void setOnPasteListener(OnPasteListener mOnPasteListener) {
        this.mOnPasteListener = mOnPasteListener;
    }

    public interface OnPasteListener {
        void onPaste(String text);
    }

}
