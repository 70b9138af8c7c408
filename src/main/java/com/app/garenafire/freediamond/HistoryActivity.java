/*
 * Shows the logged spin records from the tbl_spin table as a one-column list, next to the stored
 * win total. onCreate sets up the views, preferences and logger first and then calls loadHistory,
 * which depends on items, recyclerView, layoutManager and eventLogger already being set.
 * loadHistory turns each row into a HistoryItem, closes the cursor and the database, and then
 * attaches the adapter.
 */
package com.app.garenafire.freediamond;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scratch.helpers.EventLogger;
import app.scratch.helpers.HistoryAdapter;
import app.scratch.helpers.HistoryItem;
import app.scratch.helpers.ScratchPrefs;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    public ImageView backButton;
    public TextView totalCoinText;
    public ArrayList<HistoryItem> items;
    public RecyclerView recyclerView;
    public HistoryAdapter adapter;
    public Cursor cursor;
    public EventLogger eventLogger;
    public GridLayoutManager layoutManager;
    public ScratchPrefs scratchPrefs;

    @Override
    public void onBackPressed() {

        // Finishes this screen and opens MainActivity explicitly instead of relying on the back
        // stack.
        ExitHelper.onExit();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    public void loadHistory() {
        cursor = eventLogger.getReadableDatabase()
                .rawQuery("SELECT * FROM tbl_spin", null);
        // Starts at the first row and advances once per counted row, so an empty table skips the
        // loop and the adapter gets an empty list.
        cursor.moveToFirst();
        cursor.getCount();
        for (int i = 0; i < cursor.getCount(); i++) {
            HistoryItem item = new HistoryItem();
            // With SELECT * the columns are read by position, so this depends on the table's
            // column order: 0 is the id, 1 the title, 2 the date and 3 the time.
            item.id = cursor.getInt(0);
            item.title = cursor.getString(1);
            item.date = cursor.getString(2);
            item.time = cursor.getString(3);
            cursor.getString(4);
            cursor.getString(5);
            items.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        eventLogger.close();

        adapter = new HistoryAdapter(this, items);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);
        scratchPrefs = new ScratchPrefs(this);
        // A span count of 1 lays the grid out as a single vertical column.
        layoutManager = new GridLayoutManager(this, 1);
        items = new ArrayList<>();
        recyclerView= findViewById(R.id.listViewGetNetworkUSer);
        totalCoinText = findViewById(R.id.txt_total_coin);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Concatenating with an empty string hands setText text instead of a bare number.
        totalCoinText.setText(""+scratchPrefs.getWinPrice());
        // Must be created before loadHistory, which queries it and then closes it.
        eventLogger = new EventLogger(this);

        loadHistory();
    }
}
