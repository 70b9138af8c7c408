/*
 * Runs one scratch card per activity instance. onCreate reads the pool from the intent, shows the
 * coin total and that pool's card count, and draws the hidden reward. The first drag on the cover
 * opens the result dialog when the pool has cards, or the no-cards dialog when it has none. The
 * result button spends the card and credits and logs a win. It then starts a fresh ScratchScreen
 * with the same value and finishes this one, so every card gets its own draw.
 */
package com.app.garenafire.freediamond;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.text.TextFormatter;
import app.scratch.helpers.EventLogger;
import app.scratch.helpers.RandomUtil;
import app.scratch.helpers.ScratchPrefs;

/**
 * Scratch card. The extra "value" picks the day's cards: 1 spends coupan, 2 spends coupan1. The
 * card's reward is drawn when the screen opens and stays under the cover until the card is
 * scratched.
 */
public class ScratchScreen extends AppCompatActivity {

    public ImageView imgBack, scratchCover;
    public TextView txtTotalCoin, txtCardLeft, txtReward;

    /**
     * Only 2 selects coupan1; any other number, including the default 1 when the extra is missing,
     * uses coupan.
     */
    public int value;
    public int reward;
    /**
     * Latches on the first move so the rest of the drag opens no further dialogs; it is never
     * reset, since the next card is a new activity.
     */
    public boolean scratched = false;

    public ScratchPrefs coinStore;
    public EventLogger rewardLog;

    @Override
    public void onBackPressed() {
        // super is not called; the screen closes through finish after the interstitial step.
        ExitHelper.onExit();
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scratchscreen);

        coinStore = new ScratchPrefs(this);
        rewardLog = new EventLogger(this);
        value = getIntent().getIntExtra("value", 1);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        txtTotalCoin = findViewById(R.id.txt_total_coin);
        txtTotalCoin.setText(coinStore.getWinPrice() + "");

        txtCardLeft = findViewById(R.id.txt_card_left);
        txtCardLeft.setText(TextFormatter.startWith("Card Left : ").append(getCards()).toString());

        reward = RandomUtil.randomInt(0, RandomUtil.defaultValue);
        txtReward = findViewById(R.id.txt_reward);
        txtReward.setText(reward + "");

        scratchCover = findViewById(R.id.scratch_cover);
        // A drag across the cover scratches the card.
        scratchCover.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // Only a move scratches: a tap alone sends ACTION_DOWN and leaves the cover in
                // place.
                if (event.getAction() == MotionEvent.ACTION_MOVE && !scratched) {
                    scratched = true;
                    // Cards are counted when scratching, not when opening, so a screen opened at
                    // zero still shows its cover and answers the first move with the no-cards
                    // dialog.
                    if (getCards() != 0) {
                        scratchCover.setVisibility(View.GONE);
                        showRewardDialog();
                    } else {
                        showNoCardsDialog();
                    }
                }
                // Consuming every event keeps the move events of a drag coming to this listener.
                return true;
            }
        });
    }

    public int getCards() {
        return value == 2 ? coinStore.getCoupan1() : coinStore.getCoupan();
    }

    public void spendCard() {
        if (value == 2) {
            coinStore.setCoupan1(coinStore.getCoupan1() - 1);
        } else {
            coinStore.setCoupan(coinStore.getCoupan() - 1);
        }
    }

    /**
     * A reward above 0 shows finishscratch, whose button adds it and logs it; 0 shows scratchlost.
     * Either button spends the card and opens the next one.
     */
    public void showRewardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(reward > 0 ? R.layout.finishscratch : R.layout.scratchlost, null);
        builder.setView(view);
        // Not cancelable, so the dialog ends only through its button, which always spends the
        // card.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        TextView tvMsg = view.findViewById(R.id.txtmsg);
        tvMsg.setText(reward > 0 ? "You won " + reward + " coins!" : "Better luck next time!");

        Button btnOk = view.findViewById(R.id.btnwatchvideo);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Example: total 7, reward 3 on pool 1. Here coupan drops by one, the total
                // becomes 10, and tbl_spin gets title Scratch Card, amount 3, empty extra and
                // status no. A reward of 0 only spends the card.
                spendCard();
                if (reward > 0) {
                    coinStore.setWinPrice(reward + coinStore.getWinPrice());
                    rewardLog.addEntry("Scratch Card", "" + reward, MainActivity.currentTimestamp(), "", "no");
                }
                // The next card reuses the same value, and finish keeps the cards from piling up
                // as screens behind one another.
                Intent i = new Intent(ScratchScreen.this, ScratchScreen.class);
                i.putExtra("value", value);
                startActivity(i);
                finish();
            }
        });
        dialog.show();
    }

    public void showNoCardsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dcoinadd, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();

        Button saveMoney = view.findViewById(R.id.savemoney);
        // The dcoinadd layout is reused for this notice, with its button relabelled.
        saveMoney.setText("OK");
        TextView tvMsg = view.findViewById(R.id.msg);
        tvMsg.setText("No scratch cards are left today. New cards come tomorrow.");

        saveMoney.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Leaves the way the back key does, starting no other screen.
                onBackPressed();
            }
        });
        dialog.show();
    }
}
