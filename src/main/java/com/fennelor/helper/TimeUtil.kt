/*
 * Tells whether a millisecond timestamp lies more than an hour or a minute in the past, treating 0
 * as already expired.
 */
package com.fennelor.helper

object TimeUtil {

    /**
     * 判断距给定时间是否已超过1小时。
     */
    fun isOutOneHour(time: Long): Boolean {
        return if (time == 0L) {
            true
        } else {
            (System.currentTimeMillis() - time) > 60 * 60 * 1000
        }
    }

    /**
     * 判断距给定时间是否已超过1分钟。
     */
    fun isOutOneMinute(time: Long): Boolean {
        return if (time == 0L) {
            true
        } else {
            (System.currentTimeMillis() - time) > 60 * 1000
        }
    }

}
