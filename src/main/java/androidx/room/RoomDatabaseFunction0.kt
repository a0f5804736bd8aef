/*
 * Bundles many small no-argument actions into one Function0 class. The classId fixed at
 * construction picks one branch of a single when, and captured holds the one object that branch
 * works on, cast to the type that branch expects. A branch either returns a value read or built
 * from that object, or performs a side effect and returns Unit. Each invoke reads its state from
 * captured again. Branches 6 and 19 store the graphics layer they create back onto captured, so
 * later calls reuse it instead of building another.
 */
package androidx.room

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory
import androidx.compose.foundation.OverscrollKt
import androidx.compose.foundation.ScrollableAreaNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.`EditorInfoApi34$$ExternalSyntheticApiModelOutline0`
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.DelegatingThemeAwareRippleNode
import androidx.compose.material3.`DelegatingThemeAwareRippleNode$attachNewRipple$calculateColor$1`
import androidx.compose.material3.FadeInFadeOutState
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleKt
import androidx.compose.material3.SliderState
import androidx.compose.material3.internal.ripple.AndroidRippleNode
import androidx.compose.material3.internal.ripple.RippleModifierNode
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.HitTestResultKt
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.datastore.core.FileStorage
import androidx.emoji2.text.EmojiProcessor
import androidx.lifecycle.LifecycleOwner
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner

import coil.ImageLoaders

import java.io.File
import java.util.concurrent.Callable

import kotlin.Pair
import kotlin.Unit

