/*
 * Binds VerificationCode-style Dagger wiring: the concrete BindAlipayModel is supplied wherever
 * BindAlipayContract.Model is injected.
 */
package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;
import com.ixvatro.usercenter.mvp.model.BindAlipayModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BindAlipayModule {


    @Binds  abstract BindAlipayContract.Model bindMoel(BindAlipayModel model);

}
