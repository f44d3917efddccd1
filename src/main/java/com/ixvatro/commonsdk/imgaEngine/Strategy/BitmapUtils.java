/*
 * Finds the largest bitmap edge the device can display and caches the answer in a static field. It
 * builds a throwaway EGL pbuffer context and reads GL_MAX_TEXTURE_SIZE. getBitmapMaxSize is the
 * entry point and runs the query only on its first call. Any failure or zero result falls back to
 * 2048.
 */
package com.ixvatro.commonsdk.imgaEngine.Strategy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Bitmap 相关工具
 */
public class BitmapUtils {
    // 查询不到 GL 最大纹理尺寸时用的值
    private static final int DEFAULT_MAX_SIZE = 2048;
    /**
     * 0 means not yet queried. After the first call it is at least DEFAULT_MAX_SIZE, so the query
     * never runs again.
     */
    private static int sMaxSize = 0;

    /**
     * 图片解码的最大边长: 设备 GL 的最大纹理尺寸 (超过它的 bitmap 无法显示), 只查询一次
     */
    public static synchronized int getBitmapMaxSize() {
        if (sMaxSize <= 0) {
            int size = 0;
            try {
                // Any error thrown by the EGL or GL calls is treated as 0, which selects the
                // fallback.
                size = queryMaxTextureSize();
            } catch (Throwable e) {
                size = 0;
            }
            // The result never drops below 2048. A reported 4096 is kept, a reported 1024 becomes
            // 2048, and 0 or a failure gives 2048.
            sMaxSize = size > 0 ? Math.max(size, DEFAULT_MAX_SIZE) : DEFAULT_MAX_SIZE;
        }
        return sMaxSize;
    }

    /**
     * glGetIntegerv needs a current GL context. So it builds a 64x64 offscreen pbuffer surface and
     * context, makes them current and reads the value, then unbinds and destroys everything.
     */
    private static int queryMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        egl.eglInitialize(display, new int[2]);
        int[] configAttr = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(display, configAttr, configs, 1, numConfig);
        // No matching config was found: terminate the display and return 0 so the caller uses the
        // default.
        if (numConfig[0] == 0) {
            egl.eglTerminate(display);
            return 0;
        }
        EGLConfig config = configs[0];
        int[] surfAttr = {EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE};
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfAttr);
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
        egl.eglMakeCurrent(display, surface, surface, context);
        int[] maxSize = new int[1];
        ((GL10) context.getGL()).glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        // Unbind first so the context is no longer current when the surface and context are
        // destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return maxSize[0];
    }
}
