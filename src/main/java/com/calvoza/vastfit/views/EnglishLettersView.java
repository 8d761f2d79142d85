/*
 * Draws a vertical strip of the letters A to Z followed by "#", centred across the view's width,
 * and reports which entry a finger is over. The constructor reads colour, text size and spacing
 * from XML first, then builds the paint from them, so that order must be kept. onMeasure, onDraw
 * and onTouchEvent all walk the same array using the same row height: font height minus font
 * bottom plus letter spacing. That keeps each drawn row and its touch band aligned. Touch
 * selections go to the listener set through setOnSelectEnglishLettersListener.
 */
package com.calvoza.vastfit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.utils.FontUtils;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

/**
 * A-Z字母竖条
 */
public class EnglishLettersView extends View {

    private Paint letterPaint;
    private int letterColor;
    private float letterSize;
    private float letterSpace;

    /**
     * Order here is the top-to-bottom drawing order, the order getNextLetter follows, and the
     * order that a touch row index maps into.
     */
    private String[] lettersArrays = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public EnglishLettersView(Context context) {
        this(context, null);
    }

    /**
     * 获取下一个字母
     */
    public String getNextLetter(String letter){
        // indexOf compares with equals, so lookup is case-sensitive and "a" gives -1. For example,
        // "B" gives index 1 and returns "C", while "#" (the last entry) and any unknown string
        // return null.
        int index = Arrays.asList(lettersArrays).indexOf(letter);
        if (index != -1 && index < lettersArrays.length-1){
            return lettersArrays[index + 1];
        }
        return null;
    }

    /**
     * Must run before initPaint, because the paint copies letterColor and letterSize. Each
     * attribute falls back to a resource default when the layout omits it.
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int defaultColor = context.getResources().getColor(R.color.color_FF5234);
        float defaultSize = context.getResources().getDimension(R.dimen.sp_11);
        float defaultSpace = context.getResources().getDimension(R.dimen.dp_3);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EnglishLettersView, defStyleAttr, 0);

        letterColor = a.getColor(R.styleable.EnglishLettersView_lettersColor, defaultColor);
        letterSize = a.getDimension(R.styleable.EnglishLettersView_lettersSize, defaultSize);
        letterSpace = a.getDimension(R.styleable.EnglishLettersView_lettersSpace, defaultSpace);
        // The TypedArray must not be read after recycle, so all three values are copied out first.
        a.recycle();
    }

    public final void initPaint() {
        letterPaint = new Paint();
        letterPaint.setAntiAlias(true);
        letterPaint.setColor(letterColor);
        letterPaint.setTextSize(letterSize);
    }

    public EnglishLettersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnglishLettersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // y轴从0开始
        float currentY = 0;
        float x = getWidth() / 2f;
        // Moving the origin to the horizontal centre lets each letter be drawn at minus half its
        // own width, so narrow and wide letters are both centred.
        canvas.translate(x, 0);
        for (String letter : lettersArrays) {
            float width = letterPaint.measureText(letter);
            float paintHeight = FontUtils.getPaintHeight(letterPaint);
            float paintBottom = FontUtils.getPaintBottom(letterPaint);
            // y轴从0开始canvas.getClipBounds().top， 但是yoffset是从文字左下角为0
            currentY = currentY + paintHeight - paintBottom;
            canvas.drawText(letter, -width / 2f, currentY, letterPaint);
            // Spacing is added after every row, the last one included, which matches the height
            // summed in onMeasure.
            currentY += letterSpace;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the sum of the per-row heights. For example, a 14 px row with 3 px spacing
        // gives 27 × 17 = 459 px.
        float totalHeight = 0;
        float maxWidth = 0;
        for (String letter : lettersArrays) {
            float width = letterPaint.measureText(letter);
            float paintHeight = FontUtils.getPaintHeight(letterPaint);
            float paintBottom = FontUtils.getPaintBottom(letterPaint);
            float yOffset = paintHeight - paintBottom;
            if (width > maxWidth) {
                maxWidth = width;
            }
            totalHeight += yOffset + letterSpace;
        }
        // The measure specs are not consulted, so the view always takes this natural size. The
        // width is the widest letter plus the dp_10 dimension.
        setMeasuredDimension((int) (maxWidth + getResources().getDimension(R.dimen.dp_10)), (int) totalHeight);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer-index bits, so multi-touch variants of an action compare
        // equal to the plain constants.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        Logger.d("手势"+action);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Touches above, below or left of the view are ignored. On x only the left edge is
                // checked.
                if (event.getX() < 0f
                        || event.getY() < 0
                        || event.getY() > getHeight()) break;
                float paintHeight = FontUtils.getPaintHeight(letterPaint);
                float paintBottom = FontUtils.getPaintBottom(letterPaint);
                // 每个letters所占用的高度
                float totalLetterHeight = paintHeight - paintBottom + letterSpace;
                // The row index is y divided by the row height, truncated. For example, with a 17
                // px row, y = 40 gives index 2, which is "C". y equal to the height passes the
                // check above and is clamped to "#" below.
                int index = (int) (event.getY() / totalLetterHeight);
                if (index >= lettersArrays.length) {
                    index = lettersArrays.length - 1;
                }
                if (null != onSelectEnglishLettersListener){
                    onSelectEnglishLettersListener.onLetterSelected(lettersArrays[index]);
                }
                break;
            default:
                break;
        }
        // Returning true for every action, DOWN included, keeps the following MOVE and UP events
        // coming here. DOWN itself selects nothing.
        return true;
    }

    private OnSelectEnglishLettersListener onSelectEnglishLettersListener;

    public void setOnSelectEnglishLettersListener(OnSelectEnglishLettersListener onSelectEnglishLettersListener) {
        this.onSelectEnglishLettersListener = onSelectEnglishLettersListener;
    }

    /**
     * Called once per MOVE or UP inside the view, so a drag reports the same letter many times in
     * a row.
     */
    public interface OnSelectEnglishLettersListener {
        void onLetterSelected(String letter);
    }
}
