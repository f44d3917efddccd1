/*
 * Connects the pre-step Model and View through BasePresenter: the injectable constructor receives
 * both and passes them to the superclass. Its four package-private methods mirror the first four
 * Model queries, while the Model's getDistLeaderList has no counterpart here.
 */
package com.ralrobex.wantmsg.ui.steppre;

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
public class WantMessageStepPrePresenter extends BasePresenter<WantMessageStepPreContract.Model, WantMessageStepPreContract.View> {
    @Inject
    public WantMessageStepPrePresenter(WantMessageStepPreContract.Model model, WantMessageStepPreContract.View rootView) {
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
