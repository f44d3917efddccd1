/*
 * Fetches one page of video threads from the forum API and wraps the call in a network cache
 * service. The cache key is built from the forum fid and the paging id, so repeated requests for
 * the same page of the same forum share one cache entry.
 */
package com.ralrobex.message.ui.video;

import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.pojo.MsgVideo;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class MessageVideoModel extends BaseModel implements MessageVideoContract.Model {

    @Inject
    public MessageVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MsgMessageListContentResult> getMessageVideoList(boolean isLocal,String fid, String maxId) {
        // The all page never filters by forum. Even the default fid "4" that the list fragment
        // passes becomes null here.
        if(!isLocal){//全国视频
            fid = null;
        }
        // The request body carries the possibly null fid and the paging id. The raw observable is
        // handed to the cache service rather than returned directly.
        Observable observable = mRepositoryManager
                .obtainRetrofitService(MsgCommonApiService.class)
                .getThreadVideoList(new MsgRequestBody("https://forumapi.example//v1/threads/list/video",
                        new MsgVideo(fid, maxId), null));
        // The cache key joins fid and maxId as text. Fid "4" with maxId "120" gives
        // "message_video4_120", and a null fid is written as "null".
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "message_video" + fid + "_" + maxId)
                .buildCache(MsgMessageListContentResult.class);
    }
}
