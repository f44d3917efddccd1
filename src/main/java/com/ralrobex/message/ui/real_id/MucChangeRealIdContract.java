/*
 * Pairs the view callback that receives the outcome of a real ID and name update with the model
 * method that returns that update as an Observable.
 */
package com.ralrobex.message.ui.real_id;

import com.ralrobex.message.bean.result.UpdateUserInfoResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

public class MucChangeRealIdContract {

    public  interface View extends IView {
        public void onRealIdChangeResult(UpdateUserInfoResult result);
    }

    public  interface  Model extends IModel {
        public Observable<UpdateUserInfoResult> getUpdateRealIdObservable(String real_id, String real_name);

    }

}
