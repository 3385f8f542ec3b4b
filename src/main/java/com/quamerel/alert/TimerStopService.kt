/*
 * Declares an empty singleton object with no members.
 */
package com.quamerel.alert

object TimerStopService
