package app.scratch.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reward history: one row of tbl_spin per logged reward. HistoryActivity reads the columns by
 * position, so their order is id, title, amount, timestamp, extra, status.
 */
public class EventLogger extends SQLiteOpenHelper {

    public EventLogger(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_spin (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, amount TEXT, timestamp TEXT, extra TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    public void addEntry(String title, String amount, String timestamp, String extra, String status) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("amount", amount);
        values.put("timestamp", timestamp);
        values.put("extra", extra);
        values.put("status", status);
        getWritableDatabase().insert("tbl_spin", null, values);
    }
}
