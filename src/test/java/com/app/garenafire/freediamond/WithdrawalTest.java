/*
 * Tests the withdrawal screen, opened from home with a chosen coin total. press types a number,
 * taps withdraw and returns the latest alert dialog. message reads that dialog, presses OK and
 * checks that the screen finishes. rows dumps tbl_spin with timestamps. The minimum is 19000
 * coins: below it nothing is taken or logged, and at it the whole total is withdrawn.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {
    /**
     * Set by open and read by every helper, so open must run first in each test.
     */
    Withdrawal w;
    ScratchPrefs p;

    void open(int total) {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        p = new ScratchPrefs(home);
        p.setWinPrice(total);
        home.findViewById(R.id.liner_withdrawal).performClick();
        w = Robolectric.buildActivity(Withdrawal.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("" + total, text(R.id.txt_total_coin));
        assertEquals("Minimum to withdraw : 19000", text(R.id.txt_minimum));
    }

    AlertDialog press(String number) {
        ((EditText) w.findViewById(R.id.edt_number)).setText(number);
        w.findViewById(R.id.btn_withdraw).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    String text(int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    String message(AlertDialog d) {
        String m = shadowOf(d).getMessage().toString();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertTrue(w.isFinishing());
        return m;
    }

    String rows() {
        Cursor c = new EventLogger(w).getReadableDatabase().rawQuery("SELECT title,amount,extra,timestamp FROM tbl_spin", null);
        String s = "";
        while (c.moveToNext()) s += c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + ";";
        return s;
    }

    @Test
    public void emptyNumberThenTotalBelowMinimumWithdrawNothing() {
        open(18999);
        // A blank number (one space) only sets an error on the field and shows no dialog.
        assertNull(press(" "));
        assertEquals("Enter your payment number", ((EditText) w.findViewById(R.id.edt_number)).getError().toString());
        assertFalse(w.isFinishing());
        assertTrue(message(press("9876543210")).contains("You need 19000 coins"));
        // One coin short of 19000, the total is kept and nothing is logged.
        assertEquals(18999, p.getWinPrice());
        assertEquals("", rows());
    }

    @Test
    public void totalAtMinimumIsWithdrawnAndLogged() {
        open(19000);
        // The timestamp is read before and after the withdrawal, so the logged row can match
        // either if the clock ticks over in between.
        String t0 = MainActivity.currentTimestamp(), r = "Withdrawal|19000|9876543210|";
        AlertDialog d = press("9876543210");
        // The whole 19000 is taken at once, leaving 0 stored and shown.
        assertEquals(0, p.getWinPrice());
        assertEquals("0", text(R.id.txt_total_coin));
        String s = rows();
        assertTrue(s, s.equals(r + t0 + ";") || s.equals(r + MainActivity.currentTimestamp() + ";"));
        assertTrue(message(d).contains("withdraw 19000 coins"));
    }
}
