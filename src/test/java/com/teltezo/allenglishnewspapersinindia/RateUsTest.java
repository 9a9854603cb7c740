/*
 * Tests the rate prompt, whose state DatabaseOperations keeps as "count,mode,flag" strings. Each
 * test seeds or reads the newest row, launches MainActivity, and then checks which dialog shows
 * and what state follows. The expected values show that mode 1 asks on the fifth launch and mode 2
 * on the ninth, that "0,0,0" is the done state, and that a reminder launch changes nothing.
 * ActionsTest reuses the dialog helpers.
 */
package com.teltezo.allenglishnewspapersinindia;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.teltezo.allenglishnewspapersinindia.ActivityClass.MainActivity;
import com.teltezo.allenglishnewspapersinindia.Sqlite.DatabaseOperations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest extends AppTest {

    /**
     * Rows come back ordered by rowid, so the last row is the newest state; an empty table gives
     * null.
     */
    private static String state() {
        DatabaseOperations db=new DatabaseOperations(RuntimeEnvironment.getApplication());
        Cursor cursor=db.getInformation(db);
        return cursor.moveToLast() ? cursor.getString(0) : null;
    }

    /** The message of the dialog on top, or null when none is showing. */
    static String dialogMessage() {
        AlertDialog dialog=(AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void store(String information) {
        DatabaseOperations db=new DatabaseOperations(RuntimeEnvironment.getApplication());
        // The appended row becomes the newest one, which the next launch reads as the current
        // state.
        db.putInformation(db, information);
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fifthLaunchAsksAndYesOkOpensTheStoreAndMarksDone() {
        launchMain("0");
        // The first launch writes count 1 in mode 1.
        assertEquals("1,1,1", state());
        for (int i=0; i < 3; i++) {
            launchMain("0");
        }
        assertEquals("4,1,1", state());
        assertNull(dialogMessage());
        MainActivity main=launchMain("0");
        // On the fifth launch the stored count of 4 reaches the ask point, so the prompt shows and
        // the count goes back to 1.
        assertEquals("Happy with App", dialogMessage());
        assertEquals("1,1,1", state());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Rating", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.allenglishnewspapersinindia", shadowOf(main).getNextStartedActivity().getDataString());
        // A confirmed rating stores the done state, "0,0,0".
        assertEquals("0,0,0", state());
    }

    @Test
    public void notReallyStoresModeTwoAndFeedbackOkMails() {
        store("4,1,1");
        MainActivity main=launchMain("0");
        press(DialogInterface.BUTTON_NEGATIVE);
        // Not Really switches to mode 2 with count 1, then offers feedback.
        assertEquals("1,2,1", state());
        assertEquals("Feedback", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0,0,0", state());
        Intent chooser=shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail=chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@newsapp.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void noThanksClosesTheRatingDialog() {
        store("4,1,1");
        MainActivity main=launchMain("0");
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialogMessage());
        // No Thanks starts nothing and leaves the state as the prompt set it.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("1,1,1", state());
    }

    @Test
    public void modeTwoAsksAtTheNinthNotTheFifthAndItsRatingOkMarksDone() {
        store("4,2,1");
        launchMain("0");
        assertNull(dialogMessage());
        // In mode 2 a count of 4 only rises to 5 with no prompt; seeding 8 makes the next launch,
        // the ninth, ask.
        assertEquals("5,2,1", state());
        store("8,2,1");
        launchMain("0");
        assertEquals("Happy with App", dialogMessage());
        assertEquals("1,1,1", state());
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0,0,0", state());
    }

    @Test
    public void doneStateAndReminderLaunchesChangeNothing() {
        store("0,0,0");
        launchMain("0");
        // The done state stays done. A launch with "dir" 1, the reminder's value, neither counts
        // nor prompts.
        assertEquals("0,0,0", state());
        store("4,1,1");
        launchMain("1");
        assertEquals("4,1,1", state());
        assertNull(dialogMessage());
    }
}
