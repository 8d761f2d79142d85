/*
 * Vertical wheel picker that draws data items as text rows around a selected middle row framed by
 * two lines. All drawing follows scrollPosition in pixels: drags move it directly, and release or
 * cancel calls animateTo, whose ValueAnimator drives it to a row before onScrollFinished commits
 * currentItemPosition and notifies the listener. stopScroll cancels a running animation and snaps
 * only the index, without the listener; setData, scrollTo and ACTION_DOWN call it first so an old
 * animation cannot overwrite new state.
 */
package com.calvoza.vastfit.views.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动，中间一行为选中项，松手后停在最近的一项上
 */
public class WheelPicker extends View {

    private static final int DEFAULT_VISIBLE_ITEM_COUNT = 5;

    /**
     * Items are shown through String.valueOf, so each item's toString is its label.
     */
    private List data = new ArrayList();
    /**
     * Sets the measured height in rows and how many rows around the center get drawn.
     */
    private int visibleItemCount = DEFAULT_VISIBLE_ITEM_COUNT;
    private int currentItemPosition;

    /**
     * 滚动位置（像素），currentItemPosition * itemHeight 为静止时的位置
     */
    private float scrollPosition;
    /**
     * Row height in pixels, fixed in the constructor.
     */
    private int itemHeight;

    private final Paint textPaint;
    private final Paint selectedPaint;
    private final Paint linePaint;

    private VelocityTracker velocityTracker;
    private float lastTouchY;
    /**
     * True once a move passes touchSlop; only then does release add fling distance.
     */
    private boolean isDragging;
    private final int touchSlop;
    private final int maxFlingVelocity;
    /**
     * Non-null only while an animation runs; the end listener and stopScroll clear it.
     */
    private ValueAnimator scrollAnimator;

    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#A9ADB7"));
        // Copied so the selected style shares size and centered alignment, changing only color and
        // weight.
        selectedPaint = new Paint(textPaint);
        selectedPaint.setColor(Color.parseColor("#1A1A1A"));
        selectedPaint.setFakeBoldText(true);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // 每行高度约为两倍字高
        itemHeight = (int) Math.ceil(textSize * 2.4f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置数据；原选中位置超出新数据时停在最后一项
     */
    public void setData(List data) {
        stopScroll();
        this.data = data == null ? new ArrayList() : data;
        // Example: position 7 with a new five-item list becomes 4, and an empty list gives 0.
        currentItemPosition = clamp(currentItemPosition);
        scrollPosition = currentItemPosition * itemHeight;
        // Layout is requested because the measured width depends on the widest label.
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /**
     * 选中 position 项（越界时取最近的一端）；smooth 为 true 时滚动过去，停下后回调监听
     */
    public void scrollTo(int position, boolean smooth) {
        stopScroll();
        int target = clamp(position);
        // Before the first layout it jumps instead. Only the smooth path reaches the listener, and
        // it does so even when target equals the current row.
        if (smooth && isLaidOut()) {
            animateTo(target);
        } else {
            currentItemPosition = target;
            scrollPosition = target * itemHeight;
            invalidate();
        }
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    private int clamp(int position) {
        // Empty data returns 0 although no index 0 exists, so callers check isEmpty before
        // data.get.
        if (data.isEmpty() || position < 0) {
            return 0;
        }
        return Math.min(position, data.size() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (Object item : data) {
            maxWidth = Math.max(maxWidth, selectedPaint.measureText(String.valueOf(item)));
        }
        // Width fits the widest label in the bold selected paint plus padding and one extra
        // itemHeight; resolveSize then applies the parent's spec.
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The framing lines are drawn before the empty check, so an empty picker still shows them.
        float selectedTop = centerY - itemHeight / 2f;
        canvas.drawLine(0, selectedTop, getWidth(), selectedTop, linePaint);
        canvas.drawLine(0, selectedTop + itemHeight, getWidth(), selectedTop + itemHeight, linePaint);
        if (data.isEmpty() || itemHeight == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so text is vertically centered on y; with ascent -33 and descent 9
        // it sits 12px below the row center.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        // Example: scrollPosition 174 with 87px rows and five visible gives first -1 and last 5;
        // the extra row on each side covers rows partly in view while scrolling.
        int first = (int) Math.floor(scrollPosition / itemHeight) - visibleItemCount / 2 - 1;
        int last = (int) Math.ceil(scrollPosition / itemHeight) + visibleItemCount / 2 + 1;
        // The highlight follows the row nearest the center during a drag, before any index is
        // committed.
        int nearest = Math.round(scrollPosition / itemHeight);
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - scrollPosition;
            Paint paint = i == nearest ? selectedPaint : textPaint;
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baselineOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty picker pass touches on.
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                lastTouchY = event.getY();
                isDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                if (!isDragging && Math.abs(dy) < touchSlop) {
                    // lastTouchY stays at the down point until the slop is passed, so the first
                    // real drag step applies the whole distance moved.
                    break;
                }
                isDragging = true;
                lastTouchY = event.getY();
                // 向上滑动（dy < 0）滚向后面的项，两端最多拖出半项
                float min = -itemHeight / 2f;
                float max = (data.size() - 1) * itemHeight + itemHeight / 2f;
                // Example with ten 87px rows: scrollPosition stays between -43.5 and 826.5.
                scrollPosition = Math.max(min, Math.min(max, scrollPosition - dy));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                // 惯性：按速度多滚 0.15 秒的距离
                float end = isDragging ? scrollPosition - velocity * 0.15f : scrollPosition;
                animateTo(clamp(Math.round(end / itemHeight)));
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                animateTo(clamp(Math.round(scrollPosition / itemHeight)));
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void animateTo(final int target) {
        float end = target * itemHeight;
        // Duration is 150ms plus 50ms per row, capped at 600ms: three rows take 300ms and nine or
        // more take 600ms. Math.max guards an itemHeight of 0.
        int distanceItems = (int) Math.ceil(Math.abs(end - scrollPosition) / Math.max(1, itemHeight));
        scrollAnimator = ValueAnimator.ofFloat(scrollPosition, end);
        scrollAnimator.setDuration(Math.min(600, 150 + distanceItems * 50L));
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            scrollPosition = (float) animation.getAnimatedValue();
            invalidate();
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() on a ValueAnimator also calls onAnimationEnd, so this flag keeps a
            // cancelled animation from committing its target and notifying the listener.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // Cleared before the callback so stopScroll sees no running animation.
                scrollAnimator = null;
                onScrollFinished(target);
            }
        });
        scrollAnimator.start();
    }

    private void stopScroll() {
        if (scrollAnimator != null) {
            ValueAnimator animator = scrollAnimator;
            scrollAnimator = null;
            animator.cancel();
            // scrollPosition is left mid-row and only the index snaps, so ACTION_DOWN can keep
            // dragging from where the wheel was caught.
            currentItemPosition = clamp(Math.round(scrollPosition / Math.max(1, itemHeight)));
        }
    }

    private void onScrollFinished(int target) {
        currentItemPosition = target;
        scrollPosition = target * itemHeight;
        invalidate();
        // The listener receives the item and its index only here, after an animation completes.
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, data.get(target), target);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the animator from updating a detached view, and no selection is
        // reported.
        stopScroll();
        super.onDetachedFromWindow();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
