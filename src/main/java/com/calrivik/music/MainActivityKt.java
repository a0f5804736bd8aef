/*
 * Builds the app's navigation host in Compose. Navigation remembers one back stack that starts at
 * Route$Home, and remembers an entry provider tied to that stack and the view model. It hands both
 * to NavigationKt.MainNavigation. The two rememberedValue calls must stay in this order, since
 * remembered slots are matched by position.
 */
package com.calrivik.music;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Recomposer$$ExternalSyntheticLambda4;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.room.migration.MigrationImpl;

import com.calrivik.library.util.DatabaseViewModel;
import com.calrivik.library.util.NavBackStack;
import com.calrivik.library.util.NavigationKt;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt$$ExternalSyntheticLambda0;

public abstract class MainActivityKt {
    public static final MigrationImpl MIGRATION_1_2 = new MigrationImpl(new InstantKt$$ExternalSyntheticLambda0(4));

    public static final void Navigation(DatabaseViewModel viewModel, GapComposer composer, int changed) {
        composer.startRestartGroup(1097897949);
        // dirty sets 4 when viewModel differs from the last call and 2 when it does not. For
        // example, changed 0 with a new viewModel gives 4, and (4 & 3) != 2, so the body runs.
        int dirty = (composer.changedInstance(viewModel) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Route[] routes = new Route[]{Route$Home.INSTANCE};
            StaticProvidableCompositionLocal resultRegistry = NavigationKt.LocalNavResultRegistry;
            Object remembered = composer.rememberedValue();
            NeverEqualPolicy empty = Composer$Companion.Empty;
            if (remembered == empty) {
                remembered = new NavBackStack(routes);
                composer.updateRememberedValue(remembered);
            }
            NavBackStack backStack = (NavBackStack) remembered;
            // The provider lambda is rebuilt whenever the back stack or view model instance
            // changes. A dirty of 4 gives (4 & 0xe) == 4, which skips the second changedInstance
            // check.
            boolean invalid = composer.changedInstance(backStack)
                    | ((dirty & 0xe) == 4 || composer.changedInstance(viewModel));
            Object entryProvider = composer.rememberedValue();
            if (invalid || entryProvider == empty) {
                entryProvider = new Recomposer$$ExternalSyntheticLambda4(14, backStack, viewModel);
                composer.updateRememberedValue(entryProvider);
            }
            NavigationKt.MainNavigation(backStack, (Function1) entryProvider, composer, 8);
        } else {
            composer.skipToGroupEnd();
        }
        // The returned scope gets a lambda capturing viewModel and changed, so Compose can restart
        // this group on recomposition.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new MainActivity$$ExternalSyntheticLambda2(viewModel, changed);
        }
    }
}
