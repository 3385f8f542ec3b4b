/*
 * Collects stateless date and time helpers built on Calendar, SimpleDateFormat and Date, all read
 * in the device's default time zone. Most methods do one of three things: format a Date or epoch
 * milliseconds with a pattern, parse a string back, or shift the current moment by a Calendar
 * field. Several numeric results are formatted strings turned into numbers with toInt or toLong,
 * so their digit layout follows the pattern. toLocaleString and strToDate are the shared
 * formatting and parsing steps that many others go through, and the month listings build on
 * currentMonthDays. The object keeps only a constant pattern, so calls share no state.
 */
package com.fennelor.helper

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateUtils {
    /**
     * Fallback pattern for toLocaleString, giving eight digits of year, month and day.
     */
    private const val DEFAULT_DATE_FORMAT = "yyyyMMdd"


    /**
     *时间转字符串
     * @param date
     * @return
     */
    @JvmOverloads
    fun toLocaleString(date: Date?, dateFormat: String? = null): String {
        // A null date yields an empty string, so the callers below that convert the result with
        // toInt or toLong need a non-null date.
        return if (null == date) {
            ""
        } else {
            val formatter: SimpleDateFormat
            // The trim removes every character up to and including the space, so a pattern of only
            // whitespace or control characters also falls back to DEFAULT_DATE_FORMAT.
            if (dateFormat != null && "" != dateFormat.trim { it <= ' ' }) {
                formatter = SimpleDateFormat(dateFormat)
            } else {
                formatter = SimpleDateFormat(DEFAULT_DATE_FORMAT)
            }

            return formatter.format(date)
        }
    }

    /**
     * Returns the Calendar.DAY_OF_WEEK number for now, where 1 is Sunday and 7 is Saturday.
     */
    fun getWeek(): Int {
        val c = Calendar.getInstance()
        val newDate = Date()
        c.setTime(newDate)
        return c.get(Calendar.DAY_OF_WEEK)
    }

    /**
     * timeStamp is epoch milliseconds, read in the default time zone.
     */
    fun getWeek(timeStamp: Long): String? {
        val mWay: String?
        val c: Calendar = Calendar.getInstance()
        c.setTime(Date(timeStamp))
        val mDay: Int = c[Calendar.DAY_OF_WEEK]
        // Maps DAY_OF_WEEK 1 to 7 to the Chinese short weekday names, starting with Sunday.
        mWay = if (mDay == 1) {
            "周日"
        } else if (mDay == 2) {
            "周一"
        } else if (mDay == 3) {
            "周二"
        } else if (mDay == 4) {
            "周三"
        } else if (mDay == 5) {
            "周四"
        } else if (mDay == 6) {
            "周五"
        } else if (mDay == 7) {
            "周六"
        } else {
            null
        }

        return mWay
    }

    fun getWeek(year: Int, month: Int, day: Int): String? {
        val mWay: String?
        val format = SimpleDateFormat("yyyy-MM-dd")
        val c: Calendar = Calendar.getInstance()
        try {
            // The month is 1-based here. Parsing is lenient by default, so day 31 in a 30-day
            // month rolls into the 1st of the next month instead of failing.
            c.time = format.parse("$year-$month-$day")
            val mDay: Int = c[Calendar.DAY_OF_WEEK]
            mWay = if (mDay == 1) {
                "周日"
            } else if (mDay == 2) {
                "周一"
            } else if (mDay == 3) {
                "周二"
            } else if (mDay == 4) {
                "周三"
            } else if (mDay == 5) {
                "周四"
            } else if (mDay == 6) {
                "周五"
            } else if (mDay == 7) {
                "周六"
            } else {
                null
            }
            return mWay
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reached only after a ParseException, so a parse failure gives an empty string while an
        // unmatched weekday number gives null.
        return ""
    }

    /**
     * 毫秒时长转为 天/小时/分/秒 字符串
     * @param ms
     * @return
     */
    fun formatTime(ms: Long): String
    {
        // Unit sizes in milliseconds. A day is 86,400,000, which still fits in Int, and the Long
        // input makes each division below a Long division.
        val ss = 1000
        val mi = ss * 60
        val hh = mi * 60
        val dd = hh * 24

        // Each unit is taken from what is left after the larger units are removed. For example,
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, so the result is 1天1小时1分1秒.
        val day = ms / dd
        val hour = (ms - day * dd) / hh
        val minute = (ms - day * dd - hour * hh) / mi
        val second = (ms - day * dd - hour * hh - minute * mi) / ss

        val strDay = day.toString()
        // 天
        val strHour = hour.toString()
        // 小时
        val strMinute = minute.toString()
        // 分钟
        val strSecond = second.toString()
        // 秒
        val sb = StringBuffer()
        // Zero parts are left out, so 3,600,000 ms gives only 1小时, and an input under 1,000 ms
        // gives no text at all.
        if (day > 0) {
            sb.append(strDay + "天")
        }
        if (hour > 0) {
            sb.append(strHour + "小时")
        }
        if (minute > 0) {
            sb.append(strMinute + "分")
        }
        if (second > 0)
        {
            sb.append(strSecond + "秒")
        }

        return sb.toString()
    }

    /**
     * Hour of the current moment in 24-hour form, 0 to 23.
     */
    fun getHour(): Int {
        val c = Calendar.getInstance()
        val newDate = Date()
        c.setTime(newDate)
        return c.get(Calendar.HOUR_OF_DAY)
    }

    fun getMinute(): Int {
        val c = Calendar.getInstance()
        val newDate = Date()
        c.setTime(newDate)
        return c.get(Calendar.MINUTE)
    }


    /**
     *获取日期
     * @param date
     * @return
     */
    fun getDayInt(date: Date?): Int {
        // The eight digits of yyyyMMdd become one Int, so days compare in order as plain integers.
        return toLocaleString(date, "yyyyMMdd").toInt()
    }


    fun getTimeByTimeStamp(timeStamp: String?, type: String?): String
    {
        val format = SimpleDateFormat(type)
        // timeStamp must be a non-null decimal string of epoch milliseconds; other text makes
        // toLong throw NumberFormatException.
        var data:Date =  Date( timeStamp!!.toLong())
        return  format.format(data)
    }

    /**
     * @param date
     * @return
     */
    fun getDayHourInt(date: Date?): Int {
        return toLocaleString(date, "yyyyMMddHH").toInt()
    }

    /**
     * @Name getTimeInt
     * @param date
     * @return
     */
    fun getTimeInt(date: Date?): Int {
        // Leading zeros are lost in the conversion, so 09:05:07 becomes 90507.
        return toLocaleString(date, "HHmmss").toInt()
    }


    /**
     *
     * @Name getDayHourStr
     * @Description 获取日期天小时字符串
     */
    fun getDayHourStr(date: Date?): String? {
        return toLocaleString(date, "yyyyMMddHH")
    }

    /**
     * // 获取日期,精确到秒
     *
     * @param date
     * @return
     */
    fun getDaySecondLong(date: Date?): Long {
        // Fourteen digits do not fit in an Int, which is why toLong is used here.
        return toLocaleString(date, "yyyyMMddHHmmss").toLong()
    }

    /**
     *
     * @name getDayStr
     * @param date
     * @return
     */
    fun getDayStr(date: Date?): String? {
        return toLocaleString(date, "yyyyMMdd")
    }


    /**
     * 系统日期加几小时
     * @param hours
     * @return
     */
    fun getSysDateAddHours(hours:Int):Date{
        val calendar:Calendar=Calendar.getInstance()
        // Counts from the current moment; a negative value moves back in time.
        calendar.add(Calendar.HOUR,  hours)
        return calendar.time
    }

    /**
     * 系统日期加几天
     * @param days
     * @return
     */
    fun getSysDateAddDays(days:Int):Date{
        val calendar:Calendar=Calendar.getInstance()
        calendar.add(Calendar.DATE,  days)
        return calendar.time
    }

    /**
     * get time
     * @return
     */
    fun getCurrentTime(): Date {
        return Date()
    }

    /**
     * time add seconds
      */
    fun addTime(date: Date?, seconds: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.SECOND, seconds)
        return calendar.time
    }

    /**
     * day add
     * @param date
     * @param days
     * @return
     */
    fun addDay(date: Date?, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DATE, days)
        return calendar.time
    }


    /**
     * 时间转字符串
     * @param date
     * @param pattern
     * @return
     */
    fun dateToStr(date:Date?, pattern:String?):String{
        val formatter=SimpleDateFormat(pattern)
        // Unlike toLocaleString, this supplies no default pattern and has no null-date branch of
        // its own.
        return formatter.format(date)
    }

    /**
     *获取当前时间
     * @return
     */
    fun getToday(): Date {
        val calendar = Calendar.getInstance()
        return calendar.time
    }

    /**
     * 字符串转时间
      */
    fun strToDate(str: String?, pattern: String?): Date? {
        var pattern = pattern
        if (pattern == null) {
            // A null pattern means a full date-time with milliseconds.
            pattern = "yyyy-MM-dd HH:mm:ss.SSS"
        }
        val format = SimpleDateFormat(pattern)
        var date: Date? = null
        try {
            // A ParseException is swallowed, so text that does not match the pattern gives null
            // instead of an exception.
            date = format.parse(str)
        } catch (e: ParseException) {
        }

        return date
    }

    /**
     * Get desired calendar
     *
     * @param year
     * @param month
     * @param date
     * @return
     */
    fun mkDate(year: Int, month: Int, date: Int): Date {
        val cal = Calendar.getInstance()
        // The month is 1-based and is shifted to Calendar's 0-based months. The hour, minute and
        // second of the current moment are kept.
        cal.set(year, month - 1, date)
        return cal.time
    }

    /**
     * Get current month days (up to date)
     *
     * @return
     */
    fun currentMonthDays(): List<String> {
        val days = ArrayList<String>()
        val cl = Calendar.getInstance()
        // Counts down from today's day of the month, so the list is newest first and ends with the
        // 1st; on the 3rd it holds three entries.
        var today = cl.get(Calendar.DAY_OF_MONTH)

        while (today >= 1) {
            cl.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), today)
            // Rebuilding with only year, month and day drops the time of day before the value is
            // formatted as yyyy-MM-dd.
            val calendar = GregorianCalendar(
                cl.get(Calendar.YEAR),
                cl.get(Calendar.MONTH),
                cl.get(Calendar.DAY_OF_MONTH)
            )
            val date = toLocaleString(calendar.time, "yyyy-MM-dd")
            days.add(date)
            today--
        }
        return days
    }

    /**
     * Get a specific month days (from the top to bottom)
     *
     * @return
     */
    fun getMonthDays(month: Int): List<String> {
        val days = ArrayList<String>()
        val cl = Calendar.getInstance()
        // month is 1-based and refers to the current year. Asking for the current month hands off
        // to currentMonthDays, so that list stops at today.
        if (month == cl.get(Calendar.MONTH) + 1) {
            return currentMonthDays()
        } else {
            val gregorianCalendar = GregorianCalendar(
                cl.get(Calendar.YEAR),
                month - 1, 1
            )
            // getActualMaximum gives that month's length in the current year, for example 29 for
            // February in a leap year. The loop then walks from that day down to the 1st.
            val maxDay = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            var today = maxDay

            while (today >= 1) {
                cl.set(
                    gregorianCalendar.get(Calendar.YEAR),
                    gregorianCalendar.get(Calendar.MONTH),
                    today
                )
                val calendar = GregorianCalendar(
                    cl.get(Calendar.YEAR),
                    cl.get(Calendar.MONTH),
                    cl.get(Calendar.DAY_OF_MONTH)
                )
                val date = toLocaleString(calendar.time, "yyyy-MM-dd")
                days.add(date)
                today--
            }
        }

        return days
    }

    /**
     * Get a specific month days (down from the top)
     *
     * @return
     */
    fun getMonthDays(month: Int, firstDay: Int): List<String> {
        val days = ArrayList<String>()
        val cl = Calendar.getInstance()
        // The current month again goes to currentMonthDays, which ignores firstDay and lists from
        // today down to the 1st.
        if (month == cl.get(Calendar.MONTH) + 1) {
            return currentMonthDays()
        } else {
            val gregorianCalendar = GregorianCalendar(
                cl.get(Calendar.YEAR),
                month - 1, 1
            )
            val maxDay = gregorianCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            var today = maxDay

            // For other months the list runs from the last day down to firstDay, inclusive. With
            // firstDay 25 in a 30-day month it holds six dates, 30 down to 25; a firstDay above
            // the month length gives an empty list.
            while (today >= firstDay) {
                cl.set(
                    gregorianCalendar.get(Calendar.YEAR),
                    gregorianCalendar.get(Calendar.MONTH),
                    today
                )
                val calendar = GregorianCalendar(
                    cl.get(Calendar.YEAR),
                    cl.get(Calendar.MONTH),
                    cl.get(Calendar.DAY_OF_MONTH)
                )
                val date = toLocaleString(calendar.time, "yyyy-MM-dd")
                days.add(date)
                today--
            }
        }

        return days
    }

    /**
     *Get the last date of the month
     *
     * @param date
     * @return
     */
    fun lastDayOfMonth(date: Date?): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        // Setting the day to 1 and rolling DATE back by one wraps within the same month rather
        // than moving into the previous one. This lands on the month's last day, such as the 30th
        // of a 30-day month, and keeps the time of day.
        cal[Calendar.DATE] = 1
        cal.roll(Calendar.DATE, -1)
        return cal.time
    }

    /**
     *
     *Get a week ago date
     *
     * @return
     */
    fun getWeekAgo(): Date {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, -7)
        return cal.time
    }

    /**
     * Acquisition time after 7 days
     *
     * @param day
     * @return
     */
    fun getWeekAfter(day: Int): Date? {
        // Adds seven days through getAnotherDay, so day must be a yyyyMMdd integer.
        return getAnotherDay(day, 7)
    }

    /**
     *Get the next day
     *
     * @param day
     * @return
     */
    fun getNextDay(day: Int): Date? {
        return getAnotherDay(day, 1)
    }

    /**
     * Get n days time
     *
     * @param day
     * @param period
     * @return
     */
    fun getAnotherDay(day: Int, period: Int): Date {
        // day must be an eight-digit yyyyMMdd integer, which parses to midnight. Calendar.add
        // carries across month and year ends, so the last day of a month plus 1 gives the 1st of
        // the next.
        val date = strToDate(day.toString(), "yyyyMMdd")
        val cal = Calendar.getInstance()
        cal.time = date
        cal.add(Calendar.DATE, period)
        return cal.time
    }

    /**
     * Get time period
     *
     * @param date1Str
     * @param date2Str
     * @param pattern
     * @return
     * @throws ParseException
     */
    @Throws(ParseException::class)
    fun getIntervalDays(date1Str: String?, date2Str: String?, pattern: String): Int {
        var intervalDays = 0

        val dateFormat = SimpleDateFormat(pattern)
        val date1 = dateFormat.parse(date1Str)
        val date2 = dateFormat.parse(date2Str)

        val ca1 = Calendar.getInstance()
        ca1.time = date1
        // The zone and daylight-saving offsets are added, so a day of 23 or 25 hours still counts
        // as one.
        val millis1 = ca1.timeInMillis + ca1[Calendar.ZONE_OFFSET] + ca1[Calendar.DST_OFFSET]
        ca1.time = date2
        val millis2 = ca1.timeInMillis + ca1[Calendar.ZONE_OFFSET] + ca1[Calendar.DST_OFFSET]
        // The division truncates toward zero. With pattern yyyyMMdd, the strings for the 1st and
        // 3rd of a month give 2, and swapping them gives -2; part-days from a pattern that carries
        // time are dropped.
        intervalDays = ((millis2 - millis1) / (3600 * 24 * 1000)).toString().toInt()

        return intervalDays
    }

    /**
     * Get the next day
     *
     * @param dateStr yyyyMMdd
     * @return
     * @throws ParseException
     */
    @Throws(ParseException::class)
    fun getNextDayStr(dateStr: String?): String {
        val format = SimpleDateFormat("yyyyMMdd")
        // The same format both parses and formats, so the result is again yyyyMMdd; the last day
        // of a month becomes the 1st of the next.
        val date = format.parse(dateStr)
        val calender = Calendar.getInstance()
        calender.time = date
        calender.add(Calendar.DATE, 1)
        return format.format(calender.time)
    }

    /**
     * Get the day before yesterday
     *
     * @return
     */
    fun getBeforeYesterday(): Date {
        val old = Date()
        val calendar = Calendar.getInstance()
        calendar.time = old
        // Adding to DAY_OF_YEAR carries into the previous year at the start of January, just as
        // adding to DATE does.
        calendar.add(Calendar.DAY_OF_YEAR, -2)
        return calendar.time
    }

    /**
     *Get yesterday
     *
     * @return
     */
    fun getYesterday(): Date {
        val old = Date()
        val calendar = Calendar.getInstance()
        calendar.time = old
        calendar.add(Calendar.DAY_OF_YEAR, -1)
        return calendar.time
    }

    /**
     * milliseconds to date string
     *
     * @param ms
     * @return
     */
    fun convertMsToDate(ms: Long?): String {
        val date = Date(ms!!)
        // The GregorianCalendar only holds the same instant again, so the result is the local day
        // of ms as yyyy-MM-dd. ms must be non-null because of the assertion.
        val format = GregorianCalendar().run {
            this.time = date
            SimpleDateFormat("yyyy-MM-dd").format(this.time)
        }
        return format
    }

    /**
     * 毫秒数转日期字符串2
     *
     * @param ms
     * @return
     */
    fun convertMsToDate2(ms: Long?): String {
        val date = Date(ms!!)
        val format = GregorianCalendar().run {
            this.time = date
            SimpleDateFormat("yyyyMMdd").format(this.time)
        }
        return format
    }

    /**
     *  是否已经过了一天
     *
     * @param timeMillis
     * @param startTime
     * @return
     */
    fun isNotDay(timeMillis: Long, startTime: Long): Boolean {
        // A zero time counts as the same day. Otherwise both instants are reduced to local
        // yyyy-MM-dd strings, so 23:59 and 00:01 of the next day count as different days even
        // though they are only two minutes apart.
        if (0L == timeMillis) {
            return false
        }
        val timeDate = convertMsToDate(timeMillis)
        val curTimeDate = convertMsToDate(startTime)
        return !TextUtils.equals(timeDate, curTimeDate)
    }

    /**
     *   Get the first day of the month
     *
     *
     * @return
     */
    fun firstDayOfMonth(): Date {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Only the day is changed; the current time of day stays.
        calendar[Calendar.DATE] = 1
        return calendar.time
    }


    /**
     * Get the day of week of the date
     *
     * @param date
     * @return
     */
    fun getDayOfWeek(date: Date?): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.DAY_OF_WEEK]
    }

    fun getDateAndDayOfWeekStr(opDate: Int): String {
        val theDay: Date? = DateUtils.strToDate(opDate.toString(), "yyyyMMdd")
        val calendar = Calendar.getInstance()
        calendar.time = theDay
        val dayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        var dateAndDayOfWeek: String = DateUtils.dateToStr(theDay, "yyyy/MM/dd ")
        // opDate is a yyyyMMdd integer. The result is yyyy/MM/dd, a space, then one Chinese
        // weekday character, mapped Sunday first as in Calendar.
        when (dayOfWeek) {
            Calendar.SUNDAY -> dateAndDayOfWeek += "日"
            Calendar.MONDAY -> dateAndDayOfWeek += "一"
            Calendar.TUESDAY -> dateAndDayOfWeek += "二"
            Calendar.WEDNESDAY -> dateAndDayOfWeek += "三"
            Calendar.THURSDAY -> dateAndDayOfWeek += "四"
            Calendar.FRIDAY -> dateAndDayOfWeek += "五"
            Calendar.SATURDAY -> dateAndDayOfWeek += "六"
        }
        return dateAndDayOfWeek
    }

    /**
     * 获取日期周
     *
     *
     * 1:星期日 2:星期一 3:星期二 4:星期三 5:星期四 6:星期五 7:星期六
     *
     * @param dayOfWeek
     * @return
     */
    fun getDayOfWeekStr(dayOfWeek: Int): String {
        var dayOfWeekStr: String = "星期"
        // A value outside 1 to 7 matches no branch, and the bare 星期 prefix is returned.
        when (dayOfWeek) {
            Calendar.SUNDAY -> dayOfWeekStr += "日"
            Calendar.MONDAY -> dayOfWeekStr += "一"
            Calendar.TUESDAY -> dayOfWeekStr += "二"
            Calendar.WEDNESDAY -> dayOfWeekStr += "三"
            Calendar.THURSDAY -> dayOfWeekStr += "四"
            Calendar.FRIDAY -> dayOfWeekStr += "五"
            Calendar.SATURDAY -> dayOfWeekStr += "六"
        }
        return dayOfWeekStr
    }

    fun getDayOfNextMonth(date: Date?): Date {
        val calendar1 = Calendar.getInstance()
        calendar1.time = date
        // Calendar.add clamps the day when the next month is shorter, so the 31st of a month
        // followed by a 30-day month becomes the 30th.
        calendar1.add(Calendar.MONTH, 1)

        return calendar1.time
    }

    /**
     * 获取上个月 201512
     *
     *
     * 用于统计
     *
     * @param
     * @return
     */
    fun getLastMonth(): Int {
        val c = Calendar.getInstance()
        c.time = Date()
        // Subtracting a month in January carries into the previous year's December, and yyyyMM
        // becomes a six-digit Int.
        c.add(Calendar.MONTH, -1)
        val currDate = c.time
        return dateToStr(currDate, "yyyyMM").toInt()
    }

    /**
     * 获取月的最后一天
     * @param month
     * @return
     */
    fun lastDayOfMonth(month: Int): Date {
        val cal = Calendar.getInstance()
        // month is a yyyyMM integer that parses to midnight of its 1st. Rolling back one day
        // inside that month reaches its last day.
        cal.time = strToDate(month.toString(), "yyyyMM")
        cal[Calendar.DATE] = 1
        cal.roll(Calendar.DATE, -1)
        return cal.time
    }

    /**
     * 获取当天的第二天零点的秒数（long）
     * @param date
     * @return long（秒数）
     */
    fun getNextDayZeroTime(date: Date?): Long {
        val c = Calendar.getInstance()
        c.time = date
        // The time fields are cleared down to milliseconds before a day is added, so any moment of
        // a day maps to the next local midnight. The result is in seconds, not milliseconds.
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c.set(Calendar.MILLISECOND, 0)
        c.add(Calendar.DATE, 1)
        return c.timeInMillis / 1000
    }

    @JvmStatic
    fun main(args: Array<String>) {
        // Builds the string ab from two templates and prints it to standard output.
        val a = "a";
        val b = "b";
        val str = "${a}${b}";
        println(str)
    }

    /**
     *  根据传递的时间戳自动判断时间的格式
     *  不到1小时 显示X分钟前或刚刚
     *  小于24小时 显示X小时前
     *  相差一天 显示昨天HH:mm
     *  相差两天以上 显示MM-dd
     *  @param timestamp 时间戳 单位毫秒
     */
    fun getStandardDate(timestamp: Long): String? {
        try {
            val time = System.currentTimeMillis() - timestamp
            // The absolute value treats future timestamps like past ones. Elapsed seconds split
            // into whole days, leftover hours and leftover minutes; 3 hours 20 minutes gives dd 0
            // and hour 3, so the result is 3小时前.
            var mss: Long = Math.abs(time / 1000)
            var dd = mss / (24 * 60 * 60)
            var hour = (mss - dd * 24 * 60 * 60) / (60 * 60)
            var minute = (mss - dd * 24 * 60 * 60 - hour * 60 * 60) / 60

            // 时间小于1天  不需要显示X天前
            when {
                // The branches are checked in order. More than one whole day shows MM-dd, and 24
                // to 48 hours shows 昨天 plus HH:mm, measured in elapsed time rather than by
                // calendar day. minute must exceed 1, so 90 seconds still gives 刚刚.
                dd > 1 -> {
                    return dateToStr(Date(timestamp), "MM-dd")
                }
                dd == 1L -> {
                    // 相差一天 显示昨天
                    return "昨天" + dateToStr(Date(timestamp), "HH:mm")
                }
                hour> 0 -> {
                    return (hour.toString() + "小时前")

                }
                minute > 1 -> {
                    return (minute.toString() + "分钟前")
                }
            }
            return "刚刚"

        }catch (e:Exception) {
            e.printStackTrace()

            return ""
        }
    }

    /**
     *
     * 获取两个时间相差的天数
     * */
    fun getOverDate(timestamp: Long):Int{
        try{
            val currentTimeMillis=System.currentTimeMillis()
            var stime=Calendar.getInstance()
            // Each calendar keeps the time of day from its own getInstance call and takes only
            // year, month and day from the formatted values. The two therefore differ by whole
            // days, apart from the few milliseconds between the calls.
            stime.set(Calendar.YEAR,SimpleDateFormat("yyyy").format(currentTimeMillis).toInt())
            stime.set(Calendar.MONTH,SimpleDateFormat("MM").format(currentTimeMillis).toInt()-1)
            stime.set(Calendar.DAY_OF_MONTH,SimpleDateFormat("dd").format(currentTimeMillis).toInt())

            var nowtime=Calendar.getInstance()
            nowtime.set(Calendar.YEAR,SimpleDateFormat("yyyy").format(timestamp).toInt())
            nowtime.set(Calendar.MONTH,SimpleDateFormat("MM").format(timestamp).toInt()-1)
            nowtime.set(Calendar.DAY_OF_MONTH,SimpleDateFormat("dd").format(timestamp).toInt())
            //得到两个日期相差的天数

            var stimestamp=stime.timeInMillis/1000/3600/24
            // Dividing epoch milliseconds down to day numbers and subtracting gives a count that
            // is positive when timestamp lies in the past; a timestamp three calendar days back
            // gives 3.
            var nowtimestamp=nowtime.timeInMillis/1000/3600/24
            return (stimestamp-nowtimestamp).toInt()
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0

    }

    /**
     *  判断一个时间是否为今天的时间
     *  该用户上次登录的时间戳 设置为传递的参数
     * @param lastLoginTime 时间戳 单位秒
     * @return
     */
    fun isToday(lastLoginTime: Long): Boolean {
        // lastLoginTime is in seconds and is scaled to milliseconds. Both sides are local yyyyMMdd
        // strings, so any moment of the current local day counts.
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date()) == SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(lastLoginTime * 1000))
    }

    /**
     *  检测当前时间是否在时间内
     * @param startHour 开始时间
     * @param endHour 结束时间
     * @return -1:当前时间在开始时间的前   0:当前时间在开始时间和结束时间之间  1:当前时间在结束时间之后
     */
    fun checkTime(startHour: Int, endHour: Int): Int {
        val cDate = Date()
        val cDate1 = Date()
        // The deprecated hours setter changes only the hour, so each boundary keeps the current
        // minute and second. At 9:30 with startHour 8 and endHour 18, the window is 8:30 to 18:30
        // and the result is 0.
        cDate1.hours = startHour
        val cDate2 = Date()
        cDate2.hours = endHour
        if (cDate.compareTo(cDate1) < 0) {
            return -1
        } else if (cDate.compareTo(cDate2) > 0) {
            return 1
        } else {
            return 0
        }
    }

    fun getTime(year: Int, month: Int, day: Int): Date? {
        val format = SimpleDateFormat("yyyy-MM-dd")
        val c: Calendar = Calendar.getInstance()
        try {
            // Parses a 1-based month to midnight of that day. Parsing is lenient, and a
            // ParseException is printed and yields null.
            c.time = format.parse("$year-$month-$day")
           return c.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return null
    }

    fun getWeek2(year: Int, month: Int, day: Int): String? {
        val mWay: String?
        val format = SimpleDateFormat("yyyy-MM-dd")
        val c: Calendar = Calendar.getInstance()
        try {
            c.time = format.parse("$year-$month-$day")
            val mDay: Int = c[Calendar.DAY_OF_WEEK]
            // Same mapping as getWeek(year, month, day), but with a line break between the two
            // characters.
            mWay = if (mDay == 1) {
                "周\n日"
            } else if (mDay == 2) {
                "周\n一"
            } else if (mDay == 3) {
                "周\n二"
            } else if (mDay == 4) {
                "周\n三"
            } else if (mDay == 5) {
                "周\n四"
            } else if (mDay == 6) {
                "周\n五"
            } else if (mDay == 7) {
                "周\n六"
            } else {
                null
            }
            return mWay
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return ""
    }
}
