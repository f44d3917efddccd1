/*
 * Maps the step-three Model interface onto WantMessageStepThreeModel, so any injection site that
 * asks for the interface gets this concrete model.
 */
package com.ralrobex.wantmsg.di.module;

import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeContract;
import com.ralrobex.wantmsg.ui.stepthree.WantMessageStepThreeModel;

import dagger.Binds;

@dagger.Module
public abstract class WantMsgThreeModule {

    //涉及到接口多态的，使用@Binds，这样最终实现类和接口有什么关系可以放在Moudule里面自己选择，对下游而言只需要知道实现的是接口就ok
    @Binds
    abstract WantMessageStepThreeContract.Model bindMoel(WantMessageStepThreeModel model);
}
