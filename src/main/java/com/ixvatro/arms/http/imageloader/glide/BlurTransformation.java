/*
 * Blurs a Glide bitmap by running a separable box blur three times, which approximates a Gaussian
 * blur. transform copies the pixels into an int array and passes them back and forth between that
 * array and a scratch buffer. It then writes the result into a pooled bitmap of the same size.
 * equals, hashCode and updateDiskCacheKey all depend on radius, so different radii get different
 * cache entries.
 */
package com.ixvatro.arms.http.imageloader.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 的高斯模糊变换; 用三次盒式模糊近似高斯模糊, radius 越大越模糊
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.ixvatro.arms.http.imageloader.glide.BlurTransformation";
    /**
     * Constant bytes fed into the disk cache key, so this transformation's keys differ from those
     * of other transformations.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // getConfig can return null, and ARGB_8888 is used in that case.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The output has the input's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, config);
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // With a radius of 0 or less the pixels are written back unchanged.
        if (radius > 0) {
            int[] buffer = new int[pixels.length];
            // Each pass blurs rows from pixels into buffer, then columns from buffer back into
            // pixels, so the final result always ends up in pixels.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 一维盒式模糊: 每个像素取周围 2 * r + 1 个像素的平均值 (边缘像素重复), horizontal 决定方向
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Example: r = 2 gives a window of 5, so each output channel is the integer mean of 5
        // samples.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Primes the running sums with the window centred on position 0. Positions below 0
            // clamp to the first pixel, so edge pixels count several times.
            for (int i = -r; i <= r; i++) {
                int p = src[index(line, clamp(i, length), w, horizontal)];
                // The unsigned shift keeps alpha in 0..255; a signed shift would make alpha above
                // 127 negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16)
                        | ((green / window) << 8) | (blue / window);
                // Slides the window by one: the sample at i - r leaves and the one at i + r + 1
                // enters. Each output therefore costs the same work whatever the radius.
                int out = src[index(line, clamp(i - r, length), w, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Horizontal means row line, column i; vertical means row i, column line. Both use w as
        // the row stride.
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Mixes radius into ID's hash so that objects equal under equals hash equally.
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
