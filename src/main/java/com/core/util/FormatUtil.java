/*
 * Turns numbers into display strings through shared DecimalFormat patterns: whole numbers, two or
 * four decimals, grouped amounts with or without a ￥ sign, and percentages. The String, int and
 * float overloads convert their input to a double and pass it to the double version, so rounding
 * happens in one place. The plain decimal formatters catch errors and fall back to the raw value;
 * the currency and percent ones do not. The patterns are static and shared, and DecimalFormat is
 * not synchronized, so concurrent callers share their state.
 */
package com.core.util;

import java.text.DecimalFormat;

/**
 * 字段格式化
 *
 */
public final class FormatUtil {
    /**
     * No fraction digits, rounding half-even by DecimalFormat's default, so 2.5 gives "2" and 3.5
     * gives "4".
     */
    private static DecimalFormat df = new DecimalFormat("0");
    /**
     * Always two decimals, padded with zeros, so 3 gives "3.00".
     */
    private static DecimalFormat df2 = new DecimalFormat("0.00");
    private static DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * Trailing fraction zeros are dropped and digits are grouped by three, so 1234.5 gives
     * "￥1,234.5" and 1234 gives "￥1,234".
     */
    private static DecimalFormat dfM1 = new DecimalFormat("￥###,###.##");
    /**
     * No fraction, so 1234.56 rounds to "￥1,235".
     */
    private static DecimalFormat dfM2 = new DecimalFormat("￥###,###");

    private static DecimalFormat dfM3 = new DecimalFormat("###,###.##");
    private static DecimalFormat dfM4 = new DecimalFormat("###,###");

    /**
     * The % suffix multiplies by 100 first, so 0.1234 gives "12.3%" here and "12.34%" with the
     * two-digit pattern; 1.5 still gives "150%".
     */
    private static DecimalFormat dfPercent1 = new DecimalFormat("##.#%");
    private static DecimalFormat dfPercent2 = new DecimalFormat("##.##%");
    private static DecimalFormat dfPercent3 = new DecimalFormat("##.###%");
    private static DecimalFormat dfPercent4 = new DecimalFormat("##.####%");
    private static DecimalFormat dfPercent5 = new DecimalFormat("##%");

    /**
     * 整数
     *
     * @param v
     * @return
     */
    public static String formatDouble(double v) {
        String s;
        try {
            s = df.format(v);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the unrounded double text is returned, for example "2.5" instead of
            // "2".
            s = "" + v;
        }
        return s;
    }

    /**
     * 整数
     *
     * @param v
     * @return
     */
    public static String formatDouble(String v) {
        // Parsing happens outside the try, so null or non-numeric text throws to the caller, as in
        // every String overload here.
        return formatDouble(Double.parseDouble(v));
    }

    /**
     * 整数
     *
     * @param v
     * @return
     */
    public static String formatDouble(int v) {
        return formatDouble(String.valueOf(v));
    }

    /**
     * 整数
     *
     * @param v
     * @return
     */
    public static String formatDouble(float v) {
        // Going through the float's own text makes 0.1f parse as 0.1, not its wider binary value
        // 0.100000001...
        return formatDouble(String.valueOf(v));
    }

    /**
     * 2位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble2(double v) {
        String s;
        try {
            s = df2.format(v);
        } catch (Exception e) {
            e.printStackTrace();
            s = "" + v;
        }
        return s;
    }

    /**
     * 2位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble2￥(double v) {
        String s;
        try {
            // The normal result carries no currency sign; only the fallback prefixes ￥ to the raw
            // value.
            s = df2.format(v);
        } catch (Exception e) {
            e.printStackTrace();
            s = "￥" + v;
        }
        return s;
    }

    /**
     * 2位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble2(String v) {
        return formatDouble2(Double.parseDouble(v));
    }

    /**
     * 2位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble2(int v) {
        return formatDouble2(String.valueOf(v));
    }

    /**
     * 2位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble2(float v) {
        return formatDouble2(String.valueOf(v));
    }

    /**
     * 4位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble4(double v) {
        String s;
        try {
            s = df4.format(v);
        } catch (Exception e) {
            e.printStackTrace();
            s = "" + v;
        }
        return s;
    }

    /**
     * 4位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble4(String v) {
        return formatDouble4(Double.parseDouble(v));
    }

    /**
     * 4位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble4(int v) {
        return formatDouble4(String.valueOf(v));
    }

    /**
     * 4位小数
     *
     * @param v
     * @return
     */
    public static String formatDouble4(float v) {
        return formatDouble4(String.valueOf(v));
    }

    /**
     * 货币格式化
     *
     * @param number
     * @return
     */
    public static String formatCurrency1(double number) {
        return dfM1.format(number);
    }

    /**
     * 货币格式化
     *
     * @param number
     * @return
     */
    public static String formatCurrency1(String number) {
        return formatCurrency1(Double.parseDouble(number));
    }

    /**
     * 货币格式化
     *
     * @param number
     * @return
     */
    public static String formatCurrency2(double number) {
        return dfM2.format(number);
    }

    /**
     * 货币格式化
     *
     * @param number
     * @return
     */
    public static String formatCurrency2(String number) {
        return formatCurrency2(Double.parseDouble(number));
    }


    /**
     * 货币格式化
     *
     * @param number
     * @return
     */
    public static String formatCurrency3(double number) {
        return dfM3.format(number);
    }

    /**
     * 货币格式化
     *
     * @param number
     * @return
     */
    public static String formatCurrency3(String number) {
        return formatCurrency3(Double.parseDouble(number));
    }

    /**
     * 货币格式化(无￥货币符号的)
     *
     * @param number
     * @return
     */
    public static String formatCurrency4(double number) {
        // Whole units with grouping, so 9999.5 rounds half-even to "10,000".
        return dfM4.format(number);
    }

    /**
     * 货币格式化(无￥货币符号的)
     *
     * @param number
     * @return
     */
    public static String formatCurrency4(String number) {
        return formatCurrency4(Double.parseDouble(number));
    }

    /**
     * Input is a fraction, not a percentage: 0.05 prints "5%".
     */
    public static String formatPercent1(double number) {
        return dfPercent1.format(number);
    }

    public static String formatPercent1(String number) {
        return formatPercent1(Double.parseDouble(number));
    }

    public static String formatPercent2(double number) {
        return dfPercent2.format(number);
    }

    public static String formatPercent2(String number) {
        return formatPercent2(Double.parseDouble(number));
    }

    public static String formatPercent3(double number) {
        return dfPercent3.format(number);
    }

    public static String formatPercent3(String number) {
        return formatPercent3(Double.parseDouble(number));
    }

    public static String formatPercent4(double number) {
        return dfPercent4.format(number);
    }

    public static String formatPercent4(String number) {
        return formatPercent4(Double.parseDouble(number));
    }

    /**
     * Whole percent only, so 0.125 gives "12%" under half-even rounding.
     */
    public static String formatPercent5(double number) {
        return dfPercent5.format(number);
    }

    public static String formatPercent5(String number) {
        return formatPercent5(Double.parseDouble(number));
    }
}
