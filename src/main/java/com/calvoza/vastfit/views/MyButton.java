/*
 * Keeps the button enabled only while every bound MyEditText has non-blank content. bindInputs
 * moves one shared TextWatcher from the old inputs to the new ones, and each text change re-runs
 * updateEnabled over the whole bound array.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 绑定输入框的按钮：所有输入框都有内容时才可点击
 */
public class MyButton extends AppCompatButton {

    /**
     * Starts empty so bindInputs can always loop over the previous inputs without a null check.
     */
    private MyEditText[] inputs = new MyEditText[0];

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateEnabled();
        }
    };

    public MyButton(Context context) {
        super(context);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定输入框，替换之前绑定的
     */
    public void bindInputs(MyEditText... editTexts) {
        for (MyEditText input : inputs) {
            input.removeTextChangedListener(watcher);
        }
        // A null array and a call with no arguments both leave no inputs, which makes
        // updateEnabled enable the button.
        inputs = editTexts == null ? new MyEditText[0] : editTexts;
        for (MyEditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
        // Run once now so the state matches text already in the new inputs before any edit
        // happens.
        updateEnabled();
    }

    private void updateEnabled() {
        boolean enabled = true;
        for (MyEditText input : inputs) {
            // getContent trims, so text made only of spaces still counts as empty.
            if (input.getContent().isEmpty()) {
                enabled = false;
                break;
            }
        }
        setEnabled(enabled);
    }
}
