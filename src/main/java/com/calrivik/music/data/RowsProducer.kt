package com.calrivik.music.data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.calrivik.library.util.DatabaseViewModel
import com.calrivik.library.util.TrueDao
import kotlinx.coroutines.channels.ProducerScope
import kotlin.reflect.KClass

/**
 * Resolves [entity]'s DAO on [model] and sends the result of [TrueDao.getRawList]
 * for a plain `SELECT *` over the entity's table into this producer's channel.
 */
private suspend fun ProducerScope<Any?>.sendRows(model: DatabaseViewModel, entity: KClass<*>) {
    // Fails fast when the entity has no registered DAO.
    val dao = model.daos[entity] ?: throw Exception("No DAO registered for ${entity.simpleName}")
    val tableName = tableName(entity.java)
    // Table names can't be bound as SQL parameters, so the name goes straight into the query text.
    val query = SimpleSQLiteQuery("SELECT * FROM $tableName")
    send(dao.getRawList(query))
}
