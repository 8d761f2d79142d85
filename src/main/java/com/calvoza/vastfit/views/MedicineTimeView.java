/*
 * Wraps an inflated layout holding a time button and a delete icon, and exposes setters for the
 * button text and for each child's click handler. It keeps no state beyond the two child
 * references.
 */
package com.calvoza.vastfit.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvoza.vastfit.R;

public class MedicineTimeView extends RelativeLayout {

    private Button btnTime;
    private ImageView ivDelete;

    public MedicineTimeView(Context context) {
        this(context, null);
    }

    public MedicineTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedicineTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the children here and returns this view, so
        // findViewById searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.medicine_time_view, this);
        btnTime = view.findViewById(R.id.btn_time);
        ivDelete = view.findViewById(R.id.iv_delete);
    }

    /**
     * Sets only the button's label; no listener is attached.
     */
    public void setTimeTextListener(String timeText) {
        btnTime.setText(timeText);
    }


    public void setTimeListener(OnClickListener timeListener) {
        btnTime.setOnClickListener(timeListener);
    }

    /**
     * The handler receives the icon click. This view does not remove itself, so the caller must do
     * it.
     */
    public void setDeleteListener(OnClickListener deleteListener) {
        ivDelete.setOnClickListener(deleteListener);
    }
}
