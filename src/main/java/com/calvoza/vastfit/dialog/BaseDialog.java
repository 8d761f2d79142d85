/*
 * Static helpers that build and show the app's dialogs: plain AlertDialogs, custom-layout update,
 * loading, logout, photo and weekday dialogs, and wheel pickers for numbers, times, durations and
 * dates. Wheel contents come from fillWheelRange or setWheelRange, which turn an integer span into
 * text items and select a given text, falling back to the last item. bindDateRangePickers chains
 * year, month and day wheels so that a change in a higher wheel rebuilds the lower ones within a
 * start and end date. Many pickers hand their choices back through the nested listener interfaces
 * as the selected item texts. The static mDialog field is shared state: createWheelDialog and
 * showMenstruationStartDialog store their dialog there, and the pickers built on createWheelDialog
 * read it when their confirm or cancel button is clicked.
 */
package com.calvoza.vastfit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.protocol.ProtocolUtils;
import com.calvoza.vastfit.utils.DateUtils;
import com.calvoza.vastfit.utils.Utils;
import com.calvoza.vastfit.views.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only static members; every dialog is built on the caller's Context and shown before the
 * method returns.
 */
public class BaseDialog {

    /**
     * Holds the dialog most recently created by createWheelDialog or showMenstruationStartDialog.
     * Their cancel and confirm lambdas, and the confirm lambdas added by callers of
     * createWheelDialog, read this field at click time instead of capturing a local, so they act
     * on whatever dialog was stored last.
     */
    private static Dialog mDialog;

    /**
     * Fills three wheels for a date between the start and end dates, both inclusive, and installs
     * listeners that keep the month and day wheels inside that range as the user scrolls. Each
     * item is the number plus its unit text, zero-padded below 10 when isComplement is set. Wheel
     * selections are matched against those texts, so the listeners parse numbers back out by
     * removing the unit. The current date only chooses the initial items.
     */
    public static void bindDateRangePickers(WheelPicker yearPicker, WheelPicker monthPicker, WheelPicker dayPicker,
                                               int currYear, int currMonth, int currDay, int startYear, int startMonth,
                                               int startDay, int endYear, int endMonth, int endDay, @NonNull String yearUnit,
                                               @NonNull String monthUnit, @NonNull String dayUnit, boolean isComplement) {
        // 当前日期
        final long currTime = DateUtils.parseDate(currYear + "-" + currMonth + "-" + currDay, "yyyy-MM-dd");
        // 起始日期
        final long startTime = DateUtils.parseDate(startYear + "-" + startMonth + "-" + startDay, "yyyy-MM-dd");
        // 结束日期
        final long endTime = DateUtils.parseDate(endYear + "-" + endMonth + "-" + endDay, "yyyy-MM-dd");
        // 带单位的当前年月日文本
        String currYearUnit = currYear + yearUnit;
        String currMonthUnit = currMonth + monthUnit;
        String currDayUnit = currDay + dayUnit;

        // maxDay comes from DateUtils.getDaysInMonth for the current year and month. It is the
        // upper day bound in every in-range case except the ones where the end month is current.
        int maxDay = DateUtils.getDaysInMonth(currYear, currMonth);
        // The current date is compared against both bounds as longs. When it lies outside them,
        // each wheel simply gets its own start-to-end field span, with no per-month clipping.
        if (currTime < startTime || currTime > endTime) {
            fillWheelRange(yearPicker, startYear, endYear, yearUnit, currYearUnit, isComplement);
            fillWheelRange(monthPicker, startMonth, endMonth, monthUnit, currMonthUnit, isComplement);
            fillWheelRange(dayPicker, startDay, endDay, dayUnit, currDayUnit, isComplement);
        } else {
            // Inside the range the month wheel is clipped by which boundary year is current: both
            // bounds in one year give startMonth..endMonth, the start year gives startMonth..12,
            // the end year gives 1..endMonth, and a year between them gives 1..12. The day wheel
            // is clipped the same way by the boundary month; otherwise it gets 1..maxDay.
            fillWheelRange(yearPicker, startYear, endYear, yearUnit, currYearUnit, isComplement);

            if (startYear == endYear) {
                fillWheelRange(monthPicker, startMonth, endMonth, monthUnit, currMonthUnit, isComplement);
                if (startMonth == endMonth) {
                    fillWheelRange(dayPicker, startDay, endDay, dayUnit, currDayUnit, isComplement);
                } else if (currMonth == startMonth) {
                    fillWheelRange(dayPicker, startDay, maxDay, dayUnit, currDayUnit, isComplement);
                } else if (currMonth == endMonth) {
                    fillWheelRange(dayPicker, 1, endDay, dayUnit, currDayUnit, isComplement);
                } else {
                    fillWheelRange(dayPicker, 1, maxDay, dayUnit, currDayUnit, isComplement);
                }
            } else if (currYear == startYear) {
                fillWheelRange(monthPicker, startMonth, 12, monthUnit, currMonthUnit, isComplement);
                if (currMonth == startMonth) {
                    fillWheelRange(dayPicker, startDay, maxDay, dayUnit, currDayUnit, isComplement);
                } else {
                    fillWheelRange(dayPicker, 1, maxDay, dayUnit, currDayUnit, isComplement);
                }
            } else if (currYear == endYear) {
                fillWheelRange(monthPicker, 1, endMonth, monthUnit, currMonthUnit, isComplement);
                if (currMonth == endMonth) {
                    fillWheelRange(dayPicker, 1, endDay, dayUnit, currDayUnit, isComplement);
                } else {
                    fillWheelRange(dayPicker, 1, maxDay, dayUnit, currDayUnit, isComplement);
                }
            } else {
                fillWheelRange(monthPicker, 1, 12, monthUnit, currMonthUnit, isComplement);
                fillWheelRange(dayPicker, 1, maxDay, dayUnit, currDayUnit, isComplement);
            }
        }

        // Rebuilds the day wheel for the year and month now selected. It is kept in a variable so
        // the year listener can call the same lambda directly after refilling the month wheel.
        WheelPicker.OnItemSelectedListener onMonthSelected = (picker, data, position) -> {
            // The year and day texts come from the wheels' current positions. The month comes from
            // the event, so it is the new month whether a user scroll or the year listener
            // triggered the call.
            String year = (String) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
            String month = (String) data;
            String day = (String) dayPicker.getData().get(dayPicker.getCurrentItemPosition());
            // Numbers are recovered by stripping the unit from the item texts. Integer.parseInt
            // accepts zero-padded text such as "02", so padded wheels parse too.
            int maxDay1 = DateUtils.getDaysInMonth(Integer.parseInt(year.replace(yearUnit, "")), Integer.parseInt(month.replace(monthUnit, "")));
            // At the start year and month the days begin at startDay; at the end year and month
            // they stop at endDay. The previous day text is passed as the selection, so the same
            // day stays selected when it still exists.
            if (year.equals(startYear + yearUnit) && month.equals(startMonth + monthUnit)) {
                fillWheelRange(dayPicker, startDay, maxDay1, dayUnit, day, isComplement);
            } else if (year.equals(endYear + yearUnit) && month.equals(endMonth + monthUnit)) {
                fillWheelRange(dayPicker, 1, endDay, dayUnit, day, isComplement);
            } else if (maxDay1 != dayPicker.getData().size()) {
                fillWheelRange(dayPicker, 1, maxDay1, dayUnit, day, isComplement);
            }
        };
        monthPicker.setOnItemSelectedListener(onMonthSelected);

        // This listener rebuilds the month wheel and then the day wheel for the resulting month.
        // The month text is read before the refill so the same month stays selected, or
        // the last month if it falls outside the new list.
        yearPicker.setOnItemSelectedListener((picker, data, position) -> {
            String year = (String) data;
            String month = (String) monthPicker.getData().get(monthPicker.getCurrentItemPosition());
            if (year.equals(startYear + yearUnit)) {
                fillWheelRange(monthPicker, startMonth, 12, monthUnit, month, isComplement);
            } else if (year.equals(endYear + yearUnit)) {
                fillWheelRange(monthPicker, 1, endMonth, monthUnit, month, isComplement);
            } else if (monthPicker.getData().size() != 12) {
                fillWheelRange(monthPicker, 1, 12, monthUnit, month, isComplement);
            }
            // The month selection may have changed during the refill, so the day wheel is rebuilt
            // from the month now shown instead of waiting for a month-wheel event.
            int monthPosition = monthPicker.getCurrentItemPosition();
            onMonthSelected.onItemSelected(monthPicker, monthPicker.getData().get(monthPosition), monthPosition);
        });
    }

