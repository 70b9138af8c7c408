/*
 * Shows the stored coin total from ScratchPrefs in a header label and returns to the previous
 * screen when the back image is tapped.
 */
package com.app.garenafire.freediamond;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.scratch.helpers.ScratchPrefs;

public class WinnerList extends AppCompatActivity {

    public TextView txtCoin;
    public ScratchPrefs coinStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_list);

        coinStore = new ScratchPrefs(this);

        txtCoin = findViewById(R.id.txt_coin);
        // Read once in onCreate; the label is not refreshed if the total changes while this screen
        // stays open.
        txtCoin.setText(coinStore.getWinPrice() + "");

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
