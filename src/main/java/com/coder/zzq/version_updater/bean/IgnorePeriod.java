/*
 * Fluent holder of a day count; the days are not checked, so zero gives a zero period.
 */
package com.coder.zzq.version_updater.bean;

/**
 * 忽略更新的时长，combine() 得到毫秒数
 */
public final class IgnorePeriod {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private int days;

    private IgnorePeriod() {
    }

    public static IgnorePeriod create() {
        return new IgnorePeriod();
    }

    public IgnorePeriod days(int days) {
        this.days = days;
        return this;
    }

    public long combine() {
        // DAY is a long, so the product is computed as a long: 3 days gives 259,200,000 ms.
        return days * DAY;
    }
}
