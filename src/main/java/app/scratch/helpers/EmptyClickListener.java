/*
 * Click handler that ignores every click; the PlayGame given to its constructor is not kept.
 */
package app.scratch.helpers;

import android.view.View;

import com.app.garenafire.freediamond.PlayGame;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(PlayGame playGame) {
    }

    @Override
    public void onClick(View v) {
    }
}
