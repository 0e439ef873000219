/*
 * Stand-in for com.google.android.gms.analytics.Tracker (see GoogleAnalytics.java): keeps the parameters set
 * on it and records each hit sent, merged with those parameters.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Here hits stay in memory; the library's Tracker sends them to Google Analytics.
 */
public class Tracker {
    private final int configResId;
    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void setHostname(String hostname) {
        set("&dh", hostname);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> merged = new HashMap<>(params);
        merged.putAll(hit);
        sentHits.add(merged);
    }
}
