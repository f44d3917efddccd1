/*
 * Fetches, checks, installs and restores hot-fix patches through the Robust library. init stores
 * the decryption key and the client UUID, which later decryption and client matching read.
 * downloadAndInstallPatch decrypts the server message into a Patch and validates it with
 * checkPatch. downloadPatch then fetches the jar, and startPatch runs Robust's PatchExecutor with
 * PatchManipulateImp. A successful apply is saved as JSON in a preference, which
 * startInstalledPatchDirect reads on a later start to re-check and reapply the patch. removePatch
 * unloads a patch by clearing the redirect fields of the classes it patched.
 */
package com.ixvatro.patch_core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchedClassInfo;
import com.meituan.robust.PatchesInfo;
import com.meituan.robust.RobustApkHashUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Meituan Robust
 */
public class HotFixExecutor {

    /**
     * Both values are set by init and shared by every static method, so init has to run before
     * messages are decrypted or clients matched.
     */
    private static String PATCH_DES_SECRET = "";
    private static String PATCH_UUID = "";
    private static final String PATCH_SUFFIX = ".jar";
    private static final String ROBUST_PATCH_CACHE_DIR = "patch_cache";
    //保存已经被执行的patch
    private static String SP_PATCH_INSTALLED = "patch_installed";


    public static void init(String desKey, String uuid) {
        PATCH_DES_SECRET = desKey;
        PATCH_UUID = uuid;
    }


