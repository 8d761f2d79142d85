/*
 * Builds and shows popup sheets anchored to the bottom of an activity, each inflated from a layout
 * resource. Every show method goes through showBottomPopup. That calls inflatePopupView and then
 * inflatePopupWindow, which creates a new PopupWindow into the static mPopupWindow.
 * showBottomPopup then styles it, shows it at the bottom of parent, and dims the activity window
 * to half opacity until the popup is dismissed. Each dialog method then finds its child views in
 * the returned root and wires clicks that call an optional listener and dismiss through
 * mPopupWindow. Because that one field is shared, only one popup is tracked at a time.
 */
package com.calvoza.vastfit.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.utils.ButtonUtils;
import com.calvoza.vastfit.views.MyCalendarView;
import com.calvoza.vastfit.views.SelectDateView;

import java.util.List;
import java.util.Map;

/**
 * 底部弹窗  屏幕底部
 */
public class PopupWindowDialog {

    /**
     * This is the only handle to the current popup, and each inflatePopupWindow call replaces it.
     * The click lambdas read it at tap time, so they dismiss whichever popup was created last.
     */
    private static PopupWindow mPopupWindow;
    /**
     * Shows layout res at the bottom of parent's window and returns the inflated root so callers
     * can look up child views; parent only supplies the window used for placement.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static View showBottomPopup(Activity activity, View parent, int res,OnDismissListener listener) {
        // This must run first, because it assigns mPopupWindow, which every following line
        // configures.
        View popView = inflatePopupView(activity, res);
        // Colour 0 is fully transparent ARGB, so the popup adds no background of its own around
        // the inflated layout.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setAnimationStyle(R.style.BottomToTopDialog);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; the dismiss callback below sets
        // alpha back to 1.0.
        layoutParams.alpha = 0.5f;
        activity.getWindow().setAttributes(layoutParams);
        // Opacity is restored before the caller's listener runs, so the listener sees the activity
        // at full alpha; a null listener just skips the notification.
        mPopupWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
            if (listener!=null){
                listener.onDismiss();
            }
        });
        // Touches with a negative y, meaning above the popup's top edge, are reported as consumed
        // and go no further; all others return false and are handled normally.
        mPopupWindow.setTouchInterceptor((v, event) -> event.getY() < 0);
        return popView;
    }

    /**
     * 实例化popView
     *
     * @param activity
     * @param res
     * @return
     */
    public static View inflatePopupView(Activity activity, int res) {
        // Both dimensions are MATCH_PARENT, so the window spans the available area and the layout
        // decides where its visible content sits.
        return inflatePopupWindow(activity, res, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 实例化popView
     *
     * @param activity
     * @param res
     * @param width
     * @param height
     * @return
     */
    public static View inflatePopupWindow(Activity activity, int res, int width, int height) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = null;
        if (inflater != null) {
            // With no parent given, layout params on the layout's root element are not applied;
            // the width and height passed to the PopupWindow set the size.
            popView = inflater.inflate(res, null);
        }
        // If the inflater service was null, popView is still null here and the window is built
        // with no content.
        mPopupWindow = new PopupWindow(popView, width, height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        return popView;
    }

    public static void showBloodSugarDialog(Activity activity, View parent, OnEditBloodSugarListener listener) {
        // No dismiss listener is passed, so dismissal only restores the window alpha.
        View view = showBottomPopup(activity, parent, R.layout.dialog_blood_sugar,null);
        TextView tv_less_edit = view.findViewById(R.id.tv_less_edit);
        TextView tv_share = view.findViewById(R.id.tv_share);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // Share and less-edit notify the listener first and then dismiss; cancel only dismisses.
        tv_share.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShare();
            }
            mPopupWindow.dismiss();
        });
        tv_less_edit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLessEdit();
            }
            mPopupWindow.dismiss();
        });
        tv_cancel.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    /**
     * 获取方式选择器
     * @param activity
     * @param parent
     * @param listener
     */
    public static void showGetMethodDialog(Activity activity, View parent, OnJumpPageListener listener) {
        View view = showBottomPopup(activity, parent, R.layout.dialog_get_method,null);
        Button btn_by_mail_find = view.findViewById(R.id.tv_by_mail_find);
        Button btn_by_code_find = view.findViewById(R.id.tv_by_code_find);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        btn_by_mail_find.setOnClickListener(v -> {
            if (listener != null) {
                // The mail option passes 10 and the code option passes 9 as the page type; the
                // cancel icon sends nothing.
                listener.onFindMethodSelected(10);
            }
            mPopupWindow.dismiss();
        });
        btn_by_code_find.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFindMethodSelected(9);
            }
            mPopupWindow.dismiss();
        });
        iv_cancel.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public static void showSelectDateDialog(Activity activity,View parent, String date, List<String> dateList, Map<String, List<Integer>> dateMap, OnSelectDateListener listener) {
        // When the check reports a repeat, the method returns before any popup is created or the
        // window is dimmed.
        if (ButtonUtils.isFastDoubleClick(R.id.tv_switch_date_time)) {//防止重复点击
            return;
        }
        View view = showBottomPopup(activity, parent, R.layout.dialog_select_date,null);
        ImageView iv_select_date_close = view.findViewById(R.id.iv_select_date_close);
        ScrollView sv_select_date = view.findViewById(R.id.sv_select_date);
        SelectDateView selectDateView = view.findViewById(R.id.view_select_date);
        // The selection callback dismisses first, then forwards the chosen date string to the
        // listener if one was given.
        selectDateView.setData(date, dateList, dateMap, (v, selectedDate) -> {
            mPopupWindow.dismiss();
            if (listener != null)
                listener.onDateSelected(selectedDate);
        });
        // Posted so it runs after the scroll view has been laid out; before layout, getTop() would
        // still be 0 and the calendar would not be scrolled into view.
        sv_select_date.post(()->{
            MyCalendarView calendarviewSwitch = selectDateView.getMyCalendarView();
            int top = calendarviewSwitch.getTop();
            sv_select_date.scrollTo(0,top);
        });
        // A tap on the root view, outside any child that handles its own clicks, also closes the
        // popup.
        view.setOnClickListener(v -> mPopupWindow.dismiss());
        iv_select_date_close.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public static void showTakePictureDialog(Activity activity,View parent,OnEditUserHeadListener listener){
        View view = showBottomPopup(activity, parent, R.layout.dialog_take_picture,null);
        TextView tv_edit_user_head_photo_album = view.findViewById(R.id.tv_edit_user_head_photo_album);
        TextView tv_take_photos = view.findViewById(R.id.tv_take_picture);
        TextView tv_edit_user_head_cancel = view.findViewById(R.id.tv_edit_user_head_cancel);
        // Album and camera choices call the listener and then dismiss; the third item only
        // dismisses.
        tv_edit_user_head_photo_album.setOnClickListener(v -> {
            if (listener!=null){
                listener.onAlbumSelected();
            }
            mPopupWindow.dismiss();
        });
        tv_take_photos.setOnClickListener(v -> {
            if (listener!=null){
                listener.onTakePicture();
            }
            mPopupWindow.dismiss();
        });
        tv_edit_user_head_cancel.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public interface OnEditUserHeadListener{
        void onAlbumSelected();
        void onTakePicture();
    }

    public interface OnSelectDateListener {
        void onDateSelected(String date);
    }

    public interface OnEditBloodSugarListener {
        void onLessEdit();
        void onShare();
    }

    public interface OnJumpPageListener{
        void onFindMethodSelected(int pageType);
    }

    /**
     * Called from showBottomPopup's dismiss handler after the activity's alpha is back at 1.0.
     */
    public interface OnDismissListener{
        void onDismiss();
    }

}
