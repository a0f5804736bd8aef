/*
 * Carries saveMediaToFile's suspended state between resumes. Its fields keep values across
 * suspensions, and each resume stores the result, flags label and calls saveMediaToFile again with
 * this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calrivik.music

import android.content.Context
import com.calrivik.library.util.DatabaseViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SaveMediaToFileContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var context: Context? = null

    var model: DatabaseViewModel? = null

    var items: List<Any>? = null

    var otherItems: List<Any>? = null

    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resume, while the low bits keep the step number.
        this.label = this.label or kotlin.Int.Companion.MIN_VALUE
        // Re-enters saveMediaToFile's state machine with this continuation
        return (::saveMediaToFile as Function3<Context?, DatabaseViewModel?, Continuation<Any?>, Any?>)(
            null,
            null,
            this
        )
    }
}
