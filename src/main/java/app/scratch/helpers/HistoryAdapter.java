/*
 * Feeds a RecyclerView from a list of HistoryItem. Each holder inflates one history_item row and
 * looks up its three text views once, and each bind copies the item at that position into them.
 * The caller's list is stored as given, not copied, so the count and the contents follow that
 * list.
 */
package app.scratch.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.garenafire.freediamond.R;

import java.util.ArrayList;

/**
 * Shows one history_item row per HistoryItem: its title, date and time.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    public final Context context;
    public final ArrayList<HistoryItem> items;

    public HistoryAdapter(Context context, ArrayList<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies the layout params, but RecyclerView adds the
        // row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HistoryItem item = items.get(position);
        holder.title.setText(item.title);
        holder.date.setText(item.date);
        holder.time.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused each time the holder is rebound.
         */
        public final TextView title, date, time;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            date = view.findViewById(R.id.txt_date);
            time = view.findViewById(R.id.txt_time);
        }
    }
}
