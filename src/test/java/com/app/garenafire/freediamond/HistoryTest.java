/*
 * Checks the history screen against the reward log. It starts empty, then shows one row for a
 * withdrawal and one for the daily bonus, in that order, with the new total, and back leads home.
 */
package com.app.garenafire.freediamond;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.scratch.helpers.AppPrefs;
import app.scratch.helpers.ScratchPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    MainActivity home;

    /**
     * Opens history the way a user does, through the home screen's button, and builds the started
     * activity.
     */
    Activity history() {
        home.findViewById(R.id.liner_tranction).performClick();
        return Robolectric.buildActivity(HistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    void bonus() {
        home.findViewById(R.id.liner_Daily_Bouns).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnwatchvideo).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsLoggedRewardsAndBackGoesHome() {
        home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, ((ViewGroup) history().findViewById(R.id.listViewGetNetworkUSer)).getChildCount());

        // t0 and t1 bracket the logging, so each row's time must equal one of them, which allows
        // the clock to move on once in between.
        String t0 = MainActivity.currentTimestamp();
        new ScratchPrefs(home).setWinPrice(19000);
        Withdrawal w = Robolectric.setupActivity(Withdrawal.class);
        ((EditText) w.findViewById(R.id.edt_number)).setText("555");
        w.findViewById(R.id.btn_withdraw).performClick();
        // Pressing the bonus twice must log a single Daily Bouns row, taking the total from 0 to
        // 10.
        new AppPrefs(home).setDailyBonus(true);
        bonus();
        bonus();
        String t1 = MainActivity.currentTimestamp();

        Activity h = history();
        ViewGroup list = h.findViewById(R.id.listViewGetNetworkUSer);
        // 10, because the withdrawal emptied the 19000 before the bonus was added.
        assertEquals("10", text(list.getRootView(), R.id.txt_total_coin));
        String[] rows = {"Withdrawal 19000", "Daily Bouns Earned 10"};
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View r = list.getChildAt(i);
            // The date view carries the amount.
            assertEquals(rows[i], text(r, R.id.txt_title) + " " + text(r, R.id.txt_date));
            String t = text(r, R.id.txt_time);
            assertTrue(t, t.equals(t0) || t.equals(t1));
        }

        h.findViewById(R.id.img_back).performClick();
        // Back starts MainActivity as well as finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        assertTrue(h.isFinishing());
    }
}
