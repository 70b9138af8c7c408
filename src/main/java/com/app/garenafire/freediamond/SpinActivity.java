/*
 * Runs a prize wheel that spends one stored spin per round and adds the landed segment's number to
 * the coin wallet. A tap on the spin button checks the spin count and turns the wheel through a
 * random angle for seven seconds. It then maps the final angle to one of the twelve SEGMENT_LABELS
 * and shows a win dialog. Confirming that dialog lowers the spin count, adds the prize to the
 * wallet, logs it and relaunches the activity to refresh the screen. With no spins left, a message
 * dialog leaves the screen instead.
 */
package com.app.garenafire.freediamond;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.text.TextFormatter;
import app.scratch.helpers.BounceInterpolator;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SpinActivity extends AppCompatActivity {

    public Activity activity;
    public ImageView imgWheel, tapSpin;
    public TextView txtSpinLeft, txtTotalCoin;
    public ImageView imgBack;

    /**
     * angle is the end rotation of the latest spin in degrees; startAngle takes that value reduced
     * to 0–359, so the next animation starts where the wheel visibly stopped.
     */
    public int angle = 0;
    public int startAngle = 0;

    public ScratchPrefs coinStore;
    public EventLogger rewardLog;

    /**
     * Twelve 30-degree segments: labelForAngle picks index i for angles from (2i+1)*15 up to
     * (2i+3)*15, so "02" covers 15–44 and "01" covers 345–360 of the reachable range.
     */
    public static final String[] SEGMENT_LABELS = new String[]{
            "02",
            "03",
            "04",
            "05",
            "06",
            "07",
            "08",
            "09",
            "10",
            "11",
            "12",
            "01"
    };

    /**
     * result holds the prize from the latest spin and is read when the win dialog is confirmed;
     * the other two only carry values into ScratchPrefs.
     */
    public int result, remainingSpins = 0, newTotal = 0;

    public static final Random RANDOM = new Random();

    @Override
    public void onBackPressed() {
        ExitHelper.onExit();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinactivity);

        activity = this;
        coinStore = new ScratchPrefs(this);
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        rewardLog = new EventLogger(this);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });


        txtTotalCoin = findViewById(R.id.txt_total_coin);
        txtTotalCoin.setText(coinStore.getWinPrice() + "");

        imgWheel = findViewById(R.id.free_imgWheel);
        tapSpin = findViewById(R.id.tapspin);


        txtSpinLeft = findViewById(R.id.free_tvSpinLeft);
        txtSpinLeft.setText(TextFormatter.startWith("Spin Left : ").append(coinStore.getSpin()).toString());


        tapSpin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bounceClick(tapSpin);
                // A spin count of zero opens the no-spins dialog; the count itself is lowered only
                // when a win is confirmed, not at this point.
                if (coinStore.getSpin() != 0) {

                    // Stays disabled until the animation ends, so a second tap cannot start an
                    // overlapping spin.
                    tapSpin.setEnabled(false);

                    startAngle = angle % 360;
                    // The end angle is 7000 plus 0–359 degrees, about 19 to 20 full turns. Since
                    // 7000 % 360 is 160, the stop position is (160 + r) % 360, where r is the
                    // random part.
                    angle = 7000 + RANDOM.nextInt(360);

                    // Half of its own size pivots the wheel about its center.
                    RotateAnimation rotateAnimation = new RotateAnimation(startAngle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(7000);
                    // Keeps the wheel drawn at its end angle after the animation instead of
                    // snapping back.
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setInterpolator(new DecelerateInterpolator());
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                            playSound(R.raw.spin_wheel);
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            String label = "";
                            // Turns the stop angle into a value from 1 to 360 measured the other
                            // way round. For angle 7100, 7100 % 360 is 260, giving 100, which
                            // falls in 75–104 and reads "04".
                            int normalizedAngle = 360 - (angle % 360);
                            // Values 1 to 14 match no segment, so labelForAngle returns null and
                            // Integer.parseInt throws NumberFormatException. The catch then sets
                            // the prize to 1, the same value as the "01" segment that spans the
                            // zero mark.
                            try {
                                label = labelForAngle(normalizedAngle);
                                result = Integer.parseInt(label);
                            } catch (NumberFormatException e) {
                                result = 1;
                            }
                            showWinDialog(result);
                            // The button is usable again once the dialog is up; the dialog itself
                            // cannot be cancelled.
                            tapSpin.setEnabled(true);
                        }
                    });
                    imgWheel.startAnimation(rotateAnimation);
                } else {
                    showNoSpinsDialog();
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog with the prize. Any exception while inflating or filling it is
     * only printed, and then the dialog may not appear and the spin stays unspent.
     */
    public void showWinDialog(int coins) {

        try {
            playSound(R.raw.dialog);

            View viewDialog = LayoutInflater.from(activity).inflate(R.layout.winpoints_activity, (ViewGroup) activity.findViewById(android.R.id.content), false);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(viewDialog);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

            TextView tvOk = viewDialog.findViewById(R.id.free_btnOk);
            TextView tvTitle = viewDialog.findViewById(R.id.free_tvTitle);
            TextView tvDescription = viewDialog.findViewById(R.id.tvDescription);

            tvTitle.setText("Congratulations");
            tvDescription.setText("You got " + coins + " coins!");
            tvOk.setText("Add To Wallet");

            tvOk.setOnClickListener(new TextView.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // A spin is spent only here, so it is charged only when the win is confirmed.
                    remainingSpins = coinStore.getSpin() - 1;
                    coinStore.setSpin(remainingSpins);
                    // This uses the result field rather than coins. Both hold the same value here.
                    newTotal = result + coinStore.getWinPrice();
                    coinStore.setWinPrice(newTotal);

                    // The labels give 1 to 12 and the fallback gives 1, so this check passes for
                    // every value a spin can produce.
                    if (result != 0) {
                        rewardLog.addEntry("Spin to win", "" + result, currentDate(), "", "no");
                    }

                    // Starting a new instance and finishing this one reloads the spin count and
                    // total from storage into fresh views.
                    Intent i = new Intent(SpinActivity.this, SpinActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the bounce animation loaded from resources, then sets the custom interpolator on it
     * with amplitude 0.1 and frequency 10.
     */
    public void bounceClick(View v) {
        Animation animBounce = AnimationUtils.loadAnimation(this, R.anim.bounce_click);
        v.startAnimation(animBounce);

        double curveAmplitude = 0.1;
        double curveFrequency = 10;
        BounceInterpolator interpolator = new BounceInterpolator(curveAmplitude, curveFrequency);
        animBounce.setInterpolator(interpolator);
    }

    // Maps the wheel's stop angle to the label of the segment it lands on
    public String labelForAngle(int angle) {
        // Checks every segment without breaking out; the ranges do not overlap, so at most one
        // match sets the label, and null comes back when none matches.
        String label = null;

        for (int i = 0; i < SEGMENT_LABELS.length; i++) {
            int startValue = ((i * 2) + 1) * 15;
            int endValue = ((i * 2) + 3) * 15;
            if (angle >= startValue && angle < endValue) {
                try {
                    label = SEGMENT_LABELS[i];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return label;
    }

    /**
     * Each call makes its own MediaPlayer, which stops and releases itself on completion; only
     * IllegalStateException is caught.
     */
    public void playSound(final int sound) {
        try {
            final MediaPlayer mediaPlayer = MediaPlayer.create(this, sound);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100.0f, 100.0f);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Timestamp for log entries, written as day/month/year with a 12-hour clock and an AM/PM
     * marker.
     */
    public String currentDate() {
        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        Date date = new Date();
        return dateformat.format(date);
    }

    /**
     * Non-cancelable dialog whose single button closes it and then leaves the screen through
     * onBackPressed.
     */
    public void showNoSpinsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SpinActivity.this);
        View view = this.getLayoutInflater().inflate(R.layout.dcoinadd, null);
        builder.setView(view);
        builder.setCancelable(false);
        Button saveMoney = view.findViewById(R.id.savemoney);
        saveMoney.setText("OK");

        TextView tvMsg = view.findViewById(R.id.msg);
        tvMsg.setText("आपके खाते में स्पिन समाप्त हो गई हे. कल आपको नई स्पिन दिए जायेंगे।");

        final AlertDialog dialog = builder.create();
        saveMoney.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                onBackPressed();
            }
        });
        dialog.show();
    }
}
