/*
 * Shows one edit dialog at a time, keeping the Dialog and the caller's listener in static fields.
 * Each preset method stores its listener, calls show with a title, hint, input type and length
 * limit, and returns the Dialog that show just created. show dismisses the tracked dialog,
 * inflates a fresh view through createView (which replaces the static Dialog), configures the edit
 * field, wires both buttons to the nested OnClickListener class, shows the dialog and asks for the
 * soft keyboard shortly afterwards.
 */
package com.calvoza.vastfit.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.NameEditText;

/**
 * 编辑弹框工具类
 */

public class EditDialog {

    private static Dialog mDialog;

    /**
     * Each preset replaces this before show runs, and button clicks read it through
     * getEditDialogListener; calling show directly keeps whatever listener was stored last.
     */
    private static OnEditDialogListener onEditDialogListener;
    /**
     * The values match the android.text.InputType constants of the same names.
     */
    private static final int TYPE_NUMBER_FLAG_DECIMAL = 0x00002000;
    private static final int TYPE_CLASS_NUMBER        = 0x00000002;
    private static final int TYPE_CLASS_TEXT          = 0x00000001;
    private static final int TYPE_TEXT_VARIATION_PHONETIC = 0x000000c0;

    public static @Nullable
    Dialog getDialog() {
        return mDialog;
    }

    public static OnEditDialogListener getEditDialogListener(){
        return onEditDialogListener;
    }

    public static String getContent(NameEditText editText) {
        return getEditContent(editText);
    }

    public static String getEditContent(NameEditText editText) {
        return editText.getContent();
    }


    /**
     * Inflates with a null parent and stores a new Dialog in mDialog, so calling this on its own
     * replaces the tracked dialog.
     */
    @SuppressLint("InflateParams")
    public static View createView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        mDialog = new Dialog(context, R.style.EditDialog);
        return inflate;
    }

    public static Dialog showAlarmNameDialog(Context context, String content, OnEditDialogListener listener){
        onEditDialogListener = listener;
        show(context, context.getString(R.string.alarm_clock_name), content, context.getString(R.string.hint_alarm_name), TYPE_CLASS_TEXT, 30, true, true);
        return mDialog;
    }

    public static Dialog showMedicationReminderDialog(Context context, String content, String hint, OnEditDialogListener listener){
        onEditDialogListener = listener;
        show(context, context.getString(R.string.medication_reminder), content, hint,  TYPE_CLASS_TEXT, 30, true, true);
        return mDialog;
    }

    /**
     * Passes false for dismissWhenSubmit, so the OK button leaves the dialog open; the listener,
     * which receives the Dialog in onConfirm, has to close it.
     */
    public static Dialog showNickNameDialog(Context context, String content, OnEditDialogListener listener){
        onEditDialogListener = listener;
        show(context, context.getString(R.string.nick_name), content, context.getString(R.string.input_nickname), TYPE_CLASS_TEXT, 30, true, false);
        return mDialog;
    }

    public static Dialog showEmergencyContactDialog(Context context, String content, OnEditDialogListener listener){
        onEditDialogListener = listener;
        show(context, context.getString(R.string.emergency_contact), content, context.getString(R.string.tips_emergency_contact), TYPE_CLASS_NUMBER, 16, true, true);
        return mDialog;
    }

    /**
     * TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL is 0x2002. show tests the 0x2000 bit, finds it
     * set and so limits keys to digits and a dot, with 4 passed as the length limit.
     */
    public static Dialog showBloodSugarDialog(Context context, String title, String content, OnEditDialogListener listener){
        onEditDialogListener = listener;
        show(context, title, content, context.getString(R.string.blood_sugar_reference_value_hint), TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL, 4, true, true);
        return mDialog;
    }

    public static void show(Context context, String title, String content, String hint, int inputType, int limitNumber, boolean dismissWhenCancel, boolean dismissWhenSubmit) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        final View view = createView(context);
        TextView mTvDialogEditTitle = view.findViewById(R.id.tv_dialog_edit_title);
        NameEditText mEtDialogEditContent = view.findViewById(R.id.et_dialog_edit_content);
        Button mBtDialogEditCancel = view.findViewById(R.id.bt_dialog_edit_cancel);
        Button mBtDialogEditOk = view.findViewById(R.id.bt_dialog_edit_ok);
        if (!TextUtils.isEmpty(title)) mTvDialogEditTitle.setText(title);
        mEtDialogEditContent.setMaxLength(limitNumber);
        if (!TextUtils.isEmpty(content)) mEtDialogEditContent.setText(content);
        mEtDialogEditContent.setHint(hint);
        mEtDialogEditContent.setSelection(getEditContent(mEtDialogEditContent).length());
        mEtDialogEditContent.setInputType(inputType);
        mEtDialogEditContent.setFocusable(true);
        mEtDialogEditContent.setFocusableInTouchMode(true);
        mEtDialogEditContent.requestFocus();
        // setInputType installs its own key listener, so the digits listener has to come after it
        // to stay in effect. For 0x2002 the test is nonzero, while TYPE_CLASS_NUMBER alone
        // (0x0002) skips this step and keeps the listener setInputType chose.
        if ((inputType & TYPE_NUMBER_FLAG_DECIMAL) != 0){
            mEtDialogEditContent.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        }
        mBtDialogEditCancel.setOnClickListener(new OnClickListener(context, mEtDialogEditContent, dismissWhenCancel));
        mBtDialogEditOk.setOnClickListener(new OnClickListener(context, mEtDialogEditContent, dismissWhenSubmit));
        // Back key and outside touch are both disabled, so the buttons are the only way for the
        // user to close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();

        Window window = mDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.dp_260);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }

        // new Handler() binds to the calling thread's Looper, so show must run on a thread that
        // has one. The 50 ms delay places the keyboard request after the dialog has been shown.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) mEtDialogEditContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mEtDialogEditContent, 0);
            }
        }, 50L);
    }

    public static class OnClickListener implements View.OnClickListener {

        private Context context;
        private NameEditText editText;
        private boolean isDismissDialog;
        public OnClickListener(Context context, NameEditText editText, boolean isDismissDialog) {
            this.context = context;
            this.editText = editText;
            this.isDismissDialog = isDismissDialog;
        }

        @Override
        public void onClick(View v) {
            // The keyboard is hidden first, and dismissal happens before the callback, so a
            // listener that opens another dialog through show is not closed by this dismiss.
            Utils.hideKeyboard(context, editText);
            if (isDismissDialog) EditDialog.getDialog().dismiss();
            int id = v.getId();
            if (id == R.id.bt_dialog_edit_cancel) {
                if (getEditDialogListener() != null) getEditDialogListener().onCancel();
            } else if (id == R.id.bt_dialog_edit_ok) {
                if (getEditDialogListener() != null){
                    // Passes the current static Dialog so that listeners can close it themselves
                    // when the submit button does not, as in showNickNameDialog.
                    getEditDialogListener().onConfirm(EditDialog.getDialog(), EditDialog.getContent(editText));
                }
            }
        }
    }


    public interface OnEditDialogListener {
        void onCancel();

        void onConfirm(Dialog dialog, String content);
    }
}
