/*
 * Robolectric tests drive the splash screen and the main screen through Android's main looper. The
 * first test polls the splash every 50 ms, up to 200 times (about ten seconds), records each
 * distinct loading text, and stops once a start of the main screen is recorded. The second presses
 * back after a second, tears the splash down, then waits a further 3.5 seconds to check that
 * nothing was started. The third opens the main screen through launchMain from AppTest and checks
 * its toolbar, tabs and status bar colour.
 */
package com.teltezo.allenglishnewspapersinindia;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;
import com.teltezo.allenglishnewspapersinindia.ActivityClass.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest extends AppTest {

    @Test
    public void splashCountsDotsThenStartsMainWithDirZero() throws Exception {
        SplashActivity splash=Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView loading=splash.findViewById(R.id.loading_text);
        ArrayList<String> shown=new ArrayList<>();
        Intent next=null;
        // If no start is ever recorded, next stays null and the assertions below fail.
        for (int i=0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            // Sleeping lets real time pass, and idle then runs the main-looper tasks that are due
            // by now.
            shadowOf(Looper.getMainLooper()).idle();
            String text=loading.getText().toString();
            // Only new, non-empty texts are kept, so a text seen over several polls counts once,
            // in order of first appearance.
            if (!text.isEmpty() && !shown.contains(text)) {
                shown.add(text);
            }
            next=shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Arrays.asList(".", "..", "...", "...."), shown);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("dir"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashStartsNoMainScreen() throws Exception {
        ActivityController<SplashActivity> controller=Robolectric.buildActivity(SplashActivity.class).setup();
        Thread.sleep(1000);
        controller.get().onBackPressed();
        // The lifecycle is driven to destroy, as when the screen closes after back.
        controller.pause().stop().destroy();
        Thread.sleep(3500);
        // Anything still posted runs here, so a delayed start left pending would show up below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void mainScreenHasToolbarAndTwoTabs() {
        MainActivity main=launchMain("0");
        Toolbar toolbar=main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertEquals(main.getString(R.string.app_name), toolbar.getTitle());
        TabLayout tabs=main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("All News", tabs.getTabAt(0).getText());
        assertEquals("Top News", tabs.getTabAt(1).getText());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryDark), main.getWindow().getStatusBarColor());
    }
}
