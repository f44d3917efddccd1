/*
 * Declares the Dagger graph for video messages, joining the builder's view, AppComponent's
 * bindings and MsgVideoModule's model binding, and it can inject either the video list fragment or
 * the full-screen TikTok activity.
 */
package com.ralrobex.message.di.component;

import com.ralrobex.message.di.module.MsgVideoModule;
import com.ralrobex.message.ui.video.MessageVideoContract;
import com.ralrobex.message.ui.video.MessageTikTokActivity;
import com.ralrobex.message.ui.video.MessageVideoListFragment;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.di.scope.FragmentScope;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Objects scoped here live as long as the MsgVideoComponent instance built for one
 * MessageVideoListFragment or MessageTikTokActivity.
 */
@FragmentScope
@Component(modules = MsgVideoModule.class, dependencies = AppComponent.class)
public interface MsgVideoComponent {
    void inject(MessageVideoListFragment fragment);
    void inject(MessageTikTokActivity activity);
    @Component.Builder
    interface Builder {
        /**
         * The view is required even when the activity is the target injected, since build()
         * expects every builder input to be set.
         */
        @BindsInstance
        Builder view(MessageVideoContract.View view);

        Builder appComponent(AppComponent appComponent);

        MsgVideoComponent build();
    }

}
