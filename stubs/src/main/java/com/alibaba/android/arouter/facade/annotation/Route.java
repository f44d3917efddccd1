// Stand-in for ARouter's com.alibaba.android.arouter.facade.annotation.Route (arouter-annotation).
// Kept at RUNTIME so the stand-in ARouter can read it by reflection instead of from generated route tables.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {

    /**
     * Path of route, e.g. "/app/main"
     */
    String path();
}
