/*
 * Draws a bitmap centred in the view and, while a finger is down, grows a progress arc around it
 * by 10 degrees every 20 ms on a Handler. Reaching 360 degrees calls the listener once. onMeasure
 * rescales the original bitmap to fit inside the ring and its gap. onDraw centres the canvas,
 * draws the image, then draws the ring and arc only while arcAngle is above zero. Touch DOWN
 * starts the timer, and UP or CANCEL stops it and clears the progress, so arcAngle is state shared
 * by the runnable, touch handling and drawing.
 */
package com.calvoza.vastfit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvoza.vastfit.R;

/**
 * 长按按钮，按住时绘制进度弧线，满一圈后回调
 */
public class LongPressButton extends View {

    private Paint roundPaint;
    private Paint arcPaint;
    private int strokeColor;
    private int arcColor;
    private float arcWidth;

    // 前景色图标和弧线间距
    private float arcImageSpace;

    /**
     * Progress in degrees; 0 hides the ring and arc. It takes 36 runs of 20 ms, about 720 ms, to
     * reach 360.
     */
    private int arcAngle;

    /**
     * imageBitmap is what gets drawn. It starts as the unscaled original until onMeasure replaces
     * it with a scaled copy of sourceBitmap.
     */
    private Bitmap imageBitmap;
    private Bitmap sourceBitmap;
    private int resourceId;
    private Matrix matrix;

    /**
     * A Handler built with no Looper binds to the constructing thread's looper, so the runnable
     * runs on that thread.
     */
    private Handler handler = new Handler();

    public LongPressButton(Context context) {
        this(context, null);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LongPressButton, defStyleAttr, 0);

        // Absent attributes fall back to 0, which gives transparent colours and zero widths.
        strokeColor = a.getColor(R.styleable.LongPressButton_stroke_color, 0);
        arcWidth = a.getDimension(R.styleable.LongPressButton_arc_width, 0);
        arcColor = a.getColor(R.styleable.LongPressButton_arc_color, 0);
        arcImageSpace = a.getDimension(R.styleable.LongPressButton_arc_image_space, 0);
        resourceId = a.getResourceId(R.styleable.LongPressButton_button_image, 0);
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        imageBitmap = sourceBitmap;

        matrix = new Matrix();

    }

    /**
     * Must follow initAttributes, since both paints copy the colours and width read there.
     */
    public final void initPaints() {
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setColor(strokeColor);
        roundPaint.setStrokeWidth(arcWidth);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcWidth);
    }

    public LongPressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The origin moves to the view centre, so the drawing helpers below work in coordinates
        // around (0, 0).
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        drawImage(canvas);

        if (arcAngle > 0) {
            drawRing(canvas);
            drawArc(canvas);
        }
    }

    public final void drawArc(Canvas canvas) {
        // The stroke is centred on the path, so insetting by a full arcWidth leaves half a width
        // of margin. For example, width 100 and arcWidth 8 give radius 42, and the stroke spans 38
        // to 46 from the centre. Height does not enter the radius.
        float radius = getWidth() / 2f - arcWidth;
        RectF rectF = new RectF(-radius, -radius, radius, radius);

        // 从上方开始画，所以这里startAarc = -90度
        canvas.drawArc(rectF, -90, arcAngle, false, arcPaint);
    }

    public final void drawRing(Canvas canvas) {
        // Drawn before the arc, so the progress arc paints over this full background ring.
        canvas.drawCircle(0, 0, getWidth() / 2f - arcWidth, roundPaint);
    }


    public final void drawImage(Canvas canvas) {
        if (imageBitmap == null) {
            return;
        }
        float bitmapCurrentX = -imageBitmap.getWidth() / 2f;
        float bitmapCurrentY = -imageBitmap.getHeight() / 2f;
        canvas.drawBitmap(imageBitmap, bitmapCurrentX, bitmapCurrentY, new Paint());
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super records the measured size. The rest of this method only rescales the bitmap.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (sourceBitmap == null) {
            return;
        }

        // Space left for the image is the spec size minus the ring and the gap on both sides,
        // truncated to int, then divided by the original size. For example, width 120, arcWidth 4
        // and space 6 leave 100 px, which gives scale 2.0 for a 50 px bitmap.
        float scaleWidth = (float) (int) (width - arcWidth * 2 - arcImageSpace * 2) / sourceBitmap.getWidth();
        float scaleHeight = (float) (int) (height - arcWidth * 2 - arcImageSpace * 2) / sourceBitmap.getHeight();
        // A size of 0, as with an UNSPECIFIED spec, gives a negative scale, and the previously
        // scaled bitmap is kept.
        if (scaleWidth <= 0 || scaleHeight <= 0) {
            return;
        }

        // 每次测量都以原始图片为基准缩放，避免多次测量时缩放比例累积
        matrix.reset();
        matrix.postScale(scaleWidth, scaleHeight);

        // The scale is computed against the original bitmap's size, so each measure pass aims at
        // the same target size. Each pass replaces the field with a new copy.
        imageBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // All events are consumed so that UP reaches this view. UP or CANCEL cancels the progress
        // and resets it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startLongPress();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                stopLongPress();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopLongPress();
                break;
        }


        // super.dispatchTouchEvent is never called, so this view's onTouchEvent and click
        // listeners are bypassed.
        return true;
    }

    public final void startLongPress() {
        // The first 10-degree step appears after 20 ms.
        handler.postDelayed(drawArcRunnable, 20);
    }

    public final void stopLongPress() {
        handler.removeCallbacks(drawArcRunnable);
        // Resetting to 0 hides the ring and arc on the next draw. postInvalidate may be called
        // from any thread.
        arcAngle = 0;
        postInvalidate();
    }

    private Runnable drawArcRunnable = new Runnable() {
        @Override
        public void run() {
            // Once 360 is reached nothing is rescheduled, so the listener fires once per press and
            // the full ring stays until UP or CANCEL resets it.
            arcAngle += 10;
            if (arcAngle < 360) {
                handler.postDelayed(this, 20);
            } else if (null != onLongPressButtonListener) {
                onLongPressButtonListener.onLongPressComplete(LongPressButton.this);
            }

            postInvalidate();
        }
    };

    private OnLongPressButtonListener onLongPressButtonListener;

    public void setOnLongPressButtonListener(OnLongPressButtonListener onLongPressButtonListener) {
        this.onLongPressButtonListener = onLongPressButtonListener;
    }

    /**
     * The button itself is passed, so one listener can tell several buttons apart.
     */
    public interface OnLongPressButtonListener {
        void onLongPressComplete(View view);
    }
}
