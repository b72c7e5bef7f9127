/*
 * Formats, parses and compares dates with SimpleDateFormat, using the default locale unless one is
 * passed, and builds a new formatter on each call. The format and parse helpers catch exceptions
 * and return null or 0. Every "same period" check formats the given date and the current time with
 * one pattern and compares the two strings. formatMsgTime layers these checks (year, then day,
 * then yesterday) to pick a relative label from string resources.
 */
package com.jaltanex.lib.utils.date

import android.content.Context

import com.jaltanex.lib.utils.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @Description 日期处理工具类
 */
object DateUtils {

    /**
     * 将时间戳转化成格式化时间
     * @param time 间戳
     * @param pattern 需要转化成的格式
     * @param locale 时区 默认 Locale.getDefault()
     * @return 转化后的模式时间
     */
    fun format(time: Long, pattern: String, locale: Locale = Locale.getDefault()): String? {
        return try {
            val date = Date(time)
            // An invalid pattern makes the constructor throw IllegalArgumentException, which is
            // caught below, so the result is null.
            val simpleDateFormat = SimpleDateFormat(pattern, locale)
            simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 将Date格式化成指定格式
     * @param date
     * @param pattern
     * @param locale
     * @return
     */
    fun format(date: Date?, pattern: String, locale: Locale = Locale.getDefault()): String? {
        // A null date gives null without building a formatter.
        if (null == date) return null
        return try {
            val simpleDateFormat = SimpleDateFormat(pattern, locale)
            simpleDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 将当前时间转化成指定格式
     * @param pattern 需要格式化的样式
     * @return 当前时间格式化样式
     */
    fun formatCurrTime(pattern: String): String? {
        return format(Date(), pattern)
    }

    /**
     * 将字符串转化为时间 Date
     * @param source 字符串时间
     * @param pattern 字符串时间对应的转化样式
     * @param locale 时区 默认 Locale.getDefault()
     */
    fun parse(source: String?, pattern: String, locale: Locale = Locale.getDefault()): Date? {
        if (null == source) return null
        return try {
            val simpleDateFormat = SimpleDateFormat(pattern, locale)
            // In strict mode a month value of 13 is rejected instead of being rolled into the next
            // year.
            simpleDateFormat.isLenient = false // 禁止宽松模式
            // Unparseable text throws ParseException, which is caught below and turned into null.
            simpleDateFormat.parse(source)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 将字符串时间转化时间戳
     * @param source 字符串时间
     * @param pattern 字符串时间对应的转化样式
     * @param locale 时区 默认 Locale.getDefault()
     * @return 时间戳，无法解析时为 0
     */
    fun parseTime(source: String?, pattern: String, locale: Locale = Locale.getDefault()): Long {
        if (null == source) return 0L
        val date = parse(source, pattern, locale)
        // Null input and unparseable input both give 0, which cannot be told apart from the epoch
        // itself.
        return date?.time ?: 0L
    }

    /**
     * 当前时间的数字形式 (yyyyMMddHHmmss) 与可读形式 (yyyy-MM-dd HH:mm:ss)
     */
    fun getPairTime(): Pair<Long, String> {
        val date = Date()
        val sdf = SimpleDateFormat(TimeFormats.YMDHMS, Locale.getDefault())
        val sdf2 = SimpleDateFormat(TimeFormats.Y_M_D_H_M_S, Locale.getDefault())
        // The compact pattern gives a 14-digit number, which fits in a Long. Both values come from
        // the same Date, so they describe the same instant.
        val time1 = sdf.format(date).toLong()
        val time2 = sdf2.format(date)
        return Pair(time1, time2)
    }

    /**
     * Returns the day 30 days back and now, in that order, both in the given format.
     */
    fun getLast30DaysPair(format: String): Pair<String, String> {
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        val calendar = Calendar.getInstance()
        val time1 = sdf.format(calendar.time) //获得现在的时间
        // Calendar.add carries across month and year boundaries, so going back 30 days from early
        // in a month lands in the previous month.
        calendar.add(Calendar.DATE, -30)
        val time2 = sdf.format(calendar.time)
        return Pair(time2, time1)
    }

    /**
     * 计算消息时间戳的自然语言时间
     * @param context
     * @param time 消息时间戳毫秒
     * @return
     */
    fun formatMsgTime(context: Context, time: Long): String {
        val date = Date()
        date.time = time
        // 如果消息是今天发的.刚刚, x分钟前, 时间
        // 如果消息是昨天发的，昨天时间
        // 如果是今年发的其他消息.07-12 11:12
        // 如果不是今年发的所有的.2018-07-12 11:12
        if (isSameYear(date)) {
            val hourMinuteFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            return when {
                // The today check comes before the yesterday check, and both run only inside the
                // same-year branch. On the first day of a year, yesterday's messages therefore
                // fail isSameYear and get the full year form.
                isSameDay(date) -> {
                    // minutesAgo truncates: 59 seconds ago gives 0 (just now), and 150 seconds ago
                    // gives 2.
                    val minutes = minutesAgo(time)
                    when {
                        minutes < 60 -> {
                            when {
                                minutes < 1 -> {
                                    context.getString(R.string.just_now)
                                }
                                else -> {
                                    context.getString(R.string.format_minutes_ago, minutes)
                                }
                            }
                        }
                        else -> {
                            // Messages from earlier today that are 60 or more minutes old show
                            // only HH:mm.
                            hourMinuteFormat.format(date)
                        }
                    }
                }
                isYesterday(date) -> {
                    context.getString(
                            R.string.format_message_time,
                            context.getString(R.string.yesterday),
                            hourMinuteFormat.format(date)
                    )
                }
                else -> {
                    SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
                }
            }
        } else {
            return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        }
    }

    /**
     * 获取上一次消息发送时间到现在过了多少分钟
     * @return
     */
    fun minutesAgo(time: Long): Int {
        // Integer division floors toward zero. A timestamp in the future gives 0 or a negative
        // count, which formatMsgTime shows as just now.
        return ((System.currentTimeMillis() - time) / (60 * 1000)).toInt()
    }

    /**
     * 获取是否是昨天
     * @return
     */
    fun isYesterday(date: Date): Boolean {
        // Moves the date forward one day and checks whether that falls on today.
        return isSameDay(nextDay(date, 1))
    }

    /**
     * 获取是否是今天
     * @return
     */
    fun isSameDay(date: Date): Boolean {
        // Compares the yyyy-MM-dd strings in the default time zone, so time of day is ignored.
        return isEquals(date, TimeFormats.Y_M_D)
    }

    /**
     * 获取是否是本周
     * @return
     */
    fun isSameWeek(date: Date): Boolean {
        // The year check comes first because WEEK_OF_YEAR numbers repeat every year. Week
        // boundaries follow the default locale's first day of week.
        return if (isSameYear(date)) {
            val calendar = Calendar.getInstance(Locale.getDefault())
            calendar.time = date
            val dateWeek = calendar[Calendar.WEEK_OF_YEAR]
            val date2 = Date()
            calendar.time = date2
            val currentWeek = calendar[Calendar.WEEK_OF_YEAR]
            dateWeek == currentWeek
        } else {
            false
        }
    }

    /**
     * 获取是否是同一月
     * @return
     */
    fun isSameMonth(date: Date): Boolean {
        return isEquals(date, "yyyy-MM")
    }

    /**
     * 获取是否是今年
     * @return
     */
    fun isSameYear(date: Date): Boolean {
        return isEquals(date, "yyyy")
    }

    /**
     * 按指定格式判断传入日期与当前时间是否相同
     * @param date
     * @param format
     * @return
     */
    fun isEquals(date: Date, format: String): Boolean {
        val today = Date()
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        // Fields missing from the pattern are ignored. For example, "yyyy" treats any two dates in
        // the same year as equal.
        return dateFormat.format(today) == dateFormat.format(date)
    }

    /**
     *  获取 传入日期 偏移下一天日期
     */
    fun nextDay(date: Date, next: Int): Date {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = date
        // A negative next moves backward. isYesterday passes 1.
        calendar.add(Calendar.DATE, next)
        return calendar.time
    }
}
