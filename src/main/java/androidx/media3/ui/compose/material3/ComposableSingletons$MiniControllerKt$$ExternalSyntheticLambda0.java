/*
 * Implements two four-argument functions chosen by a byte. Case 0 composes a horizontally and
 * vertically centred row holding the previous, play/pause and next buttons for a Player, each 48
 * by 48. Any other value builds a PlatformSelectionBehaviorsImpl from its four arguments. The row
 * case is called with a RowScope, the Player, the Composer and the changed flags. It emits one
 * layout node directly on the GapComposer and closes it with end(true) after the three buttons, so
 * the buttons become that node's children.
 */
package androidx.media3.ui.compose.material3;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement$Center$1;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl;
import androidx.compose.foundation.text.selection.SelectedTextType;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.intl.LocaleList;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.material3.buttons.ButtonsKt;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class ComposableSingletons$MiniControllerKt$$ExternalSyntheticLambda0 implements Function4 {
    /**
     * 0 selects the player button row; every other value selects the selection-behaviors factory.
     */
    public final byte $r8$classId;

    public ComposableSingletons$MiniControllerKt$$ExternalSyntheticLambda0(byte b) {
        this.$r8$classId = b;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.$r8$classId) {
            case 0:
                RowScope rowScope = (RowScope) obj;
                Player player = (Player) obj2;
                Composer composer = (Composer) obj3;
                int intValue = (Integer) obj4;
                // getClass() on rowScope and player throws NullPointerException on a null argument
                // before anything is composed.
                rowScope.getClass();
                player.getClass();
                OpaqueKey invocation = ComposerKt.invocation;
                Alignment.Companion_2.getClass();
                Arrangement$Center$1 center = SpacerKt.Center;
                Modifier$Companion companion = Modifier.Companion_2;
                // Builds the row's measure policy from centred arrangement and vertical centring;
                // 54 is passed through as the changed flags of this call.
                RowMeasurePolicy measurePolicyRowMeasurePolicy = RowKt.rowMeasurePolicy(center, Alignment$Companion.CenterVertically, composer, 54);
                // Long.hashCode folds the 64-bit composite key hash into an int so it can be
                // stored on the node through SetCompositeKeyHash.
                int currentCompositeKeyHash = Long.hashCode(Updater.getCurrentCompositeKeyHashCode(composer));
                PersistentCompositionLocalHashMap currentCompositionLocalScope = ((GapComposer) composer).currentCompositionLocalScope();
                Modifier modifierMaterializeModifier = AbsoluteAlignment.materializeModifier(composer, companion);
                ComposeUiNode.Companion_2.getClass();
                ComposeUiNode$Companion nodeCompanion = ComposeUiNode$Companion.$$INSTANCE;
                ((GapComposer) composer).startReusableNode();
                // While inserting, a new LayoutNode is created; on recomposition the existing node
                // is reused, and the set_impl calls below update it in place.
                if (((GapComposer) composer).inserting) {
                    ((GapComposer) composer).createNode(LayoutNode.Constructor);
                } else {
                    ((GapComposer) composer).useNode();
                }
                // Each set_impl stores one value on the current node through the given setter. The
                // measure policy, composition locals and key hash are applied before
                // reconcile_impl, and the modifier after it.
                Updater.set_impl(composer, measurePolicyRowMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                Updater.set_impl(composer, currentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                Updater.set_impl(composer, currentCompositeKeyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                ComposeUiNode$Companion nodeCompanion2 = ComposeUiNode$Companion.$$INSTANCE;
                Updater.reconcile_impl(composer);
                Updater.set_impl(composer, modifierMaterializeModifier, ComposeUiNode$Companion.SetModifier);
                // Shifts the incoming flags right by 3, keeps bits 1 to 3 with mask 14, then ORs
                // in 48. For example, intValue 16 gives 2 | 48 = 50. All three buttons receive the
                // same value.
                int changed = ((intValue >> 3) & 14) | 48;
                // Each button gets its own 48 by 48 size modifier, and null, 0 or 0L for the
                // remaining optional arguments.
                ButtonsKt.PreviousButton_f3pIXi4(player, SizeKt.size_3ABfNKs(companion, 48.0f), null, 0.0f, null, null, 0L, null, composer, changed);
                ButtonsKt.PlayPauseButton_f3pIXi4(player, SizeKt.size_3ABfNKs(companion, 48.0f), null, 0.0f, null, null, 0L, null, composer, changed);
                ButtonsKt.NextButton_f3pIXi4(player, SizeKt.size_3ABfNKs(companion, 48.0f), null, 0.0f, null, null, 0L, null, composer, changed);
                ((GapComposer) composer).end(true);
                return Unit.INSTANCE;
            default:
                // Passes the four arguments through in order as the coroutine context, Android
                // context, selected text type and locale list.
                return new PlatformSelectionBehaviorsImpl((CoroutineContext) obj, (Context) obj2, (SelectedTextType) obj3, (LocaleList) obj4);
        }
    }
}
