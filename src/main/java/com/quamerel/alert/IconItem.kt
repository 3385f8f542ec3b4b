package com.quamerel.alert

/**
 * One call style of the style list: its number (1 to 4), its preview picture and whether it shows as checked.
 */
class IconItem(var style: Int, var resource: Int, var isCheck: Boolean)
