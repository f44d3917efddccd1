/*
 * Maps MucChangeRealIdContract.Model to MucChangeRealIdModel, so Dagger supplies that
 * implementation wherever the contract's model is requested.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.real_id.MucChangeRealIdContract;
import com.ralrobex.message.ui.real_id.MucChangeRealIdModel;

import dagger.Binds;
import dagger.Module;

/**
 * 修改实名认证证件号码界面提供者
 */
@Module
public abstract class ChangeRealIdModule {

    @Binds
    abstract MucChangeRealIdContract.Model bindMoel(MucChangeRealIdModel model);

}
