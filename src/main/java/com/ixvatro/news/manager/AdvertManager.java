/*
 * Walks a news list in place and changes only rows whose type is "advert"; every other row passes
 * through untouched.
 */
package com.ixvatro.news.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixvatro.news.bean.NewsData;

import java.util.Iterator;
import java.util.List;

/**
 * 列表中的广告: 转成可以展示的行
 */
public class AdvertManager {

    public static final String TYPE_ADVERT = "advert";

    /**
     * 广告没有列表标题时用标题; 既没有标题也没有图片的广告无法展示, 从列表中去掉
     */
    public static void convert(Context context, List<NewsData> list) {
        if (list == null) {
            return;
        }
        // An explicit Iterator allows rows to be removed during the walk; removing through the
        // List inside a for-each would throw ConcurrentModificationException.
        for (Iterator<NewsData> iterator = list.iterator(); iterator.hasNext(); ) {
            NewsData data = iterator.next();
            // Null rows and non-advert rows are skipped, not removed.
            if (data == null || !TYPE_ADVERT.equals(data.getType())) {
                continue;
            }
            if (TextUtils.isEmpty(data.getListTitle())) {
                data.setListTitle(data.getTitle());
            }
            // Example: an advert with an empty list title and an empty title stays if
            // AdapterUtils.getImage returns an image, and is removed if that is empty too.
            if (TextUtils.isEmpty(data.getListTitle()) && TextUtils.isEmpty(AdapterUtils.getImage(data))) {
                iterator.remove();
            }
        }
    }
}
