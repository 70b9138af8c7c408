package com.app.garenafire.freediamond;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.scratch.helpers.AbstractViewAdapter;
import app.scratch.helpers.ItemsRange;
import app.scratch.helpers.ViewAdapter;
import app.scratch.helpers.ViewRecycler;
import app.scratch.helpers.WheelScroller;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

/**
 * A vertical slot reel that draws a window of item views from itemsLayout, shifted by
 * scrollOffset, with the slot drawable over the middle row. Item count and bitmaps come from the
 * adapter cast to Activity_MatchMachine.ImageAdapter, so any other ViewAdapter fails with
 * ClassCastException at the first cast.
 */
public class Activity_WheelView extends View
{
    /** Top and bottom items offset (to hide that) */
    private static final int ITEM_OFFSET_PERCENT = 0;

    /** Left and right padding value */
    private static final int LEFT_RIGHT_PADDING = 10;

    /** Default count of visible items */
    public int visibleItems = 5;

    // Cyclic
    public boolean cyclic = false;

    // Items layout
    public LinearLayout itemsLayout;

    // The number of first item in layout
    public int firstItem;

    // View adapter
    public ViewAdapter adapter;

    // spinn listeners
    public List<SpinListener> spinListeners = new LinkedList<SpinListener>();

    // Item height
    public int cachedItemHeight = 0;

    // Center Line
    public Drawable centerDrawable;

    // Scrolling
    public WheelScroller scroller;
    /**
     * Only read on ACTION_UP. While true, a tap does not notify scroll listeners.
     */
    public boolean touchLocked;
    /**
     * Pixel offset of the reel from the rest position of currentItem. A positive value moves
     * content down and shows earlier items.
     */
    public int scrollOffset;

    // Current item
    public int currentItem = 0;

    // Views for linear backround
    public int backgroundRes = R.drawable.editbor;

    // Views for linear slot panel
    public int slotDrawableRes = R.drawable.slot;

    // Recycle
    public ViewRecycler recycler = new ViewRecycler(this);

    /**
     * Constructor
     */
    public Activity_WheelView(Context context)
    {
        super(context);
        initScroller();
    }

