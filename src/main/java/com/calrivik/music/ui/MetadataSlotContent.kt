/*
 * Composes one slot of a media list item from MediaMetadata, with kind choosing the slot: 0 gives
 * the title, 1 the artist, and any other kind the artwork. Each branch checks shouldExecute with
 * the change flags in p2 and skips its group when no recomposition is needed. A missing title or
 * artist falls back to a string resource. Text is held to a single line ending in an ellipsis.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaMetadata
import coil.util._Lifecycles
import com.calrivik.music.R
import com.calrivik.music.util.AlbumArt
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * The metadata is fixed per instance, so showing another track needs another instance.
 */
class MetadataSlotContent(
    private val metadata: MediaMetadata,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val `$changed` = p2 as Int
        when (kind) {
            0 -> {
                p1 as GapComposer
                if (p1.shouldExecute(`$changed` and 0b11 != 0b10, `$changed` and 1)) {
                    // A null title takes the string-resource branch. Otherwise toString turns the
                    // CharSequence into a String.
                    val title = metadata.title?.toString()
                    // Each path sits in its own replace group with a distinct key, so the composer
                    // can tell the paths apart when a title appears or disappears. Each group is
                    // closed as soon as its value is produced.
                    val displayTitle = if (title == null) {
                        p1.startReplaceGroup(-952364118)
                        _Lifecycles.stringResource(R.string.unknown_title, p1).also {
                            p1.end(false)
                        }
                    } else {
                        p1.startReplaceGroup(-952365048)
                        title.also {
                            p1.end(false)
                        }
                    }
                    // A long title is cut to one row ending in an ellipsis instead of wrapping.
                    Text(displayTitle, overflow = TextOverflow.Ellipsis, maxLines = 1)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            1 -> {
                p1 as GapComposer
                if (p1.shouldExecute(`$changed` and 0b11 != 0b10, `$changed` and 1)) {
                    val artist = metadata.artist?.toString()
                    // Same fallback as the title branch, with the unknown-artist string.
                    val displayArtist = if (artist == null) {
                        p1.startReplaceGroup(992318286)
                        _Lifecycles.stringResource(R.string.unknown_artist, p1).also {
                            p1.end(false)
                        }
                    } else {
                        p1.startReplaceGroup(992317325)
                        artist.also {
                            p1.end(false)
                        }
                    }
                    Text(displayArtist, overflow = TextOverflow.Ellipsis, maxLines = 1)
                } else {
                    p1.skipToGroupEnd()
                }
            }
            else -> {
                p1 as GapComposer
                if (p1.shouldExecute(`$changed` and 0b11 != 0b10, `$changed` and 1)) {
                    val artUri = metadata.artworkUri
                    // A track with no artwork URI leaves the slot empty.
                    p1.startReplaceGroup(992319247)
                    // The replace group above opens whether or not a URI exists, so the group
                    // structure matches on both paths and only its contents differ.
                    if (artUri != null) {
                        // Artwork is drawn 48dp square with its corners clipped to an 8dp radius.
                        AlbumArt(
                            artUri = artUri,
                            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
                            `$composer` = p1,
                            `$changed` = 0
                        )
                    }
                    p1.end(false)
                } else {
                    p1.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
