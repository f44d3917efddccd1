package com.ixvatro.peoplezh;

import com.ixvatro.arms.utils.PreferenceNoClearUtils;

/**
 * The app as a user meets it after the first run: the privacy notice was accepted, so the start
 * sets up the image loader and the other services. Use with @Config(application = AcceptedApplication.class).
 */
public class AcceptedApplication extends PCApplication {

    @Override
    public void onCreate() {
        PreferenceNoClearUtils.saveBoolPreference("showPrivacy", false, this);
        super.onCreate();
    }
}
