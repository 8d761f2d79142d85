/*
 * Draws a full background ring and, over it, an arc that starts at the top and sweeps clockwise by
 * the progress percent. setProgress clamps negatives to zero and schedules a redraw, and onDraw
 * fits a square ring centred in the view and caps the sweep at 100 percent.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvoza.vastfit.R;

/**
 * 圆环进度（0~100），从顶部顺时针画
 */
public class CircularProgressView extends View {

    private final Paint backPaint;
    private final Paint progressPaint;
    private final RectF rectF = new RectF();
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both rings share this stroke width, and onDraw reads it back from backPaint to inset the
        // ring.
        float width = getResources().getDimension(R.dimen.dp_10);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(getResources().getColor(R.color.color_E5E5E5));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(getResources().getColor(R.color.color_1472FF));
    }

    /**
     * 进度百分比，超过 100 按满圈画
     */
    public void setProgress(int progress) {
        // Values above 100 are kept as given, so getProgress can return them; only the drawn sweep
        // is capped.
        this.progress = Math.max(0, progress);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The square of side min(width, height) is centred and then inset by half the stroke on
        // every side so the stroke stays inside the view; a 100 by 80 view with a 10 px stroke
        // gives a rect from (15, 5) to (85, 75).
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        rectF.set(left, top, left + size - half * 2, top + size - half * 2);
        canvas.drawArc(rectF, 0, 360, false, backPaint);
        if (progress > 0) {
            // -90 degrees is the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees, ending at
            // the right side.
            canvas.drawArc(rectF, -90, 360f * Math.min(100, progress) / 100, false, progressPaint);
        }
    }
}
