/*
 * Robolectric tests of the scratch card. Because the reward is random, open rebuilds a screen
 * until it hides the wanted amount. scratch sends a tap and then a move, to show that only the
 * move reveals. The first test plays a win and a loss on each home button's pool and follows the
 * totals, both card counts and the log; the second runs pool 2 down to zero and checks the exit.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.scratch.helpers.EventLogger;
import app.scratch.helpers.RandomUtil;
import app.scratch.helpers.ScratchPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchScreenTest {

    ScratchPrefs prefs = new ScratchPrefs(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // defaultValue is static, so each test's change is put back to 25 here.
        RandomUtil.defaultValue = 25;
    }

    static String text(Object o, int id) {
        View v = o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((ScratchScreen) o).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Opens the card of intent i until its hidden reward is r. */
    static ScratchScreen open(Intent i, int r) {
        // r must be a reward the draw can give, or this loop never ends.
        while (true) {
            ScratchScreen s = Robolectric.buildActivity(ScratchScreen.class, i).setup().get();
            if (text(s, R.id.txt_reward).equals("" + r)) return s;
        }
    }

    /** Scratches s and returns the dialog it opens. */
    static Dialog scratch(ScratchScreen s) {
        Dialog before = ShadowDialog.getLatestDialog();
        View c = s.findViewById(R.id.scratch_cover);
        c.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, c.getVisibility());
        assertSame(before, ShadowDialog.getLatestDialog());
        c.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 90, 50, 0));
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotSame(before, d);
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * Rows as title:amount joined by commas in insertion order; null when the table is empty.
     */
    String history() {
        return DatabaseUtils.stringForQuery(new EventLogger(RuntimeEnvironment.getApplication()).getReadableDatabase(),
                "select group_concat(title||':'||amount) from tbl_spin", null);
    }

    static Intent next(Activity a, int value) {
        assertTrue(a instanceof MainActivity || a.isFinishing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ScratchScreen.class.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getIntExtra("value", 0));
        return i;
    }

    @Test
    public void eachHomeButtonSpendsItsOwnCards() {
        // Lowers the draw's bound; open below waits for the rewards 1 and 0.
        RandomUtil.defaultValue = 1;
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.liner_scratchToWin, R.id.diamond};
        for (int v = 1; v <= 2; v++) {
            home.findViewById(buttons[v - 1]).performClick();
            Intent i = next(home, v);
            ScratchScreen s = open(i, 1);
            // The total is 0 on the first pass and 1 on the second, after pass one's win.
            assertEquals("" + (v - 1), text(s, R.id.txt_total_coin));
            // Both pools start at 10: pass two spends pool 2, which pass one left untouched.
            assertEquals("Card Left : 10", text(s, R.id.txt_card_left));
            Dialog d = scratch(s);
            assertEquals(View.GONE, s.findViewById(R.id.scratch_cover).getVisibility());
            assertEquals("You won 1 coins!", text(d, R.id.txtmsg));
            d.findViewById(R.id.btnwatchvideo).performClick();
            assertEquals(v, prefs.getWinPrice());
            // After the win, pool 1 reads 9 on pass one; on pass two it stays at 8 and pool 2
            // drops to 9.
            assertEquals(v == 1 ? 9 : 8, prefs.getCoupan());
            assertEquals(v == 1 ? 10 : 9, prefs.getCoupan1());
            assertEquals(v == 1 ? "Scratch Card:1" : "Scratch Card:1,Scratch Card:1", history());
            s = open(next(s, v), 0);
            assertEquals("Card Left : 9", text(s, R.id.txt_card_left));
            d = scratch(s);
            // A loss spends the card but leaves the total and the log as they were.
            assertEquals("Better luck next time!", text(d, R.id.txtmsg));
            d.findViewById(R.id.btnwatchvideo).performClick();
            next(s, v);
            assertEquals(v, prefs.getWinPrice());
            assertEquals(8, v == 1 ? prefs.getCoupan() : prefs.getCoupan1());
            assertEquals(v == 1 ? "Scratch Card:1" : "Scratch Card:1,Scratch Card:1", history());
        }
    }

    @Test
    public void lastCardLeadsToNoCardsDialog() {
        // One card is left in pool 2, so the first scratch spends it and the next screen shows 0.
        prefs.setCoupan1(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScratchScreen.class).putExtra("value", 2);
        ScratchScreen s = Robolectric.buildActivity(ScratchScreen.class, i).setup().get();
        scratch(s).findViewById(R.id.btnwatchvideo).performClick();
        s = Robolectric.buildActivity(ScratchScreen.class, next(s, 2)).setup().get();
        assertEquals("Card Left : 0", text(s, R.id.txt_card_left));
        // At zero the cover still answers a drag, but with the no-cards dialog.
        Dialog d = scratch(s);
        assertNotNull(d.findViewById(R.id.savemoney));
        d.findViewById(R.id.savemoney).performClick();
        assertTrue(s.isFinishing());
        // OK leaves without opening another card, and pool 1 stays at its 10.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(0, prefs.getCoupan1());
        assertEquals(10, prefs.getCoupan());
    }
}
