package com.teltezo.allenglishnewspapersinindia;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;

import feedserver.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the feed files served through the stand-in (once a JVM, so no test reaches
 * the newspapers' hosts), MainActivity launched as the splash or the reminder launches it, and a
 * wait for a feed list to be read.
 */
abstract class AppTest {

    @Before
    public void serveFeeds() throws Exception {
        if (System.getProperty("feedserver.port") == null) {
            FeedServer.start(new File("stubs/feeds"));
        }
    }

    static MainActivity launchMain(String dir) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("dir", dir)).setup().get();
    }

    static <T extends ListFragment> T loaded(T fragment) throws InterruptedException {
        for (int i=0; i < 100 && fragment.getListAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }
}
