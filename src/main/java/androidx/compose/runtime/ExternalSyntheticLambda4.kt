/*
 * Implements one shared function object whose integer selector picks one of twenty-three bodies,
 * each reading its two captured values from first and second and its call argument from obj. The
 * bodies cover several areas: Compose snapshot write tracking and subscriber notification,
 * recomposer shutdown, lifecycle observer setup, constraint-state forwarding, WorkManager and
 * music-library database writes over a SQLiteConnection, navigation entry building, playback
 * seeking and handler callback removal. No state is kept between calls beyond the three
 * constructor values, so each invocation depends only on them and its argument. Every cast fails
 * with ClassCastException if the captured values do not match the selector.
 */
package androidx.compose.runtime

import androidx.collection.MutableScatterSet
import androidx.compose.animation.`AnimatedContentKt$AnimatedContent$6$1$5$1$1$invoke$$inlined$onDispose$1`
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.ComposeLifecycleOwner
import androidx.lifecycle.compose.`RememberLifecycleOwnerKt$$ExternalSyntheticLambda1`
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.DialogSceneStrategy
import androidx.room.Room
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.ToContinuation
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl
import coil.util._Lifecycles
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.EntryProviderScope
import com.calrivik.library.util.LocalNavResultRegistry
import com.calrivik.library.util.ManyManyMatching
import com.calrivik.library.util.MatchingDao_Impl
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.`MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`
import com.calrivik.music.`MainActivityKt$Navigation$lambda$0$0$$inlined$entry$default$2`
import com.calrivik.music.Route
import com.calrivik.music.data.AlbumDao_Impl
import com.calrivik.music.data.ArtistDao_Impl
import com.calrivik.music.data.MusicDao_Impl
import com.calrivik.music.data.Playlist
import com.calrivik.music.data.PlaylistDao_Impl
import com.calrivik.music.util.PlaybackManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.StandaloneCoroutine
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.SendChannel

/**
 * Shared function object for several unrelated lambdas; [switching_field] selects which body runs,
 * [first] and [second] are the values that body captured.
 */
