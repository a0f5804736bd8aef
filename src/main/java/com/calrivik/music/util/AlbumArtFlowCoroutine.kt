/*
 * Runs one of three suspend bodies, selected by classId: loading combined album art on the IO
 * dispatcher, collecting the constraint flows of the controllers that apply to a WorkSpec, or
 * producing a ChannelFlow into a channel and emitting it to a collector. The three generic fields
 * hold different objects for each classId, and invokeSuspend casts them to match. Each body is a
 * two-step state machine on label. Step 0 sets label to 1 and starts one suspending call. If that
 * call suspends, the later resume enters step 1, which only rethrows a failure and returns Unit.
 */
package com.calrivik.music.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.WorkSpec
import coil.`RealImageLoader$execute$3`
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SafeFlow
import kotlinx.coroutines.flow.`StartedLazily$command$1$1`
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext
import okhttp3.Headers

/**
 * Coroutine body that loads album art on the IO dispatcher, tracks work constraints
 * or collects a channel flow; [classId] selects which one runs.
 */
class AlbumArtFlowCoroutine(

    private var artUris: Any?,
    private val context: Any?,
    private val state: Any?,
    completion: Continuation<Any?>?,
    private val classId: Int

) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    // Resume point: 0 before the suspending call, 1 after it
    var label = 0

    /**
     * Builds the classId 2 body with no scope yet: context holds the collector and state holds the
     * flow, and create later puts the scope into artUris.
     */
    constructor(collector: FlowCollector<*>, flow: ChannelFlow<*>, completion: Continuation<Any?>?) : this(null, collector, flow, completion, 2)


    /**
     * Copies the fields into a new instance whose label is 0. For classIds 0 and 1 value is
     * ignored; for classId 2 it replaces artUris, so the CoroutineScope passed to invoke reaches
     * invokeSuspend.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val state = state
        val continuation = completion as Continuation<Any?>
        when (classId) {
            0 -> {
                val f = AlbumArtFlowCoroutine(artUris, context, state, continuation, 0)
                return f
            }
            1 -> {
                val f = AlbumArtFlowCoroutine(artUris, context, state, continuation, 1)
                return f
            }
            else -> {
                val f = AlbumArtFlowCoroutine(value, context, state, continuation, 2)
                return f
            }
        }
    }

    /**
     * Unlike AlbumArtCoroutine.invoke, this returns the result of invokeSuspend, so
     * COROUTINE_SUSPENDED reaches the caller when the body suspends.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val f = create(p1, p2)
        val classId = classId
        val result = Unit
        when (classId) {
            0 -> return (f as AlbumArtFlowCoroutine).invokeSuspend(Result.success(result))
            1 -> return (f as AlbumArtFlowCoroutine).invokeSuspend(Result.success(result))
            else -> return (f as AlbumArtFlowCoroutine).invokeSuspend(Result.success(result))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = state
        val classId = classId
        when (classId) {
            0 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val load = AlbumArtCoroutine(
                            artUris as List<Uri>,
                            context as Context,
                            state as MutableState<Bitmap?>,
                            null
                        )
                        // Set before the call so that a resume after suspension enters case 1
                        // instead of starting the load again.
                        label = 1
                        val outcome = suspend {
                            // The classId 3 body of AlbumArtCoroutine runs inside withContext, so
                            // its file and bitmap work happens on the IO dispatcher.
                            withContext(Dispatchers.IO, load as suspend CoroutineScope.() -> Any?)
                        }.startCoroutineUninterceptedOrReturn(this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // A failure of the suspended load arrives here as the result and is rethrown;
                    // success ends with Unit.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            1 -> {
                val spec = context as WorkSpec
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val builder = artUris as Headers.Builder
                        // Takes the candidate controllers from the builder's namesAndValues list
                        // and keeps only those whose hasConstraint is true for this spec; when
                        // none are kept, the tracked list is empty.
                        val controllers: List<Any?> = builder.namesAndValues
                        val matching = ArrayList<Any?>()
                        for (controller in controllers) {
                            if ((controller as ConstraintController<*>).hasConstraint(spec)) {
                                matching.add(controller)
                            }
                        }
                        val tracked = ArrayList<Flow<ConstraintsState>>(matching.size)
                        for (controller in matching) {
                            tracked.add((controller as ConstraintController<*>).track(spec.constraints))
                        }
                        val flows = tracked.toList().toTypedArray()
                        // distinctUntilChanged drops any state equal to the one just before it, so
                        // the collector sees only changes.
                        val flow = SafeFlow<ConstraintsState>(2, flows).distinctUntilChanged()
                        // Wraps the listener and the spec as the collector of the combined states.
                        val collector = `StartedLazily$command$1$1`(
                            6,
                            state as OnConstraintsStateChangedListener,
                            spec
                        ) as FlowCollector<ConstraintsState>
                        label = 1
                        // The body stays at this step until collection ends or fails, and only
                        // then resumes into case 1.
                        val outcome = suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // For classId 2 the three fields hold the scope given to create, the
                        // downstream collector and the flow to produce.
                        val scope = artUris as CoroutineScope
                        val collector = context as FlowCollector<Any?>
                        val flow = state as ChannelFlow<Any?>
                        val flowContext = flow.context
                        val capacity = flow.capacity
                        // An optional channel (-3) is produced as a buffered one (-2)
                        val produceCapacity = if (capacity == -3) -2 else capacity
                        val onBufferOverflow = flow.onBufferOverflow
                        val block = `RealImageLoader$execute$3`(flow, null, 19)
                        // The channel uses the adjusted capacity and the flow's overflow policy:
                        // -3 becomes -2, and any other value passes unchanged.
                        val channel = Channel<Any?>(produceCapacity, onBufferOverflow)
                        val producerContext = scope.newCoroutineContext(flowContext)
                        val coroutine = ProducerCoroutine(producerContext, channel)
                        // ATOMIC start schedules the producer in a non-cancellable way, so block
                        // starts even if the scope is cancelled before it runs.
                        coroutine.start(
                            CoroutineStart.ATOMIC,
                            coroutine,
                            block as suspend ProducerScope<Any?>.() -> Unit
                        )
                        label = 1
                        // emitAll receives from the producer's channel and emits each element to
                        // the collector until the channel is closed.
                        val outcome = suspend { collector.emitAll(coroutine) }.startCoroutineUninterceptedOrReturn(this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
