package com.calrivik.library.util

import androidx.sqlite.db.SupportSQLiteQuery

/**
 * The DAO every table of a [DatabaseViewModel] has. A single upsert may hand back the row id, so
 * its result is left open.
 */
interface TrueDao<T> {
    suspend fun upsert(item: T): Any?

    suspend fun upsertAll(items: List<T>)

    suspend fun getRawList(query: SupportSQLiteQuery): List<T>
}
