/*
 * A text field whose maximum length can be set from code and whose content is read back with
 * surrounding spaces trimmed.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 名称输入框：可设最大长度
 */
public class NameEditText extends AppCompatEditText {

    public NameEditText(Context context) {
        this(context, null);
    }

    public NameEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public NameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces every filter on the field, so any filter set earlier, including one
        // from layout attributes, is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 输入内容（去掉首尾空格）
     */
    public String getContent() {
        Editable text = getText();
        // A null Editable yields an empty string rather than null.
        return text == null ? "" : text.toString().trim();
    }
}
