/*
 * Draws sleep data on the axes and drawing bounds inherited from HistogramView, in one of two
 * modes. In the single-night mode, each SleepInfo segment becomes a rounded area in a wake, light
 * or deep row. In the week or month mode, each SleepRecord becomes a stacked bar of wake, light
 * and deep time on a 12-hour scale. setSleepList, setWeekSleepRecord and setMonthSleepRecord each
 * fill one list, null the other, rebuild listHistogramIndex and set sleepIntervalSize, which
 * onMeasure recomputes from the measured bounds. drawHistogram renders whichever list is set, and
 * onTouchEvent maps a touch X back through listHistogramIndex to build the hint text and its
 * position.
 */
package com.calvoza.vastfit.views.histogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvoza.vastfit.R;
import com.calvoza.vastfit.entity.health.sleep.SleepInfo;
import com.calvoza.vastfit.entity.health.sleep.SleepRecord;
import com.calvoza.vastfit.utils.DateUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 健康-柱状（睡眠）
 */
public class SleepHistogramView extends HistogramView {

    /**
     * sleepPaint fills the daily bars, fillingColorPaint fills the single-night areas, and
     * strokePaint outlines those areas and draws the vertical connectors between rows.
     */
    private Paint sleepPaint, fillingColorPaint, strokePaint;
    private List<SleepInfo> listSleepInfo;
    private List<SleepRecord> listSleepRecord;
    /**
     * In single-night mode this holds each SleepInfo start time in seconds. In record mode it
     * holds each record's column index, in the same order as listSleepRecord, so indexOf(column)
     * gives the record position.
     */
    private List<Integer> listHistogramIndex;//用于获取触摸事件对应时间段

    private int strokeColor, deepFillingColor, lightFillingColor, wakeUpFillingColor;
    private float strokeSize; // 描边线宽
    private float sleepSize;
    /**
     * In single-night mode this is pixels per minute of sleep. In record mode it is the gap
     * between two bars.
     */
    private float sleepIntervalSize;
    /**
     * drawSleepArea uses half an area's width as its corner radius, but never more than this.
     */
    private float maxCorners;//最大圆角半径
    /**
     * The row boundaries declared below are computed from these margins in onMeasure: wake on top,
     * light in the middle, deep at the bottom.
     */
    private float sleepTopAndBottomHeight, sleepIntervalHeight;//区域上下边距、区域间距
    //多条横线位置
    private float wakeUpStartY, wakeUpEndY, lightStartY, lightEndY, deepStartY, deepEndY;

    public SleepHistogramView(Context context) {
        this(context, null);
    }

