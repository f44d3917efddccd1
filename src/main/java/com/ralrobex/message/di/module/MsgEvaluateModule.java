/*
 * Maps EvaluateContract.Model to EvaluateModel for the evaluate screen graph that
 * MsgEvaluateComponent builds.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.evaluate.EvaluateContract;
import com.ralrobex.message.ui.evaluate.EvaluateModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MsgEvaluateModule {
    @Binds
    abstract EvaluateContract.Model bindMoel(EvaluateModel model);

}
