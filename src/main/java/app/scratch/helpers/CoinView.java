package app.scratch.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * A coin of the coin game: a square image that rises from the bottom and off the top. A touch pops
 * it, and the game hears once whether it was caught or reached the top.
 */
@SuppressLint("ViewConstructor")
public class CoinView extends ImageView {

    public interface OnCoinPoppedListener {
        void onCoinPopped(CoinView coin, boolean success);
    }

    public final OnCoinPoppedListener listener;
    public final int size;
    public boolean popped;
    public ObjectAnimator animator;

    /** context is the game, which hears of each pop. */
    public CoinView(int imageRes, Context context, int size) {
        super(context);
        this.listener = (OnCoinPoppedListener) context;
        this.size = size;
        setImageResource(imageRes);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    public void setPopped(boolean popped) {
        this.popped = popped;
    }

    /** Rises from startY until the coin is wholly above the top, in duration milliseconds. */
    public void startFalling(int startY, int duration) {
        animator = ObjectAnimator.ofFloat(this, View.Y, startY, -size);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pop(false);
            }
        });
        animator.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pop(true);
        }
        return true;
    }

    public void pop(boolean caught) {
        if (!popped) {
            popped = true;
            if (animator != null) {
                animator.cancel();
            }
            listener.onCoinPopped(this, caught);
        }
    }
}