    public SleepHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化画笔
     */
    @Override
    public void initPaint() {
        super.initPaint();
        //线
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);// 设置中空的样式
        // strokeColor and strokeSize are copied when initPaint runs, so the paint reflects them
        // only if initParams has already set them.
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeSize);
        //填充部分
        fillingColorPaint = new Paint();
        fillingColorPaint.setAntiAlias(true);
        fillingColorPaint.setStyle(Paint.Style.FILL);
        //其他状态
        sleepPaint = new Paint();
        sleepPaint.setAntiAlias(true);
        sleepPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 初始化参数
     */
    @Override
    public void initParams() {
        strokeSize = getResources().getDimension(R.dimen.dp_1);
        strokeColor = getResources().getColor(R.color.color_FF5234);
        deepFillingColor = getResources().getColor(R.color.color_1472FF);
        lightFillingColor = getResources().getColor(R.color.color_FF5234);
        wakeUpFillingColor = getResources().getColor(R.color.color_FFDB34);
        sleepSize = getResources().getDimension(R.dimen.dp_3);
        sleepTopAndBottomHeight = getResources().getDimension(R.dimen.dp_15);
        sleepIntervalHeight = getResources().getDimension(R.dimen.dp_10);
        maxCorners = getResources().getDimension(R.dimen.dp_3);

        super.initParams();
    }

    /**
     * 重写获取Y轴坐标方式
     * @return 返回文本集合
     */
    @Override
    public List<String> getOrdinateText() {
        // The labels run top to bottom in hours and match the 43200-second (12 h) full height used
        // by timeToHeight. In single-night mode no labels are returned.
        if (listSleepRecord != null) {
            return Arrays.asList("12", "9", "6", "3", "0");
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listSleepInfo!=null&&!listSleepInfo.isEmpty()) {
            // 确定一个时间间隔 sleepIntervalSize
            int startValue = listSleepInfo.get(0).getStartTime();
            int endValue = listSleepInfo.get(listSleepInfo.size() - 1).getStartTime();
            // The span is in whole minutes. For example, a first start of 0 and a last start of
            // 28800 s give 480 minutes, so a 960 px wide area gives 2 px per minute.
            int size = (endValue - startValue) / 60;
            sleepIntervalSize = (endDrawX - startDrawX) / size;
            //分像素
            float division = ((endDrawY - startDrawY) - sleepTopAndBottomHeight * 2 - sleepIntervalHeight * 2) / 3;
            wakeUpStartY = startDrawY + sleepTopAndBottomHeight;
            wakeUpEndY = wakeUpStartY + division;
            lightStartY = wakeUpEndY + sleepIntervalHeight;
            lightEndY = lightStartY + division;
            deepStartY = lightEndY + sleepIntervalHeight;
            deepEndY = deepStartY + division;
        } else if (listSleepRecord != null && getDayNumber() > 1) {
            // 周、月的条柱间距也按量好的宽度重算（数据可能在布局之前就到了）
            int number = getDayNumber();
            // The number of bars must be greater than 1 so that number - 1 is not zero. For
            // example, 7 bars of 9 px in 700 px give (700 - 63) / 6 ≈ 106.2 px gaps.
            sleepIntervalSize = (endDrawX - startDrawX - (number * sleepSize)) / (number - 1);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //listHistogramIndex空则表示没初始化
        Logger.d(event.getAction());

        // With no index list, the touch is consumed and no hint is built.
        if (listHistogramIndex != null && !listHistogramIndex.isEmpty()) {
            //点击点相对  起点位置 的差值
            String npbText = "";
            float diff = event.getX() - startDrawX;
            if (listSleepInfo != null && !listSleepInfo.isEmpty()) {
                int baseTime = listSleepInfo.get(0).getStartTime();
                // The touch offset is truncated to a whole minute and turned back into an absolute
                // time in seconds. With 2 px per minute, an offset of 101 px becomes 50 minutes,
                // or baseTime + 3000.
                int diffTime = ((int)(diff/sleepIntervalSize))*60+baseTime;
                // The extra condition stops one short of the end, so i walks consecutive (start,
                // next start) pairs. A list with a single time yields no pair.
                for (int i = 0; i < listHistogramIndex.size() && i != listHistogramIndex.size() - 1; i++) {
                    int beginTime = listHistogramIndex.get(i);
                    int endTime = listHistogramIndex.get(1 + i);
                    hintValueCenteredX = event.getX();
                    // The bounds are inclusive and the loop breaks on the first hit, so a time
                    // exactly on a boundary belongs to the earlier segment.
                    if (diffTime>=beginTime&&diffTime<=endTime){
                        int time = endTime -beginTime;
                        int hour = time/3600;
                        int minute =time%3600/60;
                        // Times are in seconds. Multiplying by the long 1000L gives milliseconds
                        // without int overflow.
                        String beginHour = DateUtils.formatDate(beginTime*1000L,"HH");
                        String beginMinute = DateUtils.formatDate(beginTime*1000L,"mm");
                        String endHour = DateUtils.formatDate(endTime*1000L,"HH");
                        String endMinute = DateUtils.formatDate(endTime*1000L,"mm");
                        npbText =hour + "H"+minute+"M "+beginHour + ":"+beginMinute+"-"+endHour+":"+endMinute;
                        // Pair i corresponds to listSleepInfo entry i, because the index list was
                        // built from that list in order.
                        hintValueCenteredY = getAreaTopY(listSleepInfo.get(i));
                        break;
                    }
                }
            }

                // A touch hits a bar only within its width. For example, with a 9 px bar and a 106
                // px gap (slot 115 px), an offset of 232 gives column 2 with 2 px into the bar (a
                // hit), while 240 gives 10 px (a miss). A negative offset truncates to column 0
                // with a negative remainder, which misses.
                if (listSleepRecord != null && !listSleepRecord.isEmpty()) {
                    //柱状图宽度 + 间隔 之和
                    float viewWidth = (sleepSize + sleepIntervalSize);
                    //点击的是第几个
                    int index = (int) (diff / viewWidth);
                    //相对差值
                    float viewDiff = diff - viewWidth * index;
                    //相对差值是否在柱图区域内
                    if (viewDiff >= 0 && viewDiff <= sleepSize) {
                        // A column with no record gives -1 and no hint. If two records share a
                        // column, the first one is used.
                        int i = listHistogramIndex.indexOf(index);
                        if (i != -1) {

                            SleepRecord sleepRecord = listSleepRecord.get(i);

                            int sleepTime = sleepRecord.getSleepTime();
                            int hours = sleepTime / 3600;
                            int minute = (sleepTime % 3600) / 60;
                            String time = hours + "h" + minute + "min ";
                            time += sleepRecord.getTime();
                            npbText = time;

                            List<SleepInfo> listSleepList = sleepRecord.getSleepInfoList();
                            int startTime = listSleepList.get(0).getStartTime();
                            int endTime = listSleepList.get(listSleepList.size() - 1).getStartTime();
                            hintValueCenteredX = startDrawX + viewWidth * index + sleepSize / 2;
                            // The hint sits at the bar's centre X and at its top, the same Y that
                            // drawHistogram uses for the wake layer.
                            hintValueCenteredY = timeToStartY(endTime - startTime);
                        }
                    }
                if (!TextUtils.isEmpty(npbText)){
                    // Touching the bar whose hint is already shown returns at once and leaves the
                    // hint state unchanged.
                    if (npbText.equals(hintValue)){
                        return true;
                    }
                }else {
                    // If the touch hit no bar, the hint X follows the finger.
                    hintValueCenteredX = event.getX();
                }
            }
            // In single-night mode ACTION_UP is consumed here, keeping the last hint. Every other
            // case is passed to the base class.
            hintValue = npbText;
            if (listSleepInfo != null && !listSleepInfo.isEmpty() && event.getAction() == MotionEvent.ACTION_UP) {
                return true;
            }
            return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 绘制睡眠部分
     *
     * @param canvas
     */
    @Override
    public void drawHistogram(Canvas canvas) {

        //睡眠详情：按睡眠状态逐段绘制区域
        if (listSleepInfo != null && !listSleepInfo.isEmpty()) {
            // Entry i spans from its own start to the next entry's start, so the last entry only
            // marks the end time and is never drawn itself.
            for (int i = 0; i < listSleepInfo.size() - 1; i++) {
                SleepInfo sleepInfo = listSleepInfo.get(i);
                //为了图形的完整，判断当前状态跟前一状态
                SleepInfo before = i > 0 ? listSleepInfo.get(i - 1) : null;
                SleepInfo next = listSleepInfo.get(i + 1);
                // Statuses 1 and 3 share the light band. When 1 is followed by a 3 that is not the
                // last entry, nothing is drawn here, because drawSleepArea for the 3 entry moves
                // its start back to this entry's time.
                if (sleepInfo.getSleepType() == 1 && next.getSleepType() == 3 && i < listSleepInfo.size() - 2) {
                    //状态1后接状态3时，由状态3的区域从状态1的起点一并绘制
                } else {
                    drawSleepArea(canvas, i, sleepInfo, before, next);

                }
            }
        }

        //每天睡眠列表空则表示没初始化
        if (listSleepRecord != null && !listSleepRecord.isEmpty()) {
            for (SleepRecord sleepRecord : listSleepRecord) {
                List<SleepInfo> sleepList = sleepRecord.getSleepInfoList();
                int startTime = sleepList.get(0).getStartTime();
                // The bar height comes from the first-to-last span in seconds. The span minus
                // getSleepTime() is the part drawn in the wake colour.
                int endTime = sleepList.get(sleepList.size() - 1).getStartTime();
                //睡眠时长，秒
                int sleepTime = endTime - startTime;

                //清醒时间
                int lightSleepTime = sleepTime - sleepRecord.getSleepTime();

                //当前日期的睡眠记录索引
                int sleepRecordIndex = 0;
                String startDate = sleepRecord.getTime();

                //7天以内为周日历模式，一月为月日历模式
                if (getDayNumber() > 7) {
                    // The column is the day of the month minus 1 for months, and the day of the
                    // week minus 1 otherwise, which matches setSleepRecord.
                    sleepRecordIndex = DateUtils.getDayOfMonth(startDate, "yyyy-MM-dd") - 1;
                } else {
                    sleepRecordIndex = DateUtils.getDayOfWeek(startDate, "yyyy-MM-dd") - 1;
                }

                /**
                 * 开始绘制睡眠图形
                 */
                //当前日期的睡眠记录的X轴起点，startDrawX+起点X坐标
                float sleepStartDrawX = startDrawX + (sleepSize + sleepIntervalSize) * sleepRecordIndex;
                //当前日期的睡眠记录的X轴终点
                float sleepEndDrawX = sleepStartDrawX + sleepSize;
                //当前日期的睡眠记录的Y轴起点
                float sleepStartDrawY = timeToStartY(sleepTime);
                //当前日期的睡眠记录的Y轴终点，就是底部坐标（endDrawY）
                float sleepEndDrawY = endDrawY;

                //绘制醒了部分
                sleepPaint.setColor(wakeUpFillingColor);
                // Each later rectangle is drawn over the lower part of the previous one. For
                // example, an 8 h span with 7 h of sleep leaves 1 h of wake colour on top, then
                // the light layer, then deep from a point lower by the light sleep time down to
                // the bottom.
                canvas.drawRoundRect(sleepStartDrawX, sleepStartDrawY, sleepEndDrawX, sleepEndDrawY, sleepSize, sleepSize, sleepPaint);// 绘制圆角矩形

                //绘制浅睡部分
                sleepPaint.setColor(lightFillingColor);
                //睡眠阶段开始的Y轴坐标位置=总睡眠部分的Y轴坐标+醒了的部分长度
                sleepStartDrawY = sleepStartDrawY + timeToHeight(lightSleepTime);
                canvas.drawRoundRect(sleepStartDrawX, sleepStartDrawY, sleepEndDrawX, sleepEndDrawY, sleepSize, sleepSize, sleepPaint);// 绘制圆角矩形
                Logger.d(timeToHeight(sleepRecord.getLightSleepTime()));
                //绘制深睡部分
                sleepStartDrawY = sleepStartDrawY + timeToHeight(sleepRecord.getLightSleepTime());
                sleepPaint.setColor(deepFillingColor);
                // Deep is drawn last, so it covers whatever of the light layer lies below its
                // start.
                canvas.drawRoundRect(sleepStartDrawX, sleepStartDrawY, sleepEndDrawX, sleepEndDrawY, sleepSize, sleepSize, sleepPaint);// 绘制圆角矩形
            }
        }

    }
    /**
     * 绘制异形矩形区域
     *
     * @param canvas
     */
    public final void drawSleepArea(Canvas canvas, int i, SleepInfo sleepInfo, SleepInfo before, SleepInfo next) {
        int sleepStatus = sleepInfo.getSleepType();
        int bounds = listSleepInfo.size();//数据条数
        // Status 0 marks a missing neighbour and makes that side a rounded outer end.
        int beforeStatus = (before == null ? 0 : before.getSleepType());//前一条睡眠状态
        // For the last drawn segment (i == size - 2), next is only the end marker, so its status
        // is ignored and 0 is used instead.
        int nextStatus = (i == bounds - 2 ? 0 : next.getSleepType());//后一条睡眠状态
        // Times are offsets in seconds from the first entry.
        int beginTime = sleepInfo.getStartTime() - listSleepInfo.get(0).getStartTime();
        if (before != null && before.getSleepType() == 1 && sleepInfo.getSleepType() == 3) {
            beginTime = before.getStartTime() - listSleepInfo.get(0).getStartTime();
            beforeStatus = 0;//前一条传0 让其显示完整开头
        }
        int endTime = next.getStartTime() - listSleepInfo.get(0).getStartTime();
        // The division by 1 changes nothing. The result is whole minutes, so sub-minute parts are
        // dropped before scaling.
        int beginValueHour = beginTime / 1 / 60;
        int endValueHour = endTime / 1 / 60;
        // For example, with 2 px per minute, an offset of 5400 s becomes 90 minutes, so the X is
        // startDrawX + 180. The local endDrawX and endDrawY shadow the inherited fields inside
        // this method.
        int beginDrawX = (int) (startDrawX + beginValueHour * sleepIntervalSize);//起点x
        int endDrawX = (int) (startDrawX + endValueHour * sleepIntervalSize);//终点x
        int beginDrawY = 0;
        int endDrawY = 0;

        // Statuses 1 and 3 share the light row. Any other status leaves both Y values at 0.
        if (sleepStatus == 2) {
            beginDrawY = (int) deepStartY;
            endDrawY = (int) deepEndY;
            fillingColorPaint.setColor(deepFillingColor);
        } else if (sleepStatus == 3) {
            beginDrawY = (int) lightStartY;
            endDrawY = (int) lightEndY;
            fillingColorPaint.setColor(lightFillingColor);
        } else if (sleepStatus == 1) {
            beginDrawY = (int) lightStartY;
            endDrawY = (int) lightEndY;
            fillingColorPaint.setColor(lightFillingColor);
        } else if (sleepStatus == 4) {
            beginDrawY = (int) wakeUpStartY;
            endDrawY = (int) wakeUpEndY;
            fillingColorPaint.setColor(wakeUpFillingColor);
        }

        //区域的中心点
        int centerX = (endDrawX + beginDrawX) / 2;
        int centerY = (endDrawY + beginDrawY) / 2;
        // For example, an area 4 px wide gets a radius of 2. A wide area gets maxCorners.
        int max = (endDrawX - beginDrawX) / 2;
        if (max > maxCorners) {
            max = (int) maxCorners;
        }
        // The stroke pass adds four separate corner subpaths and strokes them together. The fill
        // pass adds the same corners, each closed to the centre, so the four wedges tile the area.
        Path path = new Path();

        //----------绘制描边
        //左上角圆
        drawTopLeftCorner(canvas, path, sleepStatus, beforeStatus, beginDrawX, beginDrawY, centerX, centerY, max, true);
        //右上角
        drawTopRightCorner(path, sleepStatus, nextStatus, endDrawX, beginDrawY, centerX, centerY, max);
        //右下角圆角
        drawBottomRightCorner(path, sleepStatus, nextStatus, endDrawX, endDrawY, centerX, centerY, max);

        //左下角圆
        drawBottomLeftCorner(canvas, path, sleepStatus, beforeStatus, beginDrawX, endDrawY, centerX, centerY, max, true);
        canvas.drawPath(path, strokePaint);

        //----------绘制填充
        path.reset();
        drawTopLeftCorner(canvas, path, sleepStatus, beforeStatus, beginDrawX, beginDrawY, centerX, centerY, max, false);
        // Ending at the centre makes this corner's subpath close into a wedge when it is filled.
        path.lineTo(centerX, centerY);

        drawTopRightCorner(path, sleepStatus, nextStatus, endDrawX, beginDrawY, centerX, centerY, max);
        path.lineTo(centerX, centerY);

        drawBottomRightCorner(path, sleepStatus, nextStatus, endDrawX, endDrawY, centerX, centerY, max);
        path.lineTo(centerX, centerY);

        drawBottomLeftCorner(canvas, path, sleepStatus, beforeStatus, beginDrawX, endDrawY, centerX, centerY, max, false);
        path.lineTo(centerX, centerY);
        // The fill is drawn after the stroke, so the fill colour covers the inner half of the
        // outline width.
        canvas.drawPath(path, fillingColorPaint);
    }

    /**
     *  求出此时间代表高度
     * @param time
     * @return  高度
     */
    public final float timeToHeight(int time){
        // The full drawable height stands for 43200 s (12 h). For example, 300 px and 10800 s give
        // 75 px.
        return time * ((endDrawY - startDrawY) / 43200);
    }

    /**
     *  求出绘制的开始坐标
     * @param time
     * @return 高度
     */
    public final float timeToStartY(int time){
        // This equals endDrawY minus the height, so bars grow up from the bottom. With the example
        // above, the top is endDrawY - 75.
        return startDrawY + ((endDrawY - startDrawY) - timeToHeight(time));
    }

    /**
     * 获取该区域的顶边y
     *
     * @param sleepInfo
     */
    public final float getAreaTopY(SleepInfo sleepInfo) {
        // This uses the same status-to-row mapping as drawSleepArea. Unknown statuses give 0.
        int sleepStatus = sleepInfo.getSleepType();
        if (sleepStatus == 2) {
            return deepStartY;
        } else if (sleepStatus == 3) {
            return lightStartY;
        } else if (sleepStatus == 1) {
            return lightStartY;
        } else if (sleepStatus == 4) {
            return wakeUpStartY;
        } else {
            return 0;
        }
    }

    /**
     * 绘制右下角圆角
     */
    public final void drawBottomRightCorner(Path path, int sleepStatus, int nextStatus, float endDrawX, float endDrawY, float centerX, float centerY, float corners) {
        // The corner is rounded outward when nothing continues below on this side: a deep row, the
        // last segment, or light followed by wake.
        if (sleepStatus == 2 || nextStatus == 0 || ((sleepStatus == 1 || sleepStatus == 3) && nextStatus == 4)) {
            path.moveTo(endDrawX, centerY);//移动到某个坐标
            path.arcTo(endDrawX - corners * 2, endDrawY - corners * 2, endDrawX, endDrawY, 0, 90, false);
            path.lineTo(centerX, endDrawY);
        } else {
            path.moveTo(centerX, endDrawY);
            // Otherwise the arc lies below the bottom edge and curves outward, flaring the area
            // down to meet the row below.
            path.arcTo(endDrawX - corners * 2, endDrawY, endDrawX, endDrawY + corners * 2, 270, 90, false);
            path.lineTo(endDrawX, centerY);
        }
    }

    /**
     * 绘制右上角圆角
     */
    public final void drawTopRightCorner(Path path, int sleepStatus, int nextStatus, float endDrawX, float beginDrawY, float centerX, float centerY, float corners) {
        // The corner is rounded outward when nothing continues above on this side: a wake row, the
        // last segment, or light followed by deep.
        if (sleepStatus == 4 || nextStatus == 0 || ((sleepStatus == 1 || sleepStatus == 3) && nextStatus == 2)) {
            path.moveTo(centerX, beginDrawY);//移动到某个坐标
            path.arcTo(endDrawX - corners * 2, beginDrawY, endDrawX, beginDrawY + corners * 2, 270, 90, false);
            path.lineTo(endDrawX, centerY);
            Logger.d("sleepEndDrawX:" + endDrawX + "---sleepCenterY:" + centerY);
        } else {
            path.moveTo(endDrawX, centerY);
            // The arc rectangle sits above the top edge, so the corner flares upward toward the
            // next segment's row.
            path.arcTo(endDrawX - corners * 2, beginDrawY - corners * 2, endDrawX, beginDrawY, 0, 90, false);
            path.lineTo(centerX, beginDrawY);
        }
    }

    /**
     * 绘制左上角圆角
     *
     * @param canvas      虚拟画布
     * @param path        路径
     * @param before      此段时间上一条睡眠状态
     * @param isStroke    是否是线条绘制
     */
    public final void drawTopLeftCorner(Canvas canvas, Path path, int sleepStatus, int before, float beginDrawX, float beginDrawY, float centerX, float centerY, float max, boolean isStroke) {
        // This mirrors drawTopRightCorner, using the previous status instead of the next one.
        if (sleepStatus == 4 || before == 0 || ((sleepStatus == 1 || sleepStatus == 3) && before == 2)) {
            path.moveTo(beginDrawX, centerY);//移动到某个坐标
            path.arcTo(beginDrawX, beginDrawY, beginDrawX + max * 2, beginDrawY + max * 2, 180, 90, false);
            path.lineTo(centerX, beginDrawY);
        } else {
            path.moveTo(centerX, beginDrawY);
            // In Path angles, 0° is at three o'clock and the sweep runs clockwise. This arc goes
            // from the bottom point to the left point of a rectangle above the edge, making a
            // concave flare.
            path.arcTo(beginDrawX, beginDrawY - max * 2, beginDrawX + max * 2, beginDrawY, 90, 90, false);
            path.lineTo(beginDrawX, centerY);
            // The connector runs from the bottom edge of the row above (wake, or light) down into
            // this area. When the previous status has no row above, the value is 0 and no line is
            // drawn. Lines are drawn only in the stroke pass.
            float mlHr = before == 4 ? wakeUpEndY : (before == 1 || before == 3 ? this.lightEndY : 0);
            if (mlHr != 0 && isStroke) {
                canvas.drawLine(beginDrawX, mlHr, beginDrawX, beginDrawY + max, strokePaint);
            }

        }
    }

    /**
     * 绘制左下角
     *
     * @param canvas       虚拟画布
     * @param path         路径
     */
    public final void drawBottomLeftCorner(Canvas canvas, Path path, int sleepStatus, int before, float beginDrawX, float endDrawY, float centerX, float centerY, float corners, boolean isStroke) {
        // The corner is rounded outward for a deep row, the first segment, or light preceded by
        // wake.
        if (sleepStatus == 2 || before == 0 || ((sleepStatus == 1 || sleepStatus == 3) && before == 4)) {
            path.moveTo(centerX, endDrawY);//移动到某个坐标
            path.arcTo(beginDrawX, endDrawY - corners * 2, beginDrawX + corners * 2, endDrawY, 90, 90, false);
            path.lineTo(beginDrawX, centerY);
        } else {
            path.moveTo(beginDrawX, centerY);
            path.arcTo(beginDrawX, endDrawY, beginDrawX + corners * 2, endDrawY + corners * 2, 180, 90, false);
            path.lineTo(centerX, endDrawY);
            // The connector runs from just below this area's bottom edge to the top edge of the
            // previous row below (deep, or light).
            float mlHr = before == 2 ? deepStartY : (before == 1 || before == 3 ? this.lightStartY : 0);
            if (mlHr != 0 && isStroke) {
                canvas.drawLine(beginDrawX, mlHr, beginDrawX, endDrawY + corners, strokePaint);
            }
        }
    }


    /**
     * 按天设置睡眠记录，并记录每条记录对应的柱状图索引
     *
     * @param listSleepRecord
     */
    private void setSleepRecord(List<SleepRecord> listSleepRecord) {

        //空列表按空集合处理
        if (listSleepRecord == null) {
            // Rebinding the parameter means null is stored as an empty list, so listSleepRecord is
            // never null after this call.
            listSleepRecord = new ArrayList<>();
        }

        // A fresh list is built each time, so old columns never mix with new ones.
        listHistogramIndex = new ArrayList<>();
        this.listSleepRecord = listSleepRecord;
        //清除睡眠详情数据
        this.listSleepInfo = null;
        int number = 0;
        // This computes the same column as drawHistogram, so touch lookups and drawn positions
        // agree.
        for (SleepRecord sleepRecord : listSleepRecord) {
            String date = sleepRecord.getTime();
            if (getDayNumber() > 7) {
                number = DateUtils.getDayOfMonth(date, "yyyy-MM-dd") - 1;
            } else {
                number = DateUtils.getDayOfWeek(date, "yyyy-MM-dd") - 1;
            }
            listHistogramIndex.add(number);
        }
    }

    /**
     * 按月来
     *
     * @param listSleepRecord
     * @param date
     */
    public void setMonthSleepRecord(List<SleepRecord> listSleepRecord, String date) {
        // The field is non-null before setAbscissaText runs, and setSleepRecord replaces it
        // afterwards.
        if (this.listSleepRecord == null) {
            this.listSleepRecord = new ArrayList<>();
        }

        int number = DateUtils.getDaysInMonth(date, "yyyy-MM");

        // For example, 30 days of 9 px bars in 900 px give (900 - 270) / 29 ≈ 21.7 px gaps. If the
        // bounds are not measured yet, onMeasure recomputes this.
        sleepIntervalSize = (endDrawX - startDrawX - (number * sleepSize)) / (number - 1);
        setAbscissaText(date);
        setSleepRecord(listSleepRecord);

        postInvalidate();
    }

    /**
     * 按七天来
     *
     * @param listSleepRecord
     * @param startData
     * @param endData
     */
    public void setWeekSleepRecord(List<SleepRecord> listSleepRecord, String startData, String endData) {
        if (this.listSleepRecord == null) {
            this.listSleepRecord = new ArrayList<>();
        }
        // A week always has 7 columns, giving 6 gaps.
        sleepIntervalSize = (endDrawX - startDrawX - (7 * sleepSize)) / (7 - 1);
        setWeekAbscissaText(startData, endData);
        setSleepRecord(listSleepRecord);

        postInvalidate();
    }
    /**
     * 设置睡眠数值--睡眠界面绘制
     */
    public void setSleepList(List<SleepInfo> listSleepInfo) {
        //X轴文本
        StringBuilder bedTime = new StringBuilder(getResources().getString(R.string.sleep_time));
        // With a null or empty list, both labels keep only their base text, and sleepIntervalSize
        // keeps its previous value.
        StringBuilder wakeUpTime = new StringBuilder(getResources().getString(R.string.wake_up_time));
        //空列表按空集合处理
        if (listSleepInfo == null) {
            listSleepInfo = new ArrayList<>();
        }else if (listSleepInfo.size()>0){
            int beginTime = listSleepInfo.get(0).getStartTime();
            // The long 1000L keeps seconds-to-milliseconds conversion out of int overflow.
            String beginHour = DateUtils.formatDate(beginTime*1000L,"HH");
            String beginMinute = DateUtils.formatDate(beginTime*1000L,"mm");
            bedTime.append(" ");
            bedTime.append(beginHour).append(":").append(beginMinute);
            int endTime = listSleepInfo.get(listSleepInfo.size()-1).getStartTime();
            String endHour = DateUtils.formatDate(endTime*1000L,"HH");
            String endMinute = DateUtils.formatDate(endTime*1000L,"mm");
            wakeUpTime.append(" ");
            wakeUpTime.append(endHour).append(":").append(endMinute);
            //时间间隔，以分为单位
            int time = (endTime-beginTime)/60;
            // 确定一个时间间隔 sleepIntervalSize
            sleepIntervalSize = (endDrawX - startDrawX) / time;
        }

        // Each start time becomes a segment bound for onTouchEvent's pair search. Clearing
        // listSleepRecord makes getOrdinateText return null.
        listHistogramIndex = new ArrayList<>();
        this.listSleepInfo = listSleepInfo;
        this.listSleepRecord = null;
        for (SleepInfo stepInfo : listSleepInfo) {
            listHistogramIndex.add(stepInfo.getStartTime());
        }
        setAbscissaText(Arrays.asList(bedTime.toString(),wakeUpTime.toString()));
        postInvalidate();
    }

}
