package app.scratch.helpers;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the slot wheel's adapters.
 */
public abstract class AbstractViewAdapter implements ViewAdapter {

    /**
     * The view for a position with no item. An empty slot has no content of its own, so the cached
     * empty view is reused as it is, and null comes back when none is cached.
     */
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return convertView;
    }
}
