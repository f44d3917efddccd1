/*
 * Uses a ContentProvider only as a startup hook. When Android creates the provider, onCreate
 * registers a new TUIBarrageExtension with TUICore under TUIBarrageExtension.OBJECT_TUI_BARRAGE.
 * Every data method is a stub that returns null or 0, so ContentResolver calls against it read
 * nothing and change nothing.
 */
package com.tencent.qcloud.tuikit.tuibarrage.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ixvatro.arms.utils.MLog;
import com.tencent.qcloud.tuicore.TUICore;

/**
 * 借助 ContentProvider 在进程启动时自动注册弹幕扩展，不提供任何数据。
 */

public final class TUIBarrageProvider extends ContentProvider {
    private static final String TAG = "TUIBarrageProvider";

    @Override
    public boolean onCreate() {
        MLog.d(TAG, "TUIBarrageProvider onCreate");
        TUICore.registerExtension(TUIBarrageExtension.OBJECT_TUI_BARRAGE, new TUIBarrageExtension());
        return false;
    }

    // 返回当前 Provider 支持的数据 MIME 类型
    @Override
    public String getType(Uri uri) {
        // A null MIME type means the provider advertises no data type for any URI.
        return null;
    }

    // 调用 ContentProvider 方法，类似于 ContentResolver 的 insert 方法
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    // 类似于 ContentResolver 的 delete(…)
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    // 类似于 ContentResolver 的 update(…)
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    // 类似于 ContentResolver 的 query(…)
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }
}
