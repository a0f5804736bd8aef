/*
 * Holds the arguments of one TrackListItem call so the composition can replay it: when invoked
 * with a composer, it calls HomeScreenKt.TrackListItem_iHT_50w again with the same name, selection
 * flag, uri, click handler, height, content and trailing slots.
 */
package com.calrivik.music.ui;

import android.net.Uri;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Restarts TrackListItem with the captured arguments when its scope recomposes.
public final class TrackListItemComposable implements Function2 {
    /**
     * Bit flags from the original call, reused on every replay; for example, a stored 4 becomes 5
     * once 1 is ORed in.
     */
    public final int changed;
    public final Function3 content;
    public final float height;
    public final String name;
    public final Function0 onClick;
    public final boolean selected;
    public final Function2 trailing;
    public final Uri uri;

    public TrackListItemComposable(String name, boolean selected, Uri uri, Function0 onClick, float height, Function3 content, Function2 trailing, int changed) {
        this.name = name;
        this.selected = selected;
        this.uri = uri;
        this.onClick = onClick;
        this.height = height;
        this.content = content;
        this.trailing = trailing;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // Flags are built from the captured value and the second argument is ignored.
        int updatedFlags = Updater.updateChangedFlags(this.changed | 1);
        HomeScreenKt.TrackListItem_iHT_50w(this.name, this.selected, this.uri, this.onClick, this.height, this.content, this.trailing, (GapComposer) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
