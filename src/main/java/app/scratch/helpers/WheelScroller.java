package app.scratch.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * Drives the wheel's scrolling. scroll reports the offset of each frame, and also when the scroll
 * starts and when it ends; a drag reports its offsets.
 */
public class WheelScroller {

    /** One frame, about 60 a second. */
    private static final int FRAME_DELAY = 16;

    public interface ScrollerListener {
        void onStarted();

        void onOffsetChanged(int offset);

        void onFinished();
    }

    public Scroller scroller;
    public final ScrollerListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int lastY;
    public float lastTouchY;
    public boolean scrolling;

    public WheelScroller(Context context, ScrollerListener listener) {
        this.scroller = new Scroller(context);
        this.listener = listener;
    }

    /** Scrolls distance pixels in time milliseconds. */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastY = 0;
        scroller.startScroll(0, 0, 0, distance, time);
        if (!scrolling) {
            scrolling = true;
            listener.onStarted();
        }
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_DELAY);
    }

    public final Runnable frame = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastY;
            lastY = y;
            if (delta != 0) {
                listener.onOffsetChanged(delta);
            }
            // The listener may stop the scroller, which ends the scroll as well.
            if (scroller.isFinished()) {
                scrolling = false;
                listener.onFinished();
            } else {
                handler.postDelayed(this, FRAME_DELAY);
            }
        }
    };

    /** A drag moves the wheel by the finger's movement. */
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY = event.getY();
                    listener.onOffsetChanged(delta);
                }
                break;
        }
    }
}
