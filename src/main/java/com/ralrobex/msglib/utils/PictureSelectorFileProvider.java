/*
 * An empty FileProvider subclass, so it can be declared as its own provider.
 */
package com.ralrobex.msglib.utils;

import android.support.v4.content.FileProvider;

public class PictureSelectorFileProvider extends FileProvider {
}
