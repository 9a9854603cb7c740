// Stand-in for the analytics service's tracker, which can't be had here: send writes each hit,
// the fields set plus the hit's own, to the log under the tag "Tracker".
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> fields=new TreeMap<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit=new TreeMap<>(fields);
        hit.putAll(params);
        Log.i("Tracker", "hit " + hit);
    }
}