class ExternalSyntheticLambda4(
    val switching_field: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    /**
     * Casts are unchecked because the captured values are stored as Any? and their real types
     * depend on switching_field.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // The when covers selectors 0 through 21 explicitly, and any other value, including
        // negatives, falls to the else branch.
        when (switching_field) {
            // Records obj as written on the composition, then also adds it to the optional set; a
            // null set skips only that second step.
            0 -> {
                val impl = first as CompositionImpl
                val set = second as MutableScatterSet<Any?>?
                impl.recordWriteOf(obj as Any)
                set?.add(obj)
                return Unit
            }
            // Only objects contained in the captured set trigger notification, and channels are
            // queued in toNotify rather than sent to here.
            1 -> {
                val set = first as Set<*>
                val manager = second as MultiSubscriptionSnapshotFlowManager
                if (set.contains(obj)) {
                    val subscriptions = manager.subscriptions
                    val toNotify = manager.toNotify
                    // A subscription entry is either a single channel or a set of channels.
                    val subscribers = subscriptions[obj as Any]
                    // An object with no subscription entry is ignored; an entry that is a scatter
                    // set contributes every channel it holds.
                    if (subscribers != null) {
                        if (subscribers is MutableScatterSet<*>) {
                            subscribers.forEach { toNotify.add(it as SendChannel<Unit>) }
                        } else {
                            toNotify.add(subscribers as SendChannel<Unit>)
                        }
                    }
                }
                return Unit
            }
            // Runs when the recomposer's job completes, with obj as the completion cause, and
            // marks the recomposer shut down under its state lock.
            2 -> {
                val recomposer = first as Recomposer
                val cause = second as Throwable?
                var throwable = obj as Throwable?
                synchronized(recomposer.stateLock) {
                    // When both a cause and a completion throwable exist, the throwable is
                    // attached as suppressed unless it is a CancellationException, which is
                    // dropped.
                    if (cause != null) {
                        if (throwable != null) {
                            if (throwable is CancellationException) {
                                throwable = null
                            }
                            if (throwable != null) {
                                cause.addSuppressed(throwable)
                            }
                        }
                    }
                    // closeCause is set even when cause is null, and the state becomes ShutDown in
                    // every path through this branch.
                    recomposer.closeCause = cause
                    recomposer._state.value = Recomposer.State.ShutDown
                }
                return Unit
            }
            // Observes the parent lifecycle so the compose owner can follow it, and returns an
            // object holding owner, observer and compose owner.
            3 -> {
                val owner = first as LifecycleOwner?
                val composeOwner = second as ComposeLifecycleOwner
                val observer = `RememberLifecycleOwnerKt$$ExternalSyntheticLambda1`(0, composeOwner)
                owner?.lifecycle?.addObserver(observer)
                // With no parent owner there is nothing to follow, so the compose owner is moved
                // straight to the RESUMED state.
                if (owner == null) {
                    composeOwner.parentLifecycleState = Lifecycle.Event.ON_RESUME.targetState
                    composeOwner.updateLifecycleState()
                }
                // The observer is created even when owner is null, and it is passed along so the
                // returned object can refer to it.
                return `AnimatedContentKt$AnimatedContent$6$1$5$1$1$invoke$$inlined$onDispose$1`(owner, observer, composeOwner, 3)
            }
            // Cancels the captured job before forwarding the new constraints state; trySend does
            // not suspend and its result is ignored.
            4 -> {
                val job = first as StandaloneCoroutine
                val producer = second as ProducerCoroutine<ConstraintsState>
                val state = obj as ConstraintsState
                job.cancel(null)
                producer.trySend(state)
                return Unit
            }
            // Branches 5 through 8, 11 and 12 insert the captured row through the DAO's insert
            // adapter on the given connection and return Unit.
            5 -> {
                val impl = first as DependencyDao_Impl
                val dependency = second as Dependency
                val connection = obj as SQLiteConnection
                impl.__insertAdapterOfDependency.insert(connection, dependency)
                return Unit
            }
            6 -> {
                val impl = first as PreferenceDao_Impl
                val preference = second as Preference
                val connection = obj as SQLiteConnection
                impl.__insertAdapterOfPreference.insert(connection, preference)
                return Unit
            }
            7 -> {
                val impl = first as SystemIdInfoDao_Impl
                val info = second as SystemIdInfo
                val connection = obj as SQLiteConnection
                impl.__insertAdapterOfSystemIdInfo.insert(connection, info)
                return Unit
            }
            8 -> {
                val impl = first as WorkNameDao_Impl
                val name = second as WorkName
                val connection = obj as SQLiteConnection
                impl.__insertAdapterOfWorkName.insert(connection, name)
                return Unit
            }
            // Sets a work spec's state, converted to an integer by Room.stateToInt, and returns
            // the number of rows changed.
            9 -> {
                val state = first as WorkInfo.State
                val id = second as String
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
                // The statement is closed in finally so it is released even if binding, stepping
                // or the row count throws.
                val totalChangedRows = try {
                    statement.bindLong(1, Room.stateToInt(state).toLong())
                    statement.bindText(2, id)
                    statement.step()
                    // Reads the changed-row count before closing the statement, so it reflects
                    // this update; an unknown id yields zero rows.
                    _Lifecycles.getTotalChangedRows(connection)
                } finally {
                    statement.close()
                }
                return totalChangedRows
            }
            // Stores the work output as a blob produced by Room.toByteArrayInternalV1 and returns
            // Unit, not a row count.
            10 -> {
                val data = first as Data
                val id = second as String
                val connection = obj as SQLiteConnection
                val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    statement.bindBlob(1, Room.toByteArrayInternalV1(data))
                    statement.bindText(2, id)
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            11 -> {
                val impl = first as WorkSpecDao_Impl
                val spec = second as WorkSpec
                val connection = obj as SQLiteConnection
                impl.__insertAdapterOfWorkSpec.insert(connection, spec)
                return Unit
            }
            12 -> {
                val impl = first as WorkTagDao_Impl
                val tag = second as WorkTag
                val connection = obj as SQLiteConnection
                impl.__insertAdapterOfWorkTag.insert(connection, tag)
                return Unit
            }
            // Branches 13 and 16 through 19 upsert a captured list through the matching adapter,
            // so each element is inserted or updated.
            13 -> {
                val impl = first as MatchingDao_Impl
                val list = second as ArrayList<ManyManyMatching>
                val connection = obj as SQLiteConnection
                impl.__upsertAdapterOfManyManyMatching.upsert(connection, list)
                return Unit
            }
            14 -> {
                val impl = first as MatchingDao_Impl
                val matching = second as ManyManyMatching
                val connection = obj as SQLiteConnection
                // Unlike the list upserts, this returns the value from upsertAndReturnId for the
                // single matching.
                return impl.__upsertAdapterOfManyManyMatching.upsertAndReturnId(connection, matching)
            }
            // Builds the navigation entry for the route in scope.obj and stores it in
            // scope.result; each route test is separate, and a route matching none leaves
            // scope.result unchanged.
            15 -> {
                val stack = first as NavBackStack<Route>
                val model = second as DatabaseViewModel
                val scope = obj as EntryProviderScope<Route>
                val metadata = emptyMap<String, Any>()
                val route = scope.obj
                // The fixed-key routes Home, Song, Albums, Artists and Playlists use literal keys,
                // while detail routes take their key from route.toString().
                if (route is Route.Home) {
                    // The trailing number passed to the entry content differs for each route type,
                    // and Song uses a different content class without the view model.
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 1)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, "Home", metadata, content)
                }
                if (route is Route.Song) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$default$2`(scope, stack)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, "Song", metadata, content)
                }
                if (route is Route.Albums) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 2)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, "Albums", metadata, content)
                }
                if (route is Route.Artists) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 3)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, "Artists", metadata, content)
                }
                if (route is Route.Playlists) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 4)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, "Playlists", metadata, content)
                }
                if (route is Route.AlbumDetail) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 5)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    // Using route.toString() as the key lets detail entries with different
                    // arguments differ in key, as far as their toString text differs.
                    scope.result = NavEntry(route, route.toString(), metadata, content)
                }
                if (route is Route.ArtistDetail) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 6)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, route.toString(), metadata, content)
                }
                if (route is Route.PlaylistDetail) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 7)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, route.toString(), metadata, content)
                }
                // The registry reference and dialog metadata are built on every call, whatever the
                // route type.
                val navResultRegistry = LocalNavResultRegistry
                val properties = DialogProperties()
                // Dialog entries carry their DialogProperties under the dialog scene key.
                val dialogMetadata = LinkedHashMap<String, Any>()
                dialogMetadata[DialogSceneStrategy.Companion.DialogKey.toString()] = properties
                // Only AddToPlaylistDialog receives the dialog metadata; every other entry gets
                // the empty metadata map.
                if (route is Route.AddToPlaylistDialog) {
                    val entryContent = `MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1`(scope, stack, model, 0)
                    val content = ComposableLambdaImpl(-2075124692, entryContent, true)
                    scope.result = NavEntry(route, route.toString(), dialogMetadata, content)
                }
                // The entry is returned through scope.result, so the function itself returns Unit.
                return Unit
            }
            16 -> {
                val impl = first as AlbumDao_Impl
                val list = second as List<*>
                val connection = obj as SQLiteConnection
                impl.__upsertAdapterOfAlbum.upsert(connection, list)
                return Unit
            }
            17 -> {
                val impl = first as ArtistDao_Impl
                val list = second as List<*>
                val connection = obj as SQLiteConnection
                impl.__upsertAdapterOfArtist.upsert(connection, list)
                return Unit
            }
            18 -> {
                val impl = first as MusicDao_Impl
                val list = second as List<*>
                val connection = obj as SQLiteConnection
                impl.__upsertAdapterOfMusic.upsert(connection, list)
                return Unit
            }
            19 -> {
                val impl = first as PlaylistDao_Impl
                val list = second as List<Playlist>
                val connection = obj as SQLiteConnection
                impl.__upsertAdapterOfPlaylist.upsert(connection, list)
                return Unit
            }
            // Returns the value from upsertAndReturnId for the single playlist, unlike branch 19,
            // which upserts a list.
            20 -> {
                val impl = first as PlaylistDao_Impl
                val playlist = second as Playlist
                val connection = obj as SQLiteConnection
                return impl.__upsertAdapterOfPlaylist.upsertAndReturnId(connection, playlist)
            }
            // Converts a seek fraction into a position and asks the player controller to seek
            // there.
            21 -> {
                val manager = first as PlaybackManager
                val state = second as State<*>
                // The fraction is scaled by the duration held in the state.
                val position = ((obj as Float) * (state.value as Number).toLong()).toLong()
                // When the manager has no controller, the seek is skipped and the branch still
                // returns Unit.
                manager.controller?.seekTo(position)
                return Unit
            }
            else -> {
                // Removes the captured continuation from the handler's pending callbacks, so a
                // posted run that has not started yet does not happen.
                val context = first as HandlerContext
                val continuation = second as ToContinuation
                context.handler.removeCallbacks(continuation)
                return Unit
            }
        }
    }
}
