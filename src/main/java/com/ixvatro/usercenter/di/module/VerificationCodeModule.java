/*
 * Dagger module that makes VerificationCodeModel the implementation injected wherever
 * VerificationCodeContract.Model is requested; binding only, no construction logic here.
 */
package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;
import com.ixvatro.usercenter.mvp.model.VerificationCodeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class VerificationCodeModule {


    @Binds
    abstract VerificationCodeContract.Model bindMoel(VerificationCodeModel model);

}
