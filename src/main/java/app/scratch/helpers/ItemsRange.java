package app.scratch.helpers;

/**
 * A run of count wheel items starting at first. The no-argument range is empty.
 */
public class ItemsRange {
    public int first;
    public int count;

    public ItemsRange() {
        this(0, 0);
    }

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getLast() {
        return first + count - 1;
    }
}
