/*
 * Renders the song list destination. invoke skips when the composer has nothing to redo, and
 * otherwise calls HomeScreenKt.SongScreen inside its own replace group with only the captured back
 * stack.
 */
package com.calrivik.music;

import androidx.compose.runtime.GapComposer;

import com.calrivik.library.util.EntryProviderScope;
import com.calrivik.library.util.NavBackStack;
import com.calrivik.music.ui.HomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MainActivityKt$Navigation$lambda$0$0$$inlined$entry$default$2 implements Function3 {
    public final EntryProviderScope this$0;
    public final NavBackStack $backStack$inlined;

    public MainActivityKt$Navigation$lambda$0$0$$inlined$entry$default$2(EntryProviderScope entryProviderScope, NavBackStack navBackStack) {
        this.this$0 = entryProviderScope;
        this.$backStack$inlined = navBackStack;
    }

    @Override
    public final Object invoke(Object entry, Object composerArg, Object changedArg) {
        GapComposer composer = (GapComposer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Same skip check as the other entries: a false result keeps the prior output through
        // skipToGroupEnd.
        if (!composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        composer.startReplaceGroup(-688438407);
        // SongScreen receives the back stack but no view model.
        HomeScreenKt.SongScreen(this.$backStack$inlined, composer, 8);
        composer.end(false);
        return Unit.INSTANCE;
    }
}
