/*
 * Specializes the shared OperateBar for message items. Counts and flags come in through the typed
 * setData, and collect, like and share actions are routed to MessageOperateManager. Collect and
 * like both need a logged-in user, as reported by the router's user module, and a non-empty id.
 * Each disables its button while the request runs and re-enables it on either callback. A
 * confirmed like also tells the router's detail module to save or delete the praise record, and a
 * successful share is synced through the manager.
 */
package com.ralrobex.msglib.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrobex.msglib.manager.MessageOperateManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.OperateBar;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

public class OperateBarInMessage extends OperateBar {
    public OperateBarInMessage(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * Wraps the values, with the fixed "message" string, into an OP passed to the inherited
     * setData, then hides the comment control once the data is applied.
     */
    public void setData(String id, String shareNum, String likeNum, String collectNum, String commentNum, String readNum, int likeNumInt, int collectNumInt, int commentNumInt, int readNumInt, boolean isLike, boolean isCollect) {
        setData(new OP(id, "message", shareNum, likeNum, collectNum, commentNum, readNum,isLike, isCollect,likeNumInt , collectNumInt , commentNumInt , readNumInt));
        hiddenComment();
    }


    @Override
    protected void doCollect(String articleId, final boolean isCollect , int collectCount) {
        if (!isLogin(getContext())) {
            return;
        }
        if (CheckUtils.isEmptyStr(articleId)) {
            return;
        }
        // Disabling the button until a callback arrives stops repeat taps from sending overlapping
        // requests; both onSuccess and onFail re-enable it.
        mCollectView.setEnabled(false);
        // The request asks for the opposite of the current state; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException before anything is sent.
        MessageOperateManager.collect(getContext(), !isCollect,
                Integer.parseInt(articleId), new MessageOperateManager.OperateCallback() {
                    @Override
                    public void onSuccess(boolean isOperate) {
                        mCollectView.setEnabled(true);

                        // collectCount is the count from before the change, passed along with the
                        // confirmed state so the view can adjust it.
                        updateCollectViewWitchAnim(isOperate, collectCount);
                    }

                    @Override
                    public void onFail() {
                        mCollectView.setEnabled(true);
                    }
                });
    }

    @Override
    protected void doLike(final String articleId, boolean isLike, int likeCount, final String sysCode, final String source) {
        if (!isLogin(getContext())) {
            return;
        }
        if (CheckUtils.isEmptyStr(articleId)) {
            return;
        }
        mLikeView.setEnabled(false);
        MessageOperateManager.like(getContext(),
                !isLike, Integer.parseInt(articleId), new MessageOperateManager.OperateCallback() {
                    @Override
                    public void onSuccess(boolean isOperate) {
                        mLikeView.setEnabled(true);

                        updateLikeViewWitchAnim(isOperate, likeCount);

                        HashMap<String, Object> value = new HashMap<>();
                        value.put("id", articleId);
                        value.put("isLike", isOperate);
                        value.put("sysCode", sysCode);
                        value.put("likeCount", increaseDecreaseNum(isOperate, likeCount));
                        // A confirmed like saves the praise record through the detail module and a
                        // confirmed unlike deletes it; the map carries the count as adjusted by
                        // increaseDecreaseNum.
                        String methodName = "";
                        if (isOperate){
                            methodName = "savePraiseToDB";
                        }else {
                            methodName = "deletePraiseFromDB";
                        }

                        RouterDataManager.doDetailMethod(getContext(), methodName, value);

                    }

                    @Override
                    public void onFail() {
                        mLikeView.setEnabled(true);
                    }
                });
    }

    @Override
    protected RouterDataCallBack doShare(final String articleId) {
        return new RouterDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only a successful share is synced; the failure callback does nothing.
                MessageOperateManager.syncOperateShareInMessage(articleId);
            }

            @Override
            public void onFailed(String errorInfo) {

            }
        };
    }


    private boolean isLogin(Context context) {
        Object result = RouterDataManager.doUserMethod(context, "isLogined", null);
        // A null answer counts as logged out; any other result is unboxed as a Boolean.
        return result != null ? (boolean) result : false;
    }
}
