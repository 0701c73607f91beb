/*
 * Turns millisecond timestamps and decimal amounts into display text.
 */
package com.capgemini.app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 毫秒值按格式转为日期文字
     */
    public static String transferLongToDate(String dateFormat, long millSec) {
        // A new formatter is built on each call and uses the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(new Date(millSec));
    }

    /**
     * 金额去掉多余的 0，如 20.0 显示 20，20.50 显示 20.5
     */
    public static String doubleTrans(double d) {
        // Going through String.valueOf keeps the short decimal form, e.g. 1.0E7 strips to 1E+7 and
        // toPlainString prints 10000000.
        return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
    }

    /**
     * 保留两位小数
     */
    public static String doubleTo1(double d) {
        // Always two decimals, e.g. 3.1 gives 3.10; the decimal separator follows the default
        // locale.
        return new DecimalFormat("0.00").format(d);
    }
}
