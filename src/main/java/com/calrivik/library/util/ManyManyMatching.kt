package com.calrivik.library.util

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Links two rows of different tables. [type] is max(i, j) * 100 + min(i, j) over the two tables'
 * indexes in [DatabaseViewModel.daos], and the row of the table with the lower index is [leftID].
 * An id of 0 asks for a fresh row.
 */
@Entity
data class ManyManyMatching(
    val type: Int,
    val leftID: Long,
    val rightID: Long,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
)
