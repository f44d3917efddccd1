/*
 * Pairs the video list model, which returns an observable result for a local flag, a forum fid and
 * a paging id, with the view that receives that result.
 */
package com.ralrobex.message.ui.video;

import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * 视频接口Contract
 **/
public class MessageVideoContract {
    public interface Model extends IModel {
        Observable<MsgMessageListContentResult> getMessageVideoList(boolean isLocal, String fid, String maxId);
    }

    public interface View extends IView {
        void onGetMessageVideoListResult(MsgMessageListContentResult result);
    }
}
