/*
 * Bundles three composable bodies chosen by classId, each reading its inputs from the four
 * captured fields and the call's arguments. Case 0 lays out a header: a column with a rounded
 * cover box, then a spacer and a list item; the box shows an icon for an empty song list and album
 * art otherwise. Case 1 checks that a label is not blank and hands it, with colors, a leading icon
 * and a click handler, to a context menu composable. The secondary constructor fixes classId to 1
 * for that use. The fallback builds a Modifier that draws a text field cursor only while the
 * window and field are focused and the selection is collapsed.
 */
package com.calrivik.music.ui

import android.net.Uri
import androidx.activity.compose.`ActivityResultRegistryKt$$ExternalSyntheticLambda1`
import androidx.collection.`IntIntPair$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProviderKt
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.material3.IconKt
import androidx.compose.material3.ListItemKt
import androidx.compose.material3.`SnackbarHostKt$$ExternalSyntheticLambda0`
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.LazyWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.work.`CoroutineWorker$startWork$1`
import coil.ImageLoaders
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.R
import com.calrivik.music.data.Music
import com.calrivik.music.util.UtilKt
import kotlinx.coroutines.CoroutineScope

// Several three-argument lambdas share this class; classId selects the body.
@Suppress("UNCHECKED_CAST")
class PlaylistDetailScreenKtExternalSyntheticLambda9(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the context menu item's label provider, scope, leading icon and click handler in the
     * order that case 1 reads them.
     */
    constructor(
        function: Function2<*, *, *>,
        scope: ContextMenuScope,
        function1: Function3<*, *, *, *>,
        function2: Function0<*>
    ) : this(function, scope, function1, function2, 1)

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        when (classId) {
            0 -> {
                val songs = first as MutableState<Any?>
                val state = second as State<Any?>
                val scope = third as CoroutineScope
                val viewModel = fourth as DatabaseViewModel
                val composer = obj2 as GapComposer
                val dirty = obj3 as Int
                // The body runs only when shouldExecute allows it; otherwise the whole header
                // group is skipped and the content already emitted stays.
                if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
                    // Column holding the cover art, a spacer and the title row
                    val headerModifier = SizeKt.FillWholeMaxWidth
                    val horizontal = `Alignment$Companion`.CenterHorizontally
                    val colMeasurePolicy = ColumnKt.columnMeasurePolicy(SpacerKt.Top, horizontal, composer, 48)
                    val hash = composer.compositeKeyHashCode.hashCode()
                    val localValues = composer.currentCompositionLocalScope()
                    val modifierMaterialize = AbsoluteAlignment.materializeModifier(composer, headerModifier)
                    val constructor = `ComposeUiNode$Companion`.Constructor
                    // Each layout node follows one order: start the reusable node, create it on
                    // first insertion or reuse the existing one, then set measure policy,
                    // composition locals, key hash and modifier, and finally close it with
                    // composer.end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
                    Updater.set_impl(composer, colMeasurePolicy, setMeasurePolicy)
                    val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localValues, setLocals)
                    val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
                    Updater.set_impl(composer, hash, setCompositeKeyHash)
                    val deactivatedAssertion = `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion
                    Updater.reconcile_impl(composer, deactivatedAssertion)
                    val setModifier = `ComposeUiNode$Companion`.SetModifier
                    Updater.set_impl(composer, modifierMaterialize, setModifier)

                    // Rounded box for the cover art
                    val coverModifier = ScrollKt.background_bw27NRU(
                        ClipKt.clip(SizeKt.size_3ABfNKs(260.0f), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24.0f)),
                        Color.DarkGray,
                        ColorKt.RectangleShape
                    )
                    // The cover box is 260 by 260, clipped to corners of 24 with a dark gray fill,
                    // and centers its single child.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.Center, false)
                    val hash2 = composer.compositeKeyHashCode.hashCode()
                    val localValues2 = composer.currentCompositionLocalScope()
                    val modifierMaterialize2 = AbsoluteAlignment.materializeModifier(composer, coverModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, localValues2, setLocals)
                    // This one call receives the box's key hash together with the same key-hash
                    // setter and deactivation assertion that the column applies in two separate
                    // steps.
                    `IntIntPair$$ExternalSyntheticOutline0`.m(hash2, composer, setCompositeKeyHash, composer, deactivatedAssertion)
                    Updater.set_impl(composer, modifierMaterialize2, setModifier)
                    // Distinct replace group keys for the two branches let the composer swap
                    // between the icon and the album art when the list turns empty or non-empty.
                    if ((songs.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(1425629769)
                        IconKt.Icon_ww6aTOc(
                            ImageLoaders.painterResource(R.drawable.baseline_library_music_24, composer),
                            null, SizeKt.size_3ABfNKs(100.0f), 0L, composer, 440, 8
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1425799215)
                        // Each song's uri string is parsed into a Uri in list order, so AlbumArt
                        // gets one Uri per song; a list of 3 songs passes 3 Uris.
                        val currentSongs = songs.value as List<Music>
                        val uris = currentSongs.map { Uri.parse(it.uri) }
                        UtilKt.AlbumArt(uris, SizeKt.FillWholeMaxSize, composer, 48)
                        composer.end(false)
                    }
                    // Closes the cover box node; the column stays open for the spacer and the list
                    // item.
                    composer.end(true)
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24.0f))
                    // One composable slot is built from state, scope and viewModel; another shows
                    // the song count from case 0 of
                    // PlaylistDetailScreenKtExternalSyntheticLambda12 over the same songs state.
                    ListItemKt.ListItem_HXNGIdc(
                        Expect_jvmKt.rememberComposableLambda(
                            -1240941317, true,
                            `SnackbarHostKt$$ExternalSyntheticLambda0`(state, scope, viewModel, 8), composer
                        ),
                        companion,
                        HomeScreenKt.`_lambda$_2071036487`,
                        Expect_jvmKt.rememberComposableLambda(
                            1808883224, true,
                            PlaylistDetailScreenKtExternalSyntheticLambda12(songs, 0), composer
                        ),
                        null, null, null, composer, 3510, 496
                    )
                    // Closes the column node opened at the top of this case.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val labelProvider = first as Function2<Any?, Any?, Any?>
                val scope = second as ContextMenuScope
                val leadingIcon = third as Function3<*, *, *, *>
                val onClick = fourth as Function0<*>
                val colors = obj as ContextMenuColors
                val composer = obj2 as GapComposer
                var dirty = obj3 as Int
                // When the caller's flags hold none of the bits in 6 for colors,
                // composer.changed(colors) adds 4 if colors changed or 2 if not, so the skip check
                // below sees a known state.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(colors)) 4 else 2)
                }
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // The label provider is itself composable and is invoked with this composer
                    // and zero flags before any validation.
                    val label = labelProvider.invoke(composer, 0) as String
                    // A blank label is passed to throwIllegalStateException with that message
                    // instead of being drawn.
                    if (label.isBlank()) {
                        InlineClassHelperKt.throwIllegalStateException("Label must not be blank")
                    }
                    // Shifting dirty left by 9 and masking with 0x1c00 moves the colors flag into
                    // the callee's flags: a changed flag of 4 becomes 0x800, and an unchanged 2
                    // becomes 0x400.
                    ContextMenuPopupPositionProviderKt.`_lambda$_1571120048`.invoke(
                        label, true, colors, leadingIcon, onClick, composer, (dirty shl 9) and 0x1c00
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val color = first as SolidColor
                val state = second as LegacyTextFieldState
                val textFieldValue = third as TextFieldValue
                val selection = textFieldValue.selection
                val offsetMapping = fourth as OffsetMapping
                val modifier = obj as Modifier
                val composer2 = obj2 as GapComposer
                // Every path of this case closes this group with the final composer.end(false), so
                // the group stays balanced whether or not a cursor is drawn.
                composer2.startReplaceGroup(-84507373)
                val cursorBlinkEnabled = composer2.consume(CompositionLocalsKt.LocalCursorBlinkEnabled) as Boolean
                val blinkChanged = composer2.changed(cursorBlinkEnabled)
                var objRememberedValue = composer2.rememberedValue()
                val policy = `Composer$Companion`.Empty
                // The animation state is recreated whenever LocalCursorBlinkEnabled changes, so a
                // new blink setting gets a fresh CursorAnimationState.
                if (blinkChanged || objRememberedValue === policy) {
                    objRememberedValue = CursorAnimationState(cursorBlinkEnabled)
                    composer2.updateRememberedValue(objRememberedValue)
                }
                val cursorAnimationState = objRememberedValue as CursorAnimationState
                // hasColor is false only when the brush's value equals 16L, and in that case no
                // cursor is drawn.
                val hasColor = color.value != 16L
                val result: Modifier
                val windowInfo = composer2.consume(CompositionLocalsKt.LocalWindowInfo) as WindowInfo
                // All four conditions must hold: the window is focused, the field has focus, the
                // selection is collapsed and hasColor is true; if any one fails, the empty branch
                // runs.
                if ((windowInfo as LazyWindowInfo).`isWindowFocused$delegate`.value as Boolean &&
                    state.hasFocus && TextRange.getCollapsed_impl(selection) && hasColor
                ) {
                    composer2.startReplaceGroup(-707487962)
                    val annotatedString = textFieldValue.annotatedString
                    val range = TextRange(selection)
                    val stateChanged = composer2.changedInstance(cursorAnimationState)
                    var objRememberedValue2 = composer2.rememberedValue()
                    if (stateChanged || objRememberedValue2 === policy) {
                        objRememberedValue2 = `CoroutineWorker$startWork$1`(cursorAnimationState, null, 9)
                        composer2.updateRememberedValue(objRememberedValue2)
                    }
                    // The effect is keyed on the text and the selection, so editing or moving the
                    // caret cancels and restarts the block remembered for cursorAnimationState.
                    Updater.LaunchedEffect(
                        annotatedString, range, objRememberedValue2 as Function2<Any?, Any?, Any?>, composer2
                    )
                    // Using or rather than || runs all five change checks on every pass, so they
                    // are always made in the same order, and a change in any input rebuilds the
                    // draw lambda.
                    val invalid = composer2.changedInstance(cursorAnimationState) or
                        composer2.changedInstance(offsetMapping) or
                        composer2.changed(textFieldValue) or
                        composer2.changedInstance(state) or
                        composer2.changed(color)
                    var objRememberedValue3 = composer2.rememberedValue()
                    if (invalid || objRememberedValue3 === policy) {
                        val drawCursor = `ActivityResultRegistryKt$$ExternalSyntheticLambda1`(
                            cursorAnimationState, offsetMapping, textFieldValue, state, color, 2
                        )
                        composer2.updateRememberedValue(drawCursor)
                        objRememberedValue3 = drawCursor
                    }
                    // The cursor drawing is layered onto the incoming modifier through
                    // drawWithContent; the drawing lambda captures the animation state, offset
                    // mapping, text value, field state and color.
                    result = ClipKt.drawWithContent(modifier, objRememberedValue3 as Function1<Any?, Any?>)
                    composer2.end(false)
                } else {
                    // An empty replace group under its own key keeps the two branches' groups
                    // distinct, and result falls back to the bare Modifier companion.
                    composer2.startReplaceGroup(-705473241)
                    composer2.end(false)
                    result = `Modifier$Companion`.`$$INSTANCE`
                }
                composer2.end(false)
                return result
            }
        }
    }
}
