package com.calvoza.vastfit.ui.module.main.health.temperature;

import com.calvoza.vastfit.entity.device.UnitSetting;
import com.calvoza.vastfit.entity.health.temp.TempInfo;
import com.calvoza.vastfit.entity.health.temp.TempRecord;
import com.calvoza.vastfit.ui.module.main.health.BleConnectStateContract;

import java.util.List;

/**
 * Contract for the temperature page. Unit 0 is Celsius and 1 is Fahrenheit, and the view receives
 * the statistics already formatted as strings.
 */
public interface TemperatureContract {

    /**
     * showInfos serves a single day with its per-reading list. showRecords serves a week or month
     * with per-day records. The Envir values feed the skin temperature tab.
     */
    interface ITemperatureView extends BleConnectStateContract.IBleConnectStateView{

        /**
         * 展示本地数据信息
         *
         * @param unit 单位
         * @param avgBodyTp 平均体表温度
         * @param avgEnvirTp 平均环境温度
         * @param minBodyTp 最小体表温度
         * @param maxBodyTp 最大体表温度
         * @param minEnvirTp 最小环境温度
         * @param maxEnvirTp 最大环境温度
         * @param tempInfoList 温度数据列表
         */
        void showInfos(int unit,
                       String avgBodyTp, String avgEnvirTp,
                       String minBodyTp, String maxBodyTp,
                       String minEnvirTp, String maxEnvirTp,
                       List<TempInfo> tempInfoList);

        /**
         * 展示本地数据记录
         *
         * @param unit 单位
         * @param avgBodyTp 平均体表温度
         * @param avgEnvirTp 平均环境温度
         * @param minBodyTp 最小体表温度
         * @param maxBodyTp 最大体表温度
         * @param minEnvirTp 最小环境温度
         * @param maxEnvirTp 最大环境温度
         * @param tempRecordLis 温度记录列表
         */
        void showRecords(int unit,
                         String avgBodyTp, String avgEnvirTp,
                         String minBodyTp, String maxBodyTp,
                         String minEnvirTp, String maxEnvirTp,
                         List<TempRecord> tempRecordLis);

        /**
         * 设置测量状态
         *
         * @param measureState
         */
        void setMeasureState(int measureState);

        /**
         * 刷新数据
         */
        void refreshData();
    }

    /**
     * Declares nothing, so the model's load and send calls are on TemperatureModel itself.
     */
    interface ITemperatureModel {

    }

    /**
     * onRecordsLoaded is called from TemperatureModel's constructor, so it runs while the model is
     * still being created. onRecordSelected receives null when the chosen day has no record.
     * showRangeRecords takes both week and month results.
     */
    interface ITemperaturePresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        /**
         * 处理月记录
         *
         * @param monthRecords 月温度记录列表
         */
        void showRangeRecords(List<TempRecord> monthRecords);

        /**
         * 处理日数据记录
         *
         * @param tempRecord 体温记录
         */
        void onRecordSelected(TempRecord tempRecord);

        /**
         * 加载温度数据
         *
         * @param tempRecords 温度记录列表
         */
        void onRecordsLoaded(List<TempRecord> tempRecords);

        /**
         * 同步数据
         */
        void onHealthDataReceived();

        /**
         * 单位设置
         *
         * @param unitSetting 单位设置
         */
        void onUnitSettingLoaded(UnitSetting unitSetting);

        /**
         * 控制测量
         *
         * @param opType 控制类型
         */
        void onSensorControl(int opType);
    }
}
