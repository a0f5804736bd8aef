/*
 * Room invalidation observer that refills a producer channel with every row of a table whenever
 * the tracker reports that table, or any extra table given, as changed. TableRowsFlow registers it
 * before its first read and removes it when the channel closes, so it only fires while a collector
 * is active.
 */
package com.calrivik.music.data

import androidx.room.InvalidationTracker
import androidx.sqlite.db.SimpleSQLiteQuery
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.TrueDao
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/** The table an entity class is stored in. */
fun tableName(entity: Class<*>): String = entity.simpleName

/**
 * Sends the rows of [table] into [producer] again whenever it or one of [extraTables] changes,
 * read through the DAO at [daoIndex] in the model's daos.
 */
class TableRowsObserver(
    private val table: String,
    private val producer: ProducerScope<List<Any>>,
    private val model: DatabaseViewModel,
    extraTables: Array<String>,
    private val daoIndex: Int,
) : InvalidationTracker.Observer(arrayOf(table, *extraTables)) {
    /**
     * Reads the whole table again rather than a diff. The tables set is not read, so a change to
     * any watched table triggers the same query.
     */
    override fun onInvalidated(tables: Set<String>) {
        // daoIndex is a position in the map's iteration order, so it picks the intended DAO only
        // while that order matches the one the index was taken from.
        @Suppress("UNCHECKED_CAST")
        val dao = model.daos.values.elementAt(daoIndex) as TrueDao<Any>
        // The read and the send run in a coroutine launched on the producer, so the tracker's
        // callback returns without waiting for the query.
        producer.launch { producer.send(dao.getRawList(SimpleSQLiteQuery("SELECT * FROM $table"))) }
    }
}
