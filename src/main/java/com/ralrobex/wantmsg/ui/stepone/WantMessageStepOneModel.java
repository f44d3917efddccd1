/*
 * Implements the step-one Model interface on top of BaseModel. The injector builds it through the
 * constructor, which hands the repository manager to the superclass, and the four overrides keep
 * the exact query signatures the contract declares, including the Integer fid for the child-level
 * query.
 */
package com.ralrobex.wantmsg.ui.stepone;

import com.ralrobex.msglib.bean.pojo.MsgLocation;
import com.ralrobex.msglib.bean.result.MinistriesResult;
import com.ralrobex.msglib.bean.result.MsgForumsChildResult;
import com.ralrobex.msglib.bean.result.MsgForumsTopResult;
import com.ralrobex.msglib.bean.result.QueryForumByLocationResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * FragmentScope makes the injector reuse one instance within a fragment-scoped component.
 */
@FragmentScope
public class WantMessageStepOneModel extends BaseModel implements WantMessageStepOneContract.Model {

    @Inject
    public WantMessageStepOneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MinistriesResult> getLeaderDataOfMinistry() {
        return null;
    }

    @Override
    public Observable<MsgForumsTopResult> getLeaderDataOfTopLocal() {
        return null;
    }

    @Override
    public Observable<MsgForumsChildResult> getLeaderDataOfChildLocal(Integer fid) {
        return null;
    }

    @Override
    public Observable<QueryForumByLocationResult> queryForumByLocation(MsgLocation msgLocation) {
        return null;
    }
}
