/*
 * Keeps one process-wide RiskHolder whose mutable risk field other code sets and reads.
 */
package com.lorlelin.ppoeisk

import com.quavano.cashreward.Risk

class RiskHolder {

    var risk: Risk? = null

    companion object {
        /**
         * Volatile, so the double-checked lazy initialization in getInstance makes the created
         * instance visible to other threads.
         */
        @Volatile
        private var instance: RiskHolder? = null

        private fun setInstance(riskHolder: RiskHolder) {
            instance = riskHolder
        }

        fun getInstance(): RiskHolder {
            if (instance == null) {
                synchronized(RiskHolder::class.java) {
                    if (instance == null) {
                        instance = RiskHolder()
                    }
                }
            }
            return instance!!
        }
    }
}
