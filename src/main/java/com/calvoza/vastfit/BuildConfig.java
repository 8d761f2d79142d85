package com.calvoza.vastfit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvoza.vastfit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 68;
  public static final String VERSION_NAME = "1.7.6";
  /**
   * 判断中外版本，true 国内版，false 国外版
   */
  public static final boolean DOMESTIC = true;
  /**
   * true 使用高德地图
   */
  public static final boolean GAODE_MAP = true;
  public static final boolean GOOGLE_MAP = false;
  public static final boolean HUAWEI_MAP = false;
}
