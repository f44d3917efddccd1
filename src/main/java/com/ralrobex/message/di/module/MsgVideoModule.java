/*
 * Maps MessageVideoContract.Model to MessageVideoModel for the graph MsgVideoComponent builds,
 * which its fragment and activity targets share.
 */
package com.ralrobex.message.di.module;

import com.ralrobex.message.ui.video.MessageVideoContract;
import com.ralrobex.message.ui.video.MessageVideoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MsgVideoModule {


    @Binds
    abstract MessageVideoContract.Model bindMoel(MessageVideoModel model);

}
