/*
 * Pairs a mutable y value with a mutable type code; neither has a default, so both must be
 * supplied.
 */
package com.quavano.cashreward

class PointMarker(
    var y: Int,
    var type: Int
)
