/*
 * Rewards the user with a random coin amount for sharing the app as text. Touching the card calls
 * shareApp, which starts a six-second countdown, sets shareClicked and opens the share targets.
 * When the countdown ends, it sets timerDone. onResume runs when the user comes back and pays out
 * only when both flags are set. It then clears them, checks the paid-share count against the
 * stored limit, adds the reward to the wallet held in ScratchPrefs, logs it and shows a dialog.
 * The total on screen is refreshed on every resume.
 */
package com.app.garenafire.freediamond;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.text.TextFormatter;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchUnlimited extends AppCompatActivity {
    public TextView txtTotalCoin;
    public ScratchPrefs coinStore;
    public ImageView imgBack;

    /**
     * Last amount granted by a share; showMessageDialog reads this field to build its message, so
     * it must be set before that dialog is shown.
     */
    public int reward = 0;
    /**
     * Both flags must be true at once for onResume to pay out, and onResume clears them before the
     * limit check, so each reward needs a new share and a new finished countdown.
     */
    public boolean shareClicked = false;
    public boolean timerDone = false;

    public EventLogger rewardLog;

    @Override
    public void onBackPressed() {
        ExitHelper.onExit();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratch_unlimited);

        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        coinStore = new ScratchPrefs(this);
        rewardLog = new EventLogger(this);

        txtTotalCoin = findViewById(R.id.txt_total_coin);
        txtTotalCoin.setText(coinStore.getWinPrice() + "");

        ImageView card = findViewById(R.id.card);
        // Any touch on the card starts the share flow; returning false leaves the touch event
        // unconsumed.
        card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                shareApp();
                return false;
            }
        });


        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();

        // A resume that comes before the countdown ends leaves both flags as they are, so the
        // payout waits for a later resume after the countdown finishes.
        if (shareClicked && timerDone) {
            shareClicked = false;
            timerDone = false;
            // Payout continues while the paid-share count differs from the limit stored under
            // share_ccount, which reads as 10 when unset. Each payout adds one to the count, so
            // with a limit of 5 the count runs 0 to 5 and the sixth completed share shows the
            // limit toast.
            if (coinStore.prefs.getInt("share_ccount", 10) != coinStore.getSharePlusCount()) {
                coinStore.setSharePlusCount(coinStore.getSharePlusCount() + 1);
                // Math.random() is in [0, 1), so the reward is an integer from 0 to 25; for
                // example 0.57 gives 14.82, cast down to 14.
                reward = (int) (26 * Math.random());
                int total = reward + coinStore.getWinPrice();

                // A zero reward still goes into the total and the dialog, but no log entry is
                // written for it.
                if (reward != 0){
                    rewardLog.addEntry("Share App Reward",""+reward,new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date()),"","no");
                }

                coinStore.setWinPrice(total);
                coinStore.setSecondShare(false);
                showMessageDialog("Share App Reward is  ");
            }
            else {
                Toast.makeText(ScratchUnlimited.this, "Today Share Limit Over..!", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on every resume, including the first one after onCreate, so the label shows the
        // stored total whether or not a payout happened.
        txtTotalCoin.setText(coinStore.getWinPrice() + "");
    }

    /**
     * Builds a non-cancelable dialog whose text is the given prefix followed by the current reward
     * field; its only way out is the button, which refreshes the total label and dismisses the
     * dialog.
     */
    public void showMessageDialog(String msgReward) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ScratchUnlimited.this);
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.scratchlost, null);
        builder.setView(view);
        builder.setCancelable(false);
        Button watchVideo = view.findViewById(R.id.btnwatchvideo);
        final AlertDialog dialog = builder.create();

        TextView tvMsg = view.findViewById(R.id.txtmsg);

        String msg = TextFormatter.startWith(msgReward).append(reward).toString();
        tvMsg.setText(msg);

        watchVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txtTotalCoin.setText("" + TextFormatter.startWith("").append(coinStore.getWinPrice()).append(""));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void shareApp() {

        // Six seconds in one-second ticks; onTick does nothing, and only the finish matters
        // because it sets timerDone for the next onResume check.
        CountDownTimer timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timerDone = true;
            }
        };
        timer.start();

        // Set before either share screen opens, so the resume that follows the share sees it.
        shareClicked = true;

        // Any exception from building or launching the intents is swallowed. If the first launch
        // throws, for example when that package is not installed, the chooser is never shown,
        // though shareClicked and the countdown stay active.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The first send intent targets one fixed package directly; the second one below goes
            // through a system chooser, so the user can pick any app that handles plain text.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "ऑनलाइन पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095Dे\"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81" +
                    "\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं" +
                    "\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81" +
                    "Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं.\n"
                    + "https://play.google.com/store/apps/details?id=" + "com.app.garenafire.freediamond");

            startActivity(sendIntent);

            Intent sendIntent1 = new Intent(Intent.ACTION_SEND);
            sendIntent1.setType("text/plain");
            sendIntent1.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent1.putExtra(Intent.EXTRA_TEXT, "ऑनलाइन पैसे \uD83D\uDCB0कमाने का एक बहुत ही सुनहरा अवसर हैं आपके पास, \"इसे एक बार जरूर प\u095Dे\"| \uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47 \uD83C\uDF81" +
                    "\uD83C\uDF81\uD83C\uDF81 Scratch To Win  में आपका स्वागत हैं" +
                    "\uD83C\uDF81\uD83C\uDF81\uD83C\uDF81" +
                    "Scratch To Win दे रहा हैं पैसे कमाने का एक सुनहरा मौका | Scratch To Win अप्प में आप रोजाना 400-500 रूपए आसानी से कमा सकते हो | महीने के 15000 से 20000 रूपए आपकी इनकम हो सकती हैं.\n"
                    + "https://play.google.com/store/apps/details?id=" + "com.app.garenafire.freediamond");

            startActivity(Intent.createChooser(sendIntent1, "choose one"));

        } catch (Exception e) {
        }
    }
}
