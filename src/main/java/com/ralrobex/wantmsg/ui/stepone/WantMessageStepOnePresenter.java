/*
 * Connects step one's Model and View through BasePresenter: the injectable constructor receives
 * both and passes them to the superclass. Its four package-private query methods mirror the
 * Model's signatures, taking the same arguments and declaring the same Observable types.
 */
package com.ralrobex.wantmsg.ui.stepone;

import com.ralrobex.msglib.bean.pojo.MsgLocation;
import com.ralrobex.msglib.bean.result.MinistriesResult;
import com.ralrobex.msglib.bean.result.MsgForumsChildResult;
import com.ralrobex.msglib.bean.result.MsgForumsTopResult;
import com.ralrobex.msglib.bean.result.QueryForumByLocationResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Scoped so one presenter is reused within a fragment-scoped component.
 */
@FragmentScope
public class WantMessageStepOnePresenter extends BasePresenter<WantMessageStepOneContract.Model, WantMessageStepOneContract.View> {
    @Inject
    public WantMessageStepOnePresenter(WantMessageStepOneContract.Model model, WantMessageStepOneContract.View rootView) {
        super(model, rootView);
    }

    Observable<MinistriesResult> getLeaderDataOfMinistry(){
        return null;
    }

    Observable<MsgForumsTopResult> getLeaderDataOfTopLocal(){
        return null;
    }

    Observable<MsgForumsChildResult> getLeaderDataOfChildLocal(Integer fid){
        return null;
    }

    Observable<QueryForumByLocationResult> queryForumByLocation(MsgLocation msgLocation){
        return null;
    }
}
