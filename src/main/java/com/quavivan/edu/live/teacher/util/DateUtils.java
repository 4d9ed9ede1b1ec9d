/*
 * Converts second-based timestamps and builds lists of Chinese day labels of the form
 * month月day日星期X. getUpcomingDates chains most of the rest. formatCalendarPart reads today's parts
 * in GMT+8, and getDatesFromDay lists the rest of this month starting with 今天. appendMonthDates
 * then adds whole following months from getMonthDates until 120 labels exist. getMonthDates takes
 * each month's first weekday from getWeekdayName and its length from getDaysInMonth. The other
 * helpers use the device's default time zone.
 */
package com.quavivan.edu.live.teacher.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间转换类
 *
 */
public abstract class DateUtils {

    /**
     * Builds a new SimpleDateFormat per call, in the default locale and time zone; a null date or
     * a bad pattern throws.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date toDate(long time) {
        // 时间戳以秒为单位
        return new Date(time * 1000L);
    }

    public static boolean isToday(long time) {
        // Both sides are formatted to calendar days in the default time zone, so any second of
        // today's date matches, whatever the time of day.
        String timeStamp = formatDate(toDate(time), "yyyy-MM-dd");
        String today = formatDate(new Date(System.currentTimeMillis()), "yyyy-MM-dd");
        return timeStamp.equals(today);

    }

    public static boolean isTomorrow(long time) {
        String timeStamp = formatDate(toDate(time), "yyyy-MM-dd");
        // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int before it is added to the long
        // current time.
        String tomorrow = formatDate(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000), "yyyy-MM-dd");
        return timeStamp.equals(tomorrow);
    }

    /**
     * month is 1 to 12; the weekday name is in Chinese whatever the default locale, as
     * getMonthDates compares it with Chinese names.
     */
    public static String getWeekdayName(int year, int month) {
        String dateString;
        if (month == 11 && month == 12) {
            dateString = year + "-" + month + "-" + "01";
        } else {
            dateString = year + "-" + "0" + month + "-" + "01";
        }
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If parsing fails, date stays null and the format call below throws.
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            System.out.println("输入的日期格式不合理！");
        }
        // Gives full weekday names in Chinese, 星期一 through 星期日; getMonthDates matches these exact
        // strings.
        sdf = new SimpleDateFormat("EEEE", Locale.CHINA);
        return sdf.format(date);
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps to the month's last day without changing the month or
        // year: month 2 of a leap year gives 29, and month 4 gives 30.
        cal.roll(Calendar.DAY_OF_MONTH, -1);

        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static String getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Calendar.MONTH counts from 0; fixed widths keep the strings in time order.
        return String.format(Locale.US, "%d%02d%02d%02d%02d%02d",
                year, month + 1, day, hour, minute, second);
    }


    /**
     * Uses GMT+8, as formatCalendarPart does, so the month is the one whose days it gives.
     */
    public static int getDaysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"), Locale.CHINA);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//获取当前日历月份的最大天数
        return days;
    }

    /**
     * dayOfMonth is a day of month and weekday a weekday character as from formatCalendarPart(3) and
     * (4). The result runs from that day to the month's end, and its first entry becomes "今天".
     * Example: "30" and "一" in a 31-day month give ["今天", "M月31日星期二"]. A non-numeric day throws
     * NumberFormatException.
     */
    public static List<String> getDatesFromDay(String dayOfMonth, String weekday) {
        //获取当前月
        String month = formatCalendarPart(2);
        List<String> dates = new ArrayList<>();
        String date;
        int day;
        int week;
        int maxDate = getDaysInCurrentMonth();
        // A day past the month's end leaves the list empty, and remove(0) below then throws
        // IndexOutOfBoundsException.
        day = Integer.parseInt(dayOfMonth);
        week = 0;
        // week uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday, matching
        // the characters formatCalendarPart gives.
        if (weekday.equals("天")) {
            week = 1;
        } else if (weekday.equals("一")) {
            week = 2;
        } else if (weekday.equals("二")) {
            week = 3;
        } else if (weekday.equals("三")) {
            week = 4;
        } else if (weekday.equals("四")) {
            week = 5;
        } else if (weekday.equals("五")) {
            week = 6;
        } else if (weekday.equals("六")) {
            week = 7;
        }
        for (int i = day; i <= maxDate; i++) {
            if (week == 1) {
                date = month + "月" + i + "日" + "星期天";
                dates.add(date);
            } else if (week == 2) {
                date = month + "月" + i + "日" + "星期一";
                dates.add(date);
            } else if (week == 3) {
                date = month + "月" + i + "日" + "星期二";
                dates.add(date);
            } else if (week == 4) {
                date = month + "月" + i + "日" + "星期三";
                dates.add(date);
            } else if (week == 5) {
                date = month + "月" + i + "日" + "星期四";
                dates.add(date);
            } else if (week == 6) {
                date = month + "月" + i + "日" + "星期五";
                dates.add(date);
            } else if (week == 7) {
                date = month + "月" + i + "日" + "星期六";
                dates.add(date);
                // After Saturday, week goes to 0 so the ++ below restarts at Sunday.
                week = 0;
            }

            ++week;
        }

        // The first entry is the given day itself, and it is replaced by 今天.
        dates.remove(0);
        dates.add(0, "今天");

        return dates;
    }

    public static List<String> getMonthDates(int year, int month) {
        int row;
        String week;
        String month2;
        String dateString = DateUtils.getWeekdayName(year, month);

        // row uses the same numbering, 1 for Sunday to 7 for Saturday; the Sunday name 星期日 is
        // written as 星期天 in the labels.
        if (dateString.equals("星期一")) {
            row = 2;
        } else if (dateString.equals("星期二")) {
            row = 3;
        } else if (dateString.equals("星期三")) {
            row = 4;
        } else if (dateString.equals("星期四")) {
            row = 5;
        } else if (dateString.equals("星期五")) {
            row = 6;
        } else if (dateString.equals("星期六")) {
            row = 7;
        } else if (dateString.equals("星期日")) {
            row = 1;
        } else {
            row = 0;
        }

        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        List<String> allDates = new ArrayList<>();
        for (int i = 1; i <= daysInMonth; ++i) {
            if (row == 1) {
                week = "星期天";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
            } else if (row == 2) {
                week = "星期一";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
            } else if (row == 3) {
                week = "星期二";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
            } else if (row == 4) {
                week = "星期三";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
            } else if (row == 5) {
                week = "星期四";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
            } else if (row == 6) {
                week = "星期五";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
            } else if (row == 7) {
                week = "星期六";
                month2 = month + "月" + i + "日" + week;
                allDates.add(month2);
                // After Saturday, row goes to 0 so the ++ below wraps to Sunday; a month starting
                // on Saturday gives 1日星期六, then 2日星期天.
                row = 0;
            }

            ++row;
        }

        return allDates;

    }

    /**
     * Adds the following months to allDates in place and returns the same list. It recurses one
     * month at a time until the list holds at least 120 labels. month is the month already
     * present, so the first month added is month + 1.
     */
    public static List<String> appendMonthDates(List<String> allDates, int year, int month) {
        int next;
        // December rolls over to January of the next year.
        if (month == 12) {
            next = 1;
            year += 1;
        } else {
            next = month + 1;
        }
        List<String> subDates = DateUtils.getMonthDates(year, next);
        allDates.addAll(subDates);
        int quantity = allDates.size();
        // Each month adds 28 to 31 labels, so starting from part of one month this takes about
        // four months.
        if (quantity < 120) {
            DateUtils.appendMonthDates(allDates, year, next);
        }
        return allDates;
    }


    /**
     * Returns the next 120 day labels from today, or null when any part of today's date is empty.
     * Example: on day 30 of a 31-day month, getDatesFromDay gives 2 labels. Whole months are then
     * appended until at least 120 exist, and the first 120 are kept.
     */
    public static List<String> getUpcomingDates() {
        String cd_year = formatCalendarPart(1);
        String cd_month = formatCalendarPart(2);
        String cd_day = formatCalendarPart(3);
        String cd_week = formatCalendarPart(4);

        List<String> dates = null;

        if (!TextUtils.isEmpty(cd_year)
                && !TextUtils.isEmpty(cd_month)
                && !TextUtils.isEmpty(cd_day)
                && !TextUtils.isEmpty(cd_week)
                ) {
            dates = new ArrayList<>();
            List<String> dateList = new ArrayList<>();

            int year = Integer.parseInt(cd_year);
            int month = Integer.parseInt(cd_month);

            dateList.addAll(getDatesFromDay(cd_day, cd_week));
            List<String> allDates = DateUtils.appendMonthDates(dateList, year, month);

            // appendMonthDates makes sure there are at least 120 entries, so get(i) stays in
            // range.
            for (int i = 0; i < 120; i++) {
                dates.add(allDates.get(i));

            }
        }

        return dates;
    }

    public static String formatCalendarPart(int type) {

        String time = "";

        Calendar calendar = Calendar.getInstance();
        // The fields are read after the zone is set, so they give the GMT+8 date, which can differ
        // from the device's date near midnight.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        time = String.valueOf(year);
        String mo = String.valueOf(month);

        String da = String.valueOf(day);
        String we = String.valueOf(week);
        // Maps Calendar.DAY_OF_WEEK 1 to 7 to the characters 天, 一 … 六 that getDatesFromDay
        // expects.
        if ("1".equals(we)) {
            we = "天";
        } else if ("2".equals(we)) {
            we = "一";
        } else if ("3".equals(we)) {
            we = "二";
        } else if ("4".equals(we)) {
            we = "三";
        } else if ("5".equals(we)) {
            we = "四";
        } else if ("6".equals(we)) {
            we = "五";
        } else if ("7".equals(we)) {
            we = "六";
        }

        // Type 1 gives the year, 2 the month without padding, 3 the day and 4 the weekday
        // character; any other type gives the full form year年M月D日星期X.
        switch (type) {
            default:
                time = time + "年" + mo + "月" + da + "日" + "星期" + we;
                break;
            case 1:
                break;
            case 2:
                time = mo;
                break;
            case 3:
                time = da;
                break;
            case 4:
                time = we;
                break;
        }

        return time;
    }

    /**
     * @Dscription 将时间转换成对应格式的时间戳
     */
    public static long parseTime(String time, String patten) {
        // Returns milliseconds since the epoch, parsed in the default time zone, or 0 when the
        // text doesn't match the pattern.
        long timeStamp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        try {
            Date d = sdf.parse(time);
            timeStamp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}
