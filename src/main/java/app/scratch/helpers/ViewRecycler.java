package app.scratch.helpers;

import android.view.View;
import android.widget.LinearLayout;

import com.app.garenafire.freediamond.Activity_WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the wheel's item views that scroll out of range, so they can be reused for new items.
 */
public class ViewRecycler {
    public final Activity_WheelView wheel;
    public List<View> items = new LinkedList<>();
    public List<View> emptyItems = new LinkedList<>();

    public ViewRecycler(Activity_WheelView wheel) {
        this.wheel = wheel;
    }

    /**
     * Removes the layout's children whose item lies outside range and caches them. The children
     * hold items firstItem, firstItem + 1, and so on; the first item that stays is returned.
     */
    public int recycle(LinearLayout layout, int firstItem, ItemsRange range) {
        int index = firstItem;
        int child = 0;
        while (child < layout.getChildCount()) {
            if (index >= range.first && index <= range.getLast()) {
                child++;
            } else {
                View view = layout.getChildAt(child);
                layout.removeViewAt(child);
                // Positions with no item held empty views, kept apart from the item views.
                (wheel.isValidItem(index) ? items : emptyItems).add(view);
                if (child == 0) {
                    firstItem++;
                }
            }
            index++;
        }
        return firstItem;
    }

    /** Takes a cached view out of list, or returns null when it has none. */
    public View getCachedView(List<View> list) {
        return list.isEmpty() ? null : list.remove(0);
    }
}
