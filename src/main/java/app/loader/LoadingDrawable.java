/*
 * Draws three filled dots in a row, centred in the bounds and each scaled by its own factor, and
 * pulses those factors one after another. start builds three repeating animators only once and
 * pairs each with a listener in the listeners map. stop strips the listeners and ends the
 * animators but keeps them, so a later start reattaches the listeners from the map and restarts
 * the same animators. draw and start cast this to DotsDrawable, so only that subclass can use
 * them.
 */
package app.loader;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.loader.dots.DotUpdateListener;
import app.loader.dots.DotsDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class LoadingDrawable extends Drawable implements Animatable {
  /**
   * Used until the first onBoundsChange, so width and height read 0 before layout.
   */
  public static final Rect EMPTY_BOUNDS = new Rect();
  public int alpha = 255;
  public ArrayList<ValueAnimator> animators;
  public Rect bounds = EMPTY_BOUNDS;
  public Paint paint;
  /**
   * Keeps each animator's listener so start can add it back after stop has removed all of them.
   */
  public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
  /**
   * Makes start build the animators once; later calls reuse them.
   */
  public boolean started;

  public LoadingDrawable() {
    this.paint = new Paint();
    this.paint.setColor(Color.WHITE);
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setAntiAlias(true);
  }

  public int getHeight() {
    return this.bounds.height();
  }

  public int getWidth() {
    return this.bounds.width();
  }

  @Override
  public void draw(Canvas canvas) {
    float width = getWidth();
    float height = getHeight();
    // three dots of equal radius, 4px apart, centred in the bounds
    float radius = (Math.min(width, height) - 8.0f) / 6.0f;
    // Step back one diameter and one gap from the integer half-width so the middle dot sits at the
    // centre; width 100 and r ≈ 8.67 give centres near 28.67, 50 and 71.33.
    float startX = getWidth() / 2 - (2.0f * radius + 4.0f);
    float startY = getHeight() / 2;
    for (int i = 0; i < 3; i++) {
      // Save and restore stop one dot's translate and scale from carrying into the next.
      canvas.save();
      canvas.translate((i * 4.0f) + ((2.0f * radius * i) + startX), startY);
      canvas.scale(((DotsDrawable) this).scales[i], ((DotsDrawable) this).scales[i]);
      canvas.drawCircle(0.0f, 0.0f, radius, this.paint);
      canvas.restore();
    }
  }

  @Override
  public int getAlpha() {
    return this.alpha;
  }

  @Override
  public void setAlpha(int alpha) {
    this.alpha = alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public boolean isRunning() {
    // Only the first animator is checked, since start and stop handle all three together.
    if (this.animators == null) {
      return false;
    }
    Iterator<ValueAnimator> it = this.animators.iterator();
    if (it.hasNext()) {
      return it.next().isRunning();
    }
    return false;
  }

  @Override
  public void onBoundsChange(Rect rect) {
    super.onBoundsChange(rect);
    this.bounds = new Rect(rect.left, rect.top, rect.right, rect.bottom);
  }

  @Override
  public void start() {
    if (!this.started) {
      DotsDrawable dotsDrawable = (DotsDrawable) this;
      ArrayList<ValueAnimator> animatorList = new ArrayList<>();
      // Staggered start delays make the dots pulse left to right.
      int[] delays = new int[]{120, 240, 360};
      for (int i = 0; i < 3; i++) {
        // Each scale goes from full size to 0.3 and back over 750 ms, repeating without end.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
        animator.setDuration(750);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setStartDelay(delays[i]);
        dotsDrawable.listeners.put(animator, new DotUpdateListener(dotsDrawable, i));
        animatorList.add(animator);
      }
      this.animators = animatorList;
      this.started = true;
    }
    if (this.animators == null) {
      return;
    }
    Iterator<ValueAnimator> it = this.animators.iterator();
    boolean isStarted = it.hasNext() ? it.next().isStarted() : false;
    if (!isStarted) {
      int index = 0;
      while (index < this.animators.size()) {
        ValueAnimator valueAnimator = this.animators.get(index);
        index++;
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = this.listeners.get(valueAnimator);
        if (animatorUpdateListener != null) {
          // Listeners are attached here, not when built, because stop removes them all.
          valueAnimator.addUpdateListener(animatorUpdateListener);
        }
        valueAnimator.start();
      }
      invalidateSelf();
    }
  }

  @Override
  public void stop() {
    if (this.animators != null) {
      Iterator<ValueAnimator> it = this.animators.iterator();
      while (it.hasNext()) {
        ValueAnimator valueAnimator = it.next();
        // Listeners are removed before end, so the final value never reaches scales and the dots
        // keep their last size.
        if (valueAnimator != null && valueAnimator.isStarted()) {
          valueAnimator.removeAllUpdateListeners();
          valueAnimator.end();
        }
      }
    }
  }
}
