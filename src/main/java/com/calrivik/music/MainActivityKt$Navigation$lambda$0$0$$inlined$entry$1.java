/*
 * Renders one navigation destination as a composable body. invoke either skips when the composer
 * reports nothing to redo, or switches on classId to call one screen function from HomeScreenKt or
 * AddToPlaylistDialogKt. Each screen gets the shared back stack and view model captured at
 * construction. Detail and dialog destinations first read their route object from the scope's obj
 * field to get the id they display. Each branch wraps its call in its own replace group, so
 * switching destinations does not reuse another branch's slots.
 */
package com.calrivik.music;

import androidx.compose.runtime.GapComposer;

import com.calrivik.library.util.DatabaseViewModel;
import com.calrivik.library.util.EntryProviderScope;
import com.calrivik.library.util.NavBackStack;
import com.calrivik.music.ui.HomeScreenKt;
import com.calrivik.music.ui.dialogs.AddToPlaylistDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1 implements Function3 {
    // Selects which destination this entry renders.
    public final int classId;
    /**
     * Scope whose obj field holds the current route; cases 0, 5, 6 and default read it.
     */
    public final EntryProviderScope this$0;
    public final NavBackStack $backStack$inlined;
    public final DatabaseViewModel $viewModel$inlined;

    public MainActivityKt$Navigation$lambda$0$0$$inlined$entry$1(EntryProviderScope entryProviderScope, NavBackStack navBackStack,
            DatabaseViewModel databaseViewModel, int classId) {
        this.classId = classId;
        this.this$0 = entryProviderScope;
        this.$backStack$inlined = navBackStack;
        this.$viewModel$inlined = databaseViewModel;
    }

    @Override
    public final Object invoke(Object entry, Object composerArg, Object changedArg) {
        GapComposer composer = (GapComposer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // When shouldExecute returns false, skipToGroupEnd keeps the previously emitted content
        // and nothing below runs.
        if (!composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (classId) {
            case 0: {
                // Cases 0, 5 and 6 each cast obj to their own route type, so each classId must be
                // paired with a scope holding that route; musicId is passed through to the dialog.
                Route$AddToPlaylistDialog route = (Route$AddToPlaylistDialog) this.this$0.obj;
                composer.startReplaceGroup(2002434599);
                AddToPlaylistDialogKt.AddToPlaylistDialog(this.$backStack$inlined, this.$viewModel$inlined, route.musicId, composer, 72);
                composer.end(false);
                break;
            }
            // List screens need no route fields, only the back stack and view model.
            case 1:
                composer.startReplaceGroup(-2146639525);
                HomeScreenKt.HomeScreen(this.$backStack$inlined, this.$viewModel$inlined, composer, 72);
                composer.end(false);
                break;
            case 2:
                composer.startReplaceGroup(635035613);
                HomeScreenKt.AlbumScreen(this.$backStack$inlined, this.$viewModel$inlined, composer, 72);
                composer.end(false);
                break;
            case 3:
                composer.startReplaceGroup(1542492553);
                HomeScreenKt.ArtistScreen(this.$backStack$inlined, this.$viewModel$inlined, composer, 72);
                composer.end(false);
                break;
            case 4:
                composer.startReplaceGroup(1620879729);
                HomeScreenKt.PlaylistScreen(this.$backStack$inlined, this.$viewModel$inlined, composer, 72);
                composer.end(false);
                break;
            case 5: {
                Route$AlbumDetail route = (Route$AlbumDetail) this.this$0.obj;
                composer.startReplaceGroup(-1694825790);
                HomeScreenKt.AlbumDetailScreen(this.$backStack$inlined, this.$viewModel$inlined, route.albumId, composer, 72);
                composer.end(false);
                break;
            }
            case 6: {
                Route$ArtistDetail route = (Route$ArtistDetail) this.this$0.obj;
                composer.startReplaceGroup(812362993);
                HomeScreenKt.ArtistDetailScreen(this.$backStack$inlined, this.$viewModel$inlined, route.artistId, composer, 72);
                composer.end(false);
                break;
            }
            // Any classId outside 0 to 6 lands here, so such entries must carry a
            // Route$PlaylistDetail in obj or the cast throws ClassCastException.
            default: {
                Route$PlaylistDetail route = (Route$PlaylistDetail) this.this$0.obj;
                composer.startReplaceGroup(204684129);
                HomeScreenKt.PlaylistDetailScreen(this.$backStack$inlined, this.$viewModel$inlined, route.playlistId, composer, 72);
                composer.end(false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
