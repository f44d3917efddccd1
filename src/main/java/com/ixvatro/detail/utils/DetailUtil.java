/*
 * Converts article and government-detail beans into the forms other modules take: a ShareParams
 * for the share button, a flat parameter map for router calls, and a list of MediaData. collect
 * builds on articleToParams, attaches a result callback and routes an add or delete collection
 * request through the user module. On success it shows a toast and broadcasts the new collect
 * count with EventBusUtils, and when adding it also logs statistics.
 */
package com.ixvatro.detail.utils;

import android.content.Context;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.detail.R;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.GovDetailData;
import com.ixvatro.detail.bean.GovMedia;
import com.ixvatro.detail.bean.MediaData;
import com.ixvatro.detail.bean.MediaInfo;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.share.ShareParams;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailUtil {

    /**
     * Copies the common share fields, then specialises by type: "audio" articles get the URL of
     * the first resource of the first media as the music URL, "video" articles get share type
     * "video", and any other type keeps the builder defaults.
     */
    public static ShareParams articleDataToShare(ArticleDetailData data) {
        ShareParams.Builder builder = ShareParams.builder();
        builder.setTitle(data.getListTitle());
        builder.setArticleId(data.getArticleId());
        builder.setText(data.getDescription());
        builder.setUrl(data.getShareUrl());
        builder.setRecRequestId(data.getRec_requestid());
        builder.setSysCode(data.getSysCode());
        builder.setImageUrl(data.getImage());
        builder.setFrom(data.getFrom());

        if ("audio".equals(data.getType())) {
            if (CheckUtils.isNoEmptyList(data.getMedias())) {
                // Only the media list is checked for emptiness; the first media's resource list is
                // indexed directly, so it must hold at least one entry.
                builder.setMusicUrl(data.getMedias().get(0).getResources().get(0).getUrl());
            }
        } else if ("video".equals(data.getType())) {
            builder.setShareType("video");
        }
        return builder.build();
    }

    public static HashMap<String, Object> articleToParams(ArticleDetailData articleDetailData) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("articleId", articleDetailData.getArticleId());
        hashMap.put("sysCode", articleDetailData.getSysCode());
        hashMap.put("type", articleDetailData.getType());
        // The UTC date string is converted to a long by TimeUtils and stored as its decimal
        // string, not as a number.
        hashMap.put("date", TimeUtils.utc2Long(articleDetailData.getDate()) + "");
        hashMap.put("link", articleDetailData.getLink());
        hashMap.put("images", articleDetailData.getImage());
        hashMap.put("listTitle", articleDetailData.getListTitle());
        hashMap.put("tags", articleDetailData.getTags());
        hashMap.put("source", articleDetailData.getSource());
        return hashMap;
    }

    /**
     * isCollect is the current state: true means the article is already collected, so the call
     * removes it, and false adds it. The count posted on success is the article's collects value
     * plus or minus one, e.g. 12 becomes 13 on add and 11 on removal. It is only broadcast and is
     * not written back into articleDetailData.
     */
    public static void collect(final Context mContext, final boolean isCollect, final ArticleDetailData articleDetailData) {
        HashMap<String, Object> params = articleToParams(articleDetailData);
        // The router takes its result callback through the "callBack" entry of the same map that
        // carries the article fields.
        params.put("callBack", new RouterDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                int collectNum = articleDetailData.getCollects();

                if (isCollect) {
                    collectNum--;
                    ToastUtils.showShort(mContext, R.string.collect_cancel);
                    EventBusUtils.sendUserOperate(articleDetailData.getArticleId(), "user_operate_key_collect", collectNum + "");

                } else {
                    collectNum++;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("article_id", articleDetailData.getArticleId());
                    map.put("title", articleDetailData.getTitle());
                    if (articleDetailData != null && articleDetailData.getSource() != null) {
                        map.put("author", articleDetailData.getSource());
                    } else {
                        map.put("author", "");
                    }
                    StatisticsUtil.onEvent(mContext, "collect", map);
                    ToastUtils.showShort(mContext, R.string.collect_success);
                    EventBusUtils.sendUserOperate(articleDetailData.getArticleId(), "user_operate_key_collect", collectNum + "");
                    // The recommendation-analysis collect event is sent only for sysCode "article"
                    // and only on add.
                    if ("article".equals(articleDetailData.getSysCode())) {
                        RecommendAnalysisUtils.eventCollect(mContext, articleDetailData.getArticleId(), articleDetailData.getRec_requestid());
                    }
                }

            }

            @Override
            public void onFailed(String s) {

                ToastUtils.showShort(mContext, R.string.collect_failed);

            }
        });
        if (isCollect) {
            RouterDataManager.doUserMethod(mContext, "deleteCollection", params);
        } else {
            RouterDataManager.doUserMethod(mContext, "addCollection", params);
        }
    }

    /**
     * Returns null, not an empty list, when the government detail has no media, so callers must
     * check for null. Each GovMedia becomes one MediaData whose single MediaInfo resource reuses
     * the media's image as its URL, with the encode type and file size copied.
     */
    public static ArrayList<MediaData> getMediaData(GovDetailData data){
        ArrayList<MediaData> media = null;
        ArrayList<GovMedia> govMedia = data.getMediaList();
        if(govMedia != null && govMedia.size() > 0){
            media = new ArrayList<>();
            for(GovMedia gm : govMedia){
                MediaData md = new MediaData();
                md.setDescription(gm.getDescription());
                md.setImage(gm.getImage());
                md.setTimes(gm.getTimes());

                MediaInfo info = new MediaInfo();
                info.setUrl(gm.getImage());
                info.setEnctype(gm.getEncodeType());
                ArrayList<MediaInfo> infos = new ArrayList<>();
                infos.add(info);
                md.setResources(infos);
                // Setting the size after the info is in the list still takes effect because the
                // list holds the same MediaInfo object.
                info.setSize(gm.getFilesize());
                media.add(md);
            }
        }
        return media;
    }
}
