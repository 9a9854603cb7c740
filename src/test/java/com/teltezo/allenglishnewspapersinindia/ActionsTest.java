/*
 * Tests MainActivity under Robolectric: its toolbar menu actions, the exit prompt on back, the
 * 12-hour reminder alarm and the analytics hits. Each test launches MainActivity through
 * launchMain, drives it with menu actions, injected keys or a fired alarm, and then reads the
 * started intents, dialogs, notifications or log lines through shadows. Reading the dialog and
 * pressing its buttons reuse the helpers from RateUsTest.
 */
package com.teltezo.allenglishnewspapersinindia;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;
import com.teltezo.allenglishnewspapersinindia.BroadcastReceiver.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowUiAutomation;

import java.util.List;

import static com.teltezo.allenglishnewspapersinindia.RateUsTest.dialogMessage;
import static com.teltezo.allenglishnewspapersinindia.RateUsTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends AppTest {

    /**
     * The store web page that the share text must end with, and that rate opens when no store app
     * handles the market link.
     */
    private static final String STORE_PAGE="http://play.google.com/store/apps/details?id=com.example.allenglishnewspapersinindia";

    /**
     * Idling the main looper first lets the toolbar's menu be inflated before it is read.
     */
    private static Menu menu(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void menuItemsStartTheirIntents() {
        MainActivity main=launchMain("0");
        Menu menu=menu(main);
        // Activity checks are off here, so every start is recorded as it is, and the first choice,
        // the market link, is what appears.
        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.example.allenglishnewspapersinindia", shadowOf(main).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.share, 0);
        // Share and feedback are wrapped in a chooser, so the intent to check is the chooser's
        // EXTRA_INTENT.
        Intent share=shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        menu.performIdentifierAction(R.id.feedBack, 0);
        Intent mail=shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void rateOpensTheStoreWebPageWhenNoStoreAppIsThere() {
        Application application=RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that no registered activity handles fails,
        // so the market link cannot open here.
        shadowOf(application).checkActivities(true);
        ResolveInfo browser=new ResolveInfo();
        browser.activityInfo=new ActivityInfo();
        browser.activityInfo.packageName="browser";
        browser.activityInfo.name="Browser";
        // A browser is registered only for the view intent of the store web page; the market link
        // still has no handler.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        MainActivity main=launchMain("0");
        menu(main).performIdentifierAction(R.id.rate, 0);
        // The market link failed, so the start that is recorded is the fallback web page.
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static void pressBack() {
        // Both down and up are sent, because the back press is acted on when the key is released.
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeExiting() {
        // A user on a touch screen: no view holds focus to take the key first.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main=launchMain("0");
        pressBack();
        assertEquals("Do you want to exit the application?", dialogMessage());
        // The negative button only dismisses the prompt and the activity keeps running; the second
        // back press followed by the positive button finishes it.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialogMessage());
        assertFalse(main.isFinishing());
        pressBack();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void twelveHourAlarmPostsAReminderThatOpensMainWithDirOne() throws Exception {
        launchMain("0");
        Context context=RuntimeEnvironment.getApplication();
        // Launching MainActivity schedules the reminder, and the shadow hands back that alarm so
        // its type, period and target can be checked.
        ShadowAlarmManager.ScheduledAlarm alarm=shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms.
        assertEquals(12 * 60 * 60 * 1000L, alarm.interval);
        assertEquals(MyReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Sending the alarm's PendingIntent delivers the broadcast to MyReceiver, which runs once
        // the looper is idled.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> notifications=shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent open=shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The reminder opens MainActivity with "dir" 1. The tests launch it by hand with "0", and
        // RateUsTest shows that a "1" launch leaves the rate state untouched.
        assertEquals("1", open.getStringExtra("dir"));
    }

    @Test
    public void analyticsHelperSendsEachHitThroughTheTracker() {
        Context context=RuntimeEnvironment.getApplication();
        // The three calls cover the open-screen, close-screen and button-click paths. Each hit is
        // expected in the log under the Tracker tag, in the order of the calls.
        GoogleAnalyticsHelper.pushOpenScreenEvent(context, "MainActivity");
        GoogleAnalyticsHelper.pushCloseScreenEvent(context, "SplashActivity");
        GoogleAnalyticsHelper.pushbtnClickedEvent(context, "share");
        List<ShadowLog.LogItem> hits=ShadowLog.getLogsForTag("Tracker");
        assertEquals(3, hits.size());
        assertEquals("hit {&cd=MainActivity, &t=appview}", hits.get(0).msg);
        assertEquals("hit {&cd=SplashActivity, &ea=close, &ec=UI, &el=SplashActivity, &t=event}", hits.get(1).msg);
        assertEquals("hit {&cd=share, &ea=click, &ec=UI, &el=my btn clicked, &t=event}", hits.get(2).msg);
    }
}
