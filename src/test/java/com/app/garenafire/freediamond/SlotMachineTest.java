/*
 * Tests the slot machine reached from the home screen, using the idle, text, log and next helpers
 * imported from SpinWheelTest. A spin runs seven seconds of looper time. rule then recomputes the
 * expected points from the three wheels' resting items, and expect checks the result dialog,
 * presses OK and returns the restart intent the activity issues. Afterwards the tests assert the
 * slot count, the stored total and the tbl_spin log. The MediaPlayer shadow gets media info before
 * each test and is cleared after it.
 */
package com.app.garenafire.freediamond;

import static com.app.garenafire.freediamond.SpinWheelTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.scratch.helpers.ScratchPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {
    /**
     * Wheel view ids in left-to-right order; rule and the outcome test index them 0 to 2.
     */
    static final int[] WHEELS = {R.id.free_wheelView1, R.id.free_wheelView2, R.id.free_wheelView3};

    @Before
    public void sound() {
        // Every data source gets a 100 ms duration and no preparation delay, so the sounds the
        // activity plays can be prepared under the shadow MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void reset() {
        ShadowMediaPlayer.resetStaticState();
    }

    private static Activity_MatchMachine start(Intent i) {
        Activity_MatchMachine m = Robolectric.buildActivity(Activity_MatchMachine.class, i).setup().get();
        // Runs pending main-looper work so setup callbacks have finished before the test touches
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    private static Activity_MatchMachine open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.liner_slot).performClick();
        return start(next(home, Activity_MatchMachine.class));
    }

    private static int rule(Activity_MatchMachine m) {
        int[] i = new int[3];
        for (int w = 0; w < 3; w++) {
            // Each wheel must have settled with no leftover scroll offset; otherwise
            // getCurrentItem would not be the item actually shown.
            assertEquals(0, m.findWheel(WHEELS[w]).scrollOffset);
            i[w] = m.findWheel(WHEELS[w]).getCurrentItem();
        }
        int a = i[0], b = i[1], c = i[2];
        // Three equal items pay 10, any matching pair pays 5, otherwise 0; for example, items
        // 1,3,1 match first and third and give 5.
        return a == b && b == c ? 10 : a == b || a == c || b == c ? 5 : 0;
    }

    /**
     * Checks that the spin has ended and the button is enabled again, that the dialog text matches
     * the points, and that OK finishes the activity and starts a new one; the caller uses the
     * returned intent for the next round.
     */
    private static Intent expect(Activity_MatchMachine m, int points) {
        assertFalse(m.spinning);
        assertTrue(m.spinButton.isEnabled());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(points == 0 ? "Ooops" : "Congratulations", text(d, R.id.free_tvTitle));
        assertEquals(points == 0 ? "Better luck next time!" : "You got " + points + " coins!", text(d, R.id.tvDescription));
        d.findViewById(R.id.free_btnOk).performClick();
        assertTrue(m.isFinishing());
        return next(m, Activity_MatchMachine.class);
    }

    @Test
    public void spinFromHomeEndsAfterSevenSeconds() {
        Activity_MatchMachine m = open();
        m.findViewById(R.id.free_btnSpin).performClick();
        assertTrue(m.spinning);
        assertFalse(m.spinButton.isEnabled());
        // Six seconds is still inside the seven-second spin, so back is ignored and no result
        // dialog exists yet.
        idle(6);
        m.findViewById(R.id.img_back).performClick();
        assertFalse(m.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        idle(2);
        int points = rule(m);
        expect(m, points);
        ScratchPrefs p = new ScratchPrefs(m);
        // One spin uses up one of the slots, leaving nine.
        assertEquals(9, p.getNewGame());
        assertEquals(points, p.getWinPrice());
        assertEquals(points > 0 ? "Slot to win=" + points + ";" : "", log(m));
    }

    @Test
    public void eachOutcomeFollowsTheRule() {
        Activity_MatchMachine m = open();
        int[][] items = {{2, 2, 2}, {1, 3, 1}, {0, 1, 4}};
        int[] points = {10, 5, 0};
        for (int k = 0; k < 3; k++) {
            // The items are placed by hand. A short scroll of the last wheel plus one second of
            // looper time then lets the machine settle and score exactly those items.
            for (int w = 0; w < 3; w++) m.findWheel(WHEELS[w]).setCurrentItem(items[k][w]);
            m.findWheel(WHEELS[2]).scroll(0, 100);
            idle(1);
            // Each round's restart intent becomes the next activity, so prefs and log build up
            // across rounds: 10 + 5 + 0 = 15 coins, and three rounds leave 7 slots.
            m = start(expect(m, points[k]));
        }
        ScratchPrefs p = new ScratchPrefs(m);
        assertEquals(7, p.getNewGame());
        assertEquals(15, p.getWinPrice());
        assertEquals("Slot to win=10;Slot to win=5;", log(m));
        assertEquals("Slot Left : 7", m.slotLeftText.getText().toString());
    }

    @Test
    public void noSlotsDialogOkAndBackLeave() {
        Activity_MatchMachine m = open();
        // With zero slots, the spin button shows the no-slots dialog instead of spinning.
        new ScratchPrefs(m).setNewGame(0);
        m.findViewById(R.id.free_btnSpin).performClick();
        assertFalse(m.spinning);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d, R.id.msg).contains("Slot"));
        assertFalse(m.isFinishing());
        d.findViewById(R.id.savemoney).performClick();
        assertFalse(d.isShowing());
        assertTrue(m.isFinishing());
        // A null intent starts the screen fresh, to check that back leaves from it too.
        m = start(null);
        m.findViewById(R.id.img_back).performClick();
        assertTrue(m.isFinishing());
    }
}
