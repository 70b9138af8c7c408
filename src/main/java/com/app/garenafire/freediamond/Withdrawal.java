/*
 * On each press, checks the payment number, then compares the stored coin total with the minimum
 * from AppPrefs. Enough coins empties the total, logs one Withdrawal row holding the amount and
 * the number, and zeroes the shown total; too few only explains the shortfall. Both cases end in a
 * non-cancelable dialog whose OK button goes to WithdrawalDialogListener.
 */
package com.app.garenafire.freediamond;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scratch.helpers.AppPrefs;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.ScratchPrefs;
import app.scratch.helpers.WithdrawalDialogListener;

/**
 * Withdraws the whole coin total to a payment number, once the total reaches the minimum.
 */
public class Withdrawal extends AppCompatActivity {

    public TextView txtTotalCoin, txtMinimum;
    public EditText edtNumber;
    public Button btnWithdraw;

    public ScratchPrefs coinStore;
    public AppPrefs appPrefs;
    public EventLogger rewardLog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawal);

        coinStore = new ScratchPrefs(this);
        appPrefs = new AppPrefs(this);
        rewardLog = new EventLogger(this);

        txtTotalCoin = findViewById(R.id.txt_total_coin);
        txtTotalCoin.setText(coinStore.getWinPrice() + "");
        txtMinimum = findViewById(R.id.txt_minimum);
        txtMinimum.setText("Minimum to withdraw : " + appPrefs.getMinimumAmt());
        edtNumber = findViewById(R.id.edt_number);

        btnWithdraw = findViewById(R.id.btn_withdraw);
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    public void withdraw() {
        // Trimmed, so a number of only spaces is rejected like an empty one, with no dialog.
        String number = edtNumber.getText().toString().trim();
        if (number.isEmpty()) {
            edtNumber.setError("Enter your payment number");
            return;
        }

        int total = coinStore.getWinPrice();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // Strictly below, so a total equal to the minimum can be withdrawn. Example: with minimum
        // 100 and total 60, the message reads You need 100 coins to withdraw. You have 60.
        if (total < appPrefs.getMinimumAmt()) {
            builder.setMessage("You need " + appPrefs.getMinimumAmt() + " coins to withdraw. You have " + total + ".");
        } else {
            // The whole total goes at once. The total read above is the one logged and shown, and
            // the extra column keeps the payment number.
            coinStore.setWinPrice(0);
            rewardLog.addEntry("Withdrawal", "" + total, MainActivity.currentTimestamp(), number, "no");
            txtTotalCoin.setText("0");
            builder.setMessage("Your request to withdraw " + total + " coins has been sent.");
        }
        builder.setPositiveButton("OK", new WithdrawalDialogListener(this));
        builder.show();
    }
}
