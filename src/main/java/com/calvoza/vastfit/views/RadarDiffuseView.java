/*
 * Animates filled circles that grow from the centre and fade out in a repeating cycle. start
 * creates an endless linear animator whose value, stored in fraction, drives each redraw; stop
 * cancels it and clears the drawing, and detaching from the window calls stop. onDraw draws
 * nothing while no animator exists.
 */
package com.calvoza.vastfit.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calvoza.vastfit.R;

/**
 * 搜索设备时的雷达扩散动画：几个圆从中心向外扩散并渐隐
 */
public class RadarDiffuseView extends View {

    private static final int CIRCLE_COUNT = 3;

    private final Paint circlePaint;
    /**
     * Non-null only between start and stop; onDraw checks this, not fraction, to decide whether to
     * draw.
     */
    private ValueAnimator animator;
    private float fraction;

    public RadarDiffuseView(Context context) {
        this(context, null);
    }

    public RadarDiffuseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarDiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(R.color.color_1472FF));
    }

    /**
     * 开始扩散
     */
    public void start() {
        // Calling start while already running keeps the current animator instead of adding a
        // second one.
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One full growth cycle of each circle takes 2400 ms, repeated until stop.
        animator.setDuration(2400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * 停止扩散
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0;
        invalidate();
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the endless animator from running on after the view leaves the
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            // Each circle's phase is shifted by a third of a cycle and wrapped with % 1: at
            // fraction 0.25 the three circles are at about 0.25, 0.58 and 0.92 of the maximum
            // radius, with alpha 67, 37 and 7.
            float f = (fraction + i / (float) CIRCLE_COUNT) % 1f;
            // The alpha set here overrides the colour's own alpha on every draw and falls toward 0
            // as a circle reaches full size.
            circlePaint.setAlpha((int) (90 * (1 - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, circlePaint);
        }
    }
}
