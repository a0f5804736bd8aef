/*
 * Draws the top item of the artist page through the composer's node API. It opens a Column node,
 * works out which albums match the artist from the view model's match table, and gets all albums
 * from a flow cached on the view model. It combines the two into a derived list for the art
 * collage, then adds a spacer and a ListItem built from the artist state, $longestSong and
 * $longestDuration. The match lookup depends on the order of the view model's DAO keys, and the
 * Column node opened here is closed by composer.end before the group returns.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ListItemKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.lifecycle.Lifecycle
import androidx.media3.common.util.`ColorParser$$ExternalSyntheticOutline0`
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.music.data.Album
import com.calrivik.music.data.`Album$artistString$$inlined$data$default$1`
import com.calrivik.music.data.`Album$artistString$$inlined$getMatchesState$1`
import com.calrivik.music.data.Artist
import com.calrivik.music.util.AlbumArt
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.`SharingStarted$Companion`
import kotlinx.coroutines.flow.StateFlow

// Header item: artist album art collage, artist name and summary line.
class ArtistDetailHeader(
    @JvmField val `$allAlbums`: DatabaseViewModel,
    @JvmField val `$artistString`: State<*>,
    @JvmField val `$longestSong`: List<*>,
    @JvmField val `$longestDuration`: Long
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    /**
     * Draws the header as one Column node: a fixed-size art square, a 24 dp gap, then a list item
     * with the artist name and summary line.
     */
    override fun invoke(lazyItemScope: LazyItemScopeImpl, composer: GapComposer, num: Int) {
        // The view model and its DAO map are read once, and later used for the class positions
        // that form the match key.
        val viewModel = `$allAlbums`
        val daos = viewModel.daos
        // Example: num 16 masks to 16 and skips, while num 17 or num 0 run the body.
        if (composer.shouldExecute((num and 0x11) != 16, num and 1)) {
            val fillWidth = SizeKt.FillWholeMaxWidth
            val horizontal = `Alignment$Companion`.CenterHorizontally
            // Children stack from the top and are centered horizontally across the full width.
            val policy = ColumnKt.columnMeasurePolicy(SpacerKt.Top, horizontal, composer, 48)
            // The key hash, the current composition locals and the materialized modifier are
            // gathered first and written to the node by the Updater calls below.
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, fillWidth)
            val constructor = `ComposeUiNode$Companion`.Constructor
            // inserting is true when this group is composed for the first time, so a node is
            // created then and the existing node is reused otherwise.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // Each set_impl writes a property to the node only when inserting or when the value
            // differs from the one recorded last time.
            Updater.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
            Updater.set_impl(composer, hashCode, `ComposeUiNode$Companion`.SetCompositeKeyHash)
            Updater.reconcile_impl(composer, `ComposeUiNode$Companion`.ApplyOnDeactivatedNodeAssertion)
            Updater.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)

            val artistState = `$artistString`
            // The state must hold an Artist, or this cast throws.
            val artistId = (artistState.value as Artist).id
            // indexOf gives -1 for a class with no DAO. For example, no Artist DAO and Album at 2
            // give a min of -1 and a key of 199.
            val artistIndex = daos.keys.indexOf(Artist::class)
            val albumIndex = daos.keys.indexOf(Album::class)
            // Example: Artist at key index 0 and Album at index 2 give min 0 and key 200. The key
            // is the same whichever class has the larger index.
            val min = Math.min(artistIndex, albumIndex)
            // Key of the artist/album match table: larger index * 100 + smaller index
            val matchKey = Math.max(artistIndex, albumIndex) * 100 + min
            val matchesStateFlow = viewModel.matchesStateFlow
            // Collecting as Compose state means each new emission of the match list recomposes
            // this header.
            val matchesState = Updater.collectAsState(matchesStateFlow, composer)
            val matches = matchesState.value as List<*>
            // The matching albums are re-derived when the match list or the artist id changes.
            // Otherwise the remembered derived state is reused.
            val changedId = composer.changed(artistId)
            // Both changed calls always run because or does not short-circuit, so each records its
            // value for the next comparison.
            val invalid = composer.changed(matches) or changedId
            var matchedAlbums = composer.rememberedValue()
            val empty = `Composer$Companion`.Empty
            if (invalid || matchedAlbums === empty) {
                // derivedStateOf caches its result and recomputes only when a state read inside it
                // changes. Here it gets both class positions, the match state, the artist id and
                // matchKey.
                matchedAlbums = Updater.derivedStateOf(
                    `Album$artistString$$inlined$getMatchesState$1`(
                        artistIndex, albumIndex, matchesState, artistId, matchKey, 2
                    )
                )
                // Stored in the slot so later passes reuse this derived state until the match list
                // or the artist id changes.
                composer.updateRememberedValue(matchedAlbums)
            }
            // Read through State so the derived list below tracks its updates.
            val matchedAlbumsState = matchedAlbums as State<*>

            // One album flow is cached per (class, null) key on the view model. Repeated headers
            // therefore share one collection instead of starting a new callback flow on each
            // composition.
            val dataStateCache = viewModel.dataStateCache
            val cacheKey = Pair(Album::class, null)
            var albumFlow = dataStateCache.get(cacheKey)
            if (albumFlow == null) {
                val className = `ColorParser$$ExternalSyntheticOutline0`.m(Album::class.java)
                // Eager sharing starts collecting at once in the view-model scope and continues
                // until that scope ends. Until the first emission, collectors see an empty list.
                albumFlow = FlowKt.stateIn(
                    FlowKt.callbackFlow(`Album$artistString$$inlined$data$default$1`(viewModel, className, null, 7)),
                    Lifecycle.getViewModelScope(viewModel),
                    `SharingStarted$Companion`.Eagerly,
                    emptyList<Any?>()
                )
                // Later headers look up this key first, so only the first one that finds no entry
                // creates the flow.
                dataStateCache.put(cacheKey, albumFlow)
            }
            // collectAsState starts from the StateFlow's current value, so the first composition
            // already shows the latest album list, or the empty initial list.
            val albumsState = Updater.collectAsState(albumFlow as StateFlow<*>, composer)
            var artistAlbums = composer.rememberedValue()
            // Created once per slot with no remember keys. derivedStateOf recomputes it when
            // albumsState or matchedAlbumsState change value.
            if (artistAlbums === empty) {
                artistAlbums = Updater.derivedStateOf(
                    `ArtistScreenKt$$ExternalSyntheticLambda8`(albumsState, matchedAlbumsState, 2)
                )
                composer.updateRememberedValue(artistAlbums)
            }

            // The clip comes before the background, so the dark gray fill also gets the 24 dp
            // rounded corners. It shows wherever the art leaves the 260 dp square uncovered.
            AlbumArt(
                (artistAlbums as State<*>).value as List<*>,
                ScrollKt.background_bw27NRU(
                    ClipKt.clip(SizeKt.size_3ABfNKs(260.0f), RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24.0f)),
                    Color.DarkGray,
                    ColorKt.RectangleShape
                ),
                composer,
                0
            )

            // The Modifier companion is the empty modifier, so the spacer is given only its 24 dp
            // height.
            val companion = `Modifier$Companion`.`$$INSTANCE`
            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24.0f))

            // rememberComposableLambda keeps one lambda object per key across recompositions and
            // updates what it captures, so ListItem receives the same slot instances on each pass.
            ListItemKt.ListItem_HXNGIdc(
                Expect_jvmKt.rememberComposableLambda(
                    1378687569, true,
                    `SongScreenKt$$ExternalSyntheticLambda6`(artistState, 2), composer
                ),
                companion,
                HomeScreenKt.`_lambda$_1866667505`,
                Expect_jvmKt.rememberComposableLambda(
                    -1341861394, true,
                    ArtistDetailLambda11(`$longestSong`, `$longestDuration`), composer
                ),
                null, null, null,
                composer, 3510, 496
            )

            // Closes the Column node opened above.
            composer.end(true)
        } else {
            // When skipped, neither the Column node nor the flows above are touched, and the
            // earlier output stays.
            composer.skipToGroupEnd()
        }
    }
}
