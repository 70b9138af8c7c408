/*
 * Countdown shown before a round. Each tick writes PlayGame's levelCount into downText and then
 * decrements it. At the end the text is hidden and the game starts if PlayGame is still idle.
 */
package app.scratch.helpers;

import android.os.CountDownTimer;
import android.view.View;

import com.app.garenafire.freediamond.PlayGame;

public class GameTimer extends CountDownTimer {

    public final PlayGame game;

    public GameTimer(PlayGame playGame, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        game = playGame;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        game.downText.setText(String.valueOf(game.levelCount));
        // The value is shown before it is decremented, so a count of 3 displays 3, 2, 1 on
        // successive ticks.
        game.levelCount--;
    }

    @Override
    public void onFinish() {
        game.downText.setText("GO");
        game.downText.setVisibility(View.GONE);
        if (game.isIdle) {
            game.startGame();
        }
    }
}
