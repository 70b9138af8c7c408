/*
 * Runs a round of falling coins. A background CoinSpawner publishes random x positions, dropCoin
 * turns each into a falling CoinView, and onCoinPopped counts every coin that ends, adding its
 * tag, 0 or 1, to winnings on success. When resolvedCount reaches ballCount, resetGame clears the
 * board, stops the spawner and shows the winnings dialog. The spawner loop, the UI callbacks and
 * the lifecycle methods share running, activeCoins, spawnTask and the counters; both teardown
 * methods set running to false before cancelling the task. Leaving the screen ends the round
 * outright, because onStop clears everything and finishes.
 */
package com.app.garenafire.freediamond;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scratch.helpers.CoinView;
import app.scratch.helpers.CoinClaimListener;
import app.scratch.helpers.EmptyClickListener;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.GameLayoutListener;
import app.scratch.helpers.GameTimer;
import app.scratch.helpers.ScratchPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayGame extends AppCompatActivity implements CoinView.OnCoinPoppedListener {

    public Context context;

    public ViewGroup gameLayout;
    public List<CoinView> activeCoins = new ArrayList<>();
    /**
     * Coins ended so far in the round, caught or missed; the round ends when this equals
     * ballCount.
     */
    public int resolvedCount;
    /**
     * Set to 2 by startGame; it shortens both the spawn gap in CoinSpawner and the fall duration
     * in dropCoin.
     */
    public int level;
    /**
     * The spawner's loop guard, read on its background thread; clearing it stops further coins.
     */
    public boolean running;
    public CountDownTimer countdown;
    public CoinSpawner spawnTask;

    public int missedCount;

    /**
     * Must exceed 200 before the spawner runs, because x comes from nextInt(gameWidth - 200),
     * which throws on a bound of 0 or less; it also keeps each coin's left edge at least 200 px
     * from the right side.
     */
    public int gameWidth;
    /**
     * Vertical origin for each coin, used for its initial y and passed to startFalling.
     */
    public int coinStartY;
    public boolean isIdle = true;
    public int pendingCount = 0;


    /**
     * Coins per round: the spawner publishes at most this many, and resetGame runs when this many
     * have ended.
     */
    public int ballCount = 10;
    public int maxSpawnDelay = 1500;
    /**
     * Fall time is max(minDropDuration, initialDropDuration - level * 1000): level 2 gives 6000
     * ms, and level 7 or higher hits the 1000 ms floor.
     */
    public int initialDropDuration = 8000;

    public int minSpawnDelay = 500;
    public int minDropDuration = 1000;

    public int levelCount = 5;
    public ScratchPrefs coinStore;
    public EventLogger eventLogger;
    public int ballsLeft = 0;
    public TextView downText, coinText, ballsLeftText;
    public int winnings;

    @Override
    public void onBackPressed() {
        ExitHelper.onExit();
        // Back returns by starting a fresh PlayNowActivity, since that screen finished itself when
        // it launched this one.
        startActivity(new Intent(PlayGame.this, PlayNowActivity.class));
        finish();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Leaving abandons the round: coins are removed, the spawner is cancelled and the activity
        // finishes, so no winnings dialog appears.
        super.onStop();
        for (CoinView coin : activeCoins) {
            gameLayout.removeView(coin);
            coin.setPopped(true);
        }

        activeCoins.clear();
        running = false;
        isIdle = true;
        if (spawnTask != null) {
            spawnTask.cancel(true);
            spawnTask = null;
        }
        finish();

    }

    public void startGame() {
        winnings = 0;
        level = 1;
        missedCount = 0;
        isIdle = false;
        // level always ends at 2 here, so every round uses a 1000 ms spawn base and a 6000 ms
        // fall.
        level++;
        running = true;
        spawnTask = new CoinSpawner();
        spawnTask.execute(level);
        // Zeroing after execute is still early enough, because coins appear only through
        // onProgressUpdate, which runs later on this same UI thread.
        resolvedCount = 0;
    }

    /**
     * Same teardown as onStop, but the activity stays open and shows a non-cancelable dialog whose
     * exit text is handled by CoinClaimListener, which is given the dialog.
     */
    public void resetGame() {
        for (CoinView coin : activeCoins) {
            gameLayout.removeView(coin);
            coin.setPopped(true);
        }
        activeCoins.clear();

        running = false;
        isIdle = true;
        if (spawnTask != null) {
            spawnTask.cancel(true);
            spawnTask = null;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.paymentsuccess);

        TextView titleText = dialog.findViewById(R.id.txt_title);
        TextView exitText = dialog.findViewById(R.id.txt_exit);
        // Example: six caught coins tagged 1, 0, 1, 1, 0, 1 give "congratulations!!  You win 4
        // coin!!".
        titleText.setText("congratulations!!  You win " + winnings + " coin!!");
        exitText.setOnClickListener(new CoinClaimListener(this,dialog));
        dialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playgame);
        context = this;
        coinStore = new ScratchPrefs(context);

        eventLogger = new EventLogger(this);
        // ballsLeft is the on-screen countdown. ballCount stays fixed as the round size.
        ballsLeft = ballCount;
        downText = findViewById(R.id.txt_down);
        coinText = findViewById(R.id.txt_coin);
        ballsLeftText = findViewById(R.id.txt_ballone);
        ballsLeftText.setText("" + ballsLeft);
        coinText.setText("" + coinStore.getWinPrice());
        gameLayout = findViewById(R.id.activity_main);
        ViewTreeObserver viewTreeObserver = gameLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new GameLayoutListener(this));
        }


        gameLayout.setOnClickListener(new EmptyClickListener(this));

        // Started with a 5000 ms total and 1000 ms ticks, and kept so onDestroy can cancel it.
        countdown = new GameTimer(this, 5000L, 1000L).start();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


    }


    @Override
    public void onDestroy() {
        if (countdown != null) {
            // Cancelling stops any further tick or finish callback after the activity is gone.
            countdown.cancel();
            countdown = null;
        }
        super.onDestroy();
    }

    public void dropCoin(int xCoordinate) {

        CoinView coin = new CoinView(R.drawable.coinsplay, this, 90);
        Random r = new Random();
        // The tag is the coin's value, 0 or 1: a caught 1 adds one to winnings, a caught 0 adds
        // nothing.
        coin.setTag(r.nextInt(2));

        activeCoins.add(coin);
        coin.setX(xCoordinate);
        coin.setY(coin.getHeight() + coinStartY);
        gameLayout.addView(coin);
        gameLayout.invalidate();
        coin.startFalling(coinStartY, Math.max(minDropDuration, initialDropDuration - (level * 1000)));
    }

    @Override
    public void onCoinPopped(final CoinView popped, final boolean success) {
        // The work is posted to the UI thread, where the view changes and the shared list and
        // counters are handled.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Every coin that ends, caught or missed, lowers the on-screen count.
                PlayGame.this.decrementBallsLeft();
                resolvedCount++;
                activeCoins.remove(popped);
                gameLayout.removeView(popped);

                if (success) {

                    final TextView view = new TextView(getApplicationContext());


                    winnings = winnings + (Integer) popped.getTag();
                    view.setText("₹" + popped.getTag());
                    // Blue marks a coin worth 1 and red a coin worth 0.
                    view.setTextColor((Integer) popped.getTag() != 0 ? Color.BLUE : Color.RED);

                    view.setGravity(Gravity.CENTER);


                    view.setTextSize(15f);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, 70);

                    view.setLayoutParams(layoutParams);
                    view.setX(popped.getX());
                    view.setY(popped.getY());

                    gameLayout.addView(view);
                    // The label fades out 500 ms after it appears and is removed when the fade ends.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                            fadeOut.setDuration(500);
                            fadeOut.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    gameLayout.removeView(view);
                                }
                            });
                            fadeOut.start();
                        }
                    }, 500);

                    // Fades in over 500 ms and reverses once, about 1000 ms in all, overlapping
                    // the alpha fade-out that starts at 500 ms.
                    final Animation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500);
                    animation.setRepeatCount(1);
                    animation.setRepeatMode(Animation.REVERSE);

                    view.startAnimation(animation);


                } else {
                    missedCount++;
                }



                // With ballCount 10, the tenth ended coin ends the round.
                if (resolvedCount == ballCount) {

                    resetGame();



                }
            }
        });

    }



    /**
     * doInBackground paces the coins off the UI thread, while onProgressUpdate adds each one on
     * the UI thread.
     */
    public class CoinSpawner extends AsyncTask<Integer, Integer, Integer> {

        @Override
        public Integer doInBackground(Integer... params) {
            // Exactly one argument, the level, is expected; startGame passes it.
            if (params.length != 1) {
                throw new AssertionError("Expected 1 param for current level");
            }

            int currentLevel = params[0];

            // Level 2 gives max(500, 1500 - 500) = 1000, so baseSleep is 500 and each gap falls
            // between 500 and 999 ms; level 3 or higher gives 500, so the gaps run from 250 to 499
            // ms.
            int sleepTime = Math.max(minSpawnDelay, maxSpawnDelay - ((currentLevel - 1) * 500));
            int baseSleep = sleepTime / 2;
            // Stops as soon as the game is no longer running
            for (int i = 0; running && i < ballCount; i++) {
                Random r = new Random();
                publishProgress(r.nextInt(gameWidth - 200));
                try {
                    // cancel(true) interrupts this sleep; the exception is swallowed and the loop
                    // re-checks running, which both callers clear first, so the loop ends.
                    Thread.sleep(r.nextInt(baseSleep) + baseSleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread, so dropCoin may add views here.
            dropCoin(values[0]);
        }
    }

    /**
     * Lowers the field and its text together, with no floor at zero.
     */
    public void decrementBallsLeft() {
        ballsLeft = ballsLeft - 1;
        ballsLeftText.setText("" + ballsLeft);

    }
}