    /**
     * 设置滚轮选择器的选择范围
     *
     * @param wheelPicker WheelPicker
     * @param start       起始位置
     * @param end         结束位置
     * @param interval    间隔
     * @param compileTxt  追加文本
     * @param selectText  选中文本
     * @param isComplement  是否需要左补0
     */
    public static void setWheelRange(WheelPicker wheelPicker, int start, int end, int interval, String compileTxt, String selectText, boolean isComplement) {
        if (compileTxt == null) compileTxt = "";
        if (interval <= 0) interval = 1;
        List<String> data = new ArrayList<>();
        for (int i = start; i <= end; i += interval) {
            if (isComplement && i < 10) {
                data.add("0" + i + compileTxt);
            } else {
                data.add(i + compileTxt);
            }
        }
        wheelPicker.setData(data);
        // With no selection text the data is set and nothing is scrolled.
        if (TextUtils.isEmpty(selectText)) {
            return;
        }
        int position = data.indexOf(selectText);
        // A selection text that is not in the list selects the last item instead. For example, "7"
        // on a zero-padded wheel holding "07" selects the final entry.
        if (position == -1) {
            wheelPicker.scrollTo(data.size() - 1, false);
        } else {
            wheelPicker.scrollTo(position, false);
        }
    }

    /**
     * 填充 WheelPicker某范围数据
     *
     * @param wheelPicker WheelPicker
     * @param start       起始位置
     * @param end         结束位置
     * @param compileTxt  追加文本
     * @param selectText  选中文本
     * @param isComplement  是否需要左补0
     */
    public static void fillWheelRange(WheelPicker wheelPicker, int start, int end, String compileTxt,
                                      String selectText, boolean isComplement) {
        if (compileTxt == null) compileTxt = "";

        List<String> data = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (isComplement && i < 10) {
                data.add("0" + i + compileTxt);
            } else {
                data.add(i + compileTxt);
            }
        }
        wheelPicker.setData(data);

