/*
 * Turns a date into the Chinese weekday label and the year-month header text the calendar shows;
 * the only state is the constant, Monday-first name table.
 */
package cn.com.pelberio.core.widget.calendar.manager;

import org.joda.time.LocalDate;

/**
 * 类描述：日历文字格式：星期名("周一"…"周日")和标题("yyyy年M月")
 */
public class Formatter {

    private static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 星期名，Joda的星期一为1、星期日为7
     */
    public String getDayName(LocalDate date) {
        return DAY_NAMES[date.getDayOfWeek() - 1];
    }

    /**
     * 标题文字，如"2018年3月"
     */
    public String getHeaderText(LocalDate date) {
        return date.getYear() + "年" + date.getMonthOfYear() + "月";
    }
}
