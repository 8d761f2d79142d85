/*
 * An EditText that forwards every text change to an optional OnTextChangedListener through its
 * filterCountries method, hides the soft keyboard on the Done and Search actions, and can restrict
 * input to a character set and length. getContent returns the trimmed text, which MyButton uses to
 * decide whether all its inputs are filled.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：限制可输入字符和长度，文本变化时回调
 */
public class MyEditText extends AppCompatEditText implements TextView.OnEditorActionListener {

    private OnTextChangedListener onTextChangedListener;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        // Passing the editTextStyle attribute rather than 0 keeps the default EditText look and
        // behaviour for fields built in code.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 完成/搜索键默认收起键盘；页面另设监听时可再调 onEditorAction
        setOnEditorActionListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener field is read at each change, so one set later still receives later
                // edits, including text set from code.
                if (onTextChangedListener != null) {
                    onTextChangedListener.filterCountries(MyEditText.this);
                }
            }
        });
    }

    /**
     * 输入内容（去掉首尾空格）
     */
    public String getContent() {
        Editable text = getText();
        // A null Editable is treated as empty, so callers always get a non-null string.
        return text == null ? "" : text.toString().trim();
    }

    /**
     * 只允许输入 chars 中的字符，最多 maxLength 个
     */
    public void setInputLimit(String chars, int maxLength) {
        // 作为输入过滤器，软键盘、粘贴和 setText 的内容都会过滤；输入类型（如密码）不变
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance(chars), new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * 完成/搜索键收起软键盘
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            // Clearing focus after hiding the keyboard drops the cursor from this field; returning
            // true marks the action as handled.
            clearFocus();
            return true;
        }
        // Other actions return false so the framework's default handling still runs.
        return false;
    }

    public interface OnTextChangedListener {
        void filterCountries(MyEditText myEditText);
    }
}
