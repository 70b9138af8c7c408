/*
 * Click handler for PlayGame's coin-claim dialog. It logs the round's winnings when they are
 * nonzero, adds them to the stored win total, then swaps PlayGame for PlayNowActivity.
 */
package app.scratch.helpers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.app.garenafire.freediamond.MainActivity;
import com.app.garenafire.freediamond.PlayGame;
import com.app.garenafire.freediamond.PlayNowActivity;

public class CoinClaimListener implements View.OnClickListener {

    public final Dialog dialog;

    public final PlayGame game;

    public CoinClaimListener(PlayGame playGame, Dialog clickedDialog) {
        game = playGame;
        dialog = clickedDialog;

    }

    @Override
    public void onClick(View v) {
        if (game.winnings != 0) {
            game.eventLogger.addEntry("Game Coin", "" + game.winnings, MainActivity.currentTimestamp(), "", "no");
        }
        dialog.dismiss();
        // The new total is kept in pendingCount and written back. For example, winnings of 50 on a
        // stored 200 store 250. Winnings of 0 skip the log entry but still run this write.
        game.pendingCount = game.winnings + game.coinStore.getWinPrice();
        game.coinStore.setWinPrice(game.pendingCount);
        game.startActivity(new Intent(game, PlayNowActivity.class));
        // Finishing after starting the next activity takes PlayGame off the back stack, so Back
        // does not return to the finished round.
        game.finish();


    }
}
