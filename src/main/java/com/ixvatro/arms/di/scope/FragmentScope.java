package com.ixvatro.arms.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * 单个 Fragment 的 Component 范围
 */
@Scope
@Documented
@Retention(RUNTIME)
public @interface FragmentScope {
}
