package com.midalor;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.midalor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "midalor";
  public static final int VERSION_CODE = 267;
  public static final String VERSION_NAME = "2.6.7";
  public static final String BASE_SERVICE_URL = "http://www.service-host.example/";
  public static final String HTTP_API = "http://www.service-host.example/api";
  public static final String IMG_URL = "http://www.service-host.example:70/";
  public static final boolean LOG_DEBUG = false;
  public static final String RONG_CLOUD_APP_KEY = "RONG_CLOUD_APP_KEY_PLACEHOLDER";
}
