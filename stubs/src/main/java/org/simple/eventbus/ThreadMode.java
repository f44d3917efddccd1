// Stand-in for AndroidEventBus (org.simple.eventbus, not served on Maven Central): ThreadMode.
package org.simple.eventbus;

/**
 * Thread a subscriber method is called on. MAIN (the default) delivers through the main looper.
 */
public enum ThreadMode {
    MAIN
}
