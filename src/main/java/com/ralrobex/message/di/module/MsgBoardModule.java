/*
 * Maps MessageBoardContract.Model to MessageBoardModel, so requests for the contract's model get
 * that implementation.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.message_board.MessageBoardContract;
import com.ralrobex.message.ui.message_board.MessageBoardModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MsgBoardModule {


    @Binds
    abstract MessageBoardContract.Model bindMoel(MessageBoardModel model);

}
