/*
 * Builds one of three home list pages inside a scaffold, picking songs, albums or artists by
 * classId. Each branch follows the same path. It decides from the change flags whether to run,
 * opens a Box layout node padded by the scaffold insets, then gets or creates a shared StateFlow
 * for the entity type in the view model's dataStateCache and collects it as Compose state. That
 * state, a remembered String state and a remembered sort comparator feed a derived list, which
 * goes to the content section with a remembered lazy-list state and coroutine scope. Remembered
 * slots are positional, so the order in which they are read must stay the same on every
 * recomposition.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda0`
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.`ColorParser$$ExternalSyntheticOutline0`
import coil.util._Lifecycles
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R
import com.calrivik.music.data.Album
import com.calrivik.music.data.Artist
import com.calrivik.music.data.DataFlowProducer
import com.calrivik.music.data.Music
import com.calrivik.music.util.PlaybackManager
import java.util.Comparator
import java.util.function.Function
import kotlin.jvm.internal.Reflection
import kotlin.time.`InstantKt$$ExternalSyntheticLambda0`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow

// Home screen list page content: songs (0), albums (1) or artists (any other id)
class HomeScreenPageLambda(val stack: NavBackStack, val model: DatabaseViewModel, val manager: PlaybackManager, val classId: Int):
    Function3<PaddingValues, GapComposer, Int, Unit> {
    /**
     * Receives the scaffold's inner padding in values and the caller's change flags in p2. All
     * three branches share the flag logic and node setup and differ only in entity type, sort key
     * index, section lambdas and producer argument.
     */
    override fun invoke(values: PaddingValues, p1: GapComposer, p2: Int) {
        val unit = Unit
        // Initial value for each newly created StateFlow, so collectors see an empty list until
        // the producer emits its first result.
        val list: List<Any?> = listOf()
    // Eagerly: the cached flows below start collecting right away in the
    // view model scope and keep running after this page leaves.
    val eagerly = SharingStarted.Companion
        .Eagerly
    // Sentinel that rememberedValue returns when the current slot holds nothing yet. Each identity
    // check against it below means first composition at that position, where the value is created
    // and stored with updateRememberedValue.
    val policy = Composer.Companion
        .Empty
        when (this.classId) {
            0 -> {
                var p2Local = p2
                // The bits under mask 6 record whether values changed. When they are 0 the state
                // is unknown, so the composer is asked and 4 (changed) or 2 (same) is ORed in.
                if (p2Local and 6 == 0) {
                    p2Local = p2Local or if (p1.changed(values)) 4 else 2
                }
                // Worked case: p2 = 16 with unchanged values gives 16 or 2 = 18, and 18 and 19 =
                // 18, so false is passed and the else branch can reuse the old output. With
                // changed values, 16 or 4 = 20 and 20 and 19 = 16, so the body runs. Bit 1 goes in
                // separately as the second argument.
                if (p1.shouldExecute(p2Local and 19 != 18, p2Local and 1)) {
                    // Applies the scaffold padding to the Box and marks those insets as consumed,
                    // so descendants that read window insets do not pad for them again.
                    val modifier = SpacerKt.consumeWindowInsets(
                        SpacerKt.padding(Modifier, values),
                        values
                    )
                    // Box measure policy with children aligned to the top start. It is written
                    // into the node below together with the locals, key hash and modifier, and the
                    // node stays open until end(true).
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    // The key hash, current composition locals and materialized modifier are read
                    // before the node opens and then written into it, so the node resolves locals
                    // from this position.
                    val hashCode = p1.compositeKeyHashCode.hashCode()
                    val map = p1.currentCompositionLocalScope()
                    // Expands composed modifier elements against this composer, which yields the
                    // modifier that is actually set on the node.
                    val modifier1 = AbsoluteAlignment.materializeModifier(p1, modifier)
                    val o3 = ComposeUiNode.Companion.Constructor
                    // Opens a reusable node group. On first insertion a new layout node is created
                    // from the constructor; otherwise the existing node is reused and receives
                    // only changed properties.
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(o3)
                    } else {
                        p1.useNode()
                    }
                    // set_impl writes a property only when inserting or when the value differs
                    // from what the node last received.
                    Updater.set_impl(
                        p1,
                        policy1,
                        ComposeUiNode.Companion.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        p1,
                        map,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        p1,
                        hashCode,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    // Runs the deactivated-node assertion against a reused node before its
                    // modifier is applied.
                    Updater.reconcile_impl(
                        p1,
                        ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    )
                    Updater.set_impl(p1, modifier1, ComposeUiNode.Companion.SetModifier)
                    // Title passed to the first scaffold section; all three branches pass the same
                    // resource id.
                    val s = _Lifecycles.stringResource(R.string.page_title_music, p1)
                    // The sort key extractor is remembered once, so every pass builds its
                    // comparator from the same function object. Here HomeScreenSortKeyLambda gets
                    // index 0; albums use 2 and artists use 3.
                    var o4: Any? = p1.rememberedValue()
                    if (o4 === policy) {
                        val lambda1 = `InstantKt$$ExternalSyntheticLambda0`(9)
                        val lambda2 = HomeScreenSortKeyLambda(lambda1, 0)
                        p1.updateRememberedValue(lambda2)
                        o4 = lambda2
                    }
                    // A new Comparator is built on every pass, but only the first one reaches the
                    // derived list, because that state is created once further down.
                    val comparator = Comparator.comparing(o4 as Function<Any?, Comparable<Any?>>)
                    val lambda1 = `BadgeKt$$ExternalSyntheticLambda0`(20)
                    val stack = this.stack
                    // Navigation callback over the back stack, handed with lambda1 and the manager
                    // to the songs content section only.
                    val lambda2 = HomeScreenNavigationLambda(0, stack)
                    val manager1 = this.manager
                    // rememberComposableLambda keeps one holder per call site and swaps in the new
                    // block on each pass. The scaffold slots therefore keep a stable identity
                    // while seeing the current manager and stack.
                    val impl = Expect_jvmKt.rememberComposableLambda(-450592643, true, HomeScreenBottomBarLambda(manager1, stack, 5, 0.toByte()), p1)
                    val model = this.model
                    val impl1 = Expect_jvmKt.rememberComposableLambda(1695973822, true, HomeScreenPageLambda6(model, manager1, 2, 0.toByte()), p1)
                    // Get-or-create on the view model cache, keyed by the entity class paired with
                    // null. The first page to ask builds the flow; later pages and recompositions
                    // reuse that StateFlow instead of starting another producer.
                    val dataStateCache = model.dataStateCache
                    val k = Pair(Reflection.getOrCreateKotlinClass(Music::class.java), null)
                    var o6: Any? = dataStateCache.get(k)
                    if (o6 == null) {
                        // String derived from the entity class. It goes to DataFlowProducer with
                        // the view model, null and a number that differs per branch: 10 here, 3
                        // for albums and 8 for artists.
                        val s1: String = `ColorParser$$ExternalSyntheticOutline0`.m(
                            Music::class.java
                        )
                        // callbackFlow runs the producer when the flow is collected. stateIn turns
                        // it into a hot StateFlow in the view model scope that holds the latest
                        // list, starting from the empty list above.
                        o6 = FlowKt.stateIn(
                            FlowKt.callbackFlow(
                                DataFlowProducer(
                                    model,
                                    s1,
                                    null,
                                    10
                                )
                            ),
                            Lifecycle.getViewModelScope(model),
                            eagerly,
                            list
                        )
                        // Stored right after creation, so the next lookup with the same key
                        // returns this flow.
                        dataStateCache.put(k, o6 as StateFlow<List<Any?>?>)
                    }
                    // Subscribes for as long as this composition point lives and recomposes on
                    // each new emission. The cast assumes the flow carries List<Music> or null.
                    val state = Updater.collectAsState(o6 as StateFlow<Any?>, p1) as State<List<Music>?>
                    var o7: Any? = p1.rememberedValue()
                    if (o7 === policy) {
                        // String state that starts empty and lives across recompositions. The same
                        // instance goes to the derived list and, as a MutableState, to the content
                        // section.
                        o7 = Updater.mutableStateOf("")
                        p1.updateRememberedValue(o7)
                    }
                    val state1 = o7 as MutableState<String>
                    var o8: Any? = p1.rememberedValue()
                    if (o8 === policy) {
                        // derivedStateOf caches the result of HomeScreenPageLambda5, built from
                        // the comparator, the collected list and the String state. It recalculates
                        // only when a state read during the last calculation changes, so passes
                        // that change neither reuse the last list.
                        o8 = Updater.derivedStateOf(
                            HomeScreenPageLambda5(
                                comparator,
                                state,
                                state1,
                                0
                            )
                        )
                        p1.updateRememberedValue(o8)
                    }
                    val state2 = o8 as State<List<Music>?>
                    // Scroll position of the list, kept across recompositions and restored after
                    // configuration changes by rememberLazyListState.
                    val state3 = LazyListStateKt.rememberLazyListState(p1)
                    var o9: Any? = p1.rememberedValue()
                    if (o9 === policy) {
                        // Coroutine scope bound to this composition point; work launched in it is
                        // cancelled when this part of the UI leaves composition.
                        val compositionCoroutineScope =
                            Updater.createCompositionCoroutineScope(p1)
                        o9 = compositionCoroutineScope
                        p1.updateRememberedValue(compositionCoroutineScope)
                    }
                    val scope = o9 as CoroutineScope
                    // The first composable slot gets the title section, then the bottom bar, then
                    // a section wrapping impl1. The last slot gets the content section with list
                    // state, String state, derived list, scope, stack and callbacks. The trailing
                    // ints are passed through as-is.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -884412354,
                            true,
                            ListPageSection3(s, stack, 0),
                            p1
                        ),
                        impl,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -788465599,
                            true,
                            ListPageSection4(impl1, stack, 0),
                            p1
                        ),
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            639974665,
                            true,
                            ListPageSection5(
                                state3,
                                state1,
                                state2,
                                scope,
                                stack,
                                lambda1,
                                lambda2,
                                model,
                                manager1
                            ),
                            p1
                        ),
                        p1,
                        805331376,
                        489
                    )
                    // Closes the node opened by startReusableNode. Leaving it out would unbalance
                    // the composer's groups for everything composed after this page.
                    p1.end(true)
                    unit
                } else {
                    // No relevant input changed, so the group's previous output is kept without
                    // running its body again.
                    p1.skipToGroupEnd()
                    unit
                }
            }

            // Albums follow the songs path with Album as the cache key and element type and sort
            // key index 2. There is no navigation lambda, and the view model is handed to
            // AlbumListPageSection5.
            1 -> {
                var p2Local2 = p2
                if (p2Local2 and 6 == 0) {
                    p2Local2 = p2Local2 or if (p1.changed(values)) 4 else 2
                }
                // Duplicates the flag check and node setup of the songs branch, so a change to one
                // branch's layout or remember order usually has to be mirrored in the other two.
                if (p1.shouldExecute(p2Local2 and 19 != 18, p2Local2 and 1)) {
                    val modifier = SpacerKt.consumeWindowInsets(
                        SpacerKt.padding(Modifier, values),
                        values
                    )
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = p1.compositeKeyHashCode.hashCode()
                    val map = p1.currentCompositionLocalScope()
                    val modifier1 = AbsoluteAlignment.materializeModifier(p1, modifier)
                    val o3 = ComposeUiNode.Companion.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(o3)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(
                        p1,
                        policy1,
                        ComposeUiNode.Companion.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        p1,
                        map,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        p1,
                        hashCode,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(
                        p1,
                        ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    )
                    Updater.set_impl(p1, modifier1, ComposeUiNode.Companion.SetModifier)
                    val s = _Lifecycles.stringResource(R.string.page_title_music, p1)
                    var o4: Any? = p1.rememberedValue()
                    if (o4 === policy) {
                        val lambda1 = `InstantKt$$ExternalSyntheticLambda0`(7)
                        val lambda2 = HomeScreenSortKeyLambda(lambda1, 2)
                        p1.updateRememberedValue(lambda2)
                        o4 = lambda2
                    }
                    val comparator = Comparator.comparing(o4 as Function<Any?, Comparable<Any?>>)
                    val lambda1 = `BadgeKt$$ExternalSyntheticLambda0`(8)
                    val stack = this.stack
                    val manager = this.manager
                    val impl =
                        Expect_jvmKt.rememberComposableLambda(2073462735, true, HomeScreenBottomBarLambda(manager, stack, 2, 0.toByte()), p1)
                    val model = this.model
                    val impl1 =
                        Expect_jvmKt.rememberComposableLambda(-955433776, true, HomeScreenPageLambda6(model, manager, 0, 0.toByte()), p1)
                    val dataStateCache = model.dataStateCache
                    // The cache key uses the Album class, so this page shares its flow only with
                    // other lookups for Album and never with the songs flow.
                    val k = Pair(Reflection.getOrCreateKotlinClass(Album::class.java), null)
                    var o6: Any? = dataStateCache.get(k)
                    if (o6 == null) {
                        val s1: String = `ColorParser$$ExternalSyntheticOutline0`.m(
                            Album::class.java
                        )
                        o6 = FlowKt.stateIn(
                            FlowKt.callbackFlow(
                                DataFlowProducer(
                                    model,
                                    s1,
                                    null,
                                    3
                                )
                            ),
                            Lifecycle.getViewModelScope(model),
                            eagerly,
                            list
                        )
                        dataStateCache.put(k, o6 as StateFlow<List<Any?>?>)
                    }
                    // The cast assumes the album flow carries List<Album> or null.
                    val state = Updater.collectAsState(o6 as StateFlow<Any?>, p1) as State<List<Album>?>
                    var o7: Any? = p1.rememberedValue()
                    if (o7 === policy) {
                        o7 = Updater.mutableStateOf("")
                        p1.updateRememberedValue(o7)
                    }
                    val state1 = o7 as MutableState<String>
                    var o8: Any? = p1.rememberedValue()
                    if (o8 === policy) {
                        // Index 1 is the only difference from the songs derivation.
                        o8 = Updater.derivedStateOf(
                            HomeScreenPageLambda5(
                                comparator,
                                state,
                                state1,
                                1
                            )
                        )
                        p1.updateRememberedValue(o8)
                    }
                    val state2 = o8 as State<List<Album>?>
                    val state3 = LazyListStateKt.rememberLazyListState(p1)
                    var o9: Any? = p1.rememberedValue()
                    if (o9 === policy) {
                        val compositionCoroutineScope =
                            Updater.createCompositionCoroutineScope(p1)
                        o9 = compositionCoroutineScope
                        p1.updateRememberedValue(compositionCoroutineScope)
                    }
                    val scope = o9 as CoroutineScope
                    // Same slot keys as the songs branch. Only the index given to ListPageSection3
                    // and ListPageSection4 and the content section class differ.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -884412354,
                            true,
                            ListPageSection3(s, stack, 1),
                            p1
                        ),
                        impl,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -788465599,
                            true,
                            ListPageSection4(impl1, stack, 1),
                            p1
                        ),
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            639974665,
                            true,
                            AlbumListPageSection5(
                                state3,
                                state1,
                                state2,
                                scope,
                                stack,
                                lambda1,
                                model
                            ),
                            p1
                        ),
                        p1,
                        805331376,
                        489
                    )
                    // Closes the album page node; it must pair with startReusableNode above.
                    p1.end(true)
                    unit
                } else {
                    // Keeps the previous album page output when nothing relevant changed.
                    p1.skipToGroupEnd()
                    unit
                }
            }

            else -> {
                // Artists, and any classId other than 0 or 1, such as 2 or -1, end up here.
                var p2Local3 = p2
                if (p2Local3 and 6 == 0) {
                    p2Local3 = p2Local3 or if (p1.changed(values)) 4 else 2
                }
                if (p1.shouldExecute(p2Local3 and 19 != 18, p2Local3 and 1)) {
                    val modifier = SpacerKt.consumeWindowInsets(
                        SpacerKt.padding(Modifier, values),
                        values
                    )
                    val policy1 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = p1.compositeKeyHashCode.hashCode()
                    val map = p1.currentCompositionLocalScope()
                    val modifier1 = AbsoluteAlignment.materializeModifier(p1, modifier)
                    val o3 = ComposeUiNode.Companion.Constructor
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(o3)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(
                        p1,
                        policy1,
                        ComposeUiNode.Companion.SetMeasurePolicy
                    )
                    Updater.set_impl(
                        p1,
                        map,
                        ComposeUiNode.Companion.SetResolvedCompositionLocals
                    )
                    Updater.set_impl(
                        p1,
                        hashCode,
                        ComposeUiNode.Companion.SetCompositeKeyHash
                    )
                    Updater.reconcile_impl(
                        p1,
                        ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    )
                    Updater.set_impl(p1, modifier1, ComposeUiNode.Companion.SetModifier)
                    val s = _Lifecycles.stringResource(R.string.page_title_music, p1)
                    var o4: Any? = p1.rememberedValue()
                    if (o4 === policy) {
                        val lambda1 = `InstantKt$$ExternalSyntheticLambda0`(8)
                        val lambda2 = HomeScreenSortKeyLambda(lambda1, 3)
                        p1.updateRememberedValue(lambda2)
                        o4 = lambda2
                    }
                    val comparator = Comparator.comparing(o4 as Function<Any?, Comparable<Any?>>)
                    val model = this.model
                    // Unlike the other branches, the content callback here is bound to the view
                    // model through ArtistScreenModelLambda.
                    val lambda1 = ArtistScreenModelLambda(model, 0)
                    val stack = this.stack
                    val manager = this.manager
                    val impl =
                        Expect_jvmKt.rememberComposableLambda(-144827715, true, HomeScreenBottomBarLambda(manager, stack, 4, 0.toByte()), p1)
                    val impl1 =
                        Expect_jvmKt.rememberComposableLambda(1073451902, true, HomeScreenPageLambda6(model, manager, 1, 0.toByte()), p1)
                    val dataStateCache = model.dataStateCache
                    // Artist class key; the flow is created once and then shared through the view
                    // model cache.
                    val k = Pair(Reflection.getOrCreateKotlinClass(Artist::class.java), null)
                    var o6: Any? = dataStateCache.get(k)
                    if (o6 == null) {
                        val s1: String = `ColorParser$$ExternalSyntheticOutline0`.m(
                            Artist::class.java
                        )
                        o6 = FlowKt.stateIn(
                            FlowKt.callbackFlow(
                                DataFlowProducer(
                                    model,
                                    s1,
                                    null,
                                    8
                                )
                            ),
                            Lifecycle.getViewModelScope(model),
                            eagerly,
                            list
                        )
                        dataStateCache.put(k, o6 as StateFlow<List<Any?>?>)
                    }
                    // The cast assumes the artist flow carries List<Artist> or null.
                    val state = Updater.collectAsState(o6 as StateFlow<Any?>, p1) as State<List<Artist>?>
                    var o7: Any? = p1.rememberedValue()
                    if (o7 === policy) {
                        o7 = Updater.mutableStateOf("")
                        p1.updateRememberedValue(o7)
                    }
                    val state1 = o7 as MutableState<String>
                    var o8: Any? = p1.rememberedValue()
                    if (o8 === policy) {
                        // Index 2 selects the artist derivation inside HomeScreenPageLambda5.
                        o8 = Updater.derivedStateOf(
                            HomeScreenPageLambda5(
                                comparator,
                                state,
                                state1,
                                2
                            )
                        )
                        p1.updateRememberedValue(o8)
                    }
                    val state2 = o8 as State<List<Artist>?>
                    val state3 = LazyListStateKt.rememberLazyListState(p1)
                    var o9: Any? = p1.rememberedValue()
                    if (o9 === policy) {
                        val compositionCoroutineScope =
                            Updater.createCompositionCoroutineScope(p1)
                        o9 = compositionCoroutineScope
                        p1.updateRememberedValue(compositionCoroutineScope)
                    }
                    val scope = o9 as CoroutineScope
                    // The content section gets the model-bound callback and 0 in place of the
                    // navigation and playback arguments used for songs.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -884412354,
                            true,
                            ListPageSection3(s, stack, 2),
                            p1
                        ),
                        impl,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -788465599,
                            true,
                            ListPageSection4(impl1, stack, 2),
                            p1
                        ),
                        0,
                        0L,
                        0L,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            639974665,
                            true,
                            ArtistListPageSection5(
                                state3,
                                state1,
                                state2,
                                scope,
                                stack,
                                lambda1,
                                0
                            ),
                            p1
                        ),
                        p1,
                        805331376,
                        489
                    )
                    // Closes the artist page node opened by startReusableNode.
                    p1.end(true)
                    unit
                } else {
                    // Keeps the previous artist page output when nothing relevant changed.
                    p1.skipToGroupEnd()
                    unit
                }
            }
        }
    }
}
