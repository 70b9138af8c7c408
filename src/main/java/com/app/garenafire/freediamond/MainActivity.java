/*
 * Keeps the coin total in ScratchPrefs and adds coins along two paths: returning from a share in
 * onResume, and pressing the button of a dialog built by showRewardDialog. onCreate wires each
 * tile to its screen or dialog and registers the daily alarm. onResume rewrites the total text on
 * every return, so coins changed on other screens appear here. The share payout needs both share
 * flags true on resume, and they are cleared before any coins are added, so one return pays at
 * most once. Back opens a rate dialog instead of leaving, and only that dialog's cancel button
 * finishes the activity.
 */
package com.app.garenafire.freediamond;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.scratch.helpers.AppPrefs;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.NotificationReceiver;
import app.scratch.helpers.RandomUtil;
import app.scratch.helpers.ScratchPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Home screen. It shows the stored coin total, opens the scratch, share, history, withdrawal,
 * winner list, spin, slot and coin game screens, and schedules the daily notification alarm.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate so the anonymous listeners can pass it wherever a Context is
     * required.
     */
    public Context context;
    public Button dailyBonusButton, withdrawalButton, shareToEarnButton, scratchToWinButton, transactionButton;
    public AppPrefs appPrefs;
    public ScratchPrefs coinStore;
    public TextView totalCoinText;
    /**
     * Last share reward, written in onResume just before showMessageDialog builds its text from
     * it, so the dialog always shows the amount just added.
     */
    public int reward = 0;
    public boolean shareStarted = false, shareRequested = false;
    /**
     * Each non-zero coin grant below is recorded through this logger with a timestamp from
     * currentTimestamp.
     */
    public EventLogger eventLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymain);
        context = this;
        appPrefs = new AppPrefs(this);
        coinStore = new ScratchPrefs(this);
        coinStore.prefs.getBoolean("IsSecondTime", false);
        eventLogger = new EventLogger(this);
        scratchToWinButton = findViewById(R.id.liner_scratchToWin);
        dailyBonusButton = findViewById(R.id.liner_Daily_Bouns);
        shareToEarnButton = findViewById(R.id.liner_share_to_earn);
        transactionButton = findViewById(R.id.liner_tranction);
        withdrawalButton = findViewById(R.id.liner_withdrawal);
        totalCoinText = findViewById(R.id.txt_total_coin);
        findViewById(R.id.diamond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile and the scratch tile further down open the same ScratchScreen and
                // differ only in the "value" extra, 2 here and 1 there.
                Intent i = new Intent(MainActivity.this, ScratchScreen.class);
                i.putExtra("value", 2);
                startActivity(i);
            }
        });


        shareToEarnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile opens ScratchUnlimited directly; it adds no coins and changes no share
                // flag.
                Intent intent = new Intent(MainActivity.this, ScratchUnlimited.class);
                startActivity(intent);


            }
        });


        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rateApp();

            }
        });
        scratchToWinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, ScratchScreen.class);
                i.putExtra("value", 1);
                startActivity(i);
            }

        });
        transactionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, HistoryActivity.class));
                // History is started first; then the interstitial is reloaded when the singleton
                // reports adFailed, otherwise it is shown.
                if (InsAdsAct.getInstance().adFailed)
                    InsAdsAct.getInstance().loadInterstitialAd();
                else
                    InsAdsAct.getInstance().showInterstitialAd();
            }
        });
        dailyBonusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read straight from prefs and cleared before the dialog opens; the 10
                // coins are added only when the dialog's button is pressed, through the code 222
                // branch.
                if (appPrefs.prefs.getBoolean("daily_bouns", false)) {
                    appPrefs.setDailyBonus(false);
                    showRewardDialog("Daily Bouns Earned is 10", "Daily Bouns Earned", 10, 222);
                } else {
                    // This branch passes 0 coins, so pressing its button adds nothing and, through
                    // the coins != 0 check, writes no log entry.
                    showRewardDialog("आज का बोनस मिल गया हे।  कल दोबारा प्रयास करे ।", "", 0, 222);
                }
            }
        });
        withdrawalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Withdrawal.class));

            }
        });
        findViewById(R.id.liner_winner_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WinnerList.class));
            }
        });
        findViewById(R.id.liner_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SpinActivity.class));
            }
        });
        findViewById(R.id.liner_slot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Activity_MatchMachine.class));
            }
        });
        findViewById(R.id.liner_play_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PlayNowActivity.class));
            }
        });
        // Runs on every creation of this screen.
        scheduleDailyAlarm();


    }


    @Override
    public void onResume() {
        super.onResume();
        // Both flags are cleared before the reward, so returning again without a new share pays
        // nothing.
        if (shareStarted == true && shareRequested == true) {
            shareStarted = false;
            shareRequested = false;
            // The limit defaults to 10 and is compared with != rather than <. With limit 10 and 9
            // shares done, this return pays and raises the count to 10; the next one shows the
            // toast.
            int shareLimit = coinStore.prefs.getInt("share_ccount", 10);
            int sharesDone = coinStore.getSharePlusCount();
            if (shareLimit != sharesDone) {
                coinStore.setSharePlusCount(coinStore.getSharePlusCount() + 1);
                // The random amount is added even when it is 0; a zero is only left out of the
                // log, and the dialog still shows 0.
                reward = RandomUtil.randomInt(0, RandomUtil.defaultValue);
                int win = reward + coinStore.getWinPrice();
                if (reward != 0) {
                    eventLogger.addEntry("Share App Reward", Integer.toString(reward), currentTimestamp(), "", "no");
                }
                coinStore.setWinPrice(win);
                coinStore.setSecondShare(false);
                showMessageDialog("Share App Reward is  ");
            } else {
                Toast.makeText(MainActivity.this, "Today Share Limit Over..!", Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every resume, shared or not, so the text matches the stored total after any
        // other screen.
        totalCoinText.setText("" + coinStore.getWinPrice());

    }

    /**
     * Formats the current time as day/month/year with a 12-hour clock and AM/PM marker, in the
     * default locale and time zone; every addEntry call in this class uses it for its timestamp
     * argument.
     */
    public static String currentTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * The text is prefix followed by the reward field: "Share App Reward is  " plus 7 gives "Share
     * App Reward is  7". The dialog is not cancelable, so only its button closes it, and that
     * button also refreshes the total.
     */
    public void showMessageDialog(String prefix) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialoglayout = getLayoutInflater().inflate(R.layout.finishscratch, null);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        final Button okButton = dialoglayout.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialog = builder.create();
        // The amount comes from the reward field, not a parameter, so it must be set before this
        // call.
        String message = prefix + reward;
        ((TextView) dialoglayout.findViewById(R.id.txtmsg)).setText(message);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalCoinText.setText("" + coinStore.getWinPrice());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Code 111 sends the user to the store and schedules a follow-up bonus dialog. Any other code
     * adds coins when the button is pressed and logs it when non-zero. title is used only as the
     * log label.
     */
    public void showRewardDialog(String message, final String title, final int coins, final int code) {
        // Builds the same finishscratch layout as showMessageDialog; only the button's action
        // differs by code.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialoglayout = getLayoutInflater().inflate(R.layout.finishscratch, null);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        final Button okButton = dialoglayout.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialog = builder.create();
        ((TextView) dialoglayout.findViewById(R.id.txtmsg)).setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Dismissal comes first in both branches, before the store opens or coins are
                // added.
                dialog.dismiss();

                if (code == 111) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // If no app handles the market: scheme, the same page is opened through its
                    // web URL instead.
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));

                    }
                    // A user who already holds coins gets both flags set here.
                    if (coinStore.getWinPrice() > 0) {
                        appPrefs.setRateUsBonus(true);
                        appPrefs.setRateUs(true);
                    }
                    // After 5000 ms the total is read again: above 0 gives a 10-coin follow-up,
                    // otherwise 50. The follow-up uses code 222, so its own button adds the coins
                    // and it never returns to this store branch. The no-argument Handler binds to
                    // the main looper, since onClick runs there.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // This method will be executed once the timer is over

                            if (coinStore.getWinPrice() > 0) {
                                appPrefs.setRateUsBonus(true);

                                showRewardDialog("Your Bouns Earned : 10", "Your Bouns Earned 10", 10, 222);
                            } else {
                                appPrefs.setRateUs(true);

                                showRewardDialog("Your Bouns Earned : 50", "Your Bouns Earned", 50, 222);
                            }
                        }
                    }, 5000);

                } else {
                    // Coins are added on press, not when the dialog shows, and the dialog is not
                    // cancelable, so this button is the only way to close it. Example: total 40
                    // and coins 10 store and display 50.
                    int win = coins + coinStore.getWinPrice();
                    coinStore.setWinPrice(win);

                    if (coins != 0) {
                        // title serves only as the log label; the visible text is message.
                        eventLogger.addEntry(title, Integer.toString(coins), currentTimestamp(), "", "no");
                    }
                    totalCoinText.setText("" + coinStore.getWinPrice());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; leaving goes through the dialog's cancel button.
        showRateDialog();
    }

    @SuppressLint("WrongConstant")
    public void scheduleDailyAlarm() {

        // Next 21:47, today or tomorrow if already past
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds keep their current values. Example: called at 22:10, the target
        // is set to 21:47 today, which has passed, so it moves one day ahead.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 47);
        Date date = calendar.getTime();
        if (date.compareTo(new Date()) < 0)
            calendar.add(Calendar.DAY_OF_MONTH, 1);


        Intent intent = new Intent(getApplicationContext(), NotificationReceiver.class);


        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // the alarm manager replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        if (alarmManager != null) {
            // RTC_WAKEUP wakes the device for the broadcast, and INTERVAL_DAY repeats it about
            // every 24 hours from the first trigger; nothing is scheduled if the service lookup
            // returns null.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);   //set repeating every 24 hours
        }

    }

    /**
     * Opens the store page with the same web fallback as showRewardDialog, but sets no flags and
     * grants no coins.
     */
    public void rateApp() {


        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in a task of its own, and NO_HISTORY
        // keeps it off the stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));

        }

    }

    /**
     * Of its three buttons, only btnCancel finishes the activity; the other two close the dialog
     * and stay on this screen.
     */
    public void showRateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialoglayout = getLayoutInflater().inflate(R.layout.rateusdialog, null);
        builder.setView(dialoglayout);
        builder.setCancelable(false);

        final Button btnCancel = dialoglayout.findViewById(R.id.btnCancel);
        final Button btnRate = dialoglayout.findViewById(R.id.btnRate_US);
        final Button rateUsButton = dialoglayout.findViewById(R.id.btn_rate_us);

        TextView msg = dialoglayout.findViewById(R.id.msg);

        msg.setText("जो आपको ये एप्लीकेशन पसंद आई है तो आप एप्लीकेशन को 5 स्टार दीजिये...!");

        final AlertDialog dialog = builder.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // This is the only exit path from back, since onBackPressed always lands here.
                finish();

            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
              /*Open Google Play Store*/
                String packageName = MainActivity.this.getPackageName();
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }
                // The rateUs flag is set after the store launch, whichever of the two URLs opened
                // it.
                appPrefs.setRateUs(true);
            }
        });
        // Despite its name, btnRate only closes the dialog; it opens nothing and sets no flag.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }
}
