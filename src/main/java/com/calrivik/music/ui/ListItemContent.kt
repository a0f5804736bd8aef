/*
 * Lays out one row-slot entry as a column: a full-width progress bar on top and a transparent list
 * item below, showing the track's title, artist and artwork from MediaMetadata. A trailing slot is
 * built from the playback manager and the shared state. invoke either emits the column node with
 * both children or skips the whole group when the composer reports no work. The progress fraction
 * f reaches the bar through a remembered lambda, which is rebuilt only when f changes.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaMetadata
import com.calrivik.music.util.PlaybackManager
import kotlin.Unit
import kotlin.jvm.functions.Function3

/**
 * Holds the progress fraction, track metadata, playback manager and state for one entry. invoke
 * must be passed a RowScope, a composer and an Int of change flags in that order, or the casts
 * below throw.
 */
class ListItemContent(
    private val f: Float,
    private val metadata: MediaMetadata,
    private val manager: PlaybackManager,
    private val state: MutableState<*>
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as RowScope
        p2 as GapComposer
        val `$changed` = p3 as Int
        // When shouldExecute returns false, every step down to end(true) is skipped and the
        // earlier output stays in place.
        if (p2.shouldExecute(`$changed` and 0b10001 != 16, `$changed` and 1)) {
            // Column node holding the progress bar above the list item
            val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p2, 0)
            val compositeKeyHash = p2.compositeKeyHashCode.hashCode()
            val localMap = p2.currentCompositionLocalScope()
            val modifier = p2.materializeModifier(Modifier)
            val factory = ComposeUiNode.Constructor
            // The node group opened here is closed by end(true) after the list item. A new layout
            // node is created on first insertion, and later passes reuse the existing one.
            p2.startReusableNode()
            if (p2.inserting) {
                p2.createNode(factory)
            } else {
                p2.useNode()
            }
            // The node's properties are written after the node is created or reused and before the
            // children below, because the bar and list item are placed inside this node.
            Updater<ComposeUiNode>(p2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(p2).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            Updater<ComposeUiNode>(p2).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
            Updater<ComposeUiNode>(p2).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
            Updater<ComposeUiNode>(p2).set(modifier, ComposeUiNode.SetModifier)
            // A new lambda is stored only when f changed or nothing is stored yet. With f at 0.4,
            // repeated passes reuse one lambda; a move to 0.5 replaces it.
            val changed = p2.changed(f)
            var progress = p2.rememberedValue()
            if (changed || progress === Composer.Empty) {
                progress = { f }
                p2.updateRememberedValue(progress)
            }
            val fillWidth = Modifier.fillMaxWidth()
            // The transparent track leaves only the filled part visible, as a 2dp strip across the
            // full width.
            LinearProgressIndicator(
                progress as () -> Float,
                modifier = fillWidth.height(2.dp),
                color = MaterialTheme.colorScheme.primary,
                trackColor = Color.Transparent,
                `$composer` = p2,
                `$changed` = 3120
            )
            // The headline, supporting and leading slots use MetadataSlotContent kinds 0, 1 and 2,
            // giving title, artist and artwork.
            val colors = ListItemDefaults.colors(containerColor = Color.Transparent)
            ListItem(
                headlineContent = rememberComposableLambda(1956548708, true, MetadataSlotContent(metadata, 0), p2),
                modifier = fillWidth,
                supportingContent = rememberComposableLambda(282596519, true, MetadataSlotContent(metadata, 1), p2),
                leadingContent = rememberComposableLambda(-275387544, true, MetadataSlotContent(metadata, 2), p2),
                trailingContent = rememberComposableLambda(
                    -833371607,
                    true,
                    `TextKt$$ExternalSyntheticLambda1`(21, manager, state),
                    p2
                ),
                colors = colors,
                `$composer` = p2,
                `$changed` = 224310
            )
            // Closes the node group from startReusableNode; leaving it open would unbalance the
            // composer's groups.
            p2.end(true)
        } else {
            p2.skipToGroupEnd()
        }
        return Unit
    }
}
