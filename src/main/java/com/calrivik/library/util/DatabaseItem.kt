package com.calrivik.library.util

/**
 * A row of one of the tables a [DatabaseViewModel] serves; rows are found and matched by [id].
 */
interface DatabaseItem {
    val id: Long
}
