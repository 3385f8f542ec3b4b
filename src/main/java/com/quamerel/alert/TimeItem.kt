/*
 * A selectable time value and its check state, edited by TimeSelectActivity.
 */
package com.quamerel.alert

class TimeItem(var time:Int,var isCheck:Boolean) {
}
