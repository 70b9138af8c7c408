package app.scratch.helpers;

/**
 * One history row. HistoryActivity fills title, date and time with the row's title, amount and
 * timestamp.
 */
public class HistoryItem {
    public int id;
    public String title;
    public String date;
    public String time;
}