import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`
import okhttp3.internal.connection.`ConnectPlan$$ExternalSyntheticLambda0`

/**
 * classId and captured must agree: if captured is not of the type the selected branch casts to,
 * invoke throws ClassCastException instead of returning.
 */
class RoomDatabaseFunction0(val classId: Int, val captured: Any?) : Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any classId from 0 to 28 has its own branch, and every other value, negative ones
        // included, falls to the else branch.
        return when (classId) {

            0 -> (captured as Callable<*>).call()

            1 -> {
                // Builds a new event-input object around the dispatcher on every call; nothing
                // here caches it.
                OnBackPressedDispatcher.OnBackPressedEventInput(captured as OnBackPressedDispatcher)
            }

            2 -> {
                val state = captured as SeekableTransitionState<*>
                val transition = state.transition
                // When the state has no transition, its total duration is reset to 0 rather than
                // left at its old value.
                state.totalDurationNanos = if (transition != null) {
                    (transition.`totalDurationNanos$delegate`.value as Number).toLong()
                } else {
                    0L
                }
                Unit
            }

            3 -> {
                val node = captured as ScrollableAreaNode
                // Reads the current overscroll factory from the composition locals at the node's
                // position; the cast admits null when none of that type is provided.
                val factory = HitTestResultKt.currentValueOf(node, OverscrollKt.LocalOverscrollFactory) as AndroidEdgeEffectOverscrollFactory?
                node.localOverscrollFactory = factory
                var effect: AndroidEdgeEffectOverscrollEffect? = null
                if (factory != null) {
                    // The effect copies the factory's context, density and glow color at this
                    // moment; a later factory change takes effect only when this branch runs
                    // again.
                    effect = AndroidEdgeEffectOverscrollEffect(factory.context, factory.density, factory.glowColor)
                }
                // Assigned on every call, so a missing factory clears any effect created earlier.
                node.localOverscrollFactoryCreatedOverscrollEffect = effect
                Unit
            }

            // Returns the item count from the list state's current layout info.
            4 -> (captured as LazyListState).layoutInfo.totalItemsCount

            // Returns the captured Rect as it is.
            5 -> captured as Rect

            6 -> {
                val node = captured as StyleOuterNode
                var borderLayer = node.borderLayer
                // the border layer is created lazily on first use
                if (borderLayer == null) {
                    // The owner must be an AndroidComposeView, because its graphics context is
                    // what creates the layer.
                    borderLayer = (HitTestResultKt.requireOwner(node) as AndroidComposeView).graphicsContext.createGraphicsLayer()
                    node.borderLayer = borderLayer
                }
                borderLayer
            }

            7 -> (captured as LegacyTextFieldState).layoutResult

            // A new scroller position with the given orientation always starts at offset 0.
            8 -> TextFieldScrollerPosition(captured as Orientation, 0.0f)

            9 -> (captured as TextContextMenuDataProvider).data()

            10 -> {
                (captured as TextContextMenuSession).close()
                Unit
            }

            11 -> {
                // The RemoteAction's PendingIntent is fired directly; the branch returns Unit
                // whether or not sending succeeds.
                val actionIntent = (captured as RemoteAction).actionIntent
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        // On API 34 and above the intent is sent with an options bundle built from
                        // ActivityOptions.makeBasic() through a helper; below that, the plain
                        // send() is used.
                        actionIntent.send(`EditorInfoApi34$$ExternalSyntheticApiModelOutline0`.m(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        // A cancelled PendingIntent is only logged under the TextClassification
                        // tag and never rethrown to the caller.
                        Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e)
                    }
                } else {
                    try {
                        actionIntent.send()
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e)
                    }
                }
                Unit
            }

            12 -> {
                val node = captured as TextContextMenuToolbarHandlerNode
                // A detached node yields TextContextMenuData.Empty instead of collecting data from
                // the tree.
                if (node.isAttached) TextContextMenuModifierKt.collectTextContextMenuData(node) else TextContextMenuData.Empty
            }

            13 -> {
                val systemService = ((captured as EntityUpsertAdapter<*>).entityInsertAdapter as View).context
                    .getSystemService("input_method")
                systemService as InputMethodManager
            }

            14 -> {
                val request = captured as LegacyTextInputMethodRequest
                // Creates a new input connection on the request's view on every call, with the
                // second argument false.
                BaseInputConnection(request.view, false)
            }

            15 -> {
                val node = captured as TextStringSimpleNode
                // Drops any text substitution, then invalidates semantics, measurement and drawing
                // so the node is shown and reported again; the branch returns true.
                node.textSubstitution = null
                HitTestResultKt.requireLayoutNode(node).`invalidateSemantics$ui`()
                HitTestResultKt.requireLayoutNode(node).`invalidateMeasurements$ui`()
                HitTestResultKt.invalidateDraw(node)
                true
            }

            16 -> {
                val node = captured as DelegatingThemeAwareRippleNode
                val currentRippleConfiguration = HitTestResultKt.currentValueOf(node, RippleKt.LocalRippleConfiguration) as RippleConfiguration?

                // a ripple node is attached only while a ripple configuration is provided
                val previousDelegate = node.rippleNode
                // There are three cases: no configuration, so any delegate is removed and cleared;
                // a configuration but no delegate, so one is built; and a configuration with a
                // delegate already present, which is left unchanged.
                if (currentRippleConfiguration == null) {
                    if (previousDelegate != null) {
                        node.undelegate(previousDelegate)
                    }
                    node.rippleNode = null
                } else if (previousDelegate == null) {
                    val rippleAlpha = `DelegatingThemeAwareRippleNode$attachNewRipple$calculateColor$1`(node, 0)
                    val rippleColor = `DelegatingThemeAwareRippleNode$attachNewRipple$calculateColor$1`(node, 2)
                    val ripple = `DelegatingThemeAwareRippleNode$attachNewRipple$calculateColor$1`(node, 1)
                    // Both the alpha provider and the AndroidRippleNode below read values taken
                    // from this node, so its interactionSource, bounded and radius are captured at
                    // attach time.
                    val alphaProvider = `ConnectPlan$$ExternalSyntheticLambda0`(node, rippleColor, ripple, 4)
                    val tweenSpec: TweenSpec<*> = androidx.compose.material3.internal.ripple.RippleKt.DefaultTweenSpec
                    val newDelegate = RippleModifierNode()
                    newDelegate.delegate(AndroidRippleNode(node.interactionSource, node.bounded, node.radius, rippleAlpha, alphaProvider))
                    node.delegate(newDelegate)
                    // Recording the new delegate stops a second ripple from being attached on the
                    // next call while the configuration is still present.
                    node.rippleNode = newDelegate
                }
                Unit
            }

            17 -> {
                (captured as SliderState).`isDragging$delegate`.value as Boolean
                Unit
            }

            18 -> {
                val state = captured as FadeInFadeOutState<*>
                if (state.current != null) {
                    (state.items as MutableList<Any?>).removeAll(`BadgeKt$$ExternalSyntheticLambda1`(23) as (Any?) -> Boolean)
                    val scope = state.scope
                    if (scope != null) {
                        val owner = scope.owner
                        owner?.invalidate(scope, null)
                    }
                }
                Unit
            }

            19 -> {
                val processor = captured as EmojiProcessor
                var layer = processor.mMetadataRepo as GraphicsLayer?
                if (layer == null) {
                    // The layer is cached on the processor the same way branch 6 caches its border
                    // layer, but here the owner is reached through the node held in mGlyphChecker.
                    layer = (HitTestResultKt.requireOwner(processor.mGlyphChecker as AndroidRippleNode) as AndroidComposeView)
                        .graphicsContext.createGraphicsLayer()
                    processor.mMetadataRepo = layer
                }
                layer
            }

            20 -> {
                val holder = captured as SaveableHolder<*>
                val saver = holder.saver as Saver<Any?, Any>
                val value = holder.value
                if (value != null) {
                    // A non-null value is converted by the holder's saver, with the holder passed
                    // as the save scope.
                    saver.save(holder, value)
                } else {
                    // A null value sends the message to a helper, and the branch itself yields
                    // null.
                    `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$2`("Value should be initialized")
                    null
                }
            }

            21 -> {
                // Without a controller there is nothing to save and the branch returns null.
                val query = (captured as SaveableStateRegistryWrapper)._controller
                var result: Any? = null
                if (query != null) {
                    // A fresh empty bundle is filled by the controller's performSave and returned
                    // only when it is not empty.
                    val bundle: Bundle = ImageLoaders.bundleOf(*arrayOf<Pair<*, *>>())
                    query.performSave(bundle)
                    // an empty bundle is not saved
                    if (!bundle.isEmpty) {
                        result = bundle
                    }
                }
                result
            }

            22 -> {
                // The sendingNotifications flag guards against re-entry: if a delivery is already
                // under way, this pass skips sending but still drains changes.
                val observer = captured as SnapshotStateObserver
                // deliver pending change notifications until no further changes are queued
                while (true) {
                    synchronized(observer.observedScopeMapsLock) {
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val observedScopeMaps = observer.observedScopeMaps
                                val content = observedScopeMaps.content
                                val size = observedScopeMaps.size
                                // For each observed scope map, every element in its invalidated
                                // set is passed to that map's onChanged, and the set is then
                                // cleared.
                                for (index in 0 until size) {
                                    val map = content[index] as SnapshotStateObserver.ObservedScopeMap
                                    val invalidated = map.invalidated
                                    val onChanged = map.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Each metadata Long covers a group of 8 slot bytes. lastGroup
                                    // is the index of the last group that is scanned, and a
                                    // negative value means there is nothing to scan.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slots = metadata[group]
                                            // skip groups that hold no full slot
                                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // Gives 8 for every group before lastGroup and 7 for
                                                // lastGroup itself. For example, with group 0 and
                                                // lastGroup 2, (0 - 2).inv() is 1, and 1 ushr 31 is
                                                // 0, so 8. With group 2, 0.inv() is -1, and -1 ushr
                                                // 31 is 1, so 7.
                                                val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slotCount) {
                                                    // A slot byte below 128 marks an occupied slot. Its
                                                    // element sits at group*8 + slot; for example, group
                                                    // 1, slot 2 is element 10.
                                                    if ((slots and 0xffL) < 128L) {
                                                        onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    slots = slots shr 8
                                                }
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    invalidated.clear()
                                }
                            } finally {
                                // Reset in finally so that an exception thrown by onChanged does
                                // not leave later calls skipping delivery.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                    // drainChanges returning true means more changes were queued, so the loop
                    // sends notifications again; false ends the loop.
                    if (!observer.drainChanges()) {
                        break
                    }
                }
                Unit
            }

            23 -> {
                val span = captured as ShaderBrushSpan
                val state = span.`size$delegate`
                // no shader while the size is unspecified or empty
                if ((state.value as Size).packedValue != 9205357640488583168L
                    && !Size.isEmpty_impl((state.value as Size).packedValue)
                ) {
                    // Otherwise the shader brush builds a shader for the current packed size.
                    span.shaderBrush.createShader_uvyYCjk((state.value as Size).packedValue)
                } else {
                    null
                }
            }

            24 -> {
                val file = captured as File
                // The path is removed while holding FileStorage.activeFilesLock, the same lock
                // object that guards that shared set.
                synchronized(FileStorage.activeFilesLock) {
                    FileStorage.activeFiles.remove(file.absolutePath)
                }
                Unit
            }

            25 -> {
                val database = (captured as InvalidationTracker).database
                // Returns false only when the database is in compatibility mode and not open;
                // every other combination gives true.
                !(database.inCompatibilityMode() && !database.`isOpenInternal$room_runtime`())
            }

            26 -> {
                (captured as Runnable).run()
                Unit
            }

            // ":memory:" is SQLite's name for a private in-memory database, so no file is opened.
            27 -> (captured as RoomRawQuery).open(":memory:")

            28 -> {
                val pool = captured as PassthroughConnectionPool
                // Opens a connection with the pool's driver on the pool's file name; each call
                // opens a new one.
                pool.driver.open(pool.fileName)
            }

            else -> {
                val owner: LifecycleOwner = captured as SavedStateRegistryOwner
                // Registers a new Recreator on the owner's lifecycle each time this branch runs.
                owner.lifecycle.addObserver(Recreator(0, owner))
                Unit
            }
        }
    }
}
