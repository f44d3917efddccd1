/*
 * Null-tolerant string helpers for URL coding, space removal and byte counting, plus ways to color
 * text: regex or keyword matches become ForegroundColorSpans on a SpannableString, and <em>
 * markers become a fixed red font tag. The methods share no state.
 */
package com.ixvatro.commonsdk.utils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ixvatro.arms.utils.MLog;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Form-style UTF-8 encoding, so a space becomes "+"; null gives "" and an encoding failure
     * returns the input unchanged.
     */
    public static String encodeURL(String str) {
        if (str == null) {
            return "";
        }
        try {
            str = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Malformed escapes make the decoder throw, which leaves the input as it was; null gives "".
     */
    public static String decodeURL(String str) {
        if (str == null) {
            return "";
        }
        try {
            str = URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Also strips every inner space, so " a b " becomes "ab"; inner tabs stay and null stays null.
     */
    public static String trim(String value) {
        if (value == null) {
            return value;
        } else {
            return value.trim().replace(" ", "");
        }
    }

    /**
     * The span is widened sindex characters left and eindex right, so a match at 3..5 with sindex
     * 1 and eindex 2 colors 2..7; the widened range must stay inside content or setSpan throws.
     */
    public static SpannableString highlight(String content, String regex, int color, int sindex, int eindex) {
        SpannableString spannableString = new SpannableString(content);
        if (CheckUtils.isNoEmptyStr(regex)) {
            Pattern pattern = Pattern.compile(regex);
            if (pattern != null) {
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    spannableString.setSpan(new ForegroundColorSpan(color), matcher.start() - sindex,
                            matcher.end() + eindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    /**
     * Adds spans to the caller's SpannableString, keeping earlier ones; content must hold the same
     * text, since its match offsets are applied there.
     */
    public static SpannableString highlight(SpannableString spannableString, String content, String regex, int color,
                                            int sindex, int eindex) {
        if (CheckUtils.isNoEmptyStr(regex)) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            while (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start() - sindex,
                        matcher.end() + eindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;

    }

    /**
     * Other markup and entities in content are parsed as HTML too.
     */
    public static Spanned highlight(String content) {
        content = content.replace("<em>", "<font color=\"#E50406\">").replace("</em>", "</font>");
        MLog.s("highlight==" + content);
        return Html.fromHtml(content);
    }

    /**
     * Each key is its own regex, so "." in a keyword matches any character; spans from different
     * keys may overlap.
     */
    public static SpannableString highlight(String content, ArrayList<String> list, int color, int sindex, int eindex) {
        SpannableString spannableString = new SpannableString(content);
        if (CheckUtils.isNoEmptyList(list)) {
            for (String key : list) {
                Matcher matcher = Pattern.compile(key).matcher(spannableString);
                while (matcher.find()) {
                    spannableString.setSpan(new ForegroundColorSpan(color), matcher.start() - sindex,
                            matcher.end() + eindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }
        return spannableString;
    }

    /**
     * Counted after trimming, so "  ab " gives 2; an unknown charset falls back to the character
     * count.
     */
    public static int getBytesLength(String msg, String charsetName) {
        if (msg != null) {
            msg = msg.trim();
            try {
                return msg.getBytes(charsetName).length;
            } catch (Exception e) {
                e.printStackTrace();
                return msg.length();
            }
        }
        return 0;
    }

    /**
     * Returns the HTML text unparsed, for the caller to render.
     */
    public static String highlightText(String content) {
        content = content.replace("<em>", "<font color=\"#E50406\">").replace("</em>", "</font>");
        MLog.s("highlight==" + content);
        return content;
    }

    public static String removeHighlightText(String content) {
        content = content.replace("<em>", "").replace("</em>", "");
        MLog.s("highlight==" + content);
        return content;
    }

    /**
     * 把换行符和&lt;br/&gt;替换为空格，并去掉&amp;amp;中的"amp;"
     */
    public static String format(String s) {
        String str = s;

        // When any "&amp;" is present, every "amp;" is removed, so "&amp;lt;" becomes "&lt;".
        if (CheckUtils.isNoEmptyStr(str)) {
            // Null or empty input is returned as given.
            str = str.trim();
            str = str.replaceAll("\n", " ");
            str = str.replaceAll("<br/>", " ");
            if (str.contains("&amp;")) {
                str = str.replaceAll("amp;", "");
            }
        }
        return str;
    }
}
