package com.teltezo.allenglishnewspapersinindia;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Static helpers that report screen views, screen closes and button clicks through EasyTracker,
 * fetching the tracker again on every call.
 */
public class GoogleAnalyticsHelper
{

    private static Tracker tracker;



    public static void pushOpenScreenEvent(Context context,String className)
    {
        tracker=EasyTracker.getInstance(context);
        // "&cd" is the screen-name field, so the hit sent next is recorded under className.
        tracker.set("&cd",className);
        tracker.send(MapBuilder.createAppView().build());

    }
    public static void pushCloseScreenEvent(Context context,String className)
    {

        tracker=EasyTracker.getInstance(context);
        tracker.set("&cd",className);
        // A close is an event, so it adds no second screen view.
        tracker.send(MapBuilder.createEvent("UI", "close", className, null).build());
    }
    public static void pushbtnClickedEvent(Context context,String btnName)
    {


        tracker=EasyTracker.getInstance(context);
        tracker.set("&cd",btnName);
        // The event label is fixed; the button name reaches the report only through the "&cd"
        // field set just above.
        tracker.send(MapBuilder.createEvent("UI", "click", "my btn clicked", null).build());

    }

}
