/*
 * Holds one of two composable bodies, chosen by classId, which is fixed by whichever constructor
 * built the object. The (List, Long) constructor leads to a text line formatted from a string
 * resource. The (Long, Modifier) constructor leads to a cursor handle, which is emitted inside a
 * hand-built Box layout node when the long holds a specified DpSize and on its own otherwise. The
 * fields `$itemProvider` and captured change meaning with classId. Both paths skip their body when
 * the composer's flags allow it.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.unit.DpSize
import coil.util._Lifecycles
import com.calrivik.music.R
import com.calrivik.music.util.formatDuration

// Case 0 renders the artist summary line (song count and total duration),
// case 1 renders the default cursor handle, optionally constrained to a size.
class ArtistDetailLambda11 : Function2<GapComposer, Int, Unit> {

    /**
     * Selects the branch in invoke: 0 is set by the list constructor and 1 by the modifier
     * constructor.
     */
    @JvmField
    val classId: Int

    /**
     * A long whose meaning follows classId: it is the value passed to formatDuration in case 0 and
     * a packed DpSize in case 1.
     */
    @JvmField
    val `$itemProvider`: Long

    /**
     * Holds the List in case 0 or the Modifier in case 1; invoke casts it by classId, so it must
     * match the constructor that set classId.
     */
    @JvmField
    val captured: Any

    constructor(l: Long, modifier: Modifier) {
        this.classId = 1
        this.`$itemProvider` = l
        this.captured = modifier
    }

    override fun invoke(composer: GapComposer, intValue: Int) {
        when (classId) {
            0 -> {
                val items = captured as List<*>
                // When the bits of intValue report nothing changed, the text is not re-emitted and
                // skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Example: a list of 12 items supplies 12 as the first format argument and the
                    // formatDuration result as the second.
                    TextKt.Text_Nvy7gAk(
                        _Lifecycles.stringResource(
                            R.string.artist_info_format,
                            arrayOf<Any>(items.size, formatDuration(`$itemProvider`)),
                            composer
                        ),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val modifier = captured as Modifier
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // 9205357640488583168L is the packed value of an unspecified DpSize
                    if (`$itemProvider` != 9205357640488583168L) {
                        // Distinct group keys for the sized and unsized branches make a switch
                        // between them replace the content rather than reuse mismatched slots.
                        composer.startReplaceGroup(-1244013944)
                        // Width and height are unpacked from the DpSize and applied as minimum
                        // bounds, with the other bounds left at their defaults, so the handle is
                        // laid out at least that large whatever constraints come in.
                        val sizedModifier = SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            modifier,
                            DpSize.getWidth_D9Ej5fM(`$itemProvider`),
                            DpSize.getHeight_D9Ej5fM(`$itemProvider`),
                            0.0f,
                            0.0f,
                            12
                        )
                        // The Box places its child at top center, and false means it does not pass
                        // its minimum constraints down to the child.
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.TopCenter, false)
                        val hashCode = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalScope()
                        val materialized = AbsoluteAlignment.materializeModifier(composer, sizedModifier)
                        val constructor = `ComposeUiNode$Companion`.Constructor
                        // Emits the Box layout node by hand: the node is created on first
                        // insertion and reused otherwise, and then its measure policy, locals, key
                        // hash and modifier are pushed onto it.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                        Updater.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                        Updater.set_impl(composer, hashCode, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                        Updater.reconcile_impl(composer, `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion)
                        Updater.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
                        // The handle is the Box's only child and gets no modifier of its own,
                        // because the sizing is applied to the Box.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(null, composer, 0, 1)
                        // end(true) closes the layout node and end(false) then closes the replace
                        // group; the order matches how they were opened.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1243644858)
                        // With an unspecified size the caller's modifier goes straight to the
                        // handle and no Box is emitted.
                        AndroidCursorHandle_androidKt.DefaultCursorHandle(modifier, composer, 0, 0)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Sets up the summary-text branch; j is the value later passed to formatDuration.
     */
    constructor(list: List<*>, j: Long) {
        this.classId = 0
        this.captured = list
        this.`$itemProvider` = j
    }
}
