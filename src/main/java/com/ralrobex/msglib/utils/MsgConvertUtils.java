/*
 * Formats values for display: it masks phone numbers and ID strings of known lengths, and lays out
 * a title/subtitle pair of TextViews according to which strings are present.
 */
package com.ralrobex.msglib.utils;

import android.view.View;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.CheckUtils;

public class MsgConvertUtils {

    public static String showPhone(String phone) {
        String numbers = null;
        // Null yields an empty string, and any length other than 11 is returned unchanged; an
        // 11-character "12345678901" becomes "123" + "****" + "8901".
        if (phone == null) {
            numbers = "";
        } else {
            if (phone.length() != 11) {
                numbers = phone;
            } else {
                numbers = phone.substring(0, 3) + "****" +
                        phone.substring(phone.length() - 4);
            }
        }

        return numbers;
    }

    public static String showRealId(String realId) {
        String numbers = null;
        if (realId == null) {
            numbers = "";
        } else {
            // Only values of exactly 15 or 18 characters are masked; the first and last four are
            // kept, with 8 stars between for 15 characters and 11 for 18.
            if (realId.length() != 15 && realId.length() != 18) {
                numbers = realId;
            } else {
                String bit4str = realId.substring(0, 4);
                String endBit4str = realId.substring(realId.length() - 4);

                numbers =  bit4str + (realId.length() == 15 ? "********" : "***********") + endBit4str;
            }
        }

        return numbers;
    }

    public static void showSortFiledText(int mode, TextView title, TextView subtitle, View mark, String titleStr, String subtitleStr) {
        // Everything starts hidden, so when both strings are empty nothing becomes visible; title
        // and subtitle must be non-null, while mark may be null.
        title.setVisibility(View.GONE);
        subtitle.setVisibility(View.GONE);
        if (mark != null) {
            mark.setVisibility(View.GONE);
        }

        // A lone string goes into the other view: a lone subtitle is shown in title and a lone
        // title in subtitle. The mark appears only when both strings are present.
        if (CheckUtils.isEmptyStr(titleStr) && CheckUtils.isNoEmptyStr(subtitleStr)) {
            title.setText(subtitleStr);
            title.setVisibility(View.VISIBLE);
        } else if (CheckUtils.isNoEmptyStr(titleStr) && CheckUtils.isEmptyStr(subtitleStr)) {
            subtitle.setText(titleStr);
            subtitle.setVisibility(View.VISIBLE);
        } else if (CheckUtils.isNoEmptyStr(titleStr) && CheckUtils.isNoEmptyStr(subtitleStr)) {
            title.setText(titleStr);
            subtitle.setText(subtitleStr);

            if (mark != null) {
                mark.setVisibility(View.VISIBLE);
            }
            title.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
        }
    }

}
