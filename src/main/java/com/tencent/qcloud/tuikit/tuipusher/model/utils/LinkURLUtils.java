package com.tencent.qcloud.tuikit.tuipusher.model.utils;

import com.tencent.qcloud.tuicore.TUILogin;

/**
 * RTC stream addresses. A link-mic stream id is "roomId_userId"; the anchor's own stream id is the
 * room id.
 */
public class LinkURLUtils {
    private static final String HOST = "trtc://cloud.tencent.com/";

    public static String generatePushUrl(String streamId) {
        return HOST + "push/" + streamId + "?userid=" + TUILogin.getUserId();
    }

    public static String generatePlayUrl(String streamId) {
        return HOST + "play/" + streamId;
    }
}
