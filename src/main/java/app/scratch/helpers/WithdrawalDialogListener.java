/*
 * Dialog button handler for the Withdrawal screen. It cancels the dialog and then finishes the
 * Withdrawal activity. The which argument is ignored, so every button given this listener behaves
 * the same.
 */
package app.scratch.helpers;

import android.content.DialogInterface;

import com.app.garenafire.freediamond.Withdrawal;

public class WithdrawalDialogListener implements DialogInterface.OnClickListener {

    public final Withdrawal withdrawal;

    public WithdrawalDialogListener(Withdrawal withdrawal) {
        this.withdrawal = withdrawal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        withdrawal.finish();
    }
}
