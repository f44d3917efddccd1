/*
 * Implements LocalContract.Model with two methods, one for a local list by area code and page and
 * one for weather by city, that ignore their arguments and return null, so callers receive no
 * Observable to subscribe to.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.news.bean.gov.GovLocalResult;
import com.ixvatro.news.mvp.contract.LocalContract;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class LocalModel extends BaseModel implements LocalContract.Model {

    @Inject
    public LocalModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<GovLocalResult> getLocalList(String areaCode, int page) {
        return null;
    }

    @Override
    public Observable<BaseResult> getWeatherInfo(String city) {
        return null;
    }
}
