/*
 * Maps OrdinaryInformationContract.Model to OrdinaryInformationModel, so
 * OrdinaryInfomationComponent's graph supplies that implementation whenever the contract's model
 * is requested.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.information.OrdinaryInformationContract;
import com.ralrobex.message.ui.information.OrdinaryInformationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class OrdinaryInfomationModule {

    @Binds
    abstract OrdinaryInformationContract.Model bindMoel(OrdinaryInformationModel model);

}
