// Stand-in for the analytics service's app-wide tracker, which can't be had here: one Tracker
// (see Tracker) shared by every caller.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance=new EasyTracker();
        }
        return instance;
    }
}
