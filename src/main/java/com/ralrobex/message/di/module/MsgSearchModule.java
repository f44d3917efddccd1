/*
 * Maps MessageSearchContract.Model to MessageSearchModel, so the search graph supplies that
 * implementation when the contract is requested.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.message_search.MessageSearchContract;
import com.ralrobex.message.ui.message_search.MessageSearchModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MsgSearchModule {


    @Binds
    abstract MessageSearchContract.Model bindMoel(MessageSearchModel model);

}