    /**
     * Returns null for an empty message, a decryption failure or a Gson parse failure, so callers
     * only need a null check.
     */
    private static Patch result2Patch(String message) {
        try {
            if (PatchUtils.isEmptyStr(message)) {
                return null;
            }
            message = PatchUtils.decrypt(message.trim(), PATCH_DES_SECRET);
            return new Gson().fromJson(message, Patch.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 检查patch合法性，
     * 1、用户匹配 targetClientId
     * 2、appHash与本地一致
     * 3、版本高于已安装的补丁
     * 4、url不为空
     *
     * @param finalPatchInfo
     * @param resultPatchContent
     * @return
     */
    public static boolean checkPatch(Context context, Patch finalPatchInfo, String resultPatchContent) {
        if (finalPatchInfo == null) {
            return false;
        }
        try {
            if (PatchUtils.isNoEmptyStr(resultPatchContent)) {
                resultPatchContent = PatchUtils.decrypt(resultPatchContent.trim(), PATCH_DES_SECRET);
                JSONObject resultJson = new JSONObject(resultPatchContent);
                //检查是否用户是否合法
                if (resultJson.has("targetClientId")) {
                    String targetClientId = resultJson.getString("targetClientId");
                    if (PatchUtils.isNoEmptyStr(targetClientId)) {
                        String clientId = targetClientId.trim();
                        boolean isClientMatch = false;
                        // Comma-separated ids are compared exactly as split, and only the UUID is
                        // trimmed. For example, "a,b" matches UUID "b", but "a, b" does not.
                        if (clientId.contains(",")) {
                            for (String id : clientId.split(",")) {
                                if (id.equals(PATCH_UUID.trim())) {
                                    isClientMatch = true;
                                    break;
                                }
                            }
                        } else {
                            if (clientId.equals(PATCH_UUID.trim())) {
                                isClientMatch = true;
                            }
                        }
                        if (!isClientMatch) {
                            return false;
                        }
                    }
                }
            }
            String remoteAppHash = finalPatchInfo.getAppHash();
            String localAppHash = RobustApkHashUtils.readRobustApkHash(context);
            if (remoteAppHash == null) {
                return false;
            }
            if (!remoteAppHash.equals(localAppHash)) {
                return false;
            }
            float remoteVersion = Float.parseFloat(finalPatchInfo.getName());
            float localVersion = getInstallPatchVersion(context);
            // The patch name is read as a number, and 0 is used when nothing is installed. A
            // downloaded patch must be strictly newer: installed "1.2" rejects an incoming "1.2".
            // On the startup path the content is null, so the stored patch passes when compared
            // with itself.
            if (localVersion > remoteVersion || (localVersion == remoteVersion && resultPatchContent != null)) {
                return false;
            }
            if (PatchUtils.isEmptyStr(finalPatchInfo.getUrl())) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 下载补丁、比较版本号
     *
     * @param context
     * @param str
     * @param callBack
     */
    public static void downloadAndInstallPatch(Context context, String str, Callback callBack) {
        Patch fPatchInfo = result2Patch(str);
        if (fPatchInfo == null) {
            if (callBack != null) {
                callBack.onFailed(null);
            }
            return;
        }
        Patch finalPatchInfo = fPatchInfo;
        if (checkPatch(context, finalPatchInfo, str)) {
            //检查本地的patch版本比较
            downloadPatch(context, finalPatchInfo, callBack);
        } else {
            if (callBack != null) {
                callBack.onFailed(null);
            }
        }
    }


    private static void downloadPatch(Context context, final Patch finalPatchInfo, final Callback callBack) {
        if (finalPatchInfo == null) {
            if (callBack != null) {
                callBack.onFailed(null);
            }
            return;
        }
        // For example, a patch named "1.2" is saved as "patch-1.2.jar".
        final String patchLocalName = "patch-" + finalPatchInfo.getName() + PATCH_SUFFIX;
        PatchUtils.downloadFile(context, finalPatchInfo.getUrl(), null, patchLocalName, new PatchUtils.DownloadCallBack() {
            @Override
            public void onSuccess(String localPath) {
                // The path is set before startPatch because PatchManipulateImp reads it to verify
                // and copy the file.
                setLocalPatch(finalPatchInfo, localPath);
                //invoke Robust install patch
                startPatch(context, finalPatchInfo, callBack);
            }

            @Override
            public void onFail() {
                if (callBack != null) {
                    callBack.onFailed(null);
                }
            }
        });
    }

    /**
     * 去掉后缀后设置为补丁的本地路径
     *
     * @param patch
     * @param localPath
     */
    public static void setLocalPatch(Patch patch, String localPath) {
        // Removes every ".jar" from the path, so "/d/patch-1.2.jar" becomes "/d/patch-1.2".
        patch.setLocalPath(localPath.replaceAll(PATCH_SUFFIX, ""));
    }

    public static void startPatch(Context context, Patch patch, Callback callBack) {
        // PatchExecutor gets the application context, and start() runs it on its own thread. The
        // callbacks below therefore arrive off the calling thread.
        new PatchExecutor(context.getApplicationContext(), new PatchManipulateImp(patch), new RobustCallBackSample() {
            @Override
            public void onPatchApplied(boolean result, Patch patch) {
                try {
                    super.onPatchApplied(result, patch);
                    boolean appSuccess = result;
                    // The download path is captured before it is overwritten, so that file can
                    // still be deleted afterwards.
                    String localPathPatchFile = patch.getLocalPath();
                    if (appSuccess) {
                        //保存setLocalPatch因为需要用tempPath
                        setLocalPatch(patch, patch.getTempPath());
                        saveInstalledPatch(patch, context);
                        //remove
                        deleteExternalPatch(context, localPathPatchFile);
                        if (callBack != null) {
                            callBack.onSuccess("");
                        }
                    } else {
                        // A failed apply goes through the same notification as an exception, so
                        // the callback sees onFailed either way.
                        exceptionNotify(new Throwable(), "");
                    }
                } catch (Exception e) {
                    exceptionNotify(e, "");
                }
            }

            @Override
            public void exceptionNotify(Throwable throwable, String msg) {
                super.exceptionNotify(throwable, msg);
                if (callBack != null) {
                    callBack.onFailed(throwable);

                }
            }
        }).start();
    }


    //移走外部patch，节省空间
    private static void deleteExternalPatch(Context context, final String originLocalPath) {
        if (PatchUtils.isEmptyStr(originLocalPath)) {
            return;
        }
        if (originLocalPath.contains(context.getCacheDir().getPath() + File.separator + "robust")) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                File originPatch = new File(originLocalPath);
                if (originPatch.exists()) {
                    originPatch.delete();
                }
            }
        }.start();
    }


    /**
     * 先venify每一个patch，合法的patch才apply
     */
    public static void startInstalledPatchDirect(Context context) {
        Patch patch = getInstalledPatch(context);
        if (patch == null) {
            return;
        }
        //1.是否合法
        if (checkPatch(context, patch, null)) {
            //2、重置应用状态
            patch.setAppliedSuccess(false);
            startPatch(context, patch, null);
        } else {
            //移走补丁
            removeInstalledPatch(context);
        }
    }

    /**
     * 保存要被执行的patch
     *
     * @param patch
     * @param context
     */
    public static void saveInstalledPatch(Patch patch, Context context) {
        if (patch == null) {
            return;
        }
        PatchUtils.saveStringPreference(SP_PATCH_INSTALLED, new Gson().toJson(patch), context);
    }


    /**
     * 读取执行的patch
     *
     * @param context
     * @return
     */
    public static Patch getInstalledPatch(Context context) {
        String patchMsg = PatchUtils.getStringPreference(SP_PATCH_INSTALLED, "", context);
        if (PatchUtils.isEmptyStr(patchMsg)) {
            return null;
        }
        try {
            return new Gson().fromJson(patchMsg, Patch.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 获取本地最新执行补丁的版本号
     *
     * @param context
     * @return
     */
    public static float getInstallPatchVersion(Context context) {
        Patch patch = getInstalledPatch(context);
        if (patch != null) {
            return Float.parseFloat(patch.getName());
        }
        return 0;
    }


    /**
     * 清空已经执行的Patch
     *
     * @param context
     * @return
     */
    public static boolean removeInstalledPatch(Context context) {
        Patch patch = getInstalledPatch(context);
        PatchUtils.saveStringPreference(SP_PATCH_INSTALLED, "", context);
        return removePatch(context, patch);
    }


    /**
     * 移走补丁
     *
     * @param context
     * @param finalPatchInfo
     * @return
     */
    public static boolean removePatch(Context context, Patch finalPatchInfo) {
        if (finalPatchInfo == null) {
            return false;
        }
        ClassLoader classLoader = null;
        try {
            // The optimized-dex directory is keyed by name plus MD5, so different patches do not
            // share output.
            File optimizedDir = getPatchCacheDirPath(context, finalPatchInfo.getName() + finalPatchInfo.getMd5());
            //加载需要被patch方法所在的新类
            classLoader = new DexClassLoader(finalPatchInfo.getTempPath(), optimizedDir.getAbsolutePath(), null, PatchExecutor.class.getClassLoader());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (classLoader == null) {
            return false;
        }
        PatchesInfo patchesInfo = null;
        try {//加载PatchesInfoImpl类创建该类的对象
            Class<?> patchesInfoClass = null;
            patchesInfoClass = classLoader.loadClass(finalPatchInfo.getPatchesInfoImplClassFullName());
            patchesInfo = (PatchesInfo) patchesInfoClass.newInstance();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (patchesInfo == null) {
            return false;
        }

        List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClassesInfo();
        if (patchedClasses == null || patchedClasses.isEmpty()) {
            return true;
        }
        boolean removeError = false;
        for (PatchedClassInfo patchedClassInfo : patchedClasses) {
            String patchedClassName = patchedClassInfo.patchedClassName;
            String patchClassName = patchedClassInfo.patchClassName;

            if (TextUtils.isEmpty(patchedClassName) || TextUtils.isEmpty(patchClassName)) {
                continue;
            }
            Class<?> patchedClass = null;
            try {
                patchedClass = classLoader.loadClass(patchedClassName.trim());
            } catch (ClassNotFoundException e) {
                //loadClass error remove fail, return false.
                removeError = true;
                continue;
            } catch (Throwable t) {
                t.printStackTrace();
                continue;
            }

            Field changeQuickRedirectField = null;
            try {
                for (Field field : patchedClass.getDeclaredFields()) {
                    //need check "ChangeQuickRedirect", not include "?AndroidPatch"
                    if (TextUtils.equals(field.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName()) && TextUtils.equals(field.getDeclaringClass().getCanonicalName(), patchedClass.getCanonicalName())) {
                        changeQuickRedirectField = field;
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                continue;
            }
            if (changeQuickRedirectField == null) {
                continue;
            }
            try {
                changeQuickRedirectField.setAccessible(true);
                // Setting the static field to null turns off redirection, so the class's original
                // method bodies run again.
                changeQuickRedirectField.set(null, null);
            } catch (Throwable t) {
                t.printStackTrace();
                continue;
            }
        }
        // The temp file is only deleted when every listed class was found, so a failed removal
        // leaves the patch file in place.
        if (removeError) {
            return false;
        } else {
            try {
                //移走所有补丁文件
                File file = new File(finalPatchInfo.getTempPath());
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    private static File getPatchCacheDirPath(Context context, String name) {
        // Mode 0 is a private directory; the suffix produces names such as "patch_cache1.2"
        // followed by the MD5.
        File file = context.getDir(HotFixExecutor.ROBUST_PATCH_CACHE_DIR + name, 0);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }
}
