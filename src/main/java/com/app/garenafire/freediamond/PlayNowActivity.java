/*
 * Shows the stored coin total and starts PlayGame from its single card, passing mode "1" and
 * forwarding the game_type extra this screen was opened with.
 */
package com.app.garenafire.freediamond;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import app.scratch.helpers.ScratchPrefs;

public class PlayNowActivity extends AppCompatActivity {


    public TextView coinText;
    public ScratchPrefs coinStore;
    public CardView card1;
    public String gameType;
    public Intent intent;
    public ImageView imgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playnow);
        coinStore = new ScratchPrefs(this);
        coinText = findViewById(R.id.coin);
        coinText.setText("" + coinStore.getWinPrice());
        intent = getIntent();
        // This is null when the extra is absent, and it is forwarded to PlayGame as it is.
        gameType = intent.getStringExtra("game_type");
        card1 = findViewById(R.id.card_1);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                }
        });


            card1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(PlayNowActivity.this, PlayGame.class);
                    intent.putExtra("mode", "1");
                    intent.putExtra("game_type", gameType);

                    startActivityForResult(intent, 1);
                    // The screen finishes right after the launch; PlayGame's back handling starts
                    // a new PlayNowActivity in its place.
                    finish();
                }
            });



    }
}
