package com.calrivik.library.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import com.calrivik.music.data.TableRowsFlow
import com.calrivik.music.data.tableName
import com.calrivik.music.ui.FindItemByIdState
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Serves the rows of each table of [database] as state. The order of [daos] gives each table its
 * index, which the matching types of [ManyManyMatching] are built from.
 */
class DatabaseViewModel(
    val database: RoomDatabase,
    daos: Array<Pair<KClass<out DatabaseItem>, TrueDao<*>>>,
    val matchingDao: MatchingDao_Impl,
) : ViewModel() {
    val daos: Map<KClass<*>, TrueDao<*>> = linkedMapOf(*daos)

    /** Every match, kept up to date from the first read on. */
    val matchesStateFlow: StateFlow<List<ManyManyMatching>> by lazy {
        matchingDao.observeAll().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    }

    /**
     * One flow per table, shared by every screen: each sends the table's rows, then again after
     * every change to the table.
     */
    val dataStateCache: MutableMap<Pair<KClass<*>, Any?>, StateFlow<List<Any?>?>> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : DatabaseItem> data(): StateFlow<List<T>> = dataStateCache.getOrPut(Pair(T::class, null)) {
        callbackFlow<List<Any>> {
            with(TableRowsFlow(this@DatabaseViewModel, tableName(T::class.java))) {
                observe(T::class, daos.keys.indexOf(T::class))
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    } as StateFlow<List<T>>

    /** The row with [id]; it must be among the loaded rows. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    inline fun <reified T : DatabaseItem> getState(id: Long): State<T> {
        val list = data<T>().collectAsState()
        return remember(id) { derivedStateOf(FindItemByIdState(list, id)) } as State<T>
    }

    /** The ids of the [B] rows matched to the [A] row [id]. */
    @Composable
    inline fun <reified A : DatabaseItem, reified B : DatabaseItem> getMatchesState(id: Long): State<List<Long>> {
        val iA = daos.keys.indexOf(A::class)
        val iB = daos.keys.indexOf(B::class)
        val type = max(iA, iB) * 100 + min(iA, iB)
        val matches = matchesStateFlow.collectAsState()
        return remember(id, matches.value) {
            derivedStateOf {
                if (iA < iB) matches.value.filter { it.leftID == id && it.type == type }.map { it.rightID }
                else matches.value.filter { it.rightID == id && it.type == type }.map { it.leftID }
            }
        }
    }

    /** The ids of the [B] rows matched to the [A] row [id], read from the database. */
    suspend inline fun <reified A : DatabaseItem, reified B : DatabaseItem> getMatches(id: Long): Collection<Long> {
        val iA = daos.keys.indexOf(A::class)
        val iB = daos.keys.indexOf(B::class)
        val type = max(iA, iB) * 100 + min(iA, iB)
        return if (iA < iB) matchingDao.getRightIds(id, type) else matchingDao.getLeftIds(id, type)
    }
}
