/*
 * Holds a mutable time string, set from the constructor argument.
 */
package com.draranix.home.feature.bill.bean

class TimeHolder constructor(time: String) {
    var time: String = ""

    init {
        this.time = time
    }
    }
