// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter (arouter-api). The real one reads
// route tables that arouter-compiler writes into the APK's dex files; this one finds the classes carrying
// @Route in the class-path folder or jar that holds the app's classes, and reads the annotation at runtime.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {

    private static final String TAG = "ARouter::";

    /**
     * Class-path folders searched for routed classes.
     */
    private static final String[] PACKAGES = {"com/ixvatro/", "com/ralrobex/", "com/tencent/qcloud/"};

    /**
     * The annotation's descriptor, as it stands in the constant pool of an annotated class file.
     * Only class files holding it are loaded.
     */
    private static final byte[] ROUTE_DESC = "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes();

    private static volatile ARouter instance;
    private static volatile boolean hasInit = false;
    private static boolean debuggable = false;
    private static Context mContext;

    // path -> routed class, filled once per class loader
    private static final Map<String, Class<?>> routes = new HashMap<>();
    // provider class -> its single instance, cleared on every init
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    /**
     * Init, it must be call before used router.
     */
    public static synchronized void init(Application application) {
        // Unlike ARouter, which ignores any init after the first, each call here replaces the
        // context and drops every cached provider. Routes are scanned only while the route map is
        // still empty.
        mContext = application;
        providers.clear();
        if (routes.isEmpty()) {
            loadRoutes(application);
        }
        hasInit = true;
        Log.i(TAG, "ARouter init over, " + routes.size() + " routes.");
    }

    public static ARouter getInstance() {
        if (!hasInit) {
            // ARouter throws its own InitException here, but this stub throws
            // IllegalStateException, so a catch block written for InitException will not catch it.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (ARouter.class) {
                if (instance == null) {
                    instance = new ARouter();
                }
            }
        }
        return instance;
    }

    /**
     * openDebug and openLog both only set debuggable, which here controls nothing but the
     * duplicate-route warning. In ARouter, openLog turns logging on and openDebug turns on debug
     * mode, while this stub logs whatever they are set to.
     */
    public static synchronized void openDebug() {
        debuggable = true;
    }

    public static synchronized void openLog() {
        debuggable = true;
    }

    /**
     * Build the roadmap, draw a postcard.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Does the jump of a postcard: starts an Activity, or returns a new Fragment with the extras as
     * arguments, or the initialised singleton of an IProvider.
     */
    public Object navigation(Context context, final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        final Class<?> destination;
        synchronized (ARouter.class) {
            destination = postcard.getPath() == null ? null : routes.get(postcard.getPath());
        }
        if (destination == null) {
            // When no callback is given, ARouter falls back to a degrade service for a missing
            // route, but this stub only logs the miss.
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            if (null != callback) {
                callback.onLost(postcard);
            }
            return null;
        }
        // No interceptors run in this stub, so onInterrupt is never called, unlike ARouter when no
        // green channel is set.
        if (null != callback) {
            callback.onFound(postcard);
        }
        final Context currentContext = null == context ? mContext : context;

        if (Activity.class.isAssignableFrom(destination)) {
            final Intent intent = new Intent(currentContext, destination);
            // Only the extras are copied; ARouter also puts the postcard's flags and action on the
            // intent, but this stub leaves them off.
            intent.putExtras(postcard.getExtras());
            if (!(currentContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Runnable start = new Runnable() {
                @Override
                public void run() {
                    startActivity(requestCode, currentContext, intent, postcard, callback);
                }
            };
            if (Looper.getMainLooper() == Looper.myLooper()) {
                start.run();
            } else {
                new Handler(Looper.getMainLooper()).post(start);
            }
            return null;
        }
        if (IProvider.class.isAssignableFrom(destination)) {
            return provider(destination);
        }
        try {
            if (android.support.v4.app.Fragment.class.isAssignableFrom(destination)) {
                android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) destination.newInstance();
                fragment.setArguments(postcard.getExtras());
                return fragment;
            }
            if (android.app.Fragment.class.isAssignableFrom(destination)) {
                android.app.Fragment fragment = (android.app.Fragment) destination.newInstance();
                fragment.setArguments(postcard.getExtras());
                return fragment;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Fetch fragment instance error, " + ex);
        }
        return null;
    }

    private static void startActivity(int requestCode, Context currentContext, Intent intent, Postcard postcard, NavigationCallback callback) {
        if (requestCode >= 0 && currentContext instanceof Activity) {
            ((Activity) currentContext).startActivityForResult(intent, requestCode);
        } else {
            currentContext.startActivity(intent);
        }
        if ((-1 != postcard.getEnterAnim() && -1 != postcard.getExitAnim()) && currentContext instanceof Activity) {
            ((Activity) currentContext).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        if (null != callback) {
            callback.onArrival(postcard);
        }
    }

    private static synchronized Object provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.newInstance();
                provider.init(mContext);
                providers.put(destination, provider);
            } catch (Exception e) {
                Log.e(TAG, "Init provider failed! " + e);
                return null;
            }
        }
        return provider;
    }

    // ------------------------------------------------------------------ route scan

    private static void loadRoutes(Application application) {
        ClassLoader loader = ARouter.class.getClassLoader();
        Set<File> roots = new LinkedHashSet<>();
        // The application class and its superclasses up to Application (BaseApplication among them),
        // then this class: whichever folders or jars hold them hold the app's classes.
        for (Class<?> c = application.getClass(); c != null && c != Application.class; c = c.getSuperclass()) {
            addRoot(roots, c);
        }
        addRoot(roots, ARouter.class);
        for (File root : roots) {
            try {
                if (root.isDirectory()) {
                    for (String pkg : PACKAGES) {
                        scanDir(new File(root, pkg), pkg.replace('/', '.'), loader);
                    }
                } else if (root.isFile()) {
                    scanJar(root, loader);
                }
            } catch (Throwable t) {
                Log.w(TAG, "Scan " + root + " failed, " + t);
            }
        }
    }

    private static void addRoot(Set<File> roots, Class<?> c) {
        try {
            CodeSource source = c.getProtectionDomain() == null ? null : c.getProtectionDomain().getCodeSource();
            if (source != null && source.getLocation() != null && "file".equals(source.getLocation().getProtocol())) {
                roots.add(new File(URLDecoder.decode(source.getLocation().getPath(), "UTF-8")));
                return;
            }
            String res = c.getName().replace('.', '/') + ".class";
            ClassLoader cl = c.getClassLoader() == null ? ClassLoader.getSystemClassLoader() : c.getClassLoader();
            URL url = cl.getResource(res);
            if (url == null) {
                return;
            }
            String s = URLDecoder.decode(url.toString(), "UTF-8");
            if (s.startsWith("jar:file:") && s.contains("!/")) {
                roots.add(new File(s.substring("jar:file:".length(), s.indexOf("!/"))));
            } else if (s.startsWith("file:") && s.endsWith(res)) {
                roots.add(new File(s.substring("file:".length(), s.length() - res.length())));
            }
        } catch (Throwable t) {
            Log.w(TAG, "No class-path root for " + c + ", " + t);
        }
    }

    private static void scanDir(File dir, String pkg, ClassLoader loader) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scanDir(f, pkg + f.getName() + ".", loader);
            } else if (f.getName().endsWith(".class")) {
                try {
                    InputStream in = new FileInputStream(f);
                    try {
                        check(in, pkg + f.getName().substring(0, f.getName().length() - 6), loader);
                    } finally {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void scanJar(File jar, ClassLoader loader) throws IOException {
        JarFile jarFile = new JarFile(jar);
        try {
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.endsWith(".class") || !inPackages(name)) {
                    continue;
                }
                InputStream in = jarFile.getInputStream(entry);
                try {
                    check(in, name.substring(0, name.length() - 6).replace('/', '.'), loader);
                } finally {
                    in.close();
                }
            }
        } finally {
            jarFile.close();
        }
    }

    private static boolean inPackages(String name) {
        for (String pkg : PACKAGES) {
            if (name.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the class only if its file names the annotation, and registers its path. Classes that
     * fail to load are skipped.
     */
    private static void check(InputStream in, String className, ClassLoader loader) throws IOException {
        if (!contains(readAll(in), ROUTE_DESC)) {
            return;
        }
        try {
            Class<?> c = Class.forName(className, false, loader);
            Route route = c.getAnnotation(Route.class);
            if (route != null) {
                Class<?> old = routes.put(route.path(), c);
                if (old != null && old != c && debuggable) {
                    Log.w(TAG, "Route [" + route.path() + "] of " + old.getName() + " replaced by " + c.getName());
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "Skip " + className + ", " + t);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean contains(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
