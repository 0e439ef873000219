/*
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), whose published package
 * (play-services-analytics) is not served in full here. Only the members the app calls; trackers keep what is
 * set on them and the hits sent, and nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private boolean dryRun;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** A tracker configured from an XML resource; the stand-in keeps only the resource id. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
