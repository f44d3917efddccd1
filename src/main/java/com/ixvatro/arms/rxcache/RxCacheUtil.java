/*
 * Caches the latest value emitted under each key as Gson JSON. Values go into a process-wide
 * memory map and, once a disk directory is set, also into one file per key. CacheBuilder combines
 * a source Observable with the cache according to the chosen strategy. remote() saves every
 * emitted item, and loadCache() reads at subscription time, completing empty when nothing usable
 * is stored. Reads check memory before disk and copy disk hits into memory, while memory and disk
 * writes happen under the class lock.
 */
package com.ixvatro.arms.rxcache;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.ixvatro.arms.utils.MD5Util;
import com.ixvatro.arms.utils.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的缓存: 每个 key 保存最近一次网络结果的 Gson json. {@link #init(Application)} 之前只存在内存中,
 * 之后同时写到 cache 目录下的 rxcache 文件夹 (init 前的内存内容也一并写入), 所以 init 可以晚于第一次使用.
 * <p>
 * 缓存策略:
 * <ul>
 * <li>{@link #ONLY_NET}: 只请求网络 (结果写入缓存)</li>
 * <li>{@link #NET_CACHE}: 先请求网络, 网络失败时读缓存; 缓存也没有时抛出网络的错误</li>
 * <li>{@link #CACHE_NET}: 有缓存时先发出缓存, 再发出网络结果 (onNext 可能回调两次); 网络失败时在缓存之后抛出错误</li>
 * <li>{@link #ONLY_CACHE}: 只读缓存, 没有缓存时抛出 {@link NoSuchElementException}</li>
 * </ul>
 * buildCache 得到的 Observable 在 io 线程订阅, 在主线程回调.
 */
public final class RxCacheUtil {
    public static final int ONLY_NET = 0;
    public static final int NET_CACHE = 1;
    public static final int CACHE_NET = 2;
    public static final int ONLY_CACHE = 3;

    private static final String TAG = "RxCacheUtil";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();
    /**
     * Maps key to JSON. ConcurrentHashMap lets load read it without taking the class lock.
     */
    private static final Map<String, String> MEMORY = new ConcurrentHashMap<>();
    /**
     * Null until init succeeds; volatile so that load, which reads it without the lock, sees it
     * once set.
     */
    private static volatile File sDiskDir;

    private RxCacheUtil() {
    }

    /**
     * 打开磁盘缓存 (Application 的 cache 目录下的 rxcache), 并把之前只在内存中的缓存写入磁盘
     */
    public static void init(Application application) {
        File dir = new File(application.getCacheDir(), "rxcache");
        // If the directory cannot be created, sDiskDir stays null and caching stays memory-only.
        if (!dir.exists() && !dir.mkdirs()) {
            MLog.e(TAG, "cannot create " + dir);
            return;
        }
        // Setting the directory and replaying memory under the lock that save also takes means a
        // concurrent save is either replayed here or writes the file itself.
        synchronized (RxCacheUtil.class) {
            sDiskDir = dir;
            for (Map.Entry<String, String> entry : MEMORY.entrySet()) {
                writeDisk(dir, entry.getKey(), entry.getValue());
            }
        }
    }

    public static <T> CacheBuilder<T> cache(@NonNull Observable<T> observable, int cacheType, @NonNull String key) {
        return new CacheBuilder<>(observable, cacheType, key);
    }

    public static final class CacheBuilder<T> {
        private final Observable<T> source;
        private final int cacheType;
        private final String key;

        CacheBuilder(Observable<T> source, int cacheType, String key) {
            this.source = source;
            this.cacheType = cacheType;
            this.key = key;
        }

        /**
         * @param clazz 缓存的 json 还原成的类型
         */
        public Observable<T> buildCache(@NonNull final Class<T> clazz) {
            Observable<T> result;
            switch (cacheType) {
                case ONLY_CACHE:
                    // An empty cache becomes a NoSuchElementException instead of completing with
                    // no items.
                    result = loadCache(clazz).switchIfEmpty(Observable.<T>error(
                            new NoSuchElementException("no cache for " + key)));
                    break;
                case CACHE_NET:
                    // The network is subscribed only after the cache read completes, and its error
                    // is delivered last. With no cache, only the network result arrives.
                    result = Observable.concatArrayDelayError(loadCache(clazz), remote());
                    break;
                case NET_CACHE:
                    result = remote().onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                        @Override
                        public ObservableSource<T> apply(Throwable throwable) {
                            // Falls back to the cache; when the cache is also empty, the original
                            // network error is rethrown rather than a cache error.
                            return loadCache(clazz).switchIfEmpty(Observable.<T>error(throwable));
                        }
                    });
                    break;
                case ONLY_NET:
                default:
                    // Unknown cacheType values behave like ONLY_NET.
                    result = remote();
                    break;
            }
            // delayError: 网络错误不能越过排在前面的缓存结果
            return result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true);
        }

        private Observable<T> remote() {
            return source.doOnNext(new Consumer<T>() {
                @Override
                public void accept(T t) {
                    // Every item is saved, so for a source with several items the cache ends up
                    // holding the last one.
                    save(key, t);
                }
            });
        }

        private Observable<T> loadCache(final Class<T> clazz) {
            // defer moves the read to subscription time, on the io scheduler. Each subscription
            // therefore sees the cache as it is then, not as it was when buildCache ran.
            return Observable.defer(new Callable<ObservableSource<T>>() {
                @Override
                public ObservableSource<T> call() {
                    T value = load(key, clazz);
                    return value == null ? Observable.<T>empty() : Observable.just(value);
                }
            });
        }
    }

    private static void save(String key, Object value) {
        // Null values are never stored, so a null emission leaves the previous cache entry in
        // place.
        if (value == null) {
            return;
        }
        try {
            String json = GSON.toJson(value);
            synchronized (RxCacheUtil.class) {
                MEMORY.put(key, json);
                if (sDiskDir != null) {
                    writeDisk(sDiskDir, key, json);
                }
            }
        } catch (RuntimeException e) {
            // Serialization failures are only logged; the item still reaches the subscriber.
            MLog.e(TAG, "cannot cache " + key + ": " + e);
        }
    }

    private static <T> T load(String key, Class<T> clazz) {
        String json = MEMORY.get(key);
        File dir = sDiskDir;
        if (json == null && dir != null) {
            json = readDisk(dir, key);
            if (json != null) {
                // Disk hits are copied into memory, so later loads for the key skip file IO.
                MEMORY.put(key, json);
            }
        }
        if (json == null) {
            return null;
        }
        try {
            // Malformed or mismatched JSON is logged and treated as a cache miss.
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            MLog.e(TAG, "cannot read cache " + key + ": " + e);
            return null;
        }
    }

    private static File fileOf(File dir, String key) {
        // The key is hashed so that any string maps to a valid file name.
        return new File(dir, MD5Util.getMD5(key));
    }

    private static void writeDisk(File dir, String key, String json) {
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so each write replaces the key's
            // previous JSON.
            out = new FileOutputStream(fileOf(dir, key));
            out.write(json.getBytes(UTF_8));
        } catch (IOException e) {
            MLog.e(TAG, "cannot write cache " + key + ": " + e);
        } finally {
            closeQuietly(out);
        }
    }

    private static String readDisk(File dir, String key) {
        File file = fileOf(dir, key);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. The loop keeps reading because one read
            // may return fewer bytes, and it stops early at end of stream.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decodes only the bytes actually read, in case the file was shorter than its reported
            // length.
            return new String(bytes, 0, read, UTF_8);
        } catch (IOException e) {
            MLog.e(TAG, "cannot read cache " + key + ": " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
