/*
 * Streams all rows of an entity's table into a producer channel. It looks up the entity's DAO in
 * the view model, registers a TableRowsObserver with Room's invalidation tracker, and sends the
 * current rows once. It then holds the channel open until the collector cancels. From then on the
 * observer re-reads and re-sends the whole table after each change, so a collector sees an initial
 * list followed by a fresh full list per write.
 */
package com.calrivik.music.data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.TrueDao
import kotlin.reflect.KClass
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class TableRowsFlow(
    private val model: DatabaseViewModel,
    private val tableName: String,
) {
    /**
     * Needs a ProducerScope receiver, so it runs inside a channel-backed flow builder. daoIndex
     * must be the position of this same DAO in model.daos, because the observer finds its DAO by
     * that position.
     */
    suspend fun ProducerScope<List<Any>>.observe(
        entity: KClass<*>,
        daoIndex: Int,
    ) {

        // Throws if the entity has no registered DAO.
        @Suppress("UNCHECKED_CAST")
        val dao = (model.daos[entity] as TrueDao<Any>?)
            ?: throw Exception("No DAO registered for ${entity.simpleName}")

        // Example: an entity class named Music gives the query SELECT * FROM Music. simpleName is
        // null for an anonymous class, so the !! in entityTableName throws there.
        val table = entityTableName(entity)
        val query = "SELECT * FROM $table"

        // The observer is registered before the current rows are read, so a change made while
        // they are read is sent again rather than lost.
        val observer = TableRowsObserver(tableName, this, model, arrayOf(), daoIndex)
        model.database.invalidationTracker.addObserver(observer)

        // Emits current rows once up front, so collectors get data before any table change.
        send(dao.getRawList(SimpleSQLiteQuery(query)))
        // Suspends until the collector cancels, then unregisters the observer so it stops firing
        // after the flow closes.
        awaitClose { model.database.invalidationTracker.removeObserver(observer) }
    }

    // Table name derived from the entity class
    private fun entityTableName(entity: KClass<*>): String = entity.simpleName!!
}
