/*
 * Holds the arguments of one composable call and replays that call when invoked with a Composer.
 * The byte given last to the constructor picks the target: 0 calls
 * Preconditions.ProgressIndicator, and any other value calls LazyLayoutPinnableItem. The
 * Object-typed fields let one class carry either argument set, and each case casts them to the
 * types its target needs.
 */
package androidx.media3.ui.compose.indicators;

import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.core.util.Preconditions;
import androidx.media3.common.Player;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProgressIndicatorKt$$ExternalSyntheticLambda0 implements Function2 {
    public final int $$changed;
    public final Object $progressState;
    public final int $timeBarMinUpdateIntervalMs;
    public final Object $uptimeProvider;
    public final ComposableLambdaImpl $content;
    /**
     * Selects the branch in invoke: 0 casts the fields to Player and CoroutineScope, any other
     * value casts the third field to LazyLayoutPinnedItemList.
     */
    public final byte $r8$classId;

    public ProgressIndicatorKt$$ExternalSyntheticLambda0(Object obj, int i, Object obj2, ComposableLambdaImpl composableLambdaImpl, int i2, byte b) {
        this.$r8$classId = b;
        this.$progressState = obj;
        this.$timeBarMinUpdateIntervalMs = i;
        this.$uptimeProvider = obj2;
        this.$content = composableLambdaImpl;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i;
        Object obj3 = this.$uptimeProvider;
        int i2 = this.$$changed;
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                // ORs bit 0 into the captured flags before updateChangedFlags, so stored flags of
                // 6 are replayed as 7.
                i = Updater.updateChangedFlags(i2 | 1);
                Preconditions.ProgressIndicator((Player) this.$progressState, this.$timeBarMinUpdateIntervalMs, (CoroutineScope) obj3, this.$content, composer, i);
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                i = Updater.updateChangedFlags(i2 | 1);
                // The same fields are reused as the key, index, pinned-item list and content
                // arguments of LazyLayoutPinnableItem.
                LazyLayoutKt.LazyLayoutPinnableItem(this.$progressState, this.$timeBarMinUpdateIntervalMs, (LazyLayoutPinnedItemList) obj3, this.$content, composer2, i);
                return unit;
        }
    }
}
