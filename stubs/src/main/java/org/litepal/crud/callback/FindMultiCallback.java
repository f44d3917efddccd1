// Stand-in for LitePal's org.litepal.crud.callback.FindMultiCallback (LitePal is not served on Maven Central).
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {
    <T> void onFinish(List<T> t);
}
