package com.ixvatro.commonsdk.utils;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * AndroidEventBus 发送事件
 */
public class EventBusUtils {
    /** 用户操作 (点赞、收藏、评论数变化) 事件的 tag, 事件内容为 HashMap<String, String> */
    public static final String TAG_USER_OPERATE = "user_operate_tag";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "key";
    private static final String KEY_VALUE = "value";

    /**
     * 发送事件, 只有 @Subscriber(tag = tag) 且参数类型匹配的方法收到
     */
    public static void sendMessage(Object message, String tag) {
        EventBus.getDefault().post(message, tag);
    }

    /**
     * 发送用户操作事件
     *
     * @param id    文章 id
     * @param key   操作类型, 如 user_operate_key_praise / user_operate_key_collect / user_operate_key_comment
     * @param value 操作后的数量
     */
    public static void sendUserOperate(String id, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_ID, id);
        map.put(KEY_TYPE, key);
        map.put(KEY_VALUE, value);
        sendMessage(map, TAG_USER_OPERATE);
    }

    /**
     * 取出用户操作事件的内容
     *
     * @return {id, key, value}, map 为 null 时各项为 null
     */
    public static String[] getUserOperate(Map<String, String> map) {
        String[] result = new String[3];
        if (map != null) {
            result[0] = map.get(KEY_ID);
            result[1] = map.get(KEY_TYPE);
            result[2] = map.get(KEY_VALUE);
        }
        return result;
    }
}
