/*
 * Builds a horizontal row from an inflated layout: a left label, a right text with hint, an
 * optional arrow image and an optional Switch. applyAttributes inflates the layout and finds the
 * four children. Only when an AttributeSet is given does it copy XML attributes onto them;
 * otherwise the children keep the layout's own settings. The public setters and getters then act
 * directly on those children. Switch clicks are forwarded through ChangeSwitchState, and
 * right-text clicks go to the listener given to setRightListener.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.calvoza.vastfit.R;

public class LeftRightTextView extends LinearLayout implements View.OnClickListener {


    /**
     * These are the integer values expected from the gravity attributes. Any other value is
     * treated as RIGHT and aligns to END.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * Colour used for left text, right text and hint whenever the matching attribute is absent.
     */
    private int defaultColor = Color.BLACK;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView imgRight;
    private Switch btnRight;

    /**
     * Only horizontal start or end is passed, so TextView fills in top for the vertical part and
     * any vertical gravity from the layout is replaced.
     */
    private void setLeftGravity(int leftGravity) {
        switch (leftGravity) {
            case LEFT:
                tvLeft.setGravity(Gravity.START);
                break;
            case RIGHT:
            default:
                tvLeft.setGravity(Gravity.END);
                break;
        }

    }

    /**
     * Same mapping for the right text. Its attribute default is RIGHT, so right text aligns to the
     * end unless told otherwise.
     */
    private void setRightGravity(int gravity) {
        switch (gravity) {
            case LEFT:
                tvRight.setGravity(Gravity.START);
                break;
            case RIGHT:
            default:
                tvRight.setGravity(Gravity.END);
                break;
        }

    }

    public LeftRightTextView(Context context) {
        super(context);
        // With null attrs the attribute block is skipped, so the switch never gets this view as
        // its click listener and ChangeSwitchState is not called for rows built in code.
        applyAttributes(null);
    }

    public LeftRightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LeftRightTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public final void applyAttributes(AttributeSet attrs) {
        // Inflating with this as root attaches the children directly, so the findViewById calls
        // below can reach them. This must happen before any setter runs.
        inflate(getContext(), R.layout.left_right_text_view, this);
        tvLeft = findViewById(R.id.tv_lrtv_left);
        tvRight = findViewById(R.id.tv_lrtv_right);
        imgRight = findViewById(R.id.img_lrtv_right);
        btnRight = findViewById(R.id.btn_lrtv_right);


        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LeftRightTextView);

            //左边TextView
            String leftText = ta.getString(R.styleable.LeftRightTextView_left_text);
            // The fallback 14 is taken as raw pixels, since the size is applied with
            // COMPLEX_UNIT_PX. A value given in the attribute arrives already converted to pixels.
            float leftTextSize = ta.getDimension(R.styleable.LeftRightTextView_left_textSize, 14);
            int leftTextColor = ta.getColor(R.styleable.LeftRightTextView_left_textColor, defaultColor);

            tvLeft.setText(leftText);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
            tvLeft.setTextColor(leftTextColor);

            //右边TextView
            String rightText = ta.getString(R.styleable.LeftRightTextView_right_text);
            String hintText = ta.getString(R.styleable.LeftRightTextView_right_hint);
            float rightTextSize = ta.getDimension(R.styleable.LeftRightTextView_right_textSize, 14);
            int rightTextColor = ta.getColor(R.styleable.LeftRightTextView_right_textColor, defaultColor);
            int rightHintColor = ta.getColor(R.styleable.LeftRightTextView_right_textColorHint, defaultColor);
            int leftMargin = ta.getDimensionPixelSize(R.styleable.LeftRightTextView_right_leftMargin, 0);
            int rightMargin = ta.getDimensionPixelSize(R.styleable.LeftRightTextView_right_rightMargin, 0);
            int paddingTop = ta.getDimensionPixelSize(R.styleable.LeftRightTextView_right_view_paddingTop, 0);
            int paddingBottom = ta.getDimensionPixelSize(R.styleable.LeftRightTextView_right_view_paddingBottom, 0);
            // Defaults align right text to the end and left text to the start.
            int rightGravity = ta.getInt(R.styleable.LeftRightTextView_right_gravity, RIGHT);
            int leftGravity = ta.getInt(R.styleable.LeftRightTextView_left_gravity, LEFT);

            tvRight.setText(rightText);
            tvRight.setHint(hintText);
            // The cast requires the right TextView's parent in the layout to be a LinearLayout.
            // The params are changed in place and set again below so the new margins take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRight.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            tvRight.setTextColor(rightTextColor);
            tvRight.setHintTextColor(rightHintColor);
            tvRight.setLayoutParams(layoutParams);
            // Left and right padding are forced to zero, overriding any horizontal padding the
            // layout gave the right text.
            tvRight.setPadding(0, paddingTop, 0, paddingBottom);

            setRightGravity(rightGravity);
            setLeftGravity(leftGravity);

            //右边箭头
            boolean imgRightVisibility = ta.getBoolean(R.styleable.LeftRightTextView_img_visibility, false);
            imgRight.setVisibility(imgRightVisibility ? View.VISIBLE : View.GONE);

            //Switch开关
            boolean btnRightVisibility = ta.getBoolean(R.styleable.LeftRightTextView_btn_visibility, false);
            btnRight.setVisibility(btnRightVisibility ? View.VISIBLE : View.GONE);
            // The click listener is attached only on this path, inside the attribute block.
            btnRight.setOnClickListener(this);



            ta.recycle();
        }

    }


    /**
     * Returns 1 when checked and 0 otherwise. This pairs with setBtnRightCheckState, where any
     * nonzero value checks the switch.
     */
    public int getBtnState(){
        return btnRight.isChecked()?1:0;
    }

    public String getLeftText() {
        // TextView returns an empty text rather than null when none is set, so this yields "" in
        // that case.
        return tvLeft.getText().toString();
    }

    public TextView getLeftTextView(){

        return tvLeft;
    }


    public String getRightText() {
        return tvRight.getText().toString();
    }

    public void setBtnRightCheckState(int state) {
        // Any nonzero state checks the switch. Changing it with setChecked does not fire onClick,
        // so ChangeSwitchState is not notified.
        btnRight.setChecked(state == 0?false:true);
    }

    public void setBtnRightVisibility(boolean flag) {
        btnRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setImgRightVisibility(boolean flag){
        imgRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setLeftText(CharSequence charSequence) {
        tvLeft.setText(charSequence);
    }

    public void setRightHint(CharSequence charSequence){
        tvRight.setHint(charSequence);
    }

    /**
     * The listener is placed on the right TextView only, not on the whole row.
     */
    public void setRightListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightText(CharSequence charSequence) {
        tvRight.setText(charSequence);
    }

    public void setRightTextColor(@ColorInt int color) {
        tvRight.setTextColor(color);
    }

    private ChangeSwitchState changeSwitchState;

    @Override
    public void onClick(View v) {
        // The Switch toggles itself before its click listener runs, so isChecked already reports
        // the new state here.
        if (changeSwitchState != null) {
            changeSwitchState.onSwitchChanged(this, btnRight.isChecked());
        }
    }

    public void setChangeSwitchState(ChangeSwitchState changeState) {
        this.changeSwitchState = changeState;
    }

    /**
     * The row itself is passed in, so one listener can serve several rows.
     */
    public interface ChangeSwitchState{
        void onSwitchChanged(LeftRightTextView view, boolean checked);
    }
}
