/*
 * Groups the integer codes used for units, call and music control, notifications, health
 * functions, sport, sleep and display settings. Each set is a nested annotation type that holds
 * the constants and is itself marked with @IntDef. Annotating an int parameter or field with, for
 * example, @DataEnum.SportType lets Android lint warn when a value outside that set is passed.
 * Every set except MenstrualType uses source retention, so those annotations vanish after
 * compilation and only the plain int constants remain. Most sets are ordinal codes, while
 * RepeatWeek and FunctionType use single-bit values that can be OR'ed together.
 */
package com.calvoza.vastfit.entity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataEnum {

    /**
     * Celsius is 0 and Fahrenheit is 1; any other int is outside the set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UnitTempType.CELSIUS, UnitTempType.FAHRENHEIT})
    public @interface UnitTempType {
        int CELSIUS = 0;
        int FAHRENHEIT = 1;
    }

    /**
     * Three weight units, 0 to 2, with kilograms as 0, so an unset int field reads as kilograms.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UnitWeightType.KG, UnitWeightType.POUND, UnitWeightType.STONE})
    public @interface UnitWeightType {
        int KG = 0;
        int POUND = 1;
        int STONE = 2;
    }

    /**
     * Values are not contiguous: METER is 0 but MILE is 16, so code must compare with the
     * constants and cannot use the value as an index into a two-element table.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UnitDistanceType.METER, UnitDistanceType.MILE})
    public @interface UnitDistanceType {
        int METER = 0;
        int MILE = 16;
    }

    /**
     * NULL, value 0, is the no-action state; the three actions follow as 1 to 3.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CallControlType.ANSWER_CALL, CallControlType.HANGUP_CALL, CallControlType.SOUND_OFF, CallControlType.NULL})
    public @interface CallControlType {
        int NULL = 0;
        int ANSWER_CALL = 1;//接电话
        int HANGUP_CALL = 2;//挂电话
        int SOUND_OFF = 3;//静音
    }

    /**
     * Codes 1 through 7 are playback actions and 8 through 10 are volume actions, each a distinct
     * command value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            MusicControlType.PLAY, MusicControlType.PAUSE, MusicControlType.STOP, MusicControlType.BACKWARD,
            MusicControlType.FORWARD, MusicControlType.PLAY_OR_PAUSE, MusicControlType.CONTENT,
            MusicControlType.VOLUME_UP, MusicControlType.VOLUME_DOWN, MusicControlType.VOLUME_VALUE
    })
    public @interface MusicControlType {
        int NULL = 0;
        int PLAY = 1;//播放
        int PAUSE = 2;//暂停
        int STOP = 3;
        int BACKWARD = 4;
        int FORWARD = 5;
        int PLAY_OR_PAUSE = 6;
        int CONTENT = 7;

        int VOLUME_UP = 8;
        int VOLUME_DOWN = 9;
        int VOLUME_VALUE = 10;
    }

    /**
     * Attribute selector with three codes, 0 to 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NoticeAttribute.NAME, NoticeAttribute.NUMBER, NoticeAttribute.INFO_CONTENT})
    public @interface NoticeAttribute {
        int NAME = 0;
        int NUMBER = 1;
        int INFO_CONTENT = 2;
    }

    /**
     * 推送类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NoticeType.NULL, NoticeType.CALL, NoticeType.SMS, NoticeType.QQ, NoticeType.WE_CHAT, NoticeType.MAIL, NoticeType.FACEBOOK
            , NoticeType.TWITTER, NoticeType.WHATS_APP, NoticeType.INSTAGRAM, NoticeType.SKYPE, NoticeType.LINKED_IN, NoticeType.LINE
            , NoticeType.OTHER})
    public @interface NoticeType {
        // Notification source codes run from 0 to 13 without gaps, with NULL at 0 and OTHER at 13.
        int NULL = 0;
        int CALL = 1;
        int SMS = 2;
        int QQ = 3;
        int WE_CHAT = 4;
        int MAIL = 5;
        int FACEBOOK = 6;
        int TWITTER = 7;
        int WHATS_APP = 8;
        int INSTAGRAM = 9;
        int SKYPE = 10;
        int LINKED_IN = 11;
        int LINE = 12;
        int OTHER = 13;
    }

    /**
     * CLOSE is 0 and OPEN is 1, so a boolean maps as open = (value == OPEN).
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SwitchState.OPEN, SwitchState.CLOSE})
    public @interface SwitchState {
        int CLOSE = 0;
        int OPEN = 1;
    }

    /**
     * These two share one byte. NEVER_REPEAT fills the low seven bits and REPEAT_EVERY_WEEK is the
     * top bit, so they never overlap, and 0x7f | 0x80 gives 0xff.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RepeatState.NEVER_REPEAT, RepeatState.REPEAT_EVERY_WEEK})
    public @interface RepeatState {
        int NEVER_REPEAT = 0x7f;//0111 1111
        int REPEAT_EVERY_WEEK = 0x80;//1000 0000
    }

    /**
     * One bit per day, Sunday lowest and Saturday at 0x40, so days combine with |. For example,
     * MONDAY | FRIDAY is 0x02 | 0x20 = 0x22, and testing a day is (mask & day) != 0. All seven
     * days together give 0x7f, the same number as NEVER_REPEAT. EVERYDAY, 0xff, also sets the 0x80
     * bit that REPEAT_EVERY_WEEK uses.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RepeatWeek.SUNDAY
            , RepeatWeek.MONDAY, RepeatWeek.TUESDAY, RepeatWeek.WEDNESDAY, RepeatWeek.THURSDAY, RepeatWeek.FRIDAY, RepeatWeek.SATURDAY, RepeatWeek.EVERYDAY})
    public @interface RepeatWeek {
        int SUNDAY = 0x01;//0000 0001
        int MONDAY = 0x02;//0000 0010
        int TUESDAY = 0x04;//0000 0100
        int WEDNESDAY = 0x08;//0000 1000
        int THURSDAY = 0x10;//0001 0000
        int FRIDAY = 0x20;//0010 0000
        int SATURDAY = 0x40;//0100 0000
        int EVERYDAY = 0xff;//1111 1111
    }

    /**
     * Weather codes are contiguous from 10 for sunny through 23 for sandstorm; nothing below 10 is
     * defined.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({WeatherType.SUNNY_DAY
            , WeatherType.PARTLY_CLOUDY, WeatherType.CLOUDY_DAY, WeatherType.SHOWER, WeatherType.THUNDERSHOWER
            , WeatherType.LIGHT_RAIN, WeatherType.MODERATE_RAIN, WeatherType.HEAVY_RAIN, WeatherType.SLEET
            , WeatherType.LIGHT_SNOW, WeatherType.MODERATE_SNOW, WeatherType.HEAVY_SNOW, WeatherType.SMOG
            , WeatherType.SANDSTORM})
    public @interface WeatherType {
        int SUNNY_DAY = 10;//晴天
        int PARTLY_CLOUDY = 11;//多云
        int CLOUDY_DAY = 12;//阴天
        int SHOWER = 13;//阵雨
        int THUNDERSHOWER = 14;//雷阵雨
        int LIGHT_RAIN = 15;//小雨
        int MODERATE_RAIN = 16;//中雨
        int HEAVY_RAIN = 17;//大雨
        int SLEET = 18;//雨夹雪
        int LIGHT_SNOW = 19;//小雪
        int MODERATE_SNOW = 20;//中雪
        int HEAVY_SNOW = 21;//大雪
        int SMOG = 22;//雾
        int SANDSTORM = 23;//沙尘暴
    }

    /**
     * Only sets the order of day and month; 0 puts the month first.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DateFormat.MONTH_DAY, DateFormat.DAY_MONTH})
    public @interface DateFormat {
        int MONTH_DAY = 0;//月日
        int DAY_MONTH = 1;//日月
    }

    /**
     * 0 selects the 12-hour clock and 1 the 24-hour clock.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TimeFormat.TWELVE, TimeFormat.TWENTY_FOUR})
    public @interface TimeFormat {
        int TWELVE = 0;//12小时制
        int TWENTY_FOUR = 1;//24小时制
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LanguageType.CHINESE, LanguageType.ENGLISH, LanguageType.SPAIN, LanguageType.PORTUGAL, LanguageType.ITALY,
            LanguageType.FRENCH, LanguageType.JAPANESE, LanguageType.RUSSIAN, LanguageType.KOREAN, LanguageType.GERMAN,
            LanguageType.TRADITIONAL_CHINESE, LanguageType.ARABIC, LanguageType.INDONESIAN, LanguageType.TURKISH,
            LanguageType.UKRAINIAN, LanguageType.HEBREW, LanguageType.CZECH, LanguageType.GREEK, LanguageType.POLISH, LanguageType.DUTCH,
            LanguageType.LATIN, LanguageType.ROMANIA, LanguageType.THAI, LanguageType.DANISH, LanguageType.PERSIAN,
            LanguageType.HUNGARIAN,LanguageType.NEPALI,LanguageType.SWEDEN,LanguageType.INDY, LanguageType.VIETNAMESE})
    public @interface LanguageType {
        int ENGLISH = 0x00;//英文
        int CHINESE = 0x01;//中文
        int SPAIN = 0x02;//西班牙
        int ITALY = 0x03;
        int PORTUGAL = 0x04;
        int FRENCH = 0x05;//法语
        int JAPANESE = 0x06;//日文
        int RUSSIAN = 0x07;//俄文
        int KOREAN = 0x08;//韩文
        int GERMAN = 0x09;//德文
        int TRADITIONAL_CHINESE = 0x0a;//繁体
        int ARABIC = 0x0b;//阿拉伯文
        int INDONESIAN = 0x0c;//印尼文

        int TURKISH = 0x0d;//土耳其
        int UKRAINIAN = 0x0e;//乌克兰
        int HEBREW = 0x0f;//希伯来
        int CZECH = 0x10;  //捷克
        int GREEK = 0x11;   //希腊
        int VIETNAMESE = 0x12;//越南
        int POLISH = 0x13; //波兰
        int DUTCH = 0x14;   //荷兰
        int LATIN = 0x15; //拉丁
        int ROMANIA = 0x16; //罗马尼亚
        int THAI= 0x17; //泰文

        int DANISH= 0x18;
        int PERSIAN = 0x19;
        int HUNGARIAN = 0x1a;
        int NEPALI = 0x1b;
        int SWEDEN = 0x1c;
        int INDY = 0x1d;

    }

    /**
     * Left hand is 0 and right hand is 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({WearHandType.LEFT_HAND, WearHandType.RIGHT_HAND})
    public @interface WearHandType {
        int LEFT_HAND = 0;
        int RIGHT_HAND = 1;
    }

    /**
     * Two codes, 0 and 1, so an unset int field reads as MALE.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GenderType.MALE, GenderType.FEMALE})
    public @interface GenderType {
        int MALE = 0;//男
        int FEMALE = 1;//女
    }

    /**
     * 功能类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Each function code is a distinct single bit, and together they cover bits 0 to 28,
            // so an int mask can hold any set of them. For example, BLOOD_PRESSURE | ECG = 0x01 |
            // 0x04 = 0x05, and a check reads (mask & FunctionType.ECG) != 0. The largest,
            // EDIT_DIAL_COMPRESS at 0x10000000, still fits in a positive int, and the next unused
            // bit up is 0x20000000.
            FunctionType.TEMP,//体温
            FunctionType.BLOOD_PRESSURE,//血压
            FunctionType.BLOOD_OXYGEN,//血氧
            FunctionType.HEART_RATE_24_HOUR,//24小时心率
            FunctionType.MENSTRUAL_PERIOD,//生理周期
            FunctionType.OLD_WEATHER,//旧版天气
            FunctionType.NEW_WEATHER,//新版天气
            FunctionType.ECG,//ECG
            FunctionType.TEMP_SKIN,//皮肤温度
            FunctionType.EDIT_DIAL_COMPRESS,//编辑表盘压缩
            FunctionType.QR_CODE_PLAY,//二维码名片
            FunctionType.QR_CODE_FRIEND,
            FunctionType.GPS_CTRL,
            FunctionType.AI_CODE_CTRL,
            FunctionType.HEART_RATE,
            FunctionType.SOS,
            FunctionType.BLOOD_SUGAR,
            FunctionType.ADDRESS_BOOK,
            FunctionType.MOTOR,
            FunctionType.OTA_COMPRESS_CTRL,
            FunctionType.DIAL_COMPRESS_CTRL,
            FunctionType.HRV,
            FunctionType.LOCAL_ALGORITHM,
            FunctionType.URIC_ACID_CTRL,//尿酸
            FunctionType.BODY_FAT_CTRL,//体脂率
            FunctionType.BLOOD_FAT_CTRL,//血脂
            FunctionType.MEDICINE,
            FunctionType.GLU_ALGORITHM,//糖尿病风险
            FunctionType.SAME_SCREEN_CODE_CTRL//同屏二维码
    })
    public @interface FunctionType {

        int TEMP = 0x80;       //体温
        int BLOOD_PRESSURE = 0x01;         //血压
        int BLOOD_OXYGEN = 0x02;         //血氧
        int HEART_RATE_24_HOUR = 0x20;         //24小时心率
        int MENSTRUAL_PERIOD = 0x40;         //生理周期
        int OLD_WEATHER = 0x08;         //旧版天气
        int NEW_WEATHER = 0x10;         //新版天气
        int ECG = 0x04;         //ECG
        int TEMP_SKIN = 0x1000;    //皮肤温度
        int EDIT_DIAL_COMPRESS = 0x10000000;      //编辑表盘压缩

        int QR_CODE_PLAY = 0x2000;  //二维码名片

        int QR_CODE_FRIEND = 0x4000;   //二维码好友

        int GPS_CTRL = 0x8000;//GPS

        int AI_CODE_CTRL = 0x20000;//AI互联会议

        int BODY_FAT_CTRL = 0x2000000;//体脂率

        int URIC_ACID_CTRL = 0x8000000;//尿酸

        int BLOOD_FAT_CTRL = 0x4000000;//血脂

        int HEART_RATE = 0x10000;//心率

        int SOS = 0x800;           //sos

        int BLOOD_SUGAR = 0x400;//血糖

        int ADDRESS_BOOK = 0x200;//通讯录

        int MOTOR = 0x100;//电机

        int OTA_COMPRESS_CTRL = 0x80000;//OTA压缩包

        int DIAL_COMPRESS_CTRL = 0x200000;//压缩包

        int HRV = 0x400000;
        int LOCAL_ALGORITHM = 0x1000000;
        int MEDICINE = 0x800000;//用药

        int GLU_ALGORITHM = 0x100000;//糖尿病风险检测

        int SAME_SCREEN_CODE_CTRL = 0x40000;  //同屏二维码

    }



    /**
     * 睡眠类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Sleep stage codes 0 to 4, where 0 means no stage.
            SleepType.NONE,//0无
            SleepType.START,//1开始入睡
            SleepType.DEEP,//2深睡
            SleepType.LIGHT,//3浅睡
            SleepType.WAKE_UP,//4醒醒

    })
    public @interface SleepType {
        int NONE = 0x00;//无
        int START = 0x01;//开始入睡
        int DEEP = 0x02;//深睡
        int LIGHT = 0x03;//浅睡
        int WAKE_UP = 0x04;//醒醒

    }

    /**
     * 体征类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Ordinal codes, not bits: HEART_RATE is 1 here but 0x10000 in FunctionType, so values
            // from the two sets must not be mixed.
            SensorType.NULL,//无
            SensorType.HEART_RATE,
            SensorType.BLOOD_PRESSURE,
            SensorType.BLOOD_OXYGEN,
            SensorType.ECG,
            SensorType.TEMPERATURE,
            SensorType.BLOOD_SUGAR,
            SensorType.HRV
    })
    public @interface SensorType {
        int NULL = 0x00;//无
        int HEART_RATE = 0x01;//心率
        int BLOOD_PRESSURE = 0x02;//血压
        int BLOOD_OXYGEN = 0x03;//血氧
        int ECG = 0x04;//ECG
        int TEMPERATURE = 0x05;//体温
        int BLOOD_SUGAR = 0x06;//血糖

        int HRV = 0x07;

    }
    /**
     * Sport codes run without gaps from 0x00 for unknown to 0x22, 35 values in all, so the next
     * new sport takes 0x23.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SportType.UNKNOWN//未知类型
            , SportType.BREATHE//呼吸训练
            , SportType.CYCLING//户外单车
            , SportType.CYCLING_INDOOR//室内单车
            , SportType.RUNNING_MACHINE//跑步机
            , SportType.RUN//户外跑步
            , SportType.SWIM//游泳
            , SportType.WALK//户外步行
            , SportType.WEIGHT//力量训练
            , SportType.YOGA//瑜伽
            , SportType.BADMINTON//羽毛球
            , SportType.BASKETBALL//篮球
            , SportType.SKIP//跳绳
            , SportType.FREE_EXERCISE//自由锻炼
            , SportType.FOOTBALL//足球
            , SportType.CLIMBING//攀岩
            , SportType.PINGPONG//乒乓球
            , SportType.BOWLING//保龄球
            , SportType.OPENWATER//开放水域
            , SportType.DANCING//街舞
            , SportType.DUMBBELLS//伸展哑铃
            , SportType.HULOHOOP//呼啦圈
            , SportType.STAIRSMOVE//登山机
            , SportType.STEPPER//踏步机
            , SportType.TRIATHLON//三铁
            , SportType.SITUPS//仰卧起坐
            , SportType.SKI//乘雪橇
            , SportType.BILLIARDS//台球
            , SportType.ELLIPTICAL_MACHINE//椭圆机
            , SportType.TRAIL_RUNNING//越野跑
            , SportType.AEROBICS//操房动感单车
            , SportType.PILATES//普拉提
            , SportType.SHUTTLECOCK//毽球
            , SportType.SPIN//动感单车
            , SportType.WALKING_MACHINE//走步机

    })
    public @interface SportType {
        int UNKNOWN = 0x00;
        int BREATHE = 0x01;
        int CYCLING = 0x02;
        int CYCLING_INDOOR = 0x03;
        int RUNNING_MACHINE = 0x04;
        int RUN = 0x05;
        int SWIM = 0x06;
        int WALK = 0x07;
        int WEIGHT = 0x08;
        int YOGA = 0x09;
        int BADMINTON = 0x0a;
        int BASKETBALL = 0x0b;
        int SKIP = 0x0c;
        int FREE_EXERCISE = 0x0d;
        int FOOTBALL = 0x0e;
        int CLIMBING = 0x0f;
        int PINGPONG = 0x10;
        int BOWLING = 0x11;
        int OPENWATER = 0x12;//开放水域
        int DANCING = 0x13;//街舞
        int DUMBBELLS = 0x14;//伸展哑铃
        int HULOHOOP = 0x15;//呼啦圈
        int STAIRSMOVE = 0x16;//登山机

        int STEPPER = 0x17;//踏步机
        int TRIATHLON = 0x18;//三铁
        int SITUPS = 0x19;//仰卧起坐
        int SKI = 0x1a;//乘雪橇
        int BILLIARDS = 0x1b;//台球
        int ELLIPTICAL_MACHINE = 0x1c;//椭圆机
        int TRAIL_RUNNING = 0x1d;//越野跑
        int AEROBICS = 0x1e;//操房动感单车
        int PILATES = 0x1f;//普拉提
        int SHUTTLECOCK = 0x20;//毽球
        int SPIN = 0x21;//动感单车
        int WALKING_MACHINE = 0x22;//走步机


    }

    /**
     * 运动状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Session state codes 0 to 5; STOP is 0, which is also the default of an unset int
            // field.
            SportState.STOP,//停止状态
            SportState.START,//开始状态
            SportState.PAUSE,//暂停状态
            SportState.CONTINUE,//继续状态
            SportState.STOP_FORCE,//强制停止状态
            SportState.SYNC//同步数据的状态
    })
    public @interface SportState {
        int STOP = 0x00;
        int START = 0x01;
        int PAUSE = 0x02;
        int CONTINUE = 0x03;
        int STOP_FORCE = 0x04;
        int SYNC = 0x05;
    }

    /**
     * 设备类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Device category codes 1 to 8 with no entry for 0, so an unset int field matches no
            // model.
            EquipmentModel.DEV_WATCH,//手表 1
            EquipmentModel.DEV_VAPE,//加湿器 2
            EquipmentModel.DEV_SZJ,//按摩枕 3
            EquipmentModel.DEV_TOY,//情趣玩具 4
            EquipmentModel.DEV_EYE,//百灵眼 5
            EquipmentModel.DEV_ALARM_CLOCK,//智能闹钟 6
            EquipmentModel.DEV_TRANSLATION,//AI人工翻译 7
            EquipmentModel.DEV_INK//电子墨水屏 8
    })
    public @interface EquipmentModel {
        int DEV_WATCH = 0x01;

        int DEV_VAPE = 0x02;//加湿器

        int DEV_SZJ = 0x03;//按摩枕

        int DEV_TOY = 0x04;//情趣玩具

        int DEV_EYE = 0x05;//百灵眼

        int DEV_ALARM_CLOCK = 0x06;//智能闹钟

        int DEV_TRANSLATION = 0x07;//AI人工翻译

        int DEV_INK = 0x08;//电子墨水屏
    }

    /**
     * Meal and time-of-day reference codes 1 to 8, again with no value for 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            Reference.BREAKFAST_BEFORE,
            Reference.BREAKFAST_AFTER,
            Reference.LUNCH_BEFORE,
            Reference.LUNCH_AFTER,
            Reference.DINNER_BEFORE,
            Reference.DINNER_AFTER,
            Reference.SLEEP_AFTER,
            Reference.WEE_HOURS_AFTER,
    })
    public @interface Reference {
        int BREAKFAST_BEFORE = 0x01;//早餐前
        int BREAKFAST_AFTER = 0x02;//早餐后
        int LUNCH_BEFORE = 0x03;//午餐前
        int LUNCH_AFTER = 0x04;//午餐后
        int DINNER_BEFORE = 0x05;//晚餐前
        int DINNER_AFTER = 0x06;//晚餐后
        int SLEEP_AFTER = 0x07;//睡前
        int WEE_HOURS_AFTER = 0x08;//凌晨
    }

    /**
     * QR content codes 0 to 14, written as four-digit hex; NULL at 0 means no code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            QRCodeType.NULL,//空
            QRCodeType.NAME_CARD,//名片
            QRCodeType.PAY_ALIPAY,//阿里支付
            QRCodeType.PAY_WECHAT,//微信支付
            QRCodeType.PAY_PAYPAL,//贝宝支付
            QRCodeType.PAY_GOOGLE,//谷歌支付
            QRCodeType.FRIEND_QQ,//添加QQ好友
            QRCodeType.FRIEND_WECHAT,//微信好友
            QRCodeType.FRIEND_FACEBOOK,//添加FACEBOOK
            QRCodeType.FRIEND_TWITTER,//TWITTER
            QRCodeType.FRIEND_WHATS_APP,//WhatsApp
            QRCodeType.FRIEND_INSTAGRAM,//INSTAGRAM
            QRCodeType.OTHER,//其他APP
            QRCodeType.HEALTH_CODE, //健康码
            QRCodeType.NUCLEIN_CODE //核酸码
    })
    public @interface QRCodeType {
        int NULL = 0x0000;//空
        int NAME_CARD = 0x0001;//名片（VCF）
        int PAY_ALIPAY = 0x0002;//阿里支付
        int PAY_WECHAT = 0x0003;//微信支付
        int PAY_PAYPAL = 0x0004;//贝宝支付
        int PAY_GOOGLE = 0x0005;//谷歌支付
        int FRIEND_QQ = 0x0006;//添加QQ好友
        int FRIEND_WECHAT = 0x0007;//微信好友
        int FRIEND_FACEBOOK = 0x0008;//添加FACEBOOK
        int FRIEND_TWITTER = 0x0009;//TWITTER
        int FRIEND_WHATS_APP = 0x000a;//WhatsApp
        int FRIEND_INSTAGRAM = 0x000b;//INSTAGRAM
        int OTHER = 0x000c;//其他APP
        int HEALTH_CODE = 0x000d; //健康码
        int NUCLEIN_CODE = 0x000e; //核酸码
    }

    /**
     * These are codes, not amounts: HALF_HOUR is 0 and THREE_HOUR is 3, so a duration must be
     * mapped through the constants rather than read as a number of hours.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TimeIntervalType.HALF_HOUR,//半小时
            TimeIntervalType.ONE_HOUR,//1h
            TimeIntervalType.TWO_HOUR,//2h
            TimeIntervalType.THREE_HOUR,//3h
    })
    public @interface TimeIntervalType {
        int HALF_HOUR = 0x00;//半小时
        int ONE_HOUR = 0x01;//1h
        int TWO_HOUR = 0x02;//2h
        int THREE_HOUR = 0x03;//3h
    }

    //下拉上滑切换时间
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Apart from NULL, each value is its own power of two (1, 2, 4 and 8), so any
            // combination has a distinct bit pattern; for example, DATE | HEART = 5.
            TimeUpDownType.NULL,
            TimeUpDownType.DATE,
            TimeUpDownType.SLEEP,
            TimeUpDownType.HEART,
            TimeUpDownType.STEP,
    })
    public @interface TimeUpDownType {
        int NULL = 0;//空项,切换时不加日期
        int DATE = 1;//上下拉以时间为日期计算
        int SLEEP = 2;//上下拉以时间为日期计算
        int HEART = 4;//上下拉以时间为类型计算(不切换日期)
        int STEP = 8;
    }

    /**
     * Position codes: 0 for top and 1 for bottom.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            TimeLocation.TOP,//时间在顶部
            TimeLocation.BOTTOM,//时间在底部
    })
    public @interface TimeLocation {
        int TOP = 0x00;//时间在顶部
        int BOTTOM = 0x01;//时间在底部
    }

    //背景类型
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            // Listed in a different order from their values: DEFAULT is 0, SYSTEM is 1 and
            // CUSTOMIZE is 2.
            BackgroundType.CUSTOMIZE,//自定义背景
            BackgroundType.DEFAULT,//默认背景
            BackgroundType.SYSTEM,//系统背景
    })
    public @interface BackgroundType {
        int DEFAULT = 0x00;//默认
        int SYSTEM = 0x01;//系统背景
        int CUSTOMIZE = 0x02;//自定义背景
    }
    /**
     * The only set with RUNTIME retention, so this annotation stays in the class file and can be
     * read through reflection, unlike the source-only sets.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({
            DataEnum.MenstrualType.UNKNOWN,//Unknown
            DataEnum.MenstrualType.NO_PREGNANCY,//No pregnancy
            DataEnum.MenstrualType.PREGNANCY,//Pregnancy
    })
    public @interface MenstrualType {
        int UNKNOWN = 0;//Unknown
        int NO_PREGNANCY = 1;//No pregnancy
        int PREGNANCY = 2;//Pregnancy
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DataEnum.ZoomType.ZOOM_ONE,
            DataEnum.ZoomType.ZOOM_TWO,
            DataEnum.ZoomType.ZOOM_THREE,
    })
    public @interface ZoomType {
        byte ZOOM_ONE = 0;
        byte ZOOM_TWO = 1;
        byte ZOOM_THREE = 2;
    }
}
