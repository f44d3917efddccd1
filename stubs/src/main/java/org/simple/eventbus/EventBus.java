// Stand-in for AndroidEventBus (org.simple.eventbus, not served on Maven Central): the default bus
// with register/unregister and tagged post, delivering on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A post reaches every @Subscriber method of every registered object whose tag equals the post's
 * tag and whose single parameter type accepts the event (primitives match their boxed types).
 * Methods are found on the object's class and its superclasses, private ones included.
 */
public final class EventBus {
    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.subscriber == subscriber) {
                    return;
                }
            }
            for (Class<?> c = subscriber.getClass(); c != null && !isSystemClass(c); c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber annotation = m.getAnnotation(Subscriber.class);
                    if (annotation == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, annotation.tag(),
                            box(m.getParameterTypes()[0]), annotation.mode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.get(i).active = false;
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (final Subscription s : targets) {
            final Object e = event;
            // ThreadMode.MAIN: always handed to the main looper, even when posted from the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    s.invoke(e);
                }
            });
        }
    }

    private static boolean isSystemClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Subscription {
        /**
         * A strong reference: AndroidEventBus holds subscribers weakly, so here an object that
         * never unregisters stays reachable through the bus.
         */
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> eventType;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, String tag, Class<?> eventType, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.eventType = eventType;
            this.mode = mode;
        }

        void invoke(Object event) {
            // Unregistered between post and delivery: dropped.
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                Log.e("EventBus", "cannot call " + method, e);
            } catch (InvocationTargetException e) {
                // The subscriber's own exception is rethrown here, on the main thread;
                // AndroidEventBus catches it and only prints the stack trace.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            }
        }
    }
}