    /**
     * Constructor
     */
    public Activity_WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScroller();
    }

    /**
     * Constructor
     */
    public Activity_WheelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScroller();
    }

    /**
     * Initializes class data
     */
    public final void initScroller()
    {
        // Every constructor calls this because onTouchEvent and scroll use the scroller without a
        // null check.
        scroller = new WheelScroller(getContext(), scrollerListener);
    }

    /**
     * Gets Wheel adapter
     *
     * @return the adapter
     */
    public ViewAdapter getViewAdapter()
    {
        return adapter;
    }



    /**
     * Sets the count of shown items
     */
    public void setVisibleItems(int count)
    {
        visibleItems = count;
    }

    /**
     * Checks whether Wheel is cyclic
     *
     */
    public boolean isCyclic()
    {
        return cyclic;
    }

    /**
     * Returns height of wheel item
     */
    private int getItemHeight()
    {
        // Once nonzero, the cached height is reused until onMeasure reassigns it.
        if (cachedItemHeight != 0)
        {
            return cachedItemHeight;
        }

        if (itemsLayout != null && itemsLayout.getChildAt(0) != null)
        {
            cachedItemHeight = itemsLayout.getChildAt(0).getHeight();
            return cachedItemHeight;
        }

        // Fallback before any child exists, e.g. height 500 with 5 visible items gives 100. While
        // the view height is 0 this also returns 0.
        return getHeight() / visibleItems;
    }

    /**
     * Calculates control width and measures the items layout
     *
     * @param widthSize the input layout width
     * @param mode the layout mode
     * @return the calculated control width
     */
    public final int measureWidth(int widthSize, int mode)
    {
        if (centerDrawable == null)
        {
            centerDrawable = getContext().getResources().getDrawable(slotDrawableRes);
        }

        setBackgroundResource(backgroundRes);

        // See how much width we need

        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first pass is unconstrained so it reports the natural width of the widest item.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int width = itemsLayout.getMeasuredWidth();

        if (mode == MeasureSpec.EXACTLY)
        {
            width = widthSize;
        }
        else
        {
            // Padding is added on both sides, e.g. 80 becomes 100.
            width += 2 * LEFT_RIGHT_PADDING;

            // Check against our minimum width
            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && widthSize < width)
            {
                width = widthSize;
            }
        }

        // The second pass forces every row to the final width minus both paddings, e.g. 100 leaves
        // 80 for the items.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - (2 * LEFT_RIGHT_PADDING), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        return width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (itemsLayout != null)
        {
            // An empty range recycles every child, so the rows are rebuilt around currentItem.
            recycler.recycle(itemsLayout, firstItem, new ItemsRange());
        }
        else
        {
            ensureItemsLayout();
        }

        // Add the visible items around the current one
        int addItems = visibleItems / 2;
        // Adds from the highest index down, each at position 0, so children end in ascending
        // order. For example, 5 visible items with currentItem 3 add 5, 4, 3, 2, 1. Indices with
        // no item are skipped and leave firstItem unchanged.
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--)
        {
            if (addItemView(i, true))
            {
                firstItem = i;
            }
        }

        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY)
        {
            height = heightSize;
        }
        else
        {
            if (itemsLayout != null && itemsLayout.getChildAt(0) != null)
            {
                // The measured height is used because the children have not been laid out yet.
                cachedItemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            }

            // ITEM_OFFSET_PERCENT is 0, so this is visibleItems times item height, e.g. 5 × 120 =
            // 600, raised to the suggested minimum.
            int desired = Math.max(visibleItems * cachedItemHeight - cachedItemHeight * ITEM_OFFSET_PERCENT / 50, getSuggestedMinimumHeight());

            if (heightMode == MeasureSpec.AT_MOST)
            {
                height = Math.min(desired, heightSize);
            }
            else
            {
                height = desired;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        layoutItems(right - left, bottom - top);
    }

    /**
     * Adds view for item to items layout
     *
     * @param index the item index
     * @param first the flag indicates if view should be first
     * @return true if corresponding item exists and is added
     */

    public final boolean addItemView(int index, boolean first)
    {
        View view = getItemView(index);
        if (view != null)
        {
            if (first)
            {
                // Inserting at index 0 keeps the ascending order when prepending.
                itemsLayout.addView(view, 0);
            }
            else
            {
                itemsLayout.addView(view);
            }

            return true;
        }

        return false;
    }

    /**
     * Checks whether item index is valid
     *
     */
    public final boolean isValidItem(int index)
    {
        // In cyclic mode any index, including a negative one, is valid as long as at least one
        // image exists.
        return adapter != null && ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length > 0 && (cyclic || index >= 0 && index < ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length);
    }

    /**
     * Returns view for specified item
     *
     * @param index the item index
     * @return item view or null if index is out of bounds
     */
    private View getItemView(int index)
    {
        if (adapter == null || ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length == 0)
        {
            return null;
        }

        int count = ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length;

        if (!isValidItem(index))
        {
            // The empty item is built, but no view is added for it
            ((AbstractViewAdapter) adapter).getEmptyItem(recycler.getCachedView(recycler.emptyItems), itemsLayout);
            return null;
        }
        else
        {
            // Java's % keeps the sign of the dividend, so negative indices are lifted first, e.g.
            // count 6, index -8 becomes -2 and then 4.
            while (index < 0)
            {
                index = count + index;
            }
        }

        // Wraps large cyclic indices, e.g. 13 % 6 = 1.
        index = index % count;

        View view = recycler.getCachedView(recycler.items);
        ImageView image;
        if (view != null)
        {
            image = (ImageView) view;
        }
        else
        {
            image = new ImageView(((Activity_MatchMachine.ImageAdapter) adapter).context);
        }
        Activity_MatchMachine.ImageAdapter imageAdapter= (Activity_MatchMachine.ImageAdapter) adapter;
        // The shared itemParams object is given centre gravity before every use.
        imageAdapter.itemParams.gravity=Gravity.CENTER;
        image.setLayoutParams(imageAdapter.itemParams);


        // Bitmaps are held through SoftReferences, so memory pressure may clear them. A cleared
        // entry is reloaded from imageIds and stored again. The bitmaps list needs an entry for
        // every image index.
        Bitmap bitmap = ((Activity_MatchMachine.ImageAdapter) adapter).bitmaps.get(index).get();
        if (bitmap == null)
        {
            bitmap = ((Activity_MatchMachine.ImageAdapter) adapter).loadBitmap(((Activity_MatchMachine.ImageAdapter) adapter).imageIds[index]);
            ((Activity_MatchMachine.ImageAdapter) adapter).bitmaps.set(index, new SoftReference<Bitmap>(bitmap));
        }

        image.setImageBitmap(bitmap);


        return image;
    }



    /**
     * Calculates range for wheel items
     *
     * @return the items range
     */
    private ItemsRange getItemsRange()
    {
        // Returns null while no item height is known.
        if (getItemHeight() == 0)
        {
            return null;
        }

        int first = currentItem;
        int count = 1;
        // Grows the range symmetrically until it covers the view. For example, item 100 and height
        // 500 give counts 1, 3, 5 and first = currentItem - 2.
        while (count * getItemHeight() < getHeight())
        {
            first--;
            count += 2; // top + bottom items
        }

        if (scrollOffset != 0)
        {
            if (scrollOffset > 0)
            {
                // A positive offset reveals the item above, so the range starts one earlier.
                first--;
            }

            // Each whole item scrolled moves the start of the range by one.
            int s = scrollOffset / getItemHeight();
            first -= s;

            count += 1 + Math.asin(s);
        }

        return new ItemsRange(first, count);
    }

    /**
     * Creates items layout if necessary
     */
    public final void ensureItemsLayout()
    {
        if (itemsLayout == null)
        {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Scroll the wheel
     *
     * @param offset the scrolling offset
     */
    public void scrollByOffset(int offset)
    {
        scrollOffset += offset;

        int itemHeight = getItemHeight();
        // Division truncates toward zero. For example, height 100 and offset 250 give 2 whole
        // items, so itemPos = currentItem - 2.
        int itemsScrolled = scrollOffset / itemHeight;
        int itemPos = currentItem - itemsScrolled;

        // Requires a non-null adapter for the cast.
        int itemCount = ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length;

        // A remainder of up to half an item is ignored. Only a larger one, e.g. 60 of 100, moves
        // the position one item further.
        int fractionOffset = scrollOffset % itemHeight;
        if (Math.abs(fractionOffset) <= itemHeight / 2)
        {
            fractionOffset = 0;
        }

        if (cyclic && itemCount > 0)
        {
            if (fractionOffset > 0)
            {
                itemPos--;
                itemsScrolled++;
            }
            else if (fractionOffset < 0)
            {
                itemPos++;
                itemsScrolled--;
            }

            while (itemPos < 0)
            {
                itemPos += itemCount;
            }

            itemPos = itemPos % itemCount;
        }
        else if (itemPos < 0)
        {
            // Without cycling, the position clamps to the first or last item, and itemsScrolled is
            // set so the leftover offset becomes overscroll.
            itemsScrolled = currentItem;
            itemPos = 0;
        }
        else if (itemPos >= itemCount)
        {
            itemsScrolled = currentItem - itemCount + 1;
            itemPos = itemCount - 1;
        }
        else if (itemPos > 0 && fractionOffset > 0)
        {
            itemPos--;
            itemsScrolled++;
        }
        else if (itemPos < itemCount - 1 && fractionOffset < 0)
        {
            itemPos++;
            itemsScrolled--;
        }

        // scrollToItem(…, false) resets scrollOffset to 0, so the accumulated value is saved first
        // and rebased afterwards.
        int totalOffset = scrollOffset;
        if (itemPos != currentItem)
        {
            scrollToItem(itemPos, false);
        }
        else
        {
            invalidate();
        }

        // Keeps only the part not consumed by the item change, e.g. 260 - 3 × 100 = -40.
        scrollOffset = totalOffset - itemsScrolled * itemHeight;
        if (scrollOffset > getHeight())
        {
            // Folds an offset beyond the view height, e.g. height 500 and offset 1200 give 700.
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    // notify

    /**
     * Notifies spinlisteners about ending scrolling
     */
    public void checkSpinResult() {
        // Runs once per spin listener. It re-enables the owner's spin button and compares the
        // three reels: all equal gives 10, any pair gives 5, otherwise the lose dialog is shown.
        for (SpinListener listener : spinListeners)
        {
            Activity_MatchMachine owner = listener.getOwner();
            owner. spinning=false;
            owner. spinButton.setEnabled( true);
            int  pos1   = owner.findWheel(R.id.free_wheelView1).getCurrentItem();
            int  pos2   = owner.findWheel(R.id.free_wheelView2).getCurrentItem();
            int  pos3   = owner.findWheel(R.id.free_wheelView3).getCurrentItem();

            if(pos1 == pos2 && pos1 == pos3)
            {
                //Win of 3 match
                owner.winSlot=10;
                owner.showWinDialog(owner.activity,"Congratulations","You got 10 coins!",owner.winSlot);


            }
            else if(pos1 == pos2 || pos1 == pos3 || pos2 == pos3){
                //Win of 2 match
                owner.winSlot=5;

                owner.showWinDialog(owner.activity,"Congratulations","You got 5 coins!",owner.winSlot);
            }
            else{
                //Lose
                owner.showLoseDialog();
            }
        }
    }

    /**
     * Notifies spinlisteners about starting scrolling
     */
    public void onSpinStarted() {
        // Marks the owner as spinning and plays the sound once per listener.
        for (SpinListener listener : spinListeners)
        {
            Activity_MatchMachine owner = listener.getOwner();
            owner. spinning=true;
            owner.playSound(R.raw.slot_machine);
        }
    }

    /**
     * Notifies scrolllisteners about scrolling
     */
    public void notifyScrollListeners(int item)
    {
        for (ScrollListener listener : scrollListeners)
        {
            listener.onScroll(this, item);
        }
    }

    /**
     * Notifies changing listeners
     *
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    public void notifyItemChangeListeners(int oldValue, int newValue)
    {
        for (ItemChangeListener listener : itemChangeListeners)
        {
            listener.onItemChanged(this, oldValue, newValue);
        }
    }

    /**
     * Scroll the wheel
     *
     * @param itemsToSkip items to scroll
     * @param time scrolling duration
     */
    public void scroll(int itemsToSkip, int time)
    {
        // Subtracts the current offset so the scroll ends on an item boundary, e.g. 3 × 100 - 40 =
        // 260 px.
        int distance = itemsToSkip * getItemHeight() - scrollOffset;
        scroller.scroll(distance, time);
    }

    /**
     * Sets the current item w/o animation. Does nothing when index is wrong.
     *
     * @param index the item index
     */
    public void setCurrentItem(int index)
    {
        scrollToItem(index, false);
    }

    /**
     * Set the selected item in wheel
     *
     * @param index the item index
     * @param animated the animation flag
     */
    public void scrollToItem(int index, boolean animated)
    {
        if (adapter == null || ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length ==0)
        {
            return;
        }

        int itemCount = ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length;

        // Out-of-range indices wrap when cyclic and are ignored otherwise.
        if (index < 0 || index >= itemCount)
        {
            if (cyclic)
            {
                while (index < 0)
                {
                    index += itemCount;
                }

                index %= itemCount;
            }
            else
            {
                return;
            }
        }
        if (index != currentItem)
        {
            if (animated)
            {
                int items = index - currentItem;
                if (cyclic)
                {
                    // Picks the shorter way around the reel. For example, 10 items, current 1,
                    // target 8: direct is 7, around is 10 + 1 - 8 = 3, so items becomes -3.
                    int scroll = itemCount + Math.min(index, currentItem) - Math.max(index, currentItem);
                    if (scroll < Math.abs(items))
                    {
                        items = items < 0 ? scroll : -scroll;
                    }
                }

                scroll(items, 0);
            }
            else
            {
                // The offset is cleared before listeners run so they see the rest state.
                scrollOffset = 0;

                int old = currentItem;
                currentItem = index;

                notifyItemChangeListeners(old, currentItem);

                invalidate();
            }
        }
    }

    // Listeners
    public List<ItemChangeListener> itemChangeListeners = new LinkedList<ItemChangeListener>();
    public List<ScrollListener> scrollListeners = new LinkedList<ScrollListener>();

    /**
     * Adds wheel item changing listener
     *
     * @param listener the listener
     */
    public void addItemChangeListener(ItemChangeListener listener)
    {
        itemChangeListeners.add(listener);
    }

    /**
     * Adds wheel spin listener
     *
     * @param listener the listener
     */
    public void addSpinListener(SpinListener listener)
    {
        spinListeners.add(listener);
    }

    //Events
    /**
     * Scrolling listener interface
     */
    public interface ScrollListener
    {
        /**
         * Scrolling callback function
         *
         * @param wheel the wheel view whose state has changed
         * @param scrollOffset offset scrolled
         */
        void onScroll(Activity_WheelView wheel, int scrollOffset);
    }

    /**
     * Spin listener interface
     */
    public interface SpinListener
    {
        /**
         * Returns the slot machine screen that is notified about the spin
         */
        Activity_MatchMachine getOwner();
    }

    /**
     * Item-changing interface
     */
    public interface ItemChangeListener
    {
        /**
         * Changing callback function
         *
         * @param wheel the wheel
         * @param oldValue the old value of item
         * @param newValue the new value of item
         */
        void onItemChanged(Activity_WheelView wheel, int oldValue, int newValue);
    }
    /**
     * Wheel scrolling listener
     */
    public WheelScroller.ScrollerListener scrollerListener = new WheelScroller.ScrollerListener()
    {
        public void onStarted()
        {
            onSpinStarted();
        }

        public void onFinished()
        {
            checkSpinResult();
        }

        public void onOffsetChanged(int offset)
        {
            // After the offset is applied, it is clamped to ±view height and the fling is stopped,
            // so the reel never rests more than one view height off.
            scrollByOffset(offset);
            int height=getHeight();
            if (scrollOffset > height) {
                scrollOffset = height;
                scroller.scroller.forceFinished(true);
            } else if (scrollOffset < -height) {
                scrollOffset = -height;
                scroller.scroller.forceFinished(true);
            }
        }
    };
    /**
     * Draw the widget's slots
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (adapter != null && ((Activity_MatchMachine.ImageAdapter) adapter).imageIds.length > 0)
        {

            ItemsRange itemsRange = getItemsRange();

            boolean relayout = false;
            if (itemsLayout != null)
            {
                // The recycler drops views outside the range and returns the new first index. A
                // changed index means a relayout is needed.
                int first = recycler.recycle(itemsLayout, firstItem, itemsRange);
                relayout = firstItem != first;
                firstItem = first;
            }
            else
            {
                ensureItemsLayout();
                relayout = true;
            }

            if (!relayout)
            {
                // Also relayout when the start or the child count no longer matches the range.
                relayout = (firstItem != itemsRange.first) || (itemsLayout.getChildCount() != itemsRange.count);
            }

            // If the range overlaps but starts earlier, missing items are prepended upward until
            // one is invalid. Otherwise the start jumps to the range start.
            if (firstItem > itemsRange.first && firstItem <= itemsRange.getLast())
            {
                for (int i = firstItem - 1; i >= itemsRange.first; i--)
                {
                    if (!addItemView(i, true))
                    {
                        break;
                    }
                    firstItem = i;
                }
            }
            else
            {
                firstItem = itemsRange.first;
            }

            int first = firstItem;
            for (int i = itemsLayout.getChildCount(); i < itemsRange.count; i++)
            {
                // While the layout is still empty, each failed addition moves first down one, so
                // firstItem names the first real child.
                if (!addItemView(firstItem + i, false) && itemsLayout.getChildCount() == 0)
                {
                    first++;
                }
            }
            firstItem = first;

            if (relayout)
            {
                // Re-measures at the exact width so newly added rows get the padded width before
                // layout.
                measureWidth(getWidth(), MeasureSpec.EXACTLY);

                layoutItems(getWidth(), getHeight());
            }


            canvas.save();

            // Moving the canvas
            int left = (currentItem - firstItem) * getItemHeight();
            // Centres the current item. For example, item 100, height 500 and current two rows
            // below first give top -200 and left 200, so it is drawn at 200–300.
            int top = (getItemHeight() - getHeight()) / 2;
            canvas.translate(LEFT_RIGHT_PADDING, - (top + left) + scrollOffset);

            // Draw items
            itemsLayout.draw(canvas);

            canvas.restore();

            // Draw Center Line
            int center = getHeight() / 2;
            // The slot band is 1.2 × item height around the centre. Integer halving comes first,
            // so item 100 gives 60 and a band of 190–310 in a 500 view.
            int offset = (int) (getItemHeight() / 2 * 1.2);
            centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
            centerDrawable.draw(canvas);
        }
    }


    /**
     * TouchScrolling listener
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Events are consumed even when disabled or without an adapter.
        if (!isEnabled() || getViewAdapter() == null)
        {
            return true;
        }

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null)
                {
                    // Stops a scrolling parent from taking vertical drags meant for the reel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (!touchLocked)
                {
                    // Rotate
                    int distance = (int) event.getY() - getHeight() / 2;
                    int items = 0;
                    if (distance > 0)
                    {
                        distance += getItemHeight() / 2;
                    }
                    else
                    {
                        distance -= getItemHeight() / 2;
                    }
                    items = distance / getItemHeight();
                    // Only notifies listeners. The current item itself is not changed here.
                    if (items != 0 && isValidItem(currentItem + items))
                    {
                        notifyScrollListeners(currentItem + items);
                    }
                }

                break;
        }

        // Every event, including a tap, still reaches the scroller.
        scroller.onTouch(event);

        return true;
    }



    /**
     * Sets cyclic flag for wheel
     *
     * @param isCyclic the flag is set
     */
    public void setCyclic(boolean isCyclic)
    {
        cyclic = isCyclic;
        resetItems(false);
    }





    /**
     * Gets current item in wheel
     *
     * @return the current item position
     */
    public int getCurrentItem()
    {
        return currentItem;
    }







    /**
     * Sets view adapter and resets the items
     *
     * @param viewAdapter the view adapter
     */
    public void setViewAdapter(ViewAdapter viewAdapter)
    {
        adapter = viewAdapter;
        resetItems(true);
    }




    /**
     * clean drops the cached views and the offset, as done when the adapter changes. Otherwise the
     * layout children are only recycled.
     */
    public void resetItems(boolean clean)
    {
        if (clean)
        {
            List<View> items = recycler.items;
            if (items != null)
            {
                items.clear();
            }

            List<View> emptyItems = recycler.emptyItems;
            if (emptyItems != null)
            {
                emptyItems.clear();
            }

            if (itemsLayout != null)
            {
                itemsLayout.removeAllViews();
            }

            scrollOffset = 0;
        }
        else
        {
            if (itemsLayout != null)
            {
                recycler.recycle(itemsLayout, firstItem, new ItemsRange());
            }
        }

        invalidate();
    }

    public final void layoutItems(int width, int height) {
        // Rows get the full height but a width reduced by both paddings.
        itemsLayout.layout(0, 0, width - 2 * LEFT_RIGHT_PADDING, height);

    }



}
