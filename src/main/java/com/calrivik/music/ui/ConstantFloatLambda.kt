/*
 * Wraps a fixed float as a no-argument function that returns it on every call.
 */
package com.calrivik.music.ui

class ConstantFloatLambda(val classId: Int, val value: Float): Function0<Float> {
    override fun invoke(): Float {
        return value
    }
}
