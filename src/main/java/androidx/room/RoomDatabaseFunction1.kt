/*
 * Packs a few one-argument lambdas into a single Function1 type, with classId picking the branch.
 * Each branch casts the argument and calls captured to get the value it reads or stores.
 */
package androidx.room

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.sqlite.SQLiteConnection

import kotlin.Unit

/**
 * captured is called again on each invoke, so every call sees the value it yields at that moment.
 */
class RoomDatabaseFunction1(val classId: Int, val captured: () -> Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {

            0 -> {
                // The argument is only checked by the cast and is otherwise unused; the result is
                // whatever captured returns.
                p1 as SQLiteConnection
                captured()
            }

            1 -> {
                p1 as Density
                captured() as Offset
            }

            2 -> {
                (p1 as ReusableGraphicsLayerScope).alpha = (captured() as Number).toFloat()
                Unit
            }

            else -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val value = captured()
                // a NaN progress is reported as 0
                val progress = (if ((value as Number).toFloat().isNaN()) null else value) as Float?
                val current = progress ?: 0.0f
                val info = ProgressBarRangeInfo(current, 0.0f..1.0f)
                receiver.set(SemanticsProperties.ProgressBarRangeInfo, info)
                Unit
            }
        }
    }
}
