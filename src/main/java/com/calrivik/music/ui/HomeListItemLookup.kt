package com.calrivik.music.ui

import com.calrivik.library.util.DatabaseItem

class HomeListItemLookup(val classId: Int, val items: List<Any?>): Function1<Any?, Any?> {
    // Some lists key their entries by database id; the others only check the index and yield null
    public override operator fun invoke(p1: Any?): Any? = when (classId) {
        // For these ids, any element that is not a DatabaseItem throws ClassCastException.
        0, 2, 6, 10 -> (items.get((p1 as Number).toInt()) as DatabaseItem).id
        else -> {
            // The read is kept so an index outside the list throws instead of returning null.
            items.get((p1 as Number).toInt())
            null
        }
    }
}
