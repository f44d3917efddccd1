/*
 * Maps OrdinaryMessageContract.Model to OrdinaryMessageModel, so MyMessageComponent's graph
 * supplies that implementation.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.mine.OrdinaryMessageContract;
import com.ralrobex.message.ui.mine.OrdinaryMessageModel;

import dagger.Binds;
import dagger.Module;

/**
 * 我的留言
 */
@Module
public abstract class MyMessageModule {

    @Binds
    abstract OrdinaryMessageContract.Model bindMoel(OrdinaryMessageModel model);

}
