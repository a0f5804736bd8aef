/*
 * Picks, by classId, one fixed body for a composable slot that takes a composer and an int of
 * change flags. Every branch first asks shouldExecute whether to run, and otherwise calls
 * skipToGroupEnd. When running, ids 4, 2, 5 and 7 compose nothing, ids 0, 1, 3 and 6 call
 * IconSearch_Iv8Zu3U, and 9, 10, 8 and any other id emit an empty row layout node. Nothing is kept
 * between calls.
 */
package com.calrivik.music.ui

import androidx.compose.foundation.layout.Start_2
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import com.calrivik.library.ui.IconSearch_Iv8Zu3U

/**
 * classId is fixed at construction, so an instance always takes the same branch. An id outside 0
 * to 10, negative ones included, falls to the else branch and acts like 8, 9 and 10.
 */
class HomeListComposable(val classId: Int): Function2<Any?, Any?, Any?> {
    /**
     * p1 must be a GapComposer and p2 a non-null Number, or the casts at the top of each branch
     * throw. Every branch returns Unit, which the Any? result type only widens.
     */
    public override operator fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        4 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            // Only two things from it are passed on: whether the low two bits differ from 2, and
            // the low bit. For example, it = 2 gives (false, 0), it = 3 gives (true, 1) and it =
            // 0 gives (true, 0). When shouldExecute is false, skipToGroupEnd keeps what this group
            // produced last time.
            if (!composer.shouldExecute(it and 3 != 2, it and 1)) {
                composer.skipToGroupEnd()
            }
            // When shouldExecute is true this case composes nothing, so the group stays empty;
            // either way the result is Unit.
            Unit
        }

        0 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                // Calls IconSearch_Iv8Zu3U with 0L and 0 as fixed arguments; cases 1, 3 and 6 make
                // exactly the same call.
                IconSearch_Iv8Zu3U(0L, composer, 0)
            } else {
                // Even when not running, the composer must be moved past the icon's group from the
                // previous pass, and skipToGroupEnd does that.
                composer.skipToGroupEnd()
            }
            Unit
        }

        9 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                // Emits a row layout node with no children
                val policy = rowMeasurePolicy(Start_2, Alignment.Top, composer, 0)
                // The composite key hash is read here, before the node group opens, and is written
                // onto the node below through SetCompositeKeyHash.
                val hashCode: Int = composer.compositeKeyHashCode.hashCode()
                // The composition locals in scope at this point are captured and stored on the
                // node below, so the node can resolve them.
                val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                // The plain Modifier is materialized against this composer before the node opens,
                // and it is applied last, after the other setters.
                val modifier: Modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                val constructor = ComposeUiNode.Constructor
                // startReusableNode opens the node group that end(true) closes at the bottom of
                // this branch; the two calls must stay paired or the composer's group nesting
                // breaks.
                composer.startReusableNode()
                // A new slot gets a fresh node from ComposeUiNode.Constructor; otherwise useNode
                // takes the node already there, so the setters below update it in place.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // Each set_impl stores its value and runs the setter only when the node is new or
                // the value differs from the stored one, so unchanged values cause no node update.
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                // Unlike set_impl, reconcile_impl runs its block on every pass that reaches this
                // line, not only when something changed.
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                // The row's content group is opened and at once closed with end(false), which is
                // why no child is ever placed. The end(true) after it ends the node opened by
                // startReusableNode.
                composer.startReplaceGroup(-1332702058)
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                IconSearch_Iv8Zu3U(0L, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        6 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                IconSearch_Iv8Zu3U(0L, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Like case 4, this case only chooses between doing nothing and skipping the group; cases
        // 5 and 7 do the same.
        2 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (!composer.shouldExecute(it and 3 != 2, it and 1)) {
                composer.skipToGroupEnd()
            }
            Unit
        }

        3 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                IconSearch_Iv8Zu3U(0L, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        5 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (!composer.shouldExecute(it and 3 != 2, it and 1)) {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Repeats the empty-row steps of case 9 line for line, so an edit to the row must be made
        // in all four row branches: 9, 10, 8 and else.
        10 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                // Emits a row layout node with no children
                val policy = rowMeasurePolicy(Start_2, Alignment.Top, composer, 0)
                val hashCode: Int = composer.compositeKeyHashCode.hashCode()
                val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val modifier: Modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(-1332702058)
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        7 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (!composer.shouldExecute(it and 3 != 2, it and 1)) {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // Case 8 builds the same empty row node as case 9.
        8 -> {
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                // Emits a row layout node with no children
                val policy = rowMeasurePolicy(Start_2, Alignment.Top, composer, 0)
                val hashCode: Int = composer.compositeKeyHashCode.hashCode()
                val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val modifier: Modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(-1332702058)
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // Any id not matched above ends here, including ids the companion never creates, and
            // builds the same empty row as case 9.
            val composer: GapComposer = p1 as GapComposer
            val it: Int = (p2 as Number).toInt()
            if (composer.shouldExecute(it and 3 != 2, it and 1)) {
                // Emits a row layout node with no children
                val policy = rowMeasurePolicy(Start_2, Alignment.Top, composer, 0)
                val hashCode: Int = composer.compositeKeyHashCode.hashCode()
                val map: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                val modifier: Modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(-1332702058)
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }

    /**
     * The shared instances hold no state but classId. INSTANCE carries id 0, INSTANCE_1 to
     * INSTANCE_7 carry the id in their name, and ids 8, 9 and 10 have no shared instance.
     */
    companion object {
        public val INSTANCE_1: HomeListComposable = HomeListComposable(1)

        val INSTANCE_2: HomeListComposable = HomeListComposable(2)

        val INSTANCE_3: HomeListComposable = HomeListComposable(3)

        val INSTANCE_4: HomeListComposable = HomeListComposable(4)

        val INSTANCE: HomeListComposable = HomeListComposable(0)

        val INSTANCE_5: HomeListComposable = HomeListComposable(5)

        val INSTANCE_6: HomeListComposable = HomeListComposable(6)

        val INSTANCE_7: HomeListComposable = HomeListComposable(7)
    }
}
