/*
 * Maps MessageRankContract.Model to MessageRankModel, so the graph shared by both rank fragments
 * supplies that implementation.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.message_rank.MessageRankContract;
import com.ralrobex.message.ui.message_rank.MessageRankModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MsgRankModule {


    @Binds
    abstract MessageRankContract.Model bindMoel(MessageRankModel model);

}
