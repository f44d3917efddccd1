/*
 * Requests recommended news for a fragment-scoped view and builds the request body from a fixed
 * count, a device UUID and the user's open id. The view receives the result first. If the result
 * is OK, has data, is page "1" and has head items, each head item is then tagged with
 * "show_recommend_background" and the view is told to render the top arc background.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.ReCommendRequestBody;
import com.ixvatro.news.mvp.contract.ReCommendContract;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;

import javax.inject.Inject;

@FragmentScope
public class ReCommendPresenter extends BasePresenter<ReCommendContract.Model, ReCommendContract.View> {

    @Inject
    Application mApplication;

    @Inject
    public ReCommendPresenter(ReCommendContract.Model model, ReCommendContract.View rootView) {
        super(model, rootView);
    }


    public void getReCommendNews(String cateId, int cacheMode, String pageNo, String pageSize, String slug) {

        ReCommendRequestBody body = new ReCommendRequestBody();
        // The count is fixed at 20 whatever pageSize is; pageSize goes to the model as a separate
        // argument.
        body.setCnt(20);
        body.setImei(DeviceParameter.getUUID(mApplication));
        Object openId = RouterDataManager.doUserMethod(mApplication,"getOpenId",null);
        // If the user module returns null the user id is an empty string; any other value is cast
        // to String.
        body.setUserid(openId !=null ? (String)openId : "");

        mModel.getReCommendNews(cateId,body,cacheMode,pageNo,pageSize,slug)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult newsResult) {
                        mRootView.hideLoading();
                        // The view gets the result before the head items are tagged below, so the
                        // tagging happens after onReCommendNewsResult has returned.
                        mRootView.onReCommendNewsResult(newsResult);
                        if(ResultUtil.isOK(newsResult)){
                            NewsGroup group = newsResult.getData();
                            if(group == null){
                                // A null data group stops the handling quietly, after the view has
                                // already received the result.
                                return;
                            }
                            ArrayList<NewsData> datas = group.getHead();
                            // first page head items get the arc background
                            if( "1".equals(pageNo) &&
                                    CheckUtils.isNoEmptyList(datas)){
                                for (NewsData data : datas){
                                    data.setExtInfo("show_recommend_background");
                                }
                                mRootView.renderTopArcBackground();
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // On error the view gets an empty message after loading is hidden, and no
                        // head item is tagged.
                        mRootView.showMessage("");
                    }
                });
    }




}
