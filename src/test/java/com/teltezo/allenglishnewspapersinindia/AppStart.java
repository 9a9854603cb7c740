/*
 * Drives the app's start under Robolectric the way a device would. A local HTTP server serves the
 * feed files, SplashActivity runs until it starts its next activity, and that same intent builds
 * MainActivity. Every screen state is printed as its visible text and saved as a PNG. Native
 * graphics mode and the fixed screen qualifier make the screenshots real renders of a set size.
 */
package com.teltezo.allenglishnewspapersinindia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;
import com.teltezo.allenglishnewspapersinindia.ActivityClass.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import feedserver.FeedServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: does the host's part under Robolectric. It serves the feed files (stubs/feeds,
 * or the folder in -Dfeeds), launches SplashActivity, follows the intent that the splash starts
 * into MainActivity, and prints what each screen shows with a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The "feeds" system property overrides the folder that is served; the server is stopped
        // once the last screenshot is taken.
        HttpServer server=FeedServer.start(new File(System.getProperty("feeds", "stubs/feeds")));
        SplashActivity splash=Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView loading=splash.findViewById(R.id.loading_text);
        String shown="";
        Intent next;
        // The loop polls every 100 ms and has no time limit: it waits as long as the splash takes
        // to start its next activity.
        while ((next=shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Only a changed loading text is captured, and the text's length names the file; a
            // 10-character text, for example, gives splash-10.png.
            if (!loading.getText().toString().equals(shown)) {
                shown=loading.getText().toString();
                show(splash, "splash-" + shown.length());
            }
        }
        // Reusing the splash's own intent gives MainActivity the same extras a real start would.
        MainActivity main=Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The feed lists are filled from a background thread, so loaded waits until each one
            // has an adapter before the screenshot, for at most 100 × 50 ms = 5 s each.
            if (fragment instanceof ListFragment) {
                AppTest.loaded((ListFragment) fragment);
            }
        }
        show(main, "main");
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        show(main, "main-top-news");
        server.stop(0);
    }

    private static void show(Activity activity, String name) throws Exception {
        // Advancing the looper clock by 100 ms lets pending layout and posted work run before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View decor=activity.getWindow().getDecorView();
        System.out.println("== " + name);
        print(decor);
        // The bitmap takes the decor view's laid-out size. The PNG is written at quality 100 into
        // target/, and FileOutputStream fails if that folder is missing.
        Bitmap bitmap=Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out=new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // The type check is part of the loop condition, so a plain view makes no iterations.
        for (int i=0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
