/*
 * Feeds Robust one patch and checks it before it is applied. fetchPatchList hands over the patch
 * given to the constructor, with a fixed PatchesInfo class name. verifyPatch compares the
 * downloaded file's MD5 with the expected one and copies a matching file into the app cache for
 * Robust to load. ensurePatchExist always passes, leaving the integrity check to verifyPatch.
 */
package com.ixvatro.patch_core;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustApkHashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImp extends PatchManipulate {


    Patch patch;

    public PatchManipulateImp(Patch patch) {
        this.patch = patch;
    }


    @Override
    protected List<Patch> fetchPatchList(Context context) {

        if (patch == null) {
            return null;
        }

        RobustApkHashUtils.readRobustApkHash(context);
        // Every patch is assumed to expose this fixed class name; removePatch loads the same name
        // from the stored record.
        patch.setPatchesInfoImplClassFullName("com.meituan.robust.patch.PatchesInfoImpl");

        List<Patch> patches = new ArrayList<>();
        patches.add(patch);
        return patches;
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        // The MD5 is compared with the field's value. The parameter is the same object, since
        // fetchPatchList returns only that patch.
        String localPath = patch.getLocalPath();
        String md5 = SecurityVerifyPatch.getFileMD5(new File(localPath));
        String patchMD5 = this.patch.getMd5();
        if (patchMD5 == null) {
            return false;
        }
        if (patchMD5.equals(md5)) {
            //复制到安全区域
            //md5相同，拷贝补丁包
            patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + "patch");
            String externalPath = patch.getTempPath();
            // Skips the copy when the file is already in the cache location, which happens when a
            // stored patch is reapplied.
            if (localPath.equals(externalPath) && new File(externalPath).exists()) {
                return true;
            }
            try {
                //将补丁移动到安全区域
                copy(localPath, externalPath);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy is thrown rather than returned as false, so the caller sees an
                // exception instead of a verification failure.
                throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the source is missing. It creates missing parent directories, copies in 1
     * KB chunks and closes both streams even on error.
     */
    public void copy(String srcPath, String dstPath) throws IOException {
        File src = new File(srcPath);
        if (!src.exists()) {
            return;
        }
        File dst = new File(dstPath);
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {

                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // because there is md5 in patch , so if the file is tampered , it will return proper result
        return true;
    }

}
