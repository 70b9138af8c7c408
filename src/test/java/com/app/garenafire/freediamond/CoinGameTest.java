/*
 * Robolectric tests of the coin game that drive the main looper clock by hand. The first plays a
 * full round from the home screen: countdown, ten coins, five taps and five misses, then the end
 * dialog, the history row and the new total. The second leaves the game with a coin in flight and
 * checks that nothing counts after the activity is gone.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.scratch.helpers.CoinView;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CoinGameTest {

    /**
     * Runs the main looper's tasks that fall due within the next ms milliseconds of its clock.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * A lone ACTION_DOWN at (5,5), which is all a CoinView needs to pop.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /**
     * Checks the next started activity's class, then builds it from that intent so its extras
     * arrive.
     */
    static <T extends Activity> T next(Activity a, Class<T> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void wholeRoundFromHome() {
        new ScratchPrefs(RuntimeEnvironment.getApplication()).setWinPrice(7);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.liner_play_game).performClick();
        PlayNowActivity now = next(home, PlayNowActivity.class);
        assertEquals("7", text(now.findViewById(R.id.coin)));
        now.findViewById(R.id.card_1).performClick();
        assertTrue(now.isFinishing());
        Intent i = shadowOf(now).peekNextStartedActivity();
        assertEquals("1", i.getStringExtra("mode"));
        assertNull(i.getStringExtra("game_type"));
        // the spawner runs at once, inside startGame, as a thread that starts before the UI goes on would
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // frames only as the clock moves, so coins rise while the test taps
        ShadowChoreographer.setPaused(true);
        PlayGame g = next(now, PlayGame.class);
        assertEquals("10", text(g.ballsLeftText));
        idle(500);
        // After the first 500 ms the countdown shows 5, and each further second takes one off,
        // down to 1.
        for (int k = 5; k > 0; k--, idle(1000)) {
            assertEquals("" + k, text(g.downText));
        }
        assertEquals(View.GONE, g.downText.getVisibility());
        idle(100);
        assertEquals(10, g.activeCoins.size());
        int n = 0;
        // The first five coins are copied out before tapping, so the loop keeps its own list
        // whatever the game does to activeCoins.
        for (CoinView c : new ArrayList<>(g.activeCoins.subList(0, 5))) {
            n += (Integer) c.getTag();
            tap(c);
            // Each tap adds a ₹ label with the coin's tag as the last child of gameLayout.
            assertEquals("₹" + c.getTag(), text(g.gameLayout.getChildAt(g.gameLayout.getChildCount() - 1)));
        }
        assertEquals(n, g.winnings);
        assertEquals("5", text(g.ballsLeftText));
        assertNull(ShadowDialog.getLatestDialog());
        ShadowChoreographer.setPaused(false);
        // With frames running again, 8 seconds let the five untapped coins rise off the top,
        // ending the round.
        idle(8000);
        assertEquals("0", text(g.ballsLeftText));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("congratulations!!  You win " + n + " coin!!", text(d.findViewById(R.id.txt_title)));
        d.findViewById(R.id.txt_exit).performClick();
        assertTrue(g.isFinishing());
        // group_concat gives null for an empty table, so a round worth 0 must log no row.
        assertEquals(n > 0 ? "Game Coin:" + n : null, DatabaseUtils.stringForQuery(new EventLogger(g).getReadableDatabase(),
                "select group_concat(title||':'||amount) from tbl_spin", null));
        // The total seeded at 7 plus the round's winnings.
        assertEquals("" + (7 + n), text(next(g, PlayNowActivity.class).coinText));
    }

    @Test
    public void backLeavesAndRemovedCoinsDoNotCount() {
        ShadowChoreographer.setPaused(true);
        ActivityController<PlayGame> c = Robolectric.buildActivity(PlayGame.class).setup();
        PlayGame g = c.get();
        g.dropCoin(10);
        CoinView coin = g.activeCoins.get(0);
        g.findViewById(R.id.back).performClick();
        assertTrue(g.isFinishing());
        next(g, PlayNowActivity.class);
        c.pause().stop().destroy();
        // A tap after destroy must add nothing. The idle then lets the coin's rise run out too,
        // and resolvedCount, winnings and activeCoins must sum to 0.
        tap(coin);
        ShadowChoreographer.setPaused(false);
        idle(9000);
        assertEquals(0, g.resolvedCount + g.winnings + g.activeCoins.size());
    }
}
