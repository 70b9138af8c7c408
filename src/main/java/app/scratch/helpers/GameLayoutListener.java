/*
 * Once the game layout has been measured, copies its height and width into PlayGame and
 * unregisters itself.
 */
package app.scratch.helpers;

import android.view.ViewTreeObserver;

import com.app.garenafire.freediamond.PlayGame;

public class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PlayGame game;


    public GameLayoutListener(PlayGame playGame) {
        game = playGame;

    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes this run only once; otherwise later layout passes
        // would overwrite the stored size.
        game.gameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        game.coinStartY = game.gameLayout.getHeight();
        game.gameWidth = game.gameLayout.getWidth();


    }
}
