/*
 * Draws a pill-shaped track with a circular thumb whose diameter equals the view height, and lets
 * the user drag the thumb sideways. onTouchEvent keeps thumbOffset within 0..getMaxOffset and
 * redraws on each move. On release the thumb always snaps back to 0. The listener fires only when
 * an ACTION_UP arrives with the thumb at 90% or more of its travel.
 */
package com.calvoza.vastfit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvoza.vastfit.R;

/**
 * 滑动解锁：按住左边的滑块拖到右端松手即解锁，没拖到头就弹回
 */
public class SlideLockView extends View {

    private final Paint trackPaint;
    private final Paint thumbPaint;
    private final RectF rectF = new RectF();
    /**
     * Distance in pixels from the track's left edge to the thumb's left edge; onDraw and the hit
     * test both read it.
     */
    private float thumbOffset;
    private boolean isDragging;
    /**
     * Touch x minus thumbOffset at ACTION_DOWN, so later moves keep the finger on the same point
     * of the thumb instead of jumping the thumb's left edge to the finger.
     */
    private float downX;
    private OnLockListener lockListener;

    public SlideLockView(Context context) {
        this(context, null);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(getResources().getColor(R.color.color_E5E5E5));
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(getResources().getColor(R.color.color_FF5234));
    }

    public void setLockListener(OnLockListener lockListener) {
        this.lockListener = lockListener;
    }

    private float getThumbSize() {
        return getHeight();
    }

    private float getMaxOffset() {
        // Travel left for the thumb; clamped at 0 so a view narrower than it is tall gives no
        // negative range.
        return Math.max(0, getWidth() - getThumbSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, radius, radius, trackPaint);
        canvas.drawCircle(thumbOffset + radius, radius, radius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 只有按在滑块上才能拖动
                isDragging = event.getX() <= thumbOffset + getThumbSize();
                downX = event.getX() - thumbOffset;
                if (isDragging && getParent() != null) {
                    // Keeps a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false when the press misses the thumb means this view gets no further
                // events of that gesture.
                return isDragging;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    thumbOffset = Math.max(0, Math.min(getMaxOffset(), event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: width 300 and height 60 give a max offset of 240, so the thumb must be
                // at 216 or more on release; ACTION_CANCEL or a zero max offset never unlocks.
                boolean unlocked = isDragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && getMaxOffset() > 0 && thumbOffset >= getMaxOffset() * 0.9f;
                isDragging = false;
                thumbOffset = 0;
                invalidate();
                if (unlocked && lockListener != null) {
                    lockListener.onUnlock();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnLockListener {
        void onUnlock();
    }
}
