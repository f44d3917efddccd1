package com.ixvatro.commonsdk.utils;

/**
 * description ： 类用作控制app字体
 */

public class FontUtils {
    /*自定义字体文件的名称*/
    public static String FONT_NAME = "customize_font_android";
}
