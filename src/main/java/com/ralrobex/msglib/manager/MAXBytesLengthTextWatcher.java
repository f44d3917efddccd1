/*
 * Caps the text of one EditText at a byte length measured by StringUtils.getBytesLength with
 * ISO8859-1. Whenever the text changes and goes over the cap, it is replaced by a truncated copy
 * and the cursor moves to the end. subStrByBytesLength does the cutting and can also be called on
 * its own.
 */
package com.ralrobex.msglib.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixvatro.commonsdk.utils.StringUtils;

/**
 * Desc: 输入框最大字节长度限制
 */
public class MAXBytesLengthTextWatcher implements TextWatcher {
    private int maxBytesLength;
    private EditText editText = null;

    public MAXBytesLengthTextWatcher(EditText editText, int maxBytesLength) {
        this.maxBytesLength = maxBytesLength;
        this.editText = editText;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            try {
                if (StringUtils.getBytesLength(s.toString(), "ISO8859-1") > maxBytesLength) {
                    // The watcher detaches itself before setText because setText fires text
                    // watchers again, and without this onTextChanged would re-enter on its own
                    // edit.
                    editText.removeTextChangedListener(MAXBytesLengthTextWatcher.this);
                    editText.setText(subStrByBytesLength(s.toString(), maxBytesLength));
                    editText.setSelection(editText.getText().length());
                    editText.addTextChangedListener(MAXBytesLengthTextWatcher.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String subStrByBytesLength(String str, int maxBytesLength) {
        try {
            if (str == null) {
                return "";
            }
            int startIndex = 0;
            // Starts from at most maxBytesLength characters, then drops one character per loop
            // until the measured bytes fit; e.g. 15 characters with a cap of 10 first try the
            // first 10.
            int maxIndex = str.length() < maxBytesLength ? str.length() : maxBytesLength;
            String subStr = str.substring(startIndex, maxIndex);
            int length = StringUtils.getBytesLength(subStr, "ISO8859-1");
            while (length > maxBytesLength) {
                maxIndex--;
                subStr = str.substring(startIndex, maxIndex > str.length() ? str.length() : maxIndex);
                length = StringUtils.getBytesLength(subStr, "ISO8859-1");
            }
            return subStr;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the untruncated string is returned.
            return str;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
