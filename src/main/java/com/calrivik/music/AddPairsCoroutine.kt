/*
 * Runs one of two suspend jobs behind a two-argument suspend lambda. With classId 0 it turns a
 * list of item pairs into ManyManyMatching rows tagged with type and upserts them through the view
 * model's matchingDao inside a Room write transaction. With classId 1 it animates a LazyListState
 * to item index type. invoke starts a fresh copy from create at label 0, and label 0 sets label 1
 * before starting the inner suspend call, so a later resume lands in branch 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.calrivik.music

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.animateScrollToItem
import androidx.room.util.performSuspending
import com.calrivik.library.util.DatabaseItem
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.ManyManyMatching
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * The slots change meaning with classId. target is the DatabaseViewModel (0) or, after create, the
 * ScrollScope (1). pairs is the pair list (0) or the LazyListState (1). type is the matching type
 * (0) or the item index (1).
 */
class AddPairsCoroutine private constructor(
    private val classId: Int,
    private val type: Int,
    private val target: Any?,
    private val pairs: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Step reached: 0 before the work starts, 1 once the inner call has started; any other value
     * makes invokeSuspend throw.
     */
    var label: Int = 0

    constructor(
        type: Int,
        model: DatabaseViewModel,
        pairs: List<*>,
        completion: Continuation<Any?>?,
    ) : this(0, type, model, pairs, completion)

    /**
     * target starts null here and is filled with the receiver in create.
     */
    constructor(
        type: Int,
        state: LazyListState,
        completion: Continuation<Any?>?,
    ) : this(1, type, null, state, completion)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // For the scroll variant, value is the ScrollScope receiver, and it replaces target.
        return AddPairsCoroutine(
            classId,
            type,
            if (classId == 1) value else target,
            pairs,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Result.success(Unit) is only a first input; label 0 checks it for failure and ignores it
        // otherwise.
        return (create(p1, p2 as Continuation<*>) as AddPairsCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                if (classId == 0) {
                    val matchingDao = (target as DatabaseViewModel).matchingDao
                    val matchings = (pairs as List<Pair<DatabaseItem, DatabaseItem>>).map {
                        // Each pair becomes one row linking first.id to second.id under the given
                        // type, with 0L as the last field; an empty list gives an empty upsert.
                        ManyManyMatching(type, it.first.id, it.second.id, 0L)
                    }
                    // Set before starting, so a resume after suspension goes to branch 1 instead
                    // of running the upsert again.
                    label = 1
                    val outcome = suspend {
                        performSuspending(
                            matchingDao.__db,
                            false,
                            true,
                        ) { matchingDao.__upsertAdapterOfManyManyMatching.upsert(it, matchings) }
                    }.startCoroutineUninterceptedOrReturn(this)
                    // If the upsert finished without suspending, control falls through to return
                    // Unit.
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                } else {
                    val scrollScope = target as ScrollScope
                    val state = pairs as LazyListState
                    val layoutScope = LazyLayoutScrollScope(state, scrollScope)
                    // Density is read from the current layout info snapshot.
                    val density = state.layoutInfoState.value.density
                    label = 1
                    val outcome = suspend {
                        layoutScope.animateScrollToItem(type, 0, 100, density)
                    }.startCoroutineUninterceptedOrReturn(this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            // Resumed after suspension: rethrows a failed upsert or scroll, otherwise the
            // coroutine completes with Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
