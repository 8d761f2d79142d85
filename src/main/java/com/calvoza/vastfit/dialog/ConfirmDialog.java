/*
 * Builds and shows two-button confirmation dialogs from one layout, keeping the current Dialog in
 * a single static field shared by every call. Each preset method fetches strings and a
 * confirm-text color and hands them to show. show dismisses the tracked dialog if it is showing,
 * inflates a fresh view through createView (which also replaces the static Dialog), fills or hides
 * the title and message, wires both buttons to the optional callbacks, then shows the dialog and
 * sizes its window.
 */
package com.calvoza.vastfit.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.calvoza.vastfit.R;

/**
 * 二次确认弹框工具类
 */

public class ConfirmDialog {

    /**
     * Assigned only in inflateView and read by show and the button click handlers, so it always
     * refers to the most recently created dialog.
     */
    private static Dialog mDialog;

    @SuppressLint("InflateParams")
    public static View createView (@NonNull Context context) {
        return inflateView(context, R.layout.dialog_confirm);
    }

    /**
     * Inflates with a null parent, so the layout's root layout_ attributes are not applied; show
     * sets the window width instead. It also creates a new Dialog in the static field, so any
     * caller of this method or createView replaces the tracked dialog.
     */
    @SuppressLint("InflateParams")
    public static View inflateView (@NonNull Context context, @LayoutRes int resource) {
        View inflate = LayoutInflater.from(context).inflate(resource, null);
        mDialog = new Dialog(context, R.style.ConfirmDialog);
        return inflate;
    }

    /**
     * Null negative and positive labels leave both buttons with the text the layout already has.
     * False means the back key and outside touches cannot close the dialog, only the buttons.
     */
    public static void showRestoreFactoryDialog(Context context, OnConfirmListener listener){
        String content = context.getString(R.string.tips_clear_data);
        show(context, context.getString(R.string.restore_factory_settings),content, null, null, Color.parseColor("#1472FF"), false, null, listener);
    }

    /**
     * 用户登出系统弹框
     * @param context 上下文
     * @param onConfirmListener 确认监听
     */
    public static void showLogoutDialog(Context context, OnConfirmListener onConfirmListener){
        String content = context.getString(R.string.tips_login_out);
        show(context, context.getString(R.string.login_out), content, null, null, Color.parseColor("#1472FF"), false, null, onConfirmListener);
    }

    public static void showGpsAlwaysAllowsDialog(Context context, OnConfirmListener onConfirmListener){
        String content = context.getString(R.string.run_gps_always_allows_explain);
        show(context, context.getString(R.string.run_gps_always_allows), content, null, null, Color.parseColor("#1472FF"), false, null, onConfirmListener);
    }

    public static void showDistanceTooShortDialog(Context context, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener){
        String content = context.getString(R.string.dialog_distance_too_short_content);
        show(context, null, content, context.getString(R.string.continue_sport), context.getString(R.string.end_sport), Color.parseColor("#FF5234"), false, onCancelListener, onConfirmListener);
    }

    public static void showRunPermissionsDialog(Context context, String content, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener){
        String position = context.getString(R.string.run_permissions_setting);
        show(context, context.getString(R.string.run_permissions), content, null, position, Color.parseColor("#1472FF"), false, onCancelListener, onConfirmListener);
    }

    public static void show(Context context, String title, String message, String negative, String positive, @ColorInt int textColor, boolean isTouchCancel, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener){
        // This check comes before createView because createView overwrites mDialog; in the other
        // order the reference to a dialog still on screen would be lost.
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        View view = createView(context);
        TextView  tv_dialog_confirm_title = view.findViewById(R.id.tv_dialog_confirm_title);
        TextView tv_dialog_confirm_message = view.findViewById(R.id.tv_dialog_confirm_message);
        TextView tv_dialog_confirm_cancel = view.findViewById(R.id.tv_dialog_confirm_cancel);
        TextView tv_dialog_confirm = view.findViewById(R.id.tv_dialog_confirm);

        // A null or empty title hides the view with GONE, so it takes no space; the message is
        // handled the same way below.
        if (!TextUtils.isEmpty(title))tv_dialog_confirm_title.setText(title);
        else  tv_dialog_confirm_title.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(message)) tv_dialog_confirm_message.setText(message);
        else  tv_dialog_confirm_message.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(negative)) tv_dialog_confirm_cancel.setText(negative);
        if (!TextUtils.isEmpty(positive)) tv_dialog_confirm.setText(positive);

        tv_dialog_confirm.setTextColor(textColor);

        // The callback runs before dismissal, and the handler dismisses whatever mDialog holds at
        // click time, since it reads the static field rather than a captured dialog.
        tv_dialog_confirm_cancel.setOnClickListener(v -> {
            if (onCancelListener != null) onCancelListener.onCancel();
            mDialog.dismiss();
        });

        tv_dialog_confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) onConfirmListener.onConfirm();
            mDialog.dismiss();
        });

        // One flag drives both settings. True lets an outside touch or the back key close the
        // dialog without calling either callback given here.
        mDialog.setCanceledOnTouchOutside(isTouchCancel);
        mDialog.setCancelable(isTouchCancel);

        mDialog.setContentView(view);
        mDialog.show();

        // Window attributes are changed after show. getDimension converts the dp_257 resource to
        // pixels, and the int cast drops the fraction, so for example 385.5 becomes 385.
        Window window = mDialog.getWindow();
        if (null != window){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) context.getResources().getDimension(R.dimen.dp_257);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Like showBloodSugarReferenceDialog, this passes true, so an outside touch or back press
     * closes it without a callback. Its color comes from a color resource rather than a parsed
     * string.
     */
    public static void showUnbindDeviceDialog(Context context, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener) {
        String title = context.getString(R.string.dialog_unbind_device_title);
        String content = context.getString(R.string.dialog_unbind_device_message);
        String cancel = context.getString(R.string.dialog_unbind_device_left);
        String confirm = context.getString(R.string.dialog_unbind_device_right);
        int textColor = context.getResources().getColor(R.color.color_1472FF);
        show(context, title, content, cancel, confirm, textColor, true, onCancelListener, onConfirmListener);
    }

    public static void showBloodSugarReferenceDialog(Context context, OnCancelListener onCancelListener, OnConfirmListener onConfirmListener){
        String title = context.getString(R.string.blood_sugar_reference);
        String content = context.getString(R.string.blood_sugar_reference_remind);
        String cancel = context.getString(R.string.blood_sugar_reference_overlook);
        String confirm = context.getString(R.string.blood_sugar_reference_go);
        int textColor = context.getResources().getColor(R.color.color_1472FF);
        show(context, title, content, cancel, confirm, textColor, true, onCancelListener, onConfirmListener);
    }

    /**
     * The string named by title is used as the message and the actual title is null, so the dialog
     * shows only that text. The cancel button gets no callback and only closes the dialog.
     */
    public static void showThinkAgainDialog(Context context, @StringRes int title, @StringRes int confirmName, OnConfirmListener confirmListener){
        String content = context.getString(title);
        String cancel = context.getString(R.string.think_again);
        String confirm = context.getString(confirmName);
        int textColor = Color.parseColor("#FF5234");
        show(context, null, content, cancel, confirm, textColor, false, null, confirmListener);
    }

    public interface OnCancelListener{
        void onCancel();
    }

    public interface OnConfirmListener{
        void onConfirm();
    }

}
