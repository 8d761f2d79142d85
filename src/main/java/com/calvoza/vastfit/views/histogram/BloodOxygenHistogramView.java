/*
 * Draws blood oxygen readings on the base HistogramView's grid, whose vertical axis runs from 100%
 * at the top to 80% at the bottom. It has two exclusive modes: setBloodOxygenList buckets one
 * day's readings into 48 half-hour slots drawn as bars, while setWeekData and setMonthData take
 * daily min/max records drawn as dots or ranged bars, one slot per day. Each setter fills
 * listHistogramIndex with every entry's slot in the same order as its data list, clears the other
 * mode's list, sets the gap between slots and schedules a redraw. drawHistogram paints whichever
 * list is non-null, and onTouchEvent maps a touch to a slot, looks it up in listHistogramIndex and
 * sets the base class's hint text and position.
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
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenInfo;
import com.calvoza.vastfit.entity.health.oxygen.BloodOxygenRecord;
import com.calvoza.vastfit.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodOxygenHistogramView extends HistogramView {

    //血氧条柱宽度
    private float bloodOxygenSize;


    //血氧条柱间距
    private float bloodOxygenIntervalSize;

    //血氧画笔
    private Paint bloodOxygenPaint;

    private List<BloodOxygenInfo> listBloodOxygenInfo;
    private List<BloodOxygenRecord> listBloodOxygenRecord;

    /**
     * Parallel to whichever data list is active: entry i is the slot of data item i, so indexOf on
     * a slot finds its data.
     */
    private List<Integer> listHistogramIndex;

    public BloodOxygenHistogramView(Context context) {
        this(context, null);
    }

    public BloodOxygenHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodOxygenHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 处理血氧记录数据 将日期转换成对应的索引
     *
     * @param list
     */
    private void setBloodOxygenRecord(List<BloodOxygenRecord> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        listBloodOxygenRecord = list;
        listBloodOxygenInfo = null;
        for (BloodOxygenRecord record : list) {
            String strDate = record.getTime();
            int position;
            // More than seven days on the axis means month mode, where the slot is the day of the
            // month; otherwise it is the day of the week.
            if (getDayNumber() > 7) {
                position = DateUtils.getDayOfMonth(strDate, "yyyy-MM-dd");
            } else {
                position = DateUtils.getDayOfWeek(strDate, "yyyy-MM-dd");
            }
            // Turns the 1-based day number into a 0-based slot.
            position = position - 1;
            listHistogramIndex.add(position);
        }
    }

    /**
     * Both passes skip values under 80, which lie below the axis floor, and use the lighter color
     * for 80 to 89 and the stronger one for 90 and up.
     */
    @Override
    public void drawHistogram(Canvas canvas) {
        //监测得到的血氧数据
        if (listBloodOxygenInfo != null && !listBloodOxygenInfo.isEmpty()) {
            for (BloodOxygenInfo info : listBloodOxygenInfo) {
                int value = info.getBloodOxygen();
                if (value < 80) {
                    continue;
                }
                if (value < 90) {
                    //血氧值为80~89
                    bloodOxygenPaint.setColor(getResources().getColor(R.color.color_649ef4));
                } else {
                    //血氧值为90~99
                    bloodOxygenPaint.setColor(getResources().getColor(R.color.color_1472FF));
                }
                long timeSeconds = info.getTime();
                long timeMillis = timeSeconds * 1000;
                String strHour = DateUtils.formatDate(timeMillis, "HH");
                String strMin = DateUtils.formatDate(timeMillis, "mm");
                int hour = Integer.parseInt(strHour);
                int min = Integer.parseInt(strMin);
                // Two slots per hour: 13:45 gives 13 * 2 + 1 = 27.
                int labelPosition = hour * 2 + (min < 30 ? 0 : 1);
                // Slot i starts i steps of bar width plus gap after startDrawX, so with the
                // 48-slot gap the last slot ends at endDrawX.
                float x = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * labelPosition;
                float y = getYForValue(value);
                // The bar runs from the value's height down to the axis floor at endDrawY.
                canvas.drawRoundRect(x, y, x + bloodOxygenSize, endDrawY, bloodOxygenSize, bloodOxygenSize, bloodOxygenPaint);
            }
        }

        //血氧数据 Max-Min
        if (listBloodOxygenRecord != null && !listBloodOxygenRecord.isEmpty()) {
            // Half the bar width, used as the dot radius and as the corner radius of ranged bars.
            float circleRadius = bloodOxygenSize / 2;
            for (BloodOxygenRecord record : listBloodOxygenRecord) {
                String strDate = record.getTime();
                int valueMax = record.getMax();
                int valueMin = record.getMin();
                int position;
                if (getDayNumber() > 7) {
                    position = DateUtils.getDayOfMonth(strDate, "yyyy-MM-dd");
                } else {
                    position = DateUtils.getDayOfWeek(strDate, "yyyy-MM-dd");
                }
                position = position - 1;
                List<BloodOxygenInfo> listBloodOxygenInfo = record.getInfoList();
                // A day with one reading, or a spread of 4 points or less, is drawn as a dot
                // instead of a bar; a single reading's own value takes precedence over the
                // record's max.
                if ((listBloodOxygenInfo != null && listBloodOxygenInfo.size() == 1) || (valueMax - valueMin) <= 4) {
                    int value = valueMax;
                    if (listBloodOxygenInfo != null && listBloodOxygenInfo.size() == 1) {
                        value = listBloodOxygenInfo.get(0).getBloodOxygen();
                    }
                    if (value < 80) {
                        continue;
                    }
                    if (value < 90) {
                        //血氧值为80~89
                        bloodOxygenPaint.setColor(getResources().getColor(R.color.color_649ef4));
                    } else {
                        //血氧值为90~99
                        bloodOxygenPaint.setColor(getResources().getColor(R.color.color_1472FF));
                    }
                    float xPosition = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * position;
                    float x = xPosition + circleRadius;
                    float y = getYForValue(value);
                    // onTouchEvent sets the hint x to a slot's centre, so the touched day's dot is
                    // drawn at twice the normal radius.
                    if (hintValueCenteredX >= x - circleRadius && hintValueCenteredX <= x + circleRadius) {
                        //选中时放大圆点
                        canvas.drawCircle(x, y, bloodOxygenSize, bloodOxygenPaint);
                    } else {
                        canvas.drawCircle(x, y, circleRadius, bloodOxygenPaint);
                    }

                } else {
                    /**
                     * 上下血氧值都小于90显示一个条柱
                     * 都大于等于90显示一个条柱
                     * 一个小于90另一个大于等于90显示为两个条柱
                     */
                    if (valueMax >= 80 && valueMin >= 80) {
                        float left = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * position;
                        float right = left + bloodOxygenSize;
                        float top = getYForValue(valueMax);
                        float bottom = getYForValue(valueMin);
                        if ((valueMax < 90 && valueMin < 90) || (valueMax >= 90 && valueMin >= 90)) {
                            if (valueMax < 90) {
                                //血氧值为80~89
                                bloodOxygenPaint.setColor(getResources().getColor(R.color.color_649ef4));
                            } else {
                                //血氧值为90~99
                                bloodOxygenPaint.setColor(getResources().getColor(R.color.color_1472FF));
                            }
                            canvas.drawRoundRect(left, top, right, bottom, circleRadius, circleRadius, bloodOxygenPaint);
                        } else {
                            // A range crossing 90 is split at the 90% height: max 96 and min 86
                            // give a strong upper part from 96 to 90 with rounded top corners and
                            // a light lower part from 90 to 86 with rounded bottom corners.
                            float middle = getYForValue(90);
                            Path pathTop = createRoundRectPath(left, top, right, middle, circleRadius, circleRadius, 0, 0);
                            //上半部分血氧值：90以上
                            bloodOxygenPaint.setColor(getResources().getColor(R.color.color_1472FF));
                            canvas.drawPath(pathTop, bloodOxygenPaint);
                            //下半部分血氧值：80~89
                            bloodOxygenPaint.setColor(getResources().getColor(R.color.color_649ef4));
                            Path pathBottom = createRoundRectPath(left, middle, right, bottom, 0, 0, circleRadius, circleRadius);
                            canvas.drawPath(pathBottom, bloodOxygenPaint);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void initPaint() {
        super.initPaint();
        // No color is set here because drawHistogram sets one before each shape.
        bloodOxygenPaint = new Paint();
        bloodOxygenPaint.setAntiAlias(true);
        bloodOxygenPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initParams() {
        bloodOxygenSize = getResources().getDimension(R.dimen.dp_3);
        super.initParams();
    }

    /**
     * Maps 100 to startDrawY and 80 to endDrawY in equal steps: with a 200 px tall area each point
     * is 10 px, so 95 lands 50 px below the top; the draw code skips values under 80, which would
     * fall below the axis.
     */
    public final float getYForValue(int value) {
        float bloodOxygenValueSize = (endDrawY - startDrawY) / 20;
        return startDrawY + (100 - value) * bloodOxygenValueSize;
    }

    /**
     * 绘制上下圆角矩形
     */
    public Path createRoundRectPath(float left, float top, float right, float bottom,
                                    float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path path = new Path();
        // Path.addRoundRect takes four x/y radius pairs, clockwise from the top-left corner.
        float[] radii = new float[]{
                topLeft, topLeft,     //左上圆角半径
                topRight, topRight,   //右上圆角半径
                bottomRight, bottomRight, //右下圆角半径
                bottomLeft, bottomLeft    //左下圆角半径
        };
        path.addRoundRect(left, top, right, bottom, radii, Path.Direction.CW);
        return path;
    }

    /**
     * 月显示
     *
     * @param list
     */
    public void setMonthData(List<BloodOxygenRecord> list, String dateTime) {
        //获取一个月多少天
        int days = DateUtils.getDaysInMonth(dateTime, "yyyy-MM");
        // Spreads the gaps so the day bars exactly fill the width: a 300 px area with 3 px bars
        // and 30 days gives (300 - 90) / 29, about 7.24 px per gap.
        bloodOxygenIntervalSize = (endDrawX - startDrawX - bloodOxygenSize * days) / (days - 1);
        setAbscissaText(dateTime);
        setBloodOxygenRecord(list);
        // postInvalidate schedules the redraw and may be called off the UI thread.
        postInvalidate();
    }

    /**
     * 周显示
     *
     * @param list
     * @param startTime yyyy-MM-dd
     * @param endTime   yyyy-MM-dd
     */
    public void setWeekData(List<BloodOxygenRecord> list, String startTime, String endTime) {
        int days = 7;
        bloodOxygenIntervalSize = (endDrawX - startDrawX - bloodOxygenSize * days) / (days - 1);
        //按一周计算 每个条柱代表一天
        setWeekAbscissaText(startTime, endTime);
        setBloodOxygenRecord(list);
        postInvalidate();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure: 48 half-hour slots for a day, one slot per day otherwise.
        int slots = listBloodOxygenRecord != null ? getDayNumber() : 48;
        bloodOxygenIntervalSize = (endDrawX - startDrawX - bloodOxygenSize * slots) / (slots - 1);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data there is nothing to hit-test, so the event is consumed without reaching the
        // base class.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }
        float xFrom0 = event.getX() - startDrawX;
        // Integer division by the slot step gives the slot under the finger, with the gap after
        // each bar counted as part of that slot.
        int position = (int) (xFrom0 / (bloodOxygenSize + bloodOxygenIntervalSize));
        int bloodOxygenValue = 0;
        String strMax = "";
        if (listBloodOxygenInfo != null && !listBloodOxygenInfo.isEmpty()) {
            int index = listHistogramIndex.indexOf(position);
            if (index != -1) {
                BloodOxygenInfo info = listBloodOxygenInfo.get(index);
                // Slot 27 gives hour 13 and a half-hour flag of 1, so the label becomes
                // 13:30-14:00; slot 26 gives 13:00-13:30.
                int hour = position / 2;
                int min = position % 2;
                String label = ((hour < 10 ? "0" + hour : hour) + ":" + (min == 0 ? "00" : "30"));
                if (min > 0) {
                    //半点
                    hour++;
                }
                label = label + "-" + ((hour < 10 ? "0" + hour : hour) + ":" + (min != 0 ? "00" : "30"));
                bloodOxygenValue = info.getBloodOxygen();
                strMax = bloodOxygenValue + "% " + label;
            }
        }
        if (listBloodOxygenRecord != null && !listBloodOxygenRecord.isEmpty()) {
            // In record mode only a touch on the bar itself counts, not one in the gap after it;
            // x0 is the offset inside the slot.
            float x0 = xFrom0 - position * (bloodOxygenSize + bloodOxygenIntervalSize);
            if (x0 >= 0 && x0 <= bloodOxygenSize) {
                int index = listHistogramIndex.indexOf(position);
                if (index != -1) {
                    BloodOxygenRecord record = listBloodOxygenRecord.get(index);
                    int valueMax = record.getMax();
                    bloodOxygenValue = valueMax;
                    // The hint reads min%-max% followed by the record's date, and its point is
                    // placed at the max value.
                    strMax = record.getMin() + "%-" + valueMax + "% " + record.getTime();
                }
            }
        }
        if (!TextUtils.isEmpty(strMax)) {
            float x = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * position;
            hintValueCenteredX = x + bloodOxygenSize / 2;
            hintValueCenteredY = getYForValue(bloodOxygenValue);

            // Touching the same entry again returns early, so the base class is not asked to
            // handle an unchanged hint.
            if (strMax.equals(hintValue)) {
                return true;
            }
        } else {
            // Away from any data the hint x follows the finger and the hint text becomes empty.
            hintValueCenteredX = event.getX();
        }
        hintValue = strMax;
        return super.onTouchEvent(event);
    }


    /**
     * 一天的血氧数据
     *
     * @param list
     */
    @SuppressLint("UseSparseArrays")
    public void setBloodOxygenList(List<BloodOxygenInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Rebuilding both lists and dropping the records switches the view into day mode.
        listHistogramIndex = new ArrayList<>();
        listBloodOxygenInfo = new ArrayList<>();
        listBloodOxygenRecord = null;
        // Counts readings per slot so the sums built below can be averaged.
        Map<Integer, Integer> listNumber = new HashMap<>();

        for (BloodOxygenInfo info : list) {
            int timeS = info.getTime();
            // The long multiplier keeps seconds times 1000 from overflowing int for epoch-second
            // timestamps.
            long timeMillis = timeS * 1000L;
            String strHour = DateUtils.formatDate(timeMillis, "HH");
            String strMin = DateUtils.formatDate(timeMillis, "mm");
            int hour = Integer.parseInt(strHour);
            int min = Integer.parseInt(strMin);
            //0~47
            int labelPosition = hour * 2 + (min < 30 ? 0 : 1);
            if (listNumber.containsKey(labelPosition)) {
                Integer number = listNumber.get(labelPosition);
                if (number != null) {
                    listNumber.put(labelPosition, number + 1);
                }
            } else {
                listNumber.put(labelPosition, 1);
            }
            int listIndex = listHistogramIndex.indexOf(labelPosition);
            if (listIndex == -1) {
                listHistogramIndex.add(labelPosition);
                listBloodOxygenInfo.add(info);
            } else {
                //如果一个时间段有两条以上数据 相加后保存
                BloodOxygenInfo infoSrc = listBloodOxygenInfo.get(listIndex);
                // A repeated slot gets a new entry holding the running sum and the latest
                // reading's time, keeping the slot's position in both lists.
                int value = infoSrc.getBloodOxygen() + info.getBloodOxygen();
                BloodOxygenInfo infoDes = new BloodOxygenInfo();
                infoDes.setTime(timeS);
                infoDes.setBloodOxygen(value);
                listBloodOxygenInfo.set(listIndex, infoDes);
            }
        }
        for (int i = 0; i < listHistogramIndex.size(); i++) {
            Integer number = listNumber.get(listHistogramIndex.get(i));
            if (number != null) {
                BloodOxygenInfo info = listBloodOxygenInfo.get(i);
                int value = info.getBloodOxygen();
                // Integer average: readings 96 and 93 in slot 16 sum to 189 and, with a count of
                // 2, become 94.
                value = value / number;
                info.setBloodOxygen(value);
                listBloodOxygenInfo.set(i, info);
            }
        }
        // Day mode always spreads 48 half-hour slots across the width.
        bloodOxygenIntervalSize = (endDrawX - startDrawX - bloodOxygenSize * 48) / (48 - 1);
        setDayAbscissaText();
        postInvalidate();
    }

    @Override
    public List<String> getOrdinateText() {
        // Five labels matching the 80 to 100 range that getYForValue maps onto the height.
        return Arrays.asList("100%", "95%", "90%", "85%", "80%");
    }
}