        if (TextUtils.isEmpty(selectText)) {
            return;
        }

        // Selection uses exact text equality, so selectText must include compileTxt and any
        // padding; a miss falls back to the last item.
        int position = data.indexOf(selectText);
        if (position == -1) {
            wheelPicker.scrollTo(data.size() - 1, false);
        } else {
            wheelPicker.scrollTo(position, false);
        }
    }

    /**
     * 左右按钮Dialog
     *
     * @param context                 context
     * @param title                   标题
     * @param msg                       弹出内容
     * @param positiveTxtResId        确定文字资源ID
     * @param negativeTxtResId        取消文字资源ID
     * @param positiveClickListener   点击确定监听
     * @param negativeClickListener   点击取消监听
     */
    public static Dialog showTwoButtonDialog(Context context, String title, String msg,
                                             @StringRes int positiveTxtResId, @StringRes int negativeTxtResId, DialogInterface.OnClickListener positiveClickListener,
                                             DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(positiveTxtResId), positiveClickListener);
        builder.setNegativeButton(context.getString(negativeTxtResId), negativeClickListener);
        Dialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * 单按钮Dialog
     *
     * @param context             context
     * @param title               标题
     * @param msg                 弹出内容
     * @param btnName             按钮名称
     * @param comeOnClickListener 点击按钮监听
     */
    public static AlertDialog showSingleButtonDialog(Context context, String title, String msg,
                                                     String btnName, DialogInterface.OnClickListener comeOnClickListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        builder.setNegativeButton(btnName, comeOnClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * App更新弹窗
     *
     * @param context          context
     * @param updateVersionCode 更新版本号
     * @param updateContent      更新内容
     * @param isForceUpdate      是否强制升级
     * @param listener       按钮点击监听
     */
    public static Dialog showAppUpdateDialog(Context context, String updateVersionCode, String updateContent, boolean isForceUpdate,
                                             final OnUpdateListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView versionTv = view.findViewById(R.id.tv_find_version);
        TextView updateContentTV = view.findViewById(R.id.tv_update_details);
        Button cancelBtn = view.findViewById(R.id.btn_app_update_cancel);
        Button okBtn = view.findViewById(R.id.btn_app_update_ok);

        // The found-new-version string and the version code are joined by a space and a line
        // break, so the version appears on its own line.
        String findNewVersion = String.format("%s \n%s", context.getString(R.string.find_new_version), updateVersionCode);
        versionTv.setText(findNewVersion);
        updateContentTV.setText(updateContent);

        // For a forced update the cancel button is hidden and the confirm button is widened to
        // dp_155. Combined with the non-cancelable setting below, this leaves no control in the
        // dialog itself that closes it.
        if (isForceUpdate) {
            cancelBtn.setVisibility(View.GONE);
            ViewGroup.LayoutParams okBtnLayoutParams = okBtn.getLayoutParams();
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_155);
            okBtnLayoutParams.width = dimensionPixelSize;
            okBtn.setLayoutParams(okBtnLayoutParams);
        }

        cancelBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dialog.dismiss();
        });

        okBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });

        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_96));
        dialog.setCanceledOnTouchOutside(false);
        // Back-key cancelling is the inverse of isForceUpdate, and outside touches never cancel.
        dialog.setCancelable(!isForceUpdate);
        dialog.setContentView(view);
        dialog.show();
        // The window is adjusted after show() and only when it exists; WRAP_CONTENT lets the
        // inflated layout decide the dialog's size.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * 手表更新弹窗
     *
     * @param context              context
     * @param updateVersionCode         更新版本号
     * @param listener 按钮点击监听
     */
    public static Dialog showDeviceUpdateDialog(Context context, String updateVersionCode, final OnUpdateListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_update, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView contentTV = view.findViewById(R.id.tv_device_update_content);
        Button cancelBtn = view.findViewById(R.id.btn_device_update_cancel);
        Button okBtn = view.findViewById(R.id.btn_device_update_ok);

        String contentStr = String.format(context.getString(R.string.dialog_device_update_content), updateVersionCode);
        contentTV.setText(contentStr);

        cancelBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dialog.dismiss();
        });

        okBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * 公英制单位选择弹窗
     *
     * @param context   context
     * @param titleId   标题名称
     * @param unit      单位
     * @param interval  间隔
     * @param value     值
     * @param leftLimit 区间左限制
     * @param RightLimit 区间右限制
     * @param listener  确定按钮点击监听
     */
    public static void showUnitValuePicker(Context context, @StringRes int titleId, int unit, int interval, int value,
                                           int leftLimit, int RightLimit, OnConfirmListener listener) {
        // A unit of 0 selects the kilometre label; any other value selects the mile label.
        int unitResId = (unit == 0) ? R.string.kilometer_unit : R.string.mile;
        View view = createWheelDialog(context, titleId, unitResId, listener);
        WheelPicker wheelPicker = view.findViewById(R.id.wp_content);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        List<Integer> tmpList = new ArrayList<>();
        List<String> contentList = new ArrayList<>();
        int tmpLeftLimit = leftLimit;
        while (tmpLeftLimit <= RightLimit) {
            tmpList.add(tmpLeftLimit);
            String tmpValue = ProtocolUtils.formatValue(tmpLeftLimit, unit);
            contentList.add(tmpValue);
            tmpLeftLimit += interval;
        }

        // 设置滚轮选择器数据
        wheelPicker.setData(contentList);
        // The preset is matched against raw values. Example: limits 10..30 with interval 10 give
        // raw values 10, 20 and 30. A value of 20 selects position 1, while 25 is absent and
        // selects the last item, 30.
        int tmpPosition = tmpList.indexOf(value);
        if (tmpPosition == -1) {
            wheelPicker.scrollTo(contentList.size() - 1, false);
        } else {
            wheelPicker.scrollTo(tmpPosition, false);
        }
        // Confirm passes mDialog as read at click time and does not dismiss; the listener gets one
        // string, such as "20".
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String[] result = {
                        String.valueOf(tmpList.get(wheelPicker.getCurrentItemPosition()))
                };
                listener.onConfirm(mDialog, result);
            }
        });
    }

    /**
     * 强制登出登录 Dialog
     *
     * @param context context
     */
    public static void showForcedLogoutDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_forced_logout, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);

        Button forcedLogoutBtn = view.findViewById(R.id.bt_forced_logout);
        forcedLogoutBtn.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * loading dialog
     *
     * @param context    context
     * @param loadingMsg loading text
     */
    public static Dialog showLoadingDialog(Context context, String loadingMsg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView contentTV = view.findViewById(R.id.tv_dialog_loading_content);
        contentTV.setText(loadingMsg);
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_96));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    /**
     * 显示跳转到应用权限设置的弹出框
     *
     * @param activity       activity
     * @param appName        填入标题和内容中的名称
     */
    public static Dialog showPermissionDialog(Activity activity, String appName) {
        return showTwoButtonDialog(activity, String.format(activity.getString(R.string.dialog_permissions_title), appName), String.format(activity.getString(R.string.dialog_permissions_message), appName)
                , R.string.open_immediately, R.string.cancel, (dialog, which) -> {
                    String packageName = Utils.getAppPackageName(activity);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", packageName, null));
                    activity.startActivityForResult(intent, 3);
                }, null);
    }

    /**
     * 拾取时长
     */
    public static void showDurationPicker(Context context, @StringRes int titleId, int serverOrder,  String selectHour,
                                          String selectMinutes, OnConfirmListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker2, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView dialogTitle = view.findViewById(R.id.tv_title);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker hourWheelPicker = view.findViewById(R.id.wp_select_hour);
        WheelPicker minuteWheelPicker = view.findViewById(R.id.wp_select_minute);
        dialogTitle.setText(titleId);
        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(hourWheelPicker, 1,8, 1, "", selectHour, false);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(minuteWheelPicker, 0, 11, 1, "", selectMinutes, false);
        cancelTV.setOnClickListener(v -> dialog.dismiss());
        // Confirm hands the listener the dialog and the two selected texts without dismissing, so
        // the listener decides when the dialog closes; cancel dismisses it.
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String[] result = {
                        (String) hourWheelPicker.getData().get(hourWheelPicker.getCurrentItemPosition()),
                        (String) minuteWheelPicker.getData().get(minuteWheelPicker.getCurrentItemPosition())};
                listener.onConfirm(dialog, result);
            }
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is overridden, to dp_302; the height keeps whatever the window
            // attributes already held.
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 滚轮选择器弹窗
     *
     * @param context   context
     * @param titleId   标题名称
     * @param unitId    单位名称
     * @param interval  间隔
     * @param selectText  选中文本
     * @param start   value区间始位置
     * @param end 区间结束位置
     * @param listener  点击确定监听
     */
    public static void showSingleWheelPicker(Context context, @StringRes int titleId, @StringRes int unitId, int interval,
                                             String selectText,int start, int end, OnConfirmListener listener) {
        View view = createWheelDialog(context, titleId, unitId, listener);
        WheelPicker wheelPicker = view.findViewById(R.id.wp_content);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);

        // 设置滚轮数据并滚动到指定位置
        setWheelRange(wheelPicker, start, end, interval, "", selectText, false);
        // Returns the selected text together with mDialog as read at click time; the dialog stays
        // open until the listener dismisses it.
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String[] result = {
                        (String) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition())
                };
                listener.onConfirm(mDialog, result);
            }
        });
    }

    /**
     * Shows the caller's strings on one wheel using its own local dialog, so mDialog is untouched.
     * Confirm returns the selected string and leaves dismissal to the listener; cancel dismisses.
     */
    public static void showListWheelPicker(Context context, List<String> contentArr, @StringRes int titleId,
                                           String defText, OnConfirmListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_person_info, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView dialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker wheelPicker = view.findViewById(R.id.wp_content);

        dialogTitle.setText(titleId);

        // 设置滚轮数据
        wheelPicker.setData(contentArr);
        // Lists shorter than five items shrink the visible item count to the list size; a
        // three-item list shows three rows.
        if (contentArr.size() < 5) {
            wheelPicker.setVisibleItemCount(contentArr.size());
        }
        // defText is located by exact string equality in the caller's list.
        int tmpPosi = contentArr.indexOf(defText);
        wheelPicker.scrollTo(tmpPosi, false);

        cancelTV.setOnClickListener(v -> dialog.dismiss());
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String[] result = {
                        (String) wheelPicker.getData().get(wheelPicker.getCurrentItemPosition())
                };
                listener.onConfirm(dialog, result);
            }
        });

        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 显示月中天数滚轮选择器弹窗
     *
     * @param context     context
     * @param titleId     标题名称
     * @param unitId      单位名称
     * @param defaultDay  默认天数
     * @param listener    点击确定监听（返回选中项的位置）
     */
    public static void showMonthDayPicker(Context context, @StringRes int titleId, @StringRes int unitId, int defaultDay, final OnConfirmListener listener) {
        // 创建滚轮选择器
        View view = createWheelDialog(context, titleId, unitId, listener);
        final WheelPicker wheelPicker = view.findViewById(R.id.wp_content);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        // The wheel offers the "every" label followed by the days "1".."31", 32 items in all.
        // Because "every" sits at position 0, the returned position equals the chosen day number,
        // with 0 meaning the every label. Example: defaultDay 15 selects position 15 and
        // confirming returns "15"; defaultDay 40 is absent and selects "31".
        List<Object> monthData = new ArrayList<>();
        String every = context.getString(R.string.every);
        monthData.add(every);
        for (int i = 1; i < 32; i++) {
            monthData.add(String.valueOf(i));
        }
        // 设置滚轮数据
        wheelPicker.setData(monthData);
        int position;
        // A defaultDay of 0 maps to the every label; any other value is looked up as its decimal
        // text.
        if (defaultDay == 0) {
            // 获取"每"字符
            position = monthData.indexOf(every);
        } else {
            position = monthData.indexOf(String.valueOf(defaultDay));
        }
        // 滚动至指定位置并不使用平滑滚动
        if (position == -1) {
            wheelPicker.scrollTo(monthData.size() - 1, false);
        } else {
            wheelPicker.scrollTo(position, false);
        }
        // 确定按钮点击事件
        confirmTV.setOnClickListener(v -> {
            // The listener receives the position as a single string, not the item text, along with
            // mDialog as read at click time.
            if (listener != null) {
                // 获取当前选中项的位置并通过监听返回
                listener.onConfirm(mDialog, String.valueOf(wheelPicker.getCurrentItemPosition()));
            }
        });
    }

    /**
     * 设置经期开始时间的Dialog
     *
     * @param context  context
     * @param listener 点击确定监听
     */
    public static void showMenstruationStartDialog(Context context, final OnMenstruationInfoListener listener) {
        // Shows year, month and day wheels limited to the range from the first day of the month
        // given by DateUtils.getPreviousMonth(current month, 2) up to today, and reports the
        // chosen item texts. The dialog is stored in mDialog, which its cancel and confirm lambdas
        // read at click time.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_menstruation_start_time, null);

        TextView titleTV = view.findViewById(R.id.tv_dialog_female_health_title);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker menstruationStartTimeYearWP = view.findViewById(R.id.wp_menstruation_start_time_year);
        WheelPicker menstruationStartTimeMonthWP = view.findViewById(R.id.wp_menstruation_start_time_month);
        WheelPicker menstruationStartTimeDayWP = view.findViewById(R.id.wp_menstruation_start_time_day);

        mDialog = new Dialog(context, R.style.LoadingDialog);

        titleTV.setText(R.string.select_start_time);

        // The device calendar's current date sets both the initial selection and the end bound, so
        // today is the latest selectable date and the current date is never past the end.
        Calendar calendar = Calendar.getInstance();

        // 当前年份
        int year = calendar.get(Calendar.YEAR);
        // 当前月（注意：Calendar的月份从0开始）
        int month = calendar.get(Calendar.MONTH) + 1;
        // 当前日
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 月和日的单位文本
        String compileMonth = context.getString(R.string.health_common_month);
        String compileDay = context.getString(R.string.health_common_day);

        // 起始日期
        String startDate = DateUtils.getPreviousMonth(year + "-" + month, "yyyy-MM", 2);
        // startDate is the "yyyy-MM" text from DateUtils.getPreviousMonth. It is parsed back into
        // a year and a month with the same pattern, and the range starts on day 1 of that month.
        int startYear = DateUtils.getYear(startDate, "yyyy-MM");
        int startMonth = DateUtils.getMonth(startDate, "yyyy-MM");
        int startDay = 1;

        // 今天日期
        int endYear = year;
        int endMonth = month;
        int endDay = day;

        // Years carry an empty unit and no wheel is zero-padded, so confirm yields the plain year
        // number plus the month and day numbers followed by their unit strings.
        bindDateRangePickers(menstruationStartTimeYearWP, menstruationStartTimeMonthWP, menstruationStartTimeDayWP, year, month, day
                , startYear, startMonth, startDay, endYear, endMonth, endDay, "", compileMonth, compileDay, false);
        cancelTV.setOnClickListener(v -> mDialog.dismiss());
        // Confirm reads the three selected texts, reports them if a listener is set, and always
        // dismisses mDialog, even without a listener.
        confirmTV.setOnClickListener(v -> {
            String year_tmp = (String) menstruationStartTimeYearWP.getData().get(menstruationStartTimeYearWP.getCurrentItemPosition());
            String month_tmp = (String) menstruationStartTimeMonthWP.getData().get(menstruationStartTimeMonthWP.getCurrentItemPosition());
            String day_tmp = (String) menstruationStartTimeDayWP.getData().get(menstruationStartTimeDayWP.getCurrentItemPosition());

            if (listener != null){
                listener.onDateSelected(year_tmp,month_tmp,day_tmp);
            }

            mDialog.dismiss();
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 显示时长选择弹窗
     *
     * @param context     context
     * @param titleId     标题名称
     * @param unitId      单位名称
     * @param defaultMin  默认时长
     * @param listener    点击确定监听（返回选中项的位置）
     */
    public static void showDurationChoicePicker(Context context, @StringRes int titleId, @StringRes int unitId, int defaultMin, final OnConfirmListener listener) {
        // 创建滚轮选择器
        View view = createWheelDialog(context, titleId, unitId, listener);
        final WheelPicker wheelPicker = view.findViewById(R.id.wp_content);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        // The four choices are minute counts, 30, 60, 120 and 180, stored as Integers, so
        // defaultMin is matched by value: 120 selects position 2, and 45 is absent and selects
        // 180. Confirm returns the position as text, for example "2" for 120 minutes, rather than
        // the minute count.
        List<Integer> minuteData = Arrays.asList(30,60,120,180);

        // 设置滚轮数据
        wheelPicker.setData(minuteData);
        int position;
        position = minuteData.indexOf(defaultMin);
        // 滚动至指定位置并不使用平滑滚动
        if (position == -1) {
            wheelPicker.scrollTo(minuteData.size() - 1, false);
        } else {
            wheelPicker.scrollTo(position, false);
        }
        // 确定按钮点击事件
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                // 获取当前选中项的位置并通过监听返回
                listener.onConfirm(mDialog, String.valueOf(wheelPicker.getCurrentItemPosition()));
            }
        });
    }

    /** 时间选择 (从0到23)
     *
     * @param context context
     * @param titleId title id
     * @param s_hour value
     * @param s_min value
     * @param listener listener
     */
    public static void showTimePickerFromZero(Context context, @StringRes int titleId, String s_hour, String s_min, OnConfirmListener listener) {
        // Shows zero-padded hour wheel "00".."23" and minute wheel "00".."59". The presets must be
        // in that padded form, for example "07" rather than "7", or the last item is selected.
        // Confirm passes the dialog and the two texts without dismissing.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker2, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView dialogTitle = view.findViewById(R.id.tv_title);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker hourWheelPicker = view.findViewById(R.id.wp_select_hour);
        WheelPicker minuteWheelPicker = view.findViewById(R.id.wp_select_minute);
        dialogTitle.setText(titleId);
        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(hourWheelPicker, 0,23, 1, "", s_hour, true);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(minuteWheelPicker, 0, 59, 1, "", s_min, true);
        cancelTV.setOnClickListener(v -> dialog.dismiss());
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String[] result = {
                        (String) hourWheelPicker.getData().get(hourWheelPicker.getCurrentItemPosition()),
                        (String) minuteWheelPicker.getData().get(minuteWheelPicker.getCurrentItemPosition())};
                listener.onConfirm(dialog, result);
            }
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /** 时间选择 从1到23
     *
     * @param context context
     * @param title title
     * @param s_hour value
     * @param s_min value
     * @param listener listener
     */
    public static void showTimePickerFromOne(Context context, String title, String s_hour, String s_min, OnConfirmListener listener) {
        // Same as showTimePickerFromZero, except that the title is a plain string and the hour
        // wheel starts at "01", so a preset of "00" is absent and selects "23".
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker2, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView dialogTitle = view.findViewById(R.id.tv_title);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker hourWheelPicker = view.findViewById(R.id.wp_select_hour);
        WheelPicker minuteWheelPicker = view.findViewById(R.id.wp_select_minute);

        dialogTitle.setText(title);

        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(hourWheelPicker, 1, 23, 1, "", s_hour, true);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(minuteWheelPicker, 0, 59, 1, "", s_min, true);
        cancelTV.setOnClickListener(v -> dialog.dismiss());
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String[] result = {
                        (String) hourWheelPicker.getData().get(hourWheelPicker.getCurrentItemPosition()),
                        (String) minuteWheelPicker.getData().get(minuteWheelPicker.getCurrentItemPosition())};
                listener.onConfirm(dialog, result);
            }
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 自定义小时范围的时间段选择器
     *
     * @param context          context
     * @param s_hour        开始的小时
     * @param s_min      开始的分钟
     * @param e_hour        结束的小时
     * @param e_min      结束的分钟
     * @param startHourIndex        小时滚轮的最小值
     * @param endHourIndex        小时滚轮的最大值
     * @param listener 确定按钮点击监听
     */
    public static void showCustomTimeRangePicker(Context context, String s_hour, String s_min, String e_hour, String e_min, int startHourIndex, int endHourIndex, OnConfirmListener listener) {
        // Shows a start time and an end time. Both hour wheels cover startHourIndex..endHourIndex,
        // zero-padded, and both minute wheels cover "00".."59". Confirm checks the selection
        // before reporting four texts: start hour, start minute, end hour, end minute.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker4, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker startTimeHourWP = view.findViewById(R.id.wp_start_hour);
        WheelPicker startTimeMinuteWP = view.findViewById(R.id.wp_start_minute);
        WheelPicker endTimeHourWP = view.findViewById(R.id.wp_end_hour);
        WheelPicker endTimeMinuteWP = view.findViewById(R.id.wp_end_minute);
        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(startTimeHourWP, startHourIndex, endHourIndex, 1, "", s_hour, true);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(startTimeMinuteWP, 0, 59, 1, "", s_min, true);

        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(endTimeHourWP, startHourIndex, endHourIndex, 1, "", e_hour, true);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(endTimeMinuteWP, 0, 59, 1, "", e_min,true);

        cancelTV.setOnClickListener(v -> dialog.dismiss());
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String s_hour_tmp = (String) startTimeHourWP.getData().get(startTimeHourWP.getCurrentItemPosition());
                String s_minute_tmp = (String) startTimeMinuteWP.getData().get(startTimeMinuteWP.getCurrentItemPosition());

                String e_hour_tmp = (String) endTimeHourWP.getData().get(endTimeHourWP.getCurrentItemPosition());
                String e_minute_tmp = (String) endTimeMinuteWP.getData().get(endTimeMinuteWP.getCurrentItemPosition());

                // Only the hour texts are compared, as integers parsed from the padded text.
                // Example: start "09" with end "08" shows the error toast and returns without
                // calling the listener, leaving the dialog open; start "08" with end "09" is
                // reported.
                if (Integer.parseInt(s_hour_tmp) >Integer.parseInt(e_hour_tmp)){

                    Toast.makeText(context, context.getString(R.string.time_erro), Toast.LENGTH_LONG).show();

                    return;

                }


                // The dialog is passed along rather than dismissed here, so the listener decides
                // when it closes.
                listener.onConfirm(dialog,s_hour_tmp,s_minute_tmp,e_hour_tmp, e_minute_tmp);
            }
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 全天（0-23时）时间段选择器
     *
     * @param context       context
     * @param s_hour        开始的小时
     * @param s_min         开始的分钟
     * @param e_hour        结束的小时
     * @param e_min         结束的分钟
     * @param listener      确定按钮点击监听
     */
    public static void showDayTimeRangePicker(Context context, String s_hour, String s_min, String e_hour, String e_min, OnConfirmListener listener) {
        // Like showCustomTimeRangePicker, but the hours are fixed at "00".."23" and confirm
        // reports the four texts with no ordering check between start and end.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_time_picker4, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        WheelPicker startTimeHourWP = view.findViewById(R.id.wp_start_hour);
        WheelPicker startTimeMinuteWP = view.findViewById(R.id.wp_start_minute);
        WheelPicker endTimeHourWP = view.findViewById(R.id.wp_end_hour);
        WheelPicker endTimeMinuteWP = view.findViewById(R.id.wp_end_minute);
        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(startTimeHourWP,0, 23, 1, "", s_hour, true);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(startTimeMinuteWP, 0, 59, 1, "", s_min, true);

        //设置滚轮数据并滚动到指定位置  时
        setWheelRange(endTimeHourWP, 0, 23, 1, "", e_hour, true);
        //设置滚轮数据并滚动到指定位置  分
        setWheelRange(endTimeMinuteWP, 0, 59, 1, "", e_min, true);

        cancelTV.setOnClickListener(v -> dialog.dismiss());
        confirmTV.setOnClickListener(v -> {
            if (listener != null) {
                String s_hour_tmp = (String) startTimeHourWP.getData().get(startTimeHourWP.getCurrentItemPosition());
                String s_minute_tmp = (String) startTimeMinuteWP.getData().get(startTimeMinuteWP.getCurrentItemPosition());

                String e_hour_tmp = (String) endTimeHourWP.getData().get(endTimeHourWP.getCurrentItemPosition());
                String e_minute_tmp = (String) endTimeMinuteWP.getData().get(endTimeMinuteWP.getCurrentItemPosition());

                String[] result = {
                        s_hour_tmp, s_minute_tmp, e_hour_tmp, e_minute_tmp
                };
                listener.onConfirm(dialog, result);
            }
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 创建滚轮Dialog
     *
     * @param context context
     * @param titleId 标题资源ID
     * @param unitId  单位资源ID
     * @param listener 确定按钮点击监听
     * @return WheelPicker's root view
     */
    public static View createWheelDialog(Context context, @StringRes int titleId, @StringRes int unitId, OnConfirmListener listener) {
        // Inflates the single-wheel layout, sets the title and unit, wires cancel and shows the
        // dialog, storing it in mDialog before returning the root view. The caller then fills
        // wp_content and wires tv_confirm on the returned view after the dialog is already on
        // screen. The caller reads mDialog in its confirm lambda to reach this dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_person_info, null);
        mDialog = new Dialog(context, R.style.LoadingDialog);
        TextView dialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView unitTitle = view.findViewById(R.id.tv_unit);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);

        dialogTitle.setText(titleId);

        unitTitle.setText(unitId);

        cancelTV.setOnClickListener(v -> mDialog.dismiss());
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }
        return view;
    }

    /**
     * 更改图片dialog
     *
     * @param context                 context
     * @param listener                监听
     */
    public static void showTakePictureDialog(Context context, final OnEditUserHeadListener listener) {
        // 初始化选择图片dialog
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_take_picture, null);
        // Shows album, camera and cancel options anchored to the bottom of the screen. Each of the
        // first two notifies the listener and then dismisses; cancel or the back key just
        // dismisses.
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        TextView chosePhotoTV = view.findViewById(R.id.tv_edit_user_head_photo_album);
        TextView takePhotoTV = view.findViewById(R.id.tv_take_picture);
        TextView cancelTV = view.findViewById(R.id.tv_edit_user_head_cancel);

        chosePhotoTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAlbumSelected();
            }
            dialog.dismiss();
        });

        takePhotoTV.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTakePhoto();
            }
            dialog.dismiss();
        });

        cancelTV.setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the gravity changes here, so width and height keep the window's existing
            // values.
            layoutParams.gravity = Gravity.BOTTOM; // 底部
            window.setAttributes(layoutParams);
        }
    }

    /**
     * 星期选择dialog
     * @param context       context
     * @param week          星期集合
     * @param listener      监听
     */
    public static void showWeekDialog(Context context, List<Integer> week, OnSelectWeekListener listener){
        // Pre-checks the boxes for the day values in week. On confirm it dismisses and reports a
        // new list of the checked values in Sunday-to-Saturday order. An empty week list leaves
        // all boxes unchecked.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_week, null);
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        CheckBox cbSunday = view.findViewById(R.id.cb_sunday);
        CheckBox cbMonday = view.findViewById(R.id.cb_monday);
        CheckBox cbTuesday = view.findViewById(R.id.cb_tuesday);
        CheckBox cbWednesday = view.findViewById(R.id.cb_wednesday);
        CheckBox cbThursday = view.findViewById(R.id.cb_thursday);
        CheckBox cbFriday = view.findViewById(R.id.cb_friday);
        CheckBox cbSaturday = view.findViewById(R.id.cb_saturday);
        TextView cancelTV = view.findViewById(R.id.tv_cancel);
        TextView confirmTV = view.findViewById(R.id.tv_confirm);
        // 星期按位表示：周日=1，周一=2 … 周六=64
        for(Integer tmpWeek : week) {
            // Each entry is matched as one single-day value, not as a combined mask, so a value
            // such as 3 checks nothing. A duplicate value only checks the same box again.
            if (1 == tmpWeek) {
                cbSunday.setChecked(true);
            } else if (2 == tmpWeek) {
                cbMonday.setChecked(true);
            } else if (4 == tmpWeek) {
                cbTuesday.setChecked(true);
            } else if (8 == tmpWeek) {
                cbWednesday.setChecked(true);
            } else if (16 == tmpWeek) {
                cbThursday.setChecked(true);
            } else if (32 == tmpWeek) {
                cbFriday.setChecked(true);
            } else if (64 == tmpWeek) {
                cbSaturday.setChecked(true);
            }
        }

        cancelTV.setOnClickListener(v -> dialog.dismiss());

        // The dialog is dismissed first, and the list is reported even when no box is checked, in
        // which case it is empty.
        confirmTV.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null){
                List<Integer> weekList = new ArrayList<>();
                if (cbSunday.isChecked()) {
                    weekList.add(1);
                }
                if (cbMonday.isChecked()) {
                    weekList.add(2);
                }
                if (cbTuesday.isChecked()) {
                    weekList.add(4);
                }
                if (cbWednesday.isChecked()) {
                    weekList.add(8);
                }
                if (cbThursday.isChecked()) {
                    weekList.add(16);
                }
                if (cbFriday.isChecked()) {
                    weekList.add(32);
                }
                if (cbSaturday.isChecked()) {
                    weekList.add(64);
                }
                listener.onWeekSelected(weekList);

            }
        });
        view.setMinimumWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_100));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        if (window !=null){
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDimension(R.dimen.dp_302));
            layoutParams.gravity = Gravity.CENTER; // 居中
            window.setAttributes(layoutParams);
        }



    }
    /**
     * 自定义确认事件的监听
     */
    public interface OnConfirmListener {
        /**
         * 点击确定按钮事件
         *
         * @param data WheelPicker选中的数据
         */
        void onConfirm(Dialog dialog, String... data);
    }

    /**
     * 更新触发事件的监听
     */
    public interface OnUpdateListener {
        /**
         * Called by the update dialogs: onConfirm from the confirm button and onCancel from the
         * cancel button. In the app-update dialog, onConfirm runs without the dialog being
         * dismissed.
         */
        void onConfirm();

        void onCancel();
    }

    /**
     * 编辑头像触发事件的监听
     */
    public interface OnEditUserHeadListener {
        /**
         * Called by showTakePictureDialog just before it dismisses itself.
         */
        void onAlbumSelected();

        void onTakePhoto();
    }


    /**
     * 经期信息选择触发事件的监听
     */
    public interface OnMenstruationInfoListener {
        /**
         * Receives the three selected item texts, with the month and day including their unit
         * strings.
         */
        void onDateSelected(String year, String month, String day);
    }

    /**
     * Receives the checked weekday values from showWeekDialog, each a single power of two from 1
     * to 64.
     */
    public interface OnSelectWeekListener{
        void onWeekSelected(List<Integer> weekList);
    }

}
