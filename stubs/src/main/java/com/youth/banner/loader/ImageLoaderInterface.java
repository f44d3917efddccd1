// Stand-in for com.youth.banner.loader.ImageLoaderInterface of Youth Banner 1.x (not served on
// Maven Central): makes one page view and shows an item in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
