/*
 * Maps MsgDetailOrdinaryContract.Model to MsgDetailOrdinaryModel, so any component using this
 * module supplies that implementation for the contract's model.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryContract;
import com.ralrobex.message.ui.detail_ordinary.MsgDetailOrdinaryModel;

import dagger.Binds;
import dagger.Module;

/**
 * 我的留言评论
 */
@Module
public abstract class MsgDetailOrdinaryModule {

    @Binds
    abstract MsgDetailOrdinaryContract.Model bindMoel(MsgDetailOrdinaryModel model);

}
