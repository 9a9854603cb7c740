/*
 * Shows a splash screen for about four seconds while a loading text grows from one to four dots.
 * It then closes itself and opens the main screen with "dir" set to "0", so the launch counter
 * runs there. The wait runs on a worker thread that posts each text change to the UI thread, and
 * leaving the screen early interrupts that thread.
 */
package com.teltezo.allenglishnewspapersinindia.ActivityClass;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltezo.allenglishnewspapersinindia.R;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {

    private static final long TIMER_LENGTH = 500;
    private InterstitialAd interstitial;
    private boolean mIsInProgress;
    private long mTimerMilliseconds;
    private CountDownTimer mCountDownTimer;
    private Thread thread;
    /**
     * Views may be changed only on the UI thread, so the worker thread posts each text update
     * through runOnUiThread.
     */
    private void setText(final CharSequence message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.loading_text)).setText(message);
            }
        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        thread=new Thread()
        {
            @Override
            public void run() {
                try {

                    int waited=0;
                    // Forty passes of 100 ms each. The dots follow the value of waited checked
                    // after each sleep: "." for 0 to 900, ".." from 1000, "..." from 2000 and
                    // "...." from 3000 to 3900.
                    while(waited <4000)
                    {
                        sleep(100);
                        if(waited < 1000 )
                        {
                            setText(".");
                        }
                        else if(waited >= 1000 && waited < 2000 )
                        {
                            setText("..");
                        }
                        else if(waited >= 2000 && waited <3000)
                        {
                            setText("...");
                        }
                        else if(waited>=3000)
                        {
                            setText("....");

                        }
                        waited+=100;
                    }

            // Finishing the splash screen removes it from the back stack, so pressing back on the
            // main screen does not return here.
            finish();
                    Intent intent =new Intent(SplashActivity.this,MainActivity.class).putExtra("dir","0");
                    startActivity(intent);
                }
                catch(InterruptedException e)
                {
                    // Interrupted by onDestroy when the user leaves first: the loop stops and
                    // MainActivity is never started.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        // Without this interrupt, the thread would keep sleeping after the screen is gone and
        // would still open the main screen.
        thread.interrupt();
        super.onDestroy();
    }
}
