/*
 * Shows a loading animation, checks connectivity and, once online, refreshes the daily allowances
 * stored in ScratchPrefs and AppPrefs. It then opens MainActivity after four seconds. Offline, it
 * shows a retry dialog that calls checkInternet again each time its button is tapped.
 * proceedToMain stores today's date and compares it with the stored last-reset date. On the first
 * run, or when a later day has begun, it resets the scratch, spin, game and share counters and
 * sets the daily bonus flag.
 */
package com.app.garenafire.freediamond;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.loader.dots.DotsDrawable;
import app.scratch.helpers.AppPrefs;
import app.scratch.helpers.RandomUtil;
import app.scratch.helpers.ScratchPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    public Context context;

    /**
     * today is formatted with dateFormat, so stored dates and their parsed forms share the
     * dd-MMM-yyyy pattern; pastDate stays null if no earlier date can be parsed.
     */
    public String today;
    public SimpleDateFormat dateFormat;
    public Date currentDate;
    public Date pastDate = null;
    public ScratchPrefs coinStore;
    public AppPrefs prefsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);

        // The three dots pulse while the app waits.
        DotsDrawable dots = new DotsDrawable();
        ((ImageView) findViewById(R.id.loader)).setImageDrawable(dots);
        dots.start();

        context = this;

        prefsHelper = new AppPrefs(context);

        coinStore = new ScratchPrefs(this);

        // Wallet above 700 sets RandomUtil.defaultValue to 0, above 500 up to 700 sets it to 10,
        // and 500 or less leaves it unchanged.
        if (coinStore.getWinPrice() > 700) {
            RandomUtil.defaultValue = 0;
        } else if (coinStore.getWinPrice() > 500) {
            RandomUtil.defaultValue = 10;
        }


        // Dates are compared by parsing the stored strings back, so this pattern must stay the
        // same for every write and read.
        dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        today = dateFormat.format(Calendar.getInstance().getTime());
        checkInternet();
    }

    /**
     * Retries only on a user tap: each tap dismisses the dialog and checks again, and a new dialog
     * is built if the device is still offline.
     */
    public void checkInternet() {
        if (isNetworkAvailable()) {

            proceedToMain();

        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.addcoin);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final Button saveMoney = dialog.findViewById(R.id.savemoney);
            saveMoney.setText("Try Again");


            final TextView tvMsg = dialog.findViewById(R.id.msg);
            tvMsg.setText("please check your internet connection");

            dialog.show();

            saveMoney.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    checkInternet();
                }
            });

        }
    }

    public void proceedToMain() {

        // Today's date is written under currdate before the date parsing below runs.
        coinStore.editor.putString("currdate", today);
        coinStore.editor.commit();

        // Sets Total_creatch to 10 on every start.
        prefsHelper.prefs.edit().putInt("Total_creatch", 10).apply();

        try {
            currentDate = dateFormat.parse(coinStore.getCurrDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            // On the first run pastdate is empty, so the parse fails and pastDate stays null; the
            // first-run branch below does not use it.
            pastDate = dateFormat.parse(coinStore.prefs.getString("pastdate", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // First run: Isdatecheck is unset, so today is saved as the reset date, allowances are
        // refilled and Isdatecheck is set, sending later starts to the date comparison instead.
        if (!coinStore.prefs.getBoolean("Isdatecheck", false)) {
            coinStore.editor.putString("pastdate", today);
            coinStore.editor.commit();
            if (coinStore.getCurrDate().contentEquals(coinStore.prefs.getString("pastdate", ""))) {

                coinStore.setCoupan(prefsHelper.getTotalScratch());
                coinStore.setCoupan1(prefsHelper.getTotalScratch());
                coinStore.editor.putInt("coupan2", prefsHelper.getTotalScratch());
                coinStore.editor.commit();
                coinStore.setSpin(prefsHelper.getTotalScratch());
                coinStore.setNewGame(prefsHelper.getTotalScratch());

                // The daily share limit becomes 5; ScratchUnlimited compares share_ccount with the
                // paid-share count, which is reset to 0 just below.
                coinStore.editor.putInt("share_ccount", 5);
                coinStore.editor.commit();
                coinStore.editor.putBoolean("Isdatecheck", true);
                coinStore.editor.commit();
                coinStore.setSharePlusCount(0);

                prefsHelper.setDailyBonus(true);
                coinStore.setSecondShare(true);
            }
        } else if (currentDate.compareTo(pastDate) > 0) {

            // Reached only when the parsed current date is later than the stored reset date. A
            // restart on the same day refills nothing, a start on a later day refills, and a clock
            // set back refills nothing.
            coinStore.setCoupan(prefsHelper.getTotalScratch());
            coinStore.setCoupan1(prefsHelper.getTotalScratch());
            coinStore.editor.putInt("coupan2", prefsHelper.getTotalScratch());
            coinStore.editor.commit();
            coinStore.setSpin(prefsHelper.getTotalScratch());
            coinStore.setNewGame(prefsHelper.getTotalScratch());

            coinStore.editor.putInt("share_ccount", 5);
            coinStore.editor.commit();
            coinStore.setSharePlusCount(0);

            prefsHelper.setDailyBonus(true);

            // Moves the reset date forward to the current date, so later starts on the same day
            // fail the comparison.
            coinStore.editor.putString("pastdate", coinStore.getCurrDate() + "");
            coinStore.editor.commit();
        }

        // Opens MainActivity after four seconds whatever the branches above did, and finishes this
        // screen so pressing back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Intent i = new Intent(context, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 4000);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline; a network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
