/*
 * Builds BigDecimal from each double's decimal text, so 0.3 - 0.1 gives 0.2 rather than
 * 0.19999999999999998.
 */
package com.fennelor.helper;

import java.math.BigDecimal;

/**
 * 精确的浮点运算（BigDecimal）
 */
public class MathUtil {

    /**
     * 减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 除法 v1 / v2，保留scale位小数，四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // For example, div(7, 2, 0) rounds 3.5 half-up to 4.0. If v2 is zero, BigDecimal throws
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
