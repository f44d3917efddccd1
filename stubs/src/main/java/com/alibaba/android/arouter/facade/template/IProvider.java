// Stand-in for ARouter's com.alibaba.android.arouter.facade.template.IProvider.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

/**
 * Provider interface, base of other interface. The router creates one instance per class and
 * calls init once with the application context.
 */
public interface IProvider {

    void init(Context context);
}
