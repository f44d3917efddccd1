/*
 * Formats a byte count as a short size string, picking B, KB, MB or GB by 1024-based thresholds
 * and keeping one decimal place.
 */
package com.ixvatro.commonsdk.utils;

import java.text.DecimalFormat;

public class FormetFile {

    /**
     * 转换文件大小
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        // The pattern has an optional integer digit and one fixed decimal, so 1536 gives "1.5KB"
        // and 0 gives ".0B".
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

}
