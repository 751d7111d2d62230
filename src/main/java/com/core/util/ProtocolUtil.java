/*
 * Holds mutable static client details that stay empty strings and version code 0 until other code
 * assigns them.
 */
package com.core.util;

public class ProtocolUtil {
    /**
     * 客户端操作平台
     */
    public static String PlatformVersion = "";

    /**
     * 版本号
     */
    public static String VersionName = "";

    /**
     * 设备名称
     */
    public static String DeviceName = "";

    /**
     * version代码
     */
    public static int VersionCode = 0;
}
