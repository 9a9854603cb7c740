/*
 * Runs the main screen: a two-page pager with a combined news list and a feed page, a toolbar menu
 * for rating, sharing and feedback mail, and a confirmation before the back key closes the app.
 * Each time the screen is created, it schedules a broadcast to MyReceiver that repeats every
 * twelve hours. When the launching intent's "dir" extra is "0", it also runs a launch counter. The
 * counter is stored as a "count,mode,third" string through DatabaseOperations. The counter decides
 * when a rate-us dialog chain appears, and the buttons in that chain rewrite the string so a later
 * launch prompts again or prompting stops once "0,0,0" is stored.
 */
package com.teltezo.allenglishnewspapersinindia.ActivityClass;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.teltezo.allenglishnewspapersinindia.AdapterClass.SmartNewsViewPagerAdapter;
import com.teltezo.allenglishnewspapersinindia.BroadcastReceiver.MyReceiver;
import com.teltezo.allenglishnewspapersinindia.Fragment.AllNewsListFragment;
import com.teltezo.allenglishnewspapersinindia.Fragment.RssFeedFragment;
import com.teltezo.allenglishnewspapersinindia.Fragment.TabsFragment;
import com.teltezo.allenglishnewspapersinindia.R;
import com.teltezo.allenglishnewspapersinindia.Sqlite.DatabaseOperations;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    ViewPager viewPager ;
    /**
     * Holds the "dir" extra read in onCreate; only the value "0", which the splash screen passes,
     * starts the rate-us counter.
     */
    String direction="";
    /**
     * Fixed request code for the reminder PendingIntent, so each launch's getBroadcast with
     * FLAG_UPDATE_CURRENT matches and updates the same PendingIntent, and setRepeating replaces
     * the earlier alarm instead of adding a second one.
     */
    private static final int NOTIFICATION_REMINDER_NIGHT=1001;

    /**
     * Builds a send intent with the feedback recipient in EXTRA_EMAIL and type message/rfc822, so
     * the chooser offers apps that accept mail. The feedback menu item and the feedback dialog's
     * Ok button both call it.
     */
    private void sendEmail()
    {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));

        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { "feedback@newsapp.example" });

        emailIntent.setType("message/rfc822");
        // createChooser shows the list of apps even when the user has set a default for this
        // intent type.
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /**
     * Fills the main pager with two pages in the order they are added: the all-news list at index
     * 0 and the feed page at index 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        SmartNewsViewPagerAdapter adapter = new SmartNewsViewPagerAdapter(getSupportFragmentManager(),this);

        AllNewsListFragment newsListFragment = new AllNewsListFragment();
        RssFeedFragment rssFeedFragment =new RssFeedFragment();

        // The top-news page gets several feed URLs at once as "linkArray" with type "tab". The
        // publisher screens instead pass a single "link" with type "innerTab".
        ArrayList<String> linkarrayList=new ArrayList<>();
        linkarrayList.add("https://timesofindia.indiatimes.com/rssfeedstopstories.cms");
        linkarrayList.add("https://economictimes.indiatimes.com/rssfeedstopstories.cms");
        linkarrayList.add("https://www.hindustantimes.com/rss/topnews/rssfeed.xml");

        Bundle bundle=new Bundle();
        bundle.putInt("position",0);
        bundle.putString("type","tab");
        bundle.putStringArrayList("linkArray",linkarrayList);
        rssFeedFragment.setArguments(bundle);

        adapter.addFragment(newsListFragment, "All News");
        adapter.addFragment(rssFeedFragment, "Top News");

        viewPager.setAdapter(adapter);
    }

    /**
     * Counts launches in a "count,mode,third" string and shows the rate-us dialog when the count
     * reaches 5 in mode 1 or 9 in mode 2. Worked through: an empty table stores "1,1,1", four more
     * launches raise the count to 5, and then the prompt opens and the row is reset to "1,1,1".
     * "Not Really" stores "1,2,1", so the prompt returns eight launches later at count 9. Any Ok
     * that goes on to the store or to mail stores "0,0,0", and after that nothing is counted.
     */
    public void calculateRateUsMessageAppearance() {
        final DatabaseOperations databaseOperations = new DatabaseOperations(this);
        Cursor cursor = databaseOperations.getInformation(databaseOperations);
        // Only the cursor's last row is read. moveToLast returns false on an empty cursor, and the
        // count check below handles that before any getString call.
        cursor.moveToLast();
        if (cursor.getCount() > 0) {
            String information = cursor.getString(0);
            String info[] = information.split(",");
            // The raw string is compared before it is parsed, so a stored "0,0,0" skips counting
            // and writes no row.
            if (!information.equals("0,0,0")) {
                int firstTimeCount = Integer.parseInt(info[0]);
                firstTimeCount++;
                // The raised count is written back on every counted launch, whether or not a
                // dialog follows, with the mode and third field kept as read.
                databaseOperations.putInformation(databaseOperations, firstTimeCount + "," + info[1] + "," + info[2]);
                // Mode "1" is the starting mode. The row is reset to count 1 before the dialog
                // shows. Closing the dialog without choosing, or pressing No thanks on the rating
                // dialog, leaves "1,1,1", so the prompt returns four launches later.
                if (firstTimeCount == 5 && info[1].equals("1")) {
                    databaseOperations.deleteInformation(databaseOperations);
                    databaseOperations.putInformation(databaseOperations, 1 + "," + 1 + "," + 1);
                    //Show rate us alert dialog
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Rate Us");
                    alertDialog.setMessage("Happy with App");
                    // Yes only opens a second dialog that offers the store page; nothing is
                    // written at this step.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Built from MainActivity.this because, inside this listener, a bare
                            // this refers to the click listener and not the activity.
                            final AlertDialog rateUsDialog=new AlertDialog.Builder(MainActivity.this).create();
                            rateUsDialog.setTitle("Rate Us");
                            rateUsDialog.setMessage("Rating");
                            rateUsDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Mark as done so the dialog is not shown again
                                    DatabaseOperations helper=new DatabaseOperations(MainActivity.this);
                                    // Writing "0,0,0" before starting the store means the prompt
                                    // stays off even when neither store intent can be started.
                                    helper.putInformation(helper,"0,0,0");
                                    helper.close();
                                    // Start Market
                                    Uri uri = Uri.parse("market://details?id=com.example.allenglishnewspapersinindia");
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // To count with Play market bcacKstack.
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    // A market: URI needs an installed store app. Without one,
                                    // startActivity throws ActivityNotFoundException and the web
                                    // page for the same app is opened instead.
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=com.example.allenglishnewspapersinindia")));

                                    }
                                }
                            });
                            rateUsDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Nothing is written here, so the row stays at the "1,1,1"
                                    // stored by the reset above.
                                    rateUsDialog.dismiss();
                                    rateUsDialog.cancel();

                                }
                            });
                            rateUsDialog.show();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Not Really", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            //Clear Table
                            final DatabaseOperations helper=new DatabaseOperations(MainActivity.this);
                            helper.deleteInformation(helper);
                            // info[1] == 2 means the user chose "Not Really", so the dialog shows again at launch count 9
                            helper.putInformation(helper, 1 + "," + 2 + "," + 1);
                            helper.close();
                            //Show feedback alert dialog
                            final AlertDialog feedBackDialog = new AlertDialog.Builder(MainActivity.this).create();
                            feedBackDialog.setTitle("Rate Us");
                            feedBackDialog.setMessage("Feedback");
                            feedBackDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Mark as done so the dialog is not shown again
                                    DatabaseOperations helper=new DatabaseOperations(MainActivity.this);
                                    helper.putInformation(helper,"0,0,0");
                                    helper.close();
                                    // The row is marked done before the mail chooser opens, so
                                    // backing out of the chooser does not bring the prompt back.
                                    sendEmail();
                                    feedBackDialog.dismiss();
                                    feedBackDialog.cancel();
                                }
                            });
                            feedBackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Leaves "1,2,1" stored, so the prompt returns when the count
                                    // reaches 9.
                                    feedBackDialog.dismiss();
                                    feedBackDialog.cancel();
                                }
                            });
                            feedBackDialog.show();
                        }
                    });
                    // show returns at once; this method goes on to close its cursor and helper
                    // while the dialog waits for a choice.
                    alertDialog.show();
                }                else if (firstTimeCount==9 && info[1].equals("2")) {
                    databaseOperations.deleteInformation(databaseOperations);
                    // This resets to mode 1; the rating Ok button below marks the prompt done.
                    databaseOperations.putInformation(databaseOperations, 1 + "," + 1 + "," + 1);
                    //Show rate us alert dialog
                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Rate Us");
                    alertDialog.setMessage("Happy with App");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            final AlertDialog rateUsDialog=new AlertDialog.Builder(MainActivity.this).create();
                            rateUsDialog.setTitle("Rate Us");
                            rateUsDialog.setMessage("Rating");
                            rateUsDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Mark as done so the dialog is not shown again
                                    DatabaseOperations helper=new DatabaseOperations(MainActivity.this);
                                    helper.putInformation(helper,"0,0,0");
                                    helper.close();
                                    // Start Market
                                    Uri uri = Uri.parse("market://details?id=com.example.allenglishnewspapersinindia");
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // To count with Play market bcacKstack.
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=com.example.allenglishnewspapersinindia")));
                                    }
                                }
                            });
                            rateUsDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // As in the first branch, No thanks here leaves the reset
                                    // "1,1,1", so the cycle starts again toward count 5.
                                    rateUsDialog.dismiss();
                                    rateUsDialog.cancel();

                                }
                            });
                            rateUsDialog.show();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Not Really", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            //Clear Table
                            final DatabaseOperations helper=new DatabaseOperations(MainActivity.this);
                            helper.deleteInformation(helper);
                            // info[1] == 2 means the user chose "Not Really", so the dialog shows again at launch count 9
                            helper.putInformation(helper, 1 + "," + 2 + "," + 1);
                            helper.close();
                            //Show feedback alert dialog
                            final AlertDialog feedBackDialog = new AlertDialog.Builder(MainActivity.this).create();
                            feedBackDialog.setTitle("Rate Us");
                            feedBackDialog.setMessage("Feedback");
                            feedBackDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Mark as done so the dialog is not shown again
                                    DatabaseOperations helper=new DatabaseOperations(MainActivity.this);
                                    helper.putInformation(helper,"0,0,0");
                                    helper.close();
                                    sendEmail();
                                    feedBackDialog.dismiss();
                                    feedBackDialog.cancel();
                                }
                            });
                            feedBackDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No thanks", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Leaves "1,2,1", which restarts the wait for count 9.
                                    feedBackDialog.dismiss();
                                    feedBackDialog.cancel();
                                }
                            });
                            feedBackDialog.show();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
        else {
            // An empty table means this is the first counted launch, so the counter starts at 1 in
            // mode 1.
            databaseOperations.putInformation(databaseOperations, 1 + "," + 1 + "," + 1);
        }
        // The dialog handlers run after this method has returned and closed this helper, so each
        // handler opens and closes its own DatabaseOperations.
        cursor.close();
        databaseOperations.close();
    }

        /**
         * Sets up the toolbar and status bar, schedules the reminder, runs the launch counter when
         * asked to, and then builds the pager and gives it to the tabs fragment.
         */
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            /* Create toolbar and set as action bar*/
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // setStatusBarColor exists only from API 21, and the color is drawn only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            }

            /* Set up AlramManager*/

            Intent intent = new Intent(this, MyReceiver.class);
            // The receiver's intent carries "dir" set to "1", while the splash screen starts this
            // activity with "0".
            intent.putExtra("dir","1");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, NOTIFICATION_REMINDER_NIGHT, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            /* Repeat the alarm every 12 hours */
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            // Wall-clock time, to match the RTC alarm type used below.
            long currentTimeMillis = System.currentTimeMillis();

            // RTC does not wake the device. A start of "now" fires the receiver at once, and every
            // launch restarts the cycle from the launch time.
            alarmManager.setRepeating(AlarmManager.RTC, currentTimeMillis, AlarmManager.INTERVAL_HALF_DAY,pendingIntent);


            /* Get the direction of activity*/
            direction=getIntent().getExtras().getString("dir");
            // getExtras() is null when the launching intent has no extras, so every launcher must
            // supply a "dir" string. Only "0", sent by the splash screen, runs the counter.
            if(direction.equals("0"))
            {
                calculateRateUsMessageAppearance();

            }
            /*Create Tabs*/
            TabsFragment fragment = (TabsFragment) getSupportFragmentManager().findFragmentById(R.id.tabs);
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            // Called after setupViewPager, so the pager already has its adapter and pages; the
            // publisher screen makes the same call with 1 instead of 0.
            fragment.setViewPager(viewPager,0);
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            // Only the back key is intercepted; every other key goes to the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                final  AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Do you want to exit the application?");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        // finish closes only this activity; the repeating alarm set in onCreate
                        // stays scheduled.
                        finish();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
                // Consume the key so the activity stays open until the user confirms
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id=item.getItemId();
        // The rate item returns true to mark the selection as handled. Share and feedback fall
        // through to the superclass call at the end.
        if(id == R.id.rate)
        {

            // Start Market
            Uri uri = Uri.parse("market://details?id=com.example.allenglishnewspapersinindia");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // To count with Play market bcacKstack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.allenglishnewspapersinindia")));
            }
            return true;
        }
       if(id == R.id.share)
        {
            // Subject and body travel in EXTRA_SUBJECT and EXTRA_TEXT, and the body includes the
            // store link so whoever receives it can install the app.
            String text="ALL ENGLISH NEWS APP";
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, text);
            share.putExtra(Intent.EXTRA_TEXT, "READ YOUR FAVORITE NEWSPAPER BY DOWNLOADING THIS APP\n" +
                    "http://play.google.com/store/apps/details?id=com.example.allenglishnewspapersinindia");
            startActivity(Intent.createChooser(share, "Share via"));

        }
        if(id==R.id.feedBack)
        {
            sendEmail();
        }
        // Reached by share, by feedback and by any other item, and its result is returned
        // unchanged.
        return super.onOptionsItemSelected(item);
    }

}
