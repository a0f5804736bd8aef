/*
 * Builds the app's Material theme from the device's dynamic colors and provides a set of icon
 * composables plus a permission gate. DynamicTheme picks a dark or light scheme from the
 * configuration's night-mode bits, then fills it from system color resources on SDK 34 and above
 * or from a tonal palette below that, before wrapping content in MaterialTheme. The icon functions
 * resolve their tint from LocalContentColor and draw a drawable resource. PermissionsChecker holds
 * a remembered granted flag and shows either its content or NoPermissionsScreen.
 * NoPermissionsScreen registers an activity-result launcher, launches the permission request and
 * reports back through the callback that sets that flag.
 */
package com.calrivik.library.ui

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.collection.internal.Lock
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ContentColorKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.room.Room
import coil.ImageLoaders
import coil.util._Bitmaps
import com.calrivik.library.util.NavBackStack
import com.calrivik.music.R
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Content slot handed to the IconButton in IconNavigation; its body only calls skipToGroupEnd.
 */
@JvmField
val navigationIconContent: ComposableLambdaImpl = ComposableLambdaImpl(-365223359, { composer: GapComposer, _: Int ->
    composer.skipToGroupEnd()
}, false)

/**
 * Wraps content in MaterialTheme with a color scheme chosen on each run from the night-mode bits
 * and the SDK level, and registers itself to be re-run with the same content when its restart
 * scope is invalidated.
 */
fun DynamicTheme(content: ComposableLambdaImpl, composer: GapComposer, changed: Int) {
    composer.startRestartGroup(-777588361)
    // The body runs only when shouldExecute allows it; otherwise skipToGroupEnd keeps the
    // previously composed theme and content.
    if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        val colorScheme: ColorScheme
        // Consuming LocalConfiguration subscribes this group to configuration changes, so
        // switching day or night mode recomposes it with the new uiMode.
        val configuration = composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration) as Configuration
        // Only the night bits are compared: a uiMode of 0x21 masks to 0x20, which equals
        // UI_MODE_NIGHT_YES, so the dark branch is taken; 0x11 masks to 0x10 and falls to the
        // light branch.
        if (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            // Dark and light branches use different replace-group keys, so toggling the mode
            // replaces this group's slots instead of reusing the other branch's.
            composer.startReplaceGroup(61897859)
            val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
            val sdkInt = Build.VERSION.SDK_INT
            // Below SDK 34 the system colors used in the other branch are not read; the scheme is
            // derived from tones of a palette built from the context instead.
            if (sdkInt < 34) {
                val core = CardKt.dynamicTonalPalette(context)
                // Dark roles take high tones for the main colors and low tones for their
                // on-colors, e.g. primary80 against onPrimary primary20. The argument order must
                // match the scheme's parameter list, since each position fills one role.
                colorScheme = ColorSchemeKt.`darkColorScheme__VG5OTI$default`(
                    core.primary80, core.primary20, core.primary30, core.primary90, core.primary40,
                    core.secondary80, core.secondary20, core.secondary30, core.secondary90,
                    core.tertiary80, core.tertiary20, core.tertiary30, core.tertiary90,
                    core.neutralVariant6, core.neutralVariant90, core.neutralVariant6, core.neutralVariant90,
                    core.neutralVariant30, core.neutralVariant80, core.primary80, core.neutralVariant90,
                    core.neutralVariant20, core.neutralVariant60, core.neutralVariant30, core.neutralVariant0,
                    core.neutralVariant24, core.neutralVariant12, core.neutralVariant17, core.neutralVariant22,
                    core.neutralVariant10, core.neutralVariant4, core.neutralVariant6,
                    core.primary90, core.primary80, core.primary10, core.primary30,
                    core.secondary90, core.secondary80, core.secondary10, core.secondary30,
                    core.tertiary90, core.tertiary80, core.tertiary10, core.tertiary30,
                    // bit mask of the parameters left at their defaults
                    62914560,
                )
            } else {
                // On SDK 34 and above every role is read from a platform color resource. A few
                // slots, the fifth and the two right after the second system_primary_dark,
                // deliberately read _light resources, so those dark-scheme roles show the opposite
                // palette.
                colorScheme = ColorSchemeKt.`darkColorScheme__VG5OTI$default`(
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_background_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_background_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_surface_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_variant_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_surface_variant_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_surface_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_outline_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_outline_variant_dark),
                    0L,
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_bright_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_high_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_highest_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_low_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_lowest_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_dim_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_fixed_dim),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_fixed_variant),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_fixed_dim),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_fixed_variant),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_fixed_dim),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_fixed_variant),
                    331350016,
                )
            }
        } else {
            // Light counterpart of the dark branch: the same steps, with the light resources and
            // the mirrored tone choices.
            composer.startReplaceGroup(61899460)
            val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt < 34) {
                val core = CardKt.dynamicTonalPalette(context)
                // Light roles invert the dark tone choice, e.g. primary primary40 against
                // onPrimary primary100, and the surfaces use the high neutralVariant tones.
                colorScheme = ColorSchemeKt.`lightColorScheme__VG5OTI$default`(
                    core.primary40, core.primary100, core.primary90, core.primary10, core.primary80,
                    core.secondary40, core.secondary100, core.secondary90, core.secondary10,
                    core.tertiary40, core.tertiary100, core.tertiary90, core.tertiary10,
                    core.neutralVariant98, core.neutralVariant10, core.neutralVariant98, core.neutralVariant10,
                    core.neutralVariant90, core.neutralVariant30, core.primary40, core.neutralVariant20,
                    core.neutralVariant95, core.neutralVariant50, core.neutralVariant80, core.neutralVariant0,
                    core.neutralVariant98, core.neutralVariant94, core.neutralVariant92, core.neutralVariant90,
                    core.neutralVariant96, core.neutralVariant100, core.neutralVariant87,
                    core.primary90, core.primary80, core.primary10, core.primary30,
                    core.secondary90, core.secondary80, core.secondary10, core.secondary30,
                    core.tertiary90, core.tertiary80, core.tertiary10, core.tertiary30,
                    62914560, 0,
                )
            } else {
                // Mirror of the dark system-resource list: the fifth slot and the pair after the
                // second system_primary_light read _dark resources, and the same 0L slot and
                // defaults mask close the list.
                colorScheme = ColorSchemeKt.`lightColorScheme__VG5OTI$default`(
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_background_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_background_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_surface_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_variant_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_surface_variant_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_surface_dark),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_outline_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_outline_variant_light),
                    0L,
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_bright_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_high_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_highest_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_low_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_container_lowest_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_surface_dim_light),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_primary_fixed_dim),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_primary_fixed_variant),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_secondary_fixed_dim),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_secondary_fixed_variant),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_tertiary_fixed_dim),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_fixed),
                    CardKt.getColor_WaAFU9c(context, android.R.color.system_on_tertiary_fixed_variant),
                    331350016, 0,
                )
            }
        }
        // Closes whichever replace group the mode branch opened; it must stay balanced with the
        // starts in both branches.
        composer.end(false)
        // Typography() builds the default type scale on every execution; only the color scheme
        // varies with the device.
        MaterialThemeKt.MaterialTheme(colorScheme, null, Typography(), content, composer, 3456)
    } else {
        // Skipped runs leave the theme's earlier output in the slot table untouched.
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // Re-invocation from the restart scope ORs bit 1 into the original flags, which makes
        // changed and 3 differ from 2 so the body is run rather than skipped.
        endRestartGroup.block = { composer2, _ ->
            DynamicTheme(content, composer2 as GapComposer, Updater.updateChangedFlags(changed or 1))
        }
    }
}

/**
 * Draws the add drawable tinted with color, labelled "Add" for accessibility, and re-registers
 * itself for restarts with the tint it resolved.
 */
fun IconAdd_Iv8Zu3U(color: Long, composer: GapComposer, changed: Int) {
    var color = color
    composer.startRestartGroup(-1579430227)
    // ORing 2 makes i and 3 equal 2 unless bit 1 of changed is set, so the first shouldExecute
    // argument is true only on calls such as the restart below. The color argument is never
    // compared here.
    val i = changed or 2
    if (composer.shouldExecute(i and 3 != 2, i and 1)) {
        composer.startDefaults()
        // When bit 1 of changed is clear, or the composer reports defaults invalid, the tint is
        // replaced by the current LocalContentColor value. Only a restart with defaults still
        // valid keeps the stored color.
        color = if (changed and 1 == 0 || composer.getDefaultsInvalid()) {
            (composer.consume(ContentColorKt.LocalContentColor) as Color).value
        } else {
            // Inside the defaults group this skips the default computation and keeps the color
            // already held.
            composer.skipToGroupEnd()
            color
        }
        composer.endDefaults()
        // The painter is loaded through the composer for the drawable resource, and the string
        // becomes the icon's content description.
        IconKt.Icon_ww6aTOc(ImageLoaders.painterResource(R.drawable.add_24px, composer), "Add", null, color, composer, 56, 4)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // The lambda captures the local var, so a restart reuses the tint resolved in this run.
        // Flag 1 sends that restart down the keep-color path.
        endRestartGroup.block = { composer2, _ ->
            IconAdd_Iv8Zu3U(color, composer2 as GapComposer, Updater.updateChangedFlags(1))
        }
    }
}

/**
 * Same structure as IconAdd_Iv8Zu3U, drawing the close drawable with the content description
 * "Close".
 */
fun IconClose_Iv8Zu3U(color: Long, composer: GapComposer, changed: Int) {
    var color = color
    composer.startRestartGroup(-1997025084)
    val i = changed or 2
    if (composer.shouldExecute(i and 3 != 2, i and 1)) {
        composer.startDefaults()
        color = if (changed and 1 == 0 || composer.getDefaultsInvalid()) {
            (composer.consume(ContentColorKt.LocalContentColor) as Color).value
        } else {
            composer.skipToGroupEnd()
            color
        }
        composer.endDefaults()
        // Tint follows LocalContentColor except on restarts, exactly as in the add icon.
        IconKt.Icon_ww6aTOc(ImageLoaders.painterResource(R.drawable.close_24px, composer), "Close", null, color, composer, 56, 4)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { composer2, _ ->
            IconClose_Iv8Zu3U(color, composer2 as GapComposer, Updater.updateChangedFlags(1))
        }
    }
}

/**
 * Renders an IconButton whose click removes the last entry of the given back stack. The click
 * lambda is remembered per stack instance.
 */
fun IconNavigation(stack: NavBackStack, composer: GapComposer, changed: Int) {
    composer.startRestartGroup(1886483491)
    // 4 marks the stack as a different instance from the last composition and 2 as the same, so a
    // new stack object makes the body run.
    val i = changed or if (composer.changedInstance(stack)) 4 else 2
    if (composer.shouldExecute(i and 3 != 2, i and 1)) {
        val stackChanged = composer.changedInstance(stack)
        var onBack: Any? = composer.rememberedValue()
        // The pop lambda is rebuilt when the stack instance changes or on first composition, so it
        // never removes from a stale stack. Otherwise the remembered one is reused, keeping
        // IconButton's onClick stable.
        if (stackChanged || onBack == Composer.Companion.Empty) {
            // pops the top entry of the back stack
            onBack = {
                val backend = stack.backend
                backend.removeAt(Room.getLastIndex(backend))
                Unit
            }
            // Storing the lambda in the slot table is what lets the Empty check above succeed on
            // later compositions.
            composer.updateRememberedValue(onBack)
        }
        // The click handler and navigationIconContent are passed positionally. Moving them changes
        // which IconButton parameter each fills.
        CardKt.IconButton(1572864, null, composer, null, null, onBack as () -> Unit, navigationIconContent, false)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { composer2, _ ->
            IconNavigation(stack, composer2 as GapComposer, Updater.updateChangedFlags(9))
        }
    }
}

/**
 * Same structure as IconAdd_Iv8Zu3U, drawing the outline pause drawable with the content
 * description "Pause".
 */
fun IconPause_Iv8Zu3U(color: Long, composer: GapComposer, changed: Int) {
    var color = color
    composer.startRestartGroup(587859650)
    val i = changed or 2
    if (composer.shouldExecute(i and 3 != 2, i and 1)) {
        composer.startDefaults()
        color = if (changed and 1 == 0 || composer.getDefaultsInvalid()) {
            (composer.consume(ContentColorKt.LocalContentColor) as Color).value
        } else {
            composer.skipToGroupEnd()
            color
        }
        composer.endDefaults()
        // Tint is LocalContentColor unless this is a restart with valid defaults.
        IconKt.Icon_ww6aTOc(ImageLoaders.painterResource(R.drawable.outline_pause_24, composer), "Pause", null, color, composer, 56, 4)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { composer2, _ ->
            IconPause_Iv8Zu3U(color, composer2 as GapComposer, Updater.updateChangedFlags(1))
        }
    }
}

/**
 * Play icon that, unlike its siblings, takes a second flag word: bit 1 of changed1 says color was
 * left at its default. It also tracks color changes through composer.changed and forwards that
 * state to Icon.
 */
fun IconPlay_Iv8Zu3U(changed: Int, changed1: Int, color: Long, composer: GapComposer) {
    var color = color
    composer.startRestartGroup(-2127107922)
    // If the caller gave no information about color in bits 1–2 of changed, the function computes
    // it. Example: changed 0, changed1 0 and a new color gives 4 or 0 = 4; with changed1 1 the
    // comparison is skipped and i is 2.
    var i = if (changed and 6 == 0) (if (changed1 and 1 == 0 && composer.changed(color)) 4 else 2) or changed else changed
    if (composer.shouldExecute(i and 3 != 2, i and 1)) {
        composer.startDefaults()
        // A restart (bit 1 of changed) with valid defaults skips the defaults group. If color was
        // defaulted, its change bits are cleared, since the stored default is not a caller value.
        if (changed and 1 != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd()
            i = if (changed1 and 1 == 0) i else i and -15
        } else if (changed1 and 1 != 0) {
            // Defaulted color is read from LocalContentColor. Clearing bits 2–8 with and -15 drops
            // any change state for it, so Icon compares the tint itself.
            color = (composer.consume(ContentColorKt.LocalContentColor) as Color).value
            i = i and -15
        }
        composer.endDefaults()
        // The color's change bits (i and 14) are shifted up by 9 into Icon's field for its fourth
        // argument (14 shl 9 = 7168). Example: i = 4 gives 2048 or 56 = 2104; i = 0 gives 56.
        IconKt.Icon_ww6aTOc(
            ImageLoaders.painterResource(R.drawable.outline_play_arrow_24, composer), "Play", null, color, composer,
            (i shl 9) and 7168 or 56, 4
        )
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // The restart keeps changed1, so a defaulted tint stays defaulted. The captured color var
        // supplies the value last resolved.
        endRestartGroup.block = { composer2, _ ->
            IconPlay_Iv8Zu3U(Updater.updateChangedFlags(changed or 1), changed1, color, composer2 as GapComposer)
        }
    }
}

/**
 * Same structure as IconAdd_Iv8Zu3U, drawing the outline search drawable with the content
 * description "Search".
 */
fun IconSearch_Iv8Zu3U(color: Long, composer: GapComposer, changed: Int) {
    var color = color
    composer.startRestartGroup(1905328482)
    val i = changed or 2
    if (composer.shouldExecute(i and 3 != 2, i and 1)) {
        composer.startDefaults()
        color = if (changed and 1 == 0 || composer.getDefaultsInvalid()) {
            (composer.consume(ContentColorKt.LocalContentColor) as Color).value
        } else {
            composer.skipToGroupEnd()
            color
        }
        composer.endDefaults()
        // Tint resolution matches the other single-flag icons: LocalContentColor unless restarting
        // with valid defaults.
        IconKt.Icon_ww6aTOc(ImageLoaders.painterResource(R.drawable.outline_search_24, composer), "Search", null, color, composer, 56, 4)
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { composer2, _ ->
            IconSearch_Iv8Zu3U(color, composer2 as GapComposer, Updater.updateChangedFlags(1))
        }
    }
}

/**
 * Asks for the given permissions as soon as it enters composition and shows message in a Scaffold
 * meanwhile. onResult receives one Boolean for the whole request.
 */
fun NoPermissionsScreen(permissions: Array<String>, message: String, onResult: (Boolean) -> Unit, composer: GapComposer, changed: Int) {
    composer.startRestartGroup(290645627)
    // Change markers: 4/2 for the permissions array instance, 32/16 for the message. Example:
    // changed 0, a new array and the same message gives i = 20, and 20 and 147 is 16, not 146, so
    // the body runs.
    val i = changed or (if (composer.changedInstance(permissions)) 4 else 2) or (if (composer.changed(message)) 32 else 16)
    if (composer.shouldExecute(i and 147 != 146, i and 1)) {
        // A new Lock(2) is made on each execution and passed as the second argument of
        // activityResultRegistry.register below.
        val lock = Lock(2)
        val empty = Composer.Companion.Empty
        var resultCallback: Any? = composer.rememberedValue()
        // The callback is built only on first composition and folds the grant map to true only
        // when every entry is true. An empty map also gives true, since all over no elements is
        // true.
        if (resultCallback === empty) {
            resultCallback = { result: Map<String, Boolean> -> onResult(result.values.all { it }) }
            composer.updateRememberedValue(resultCallback)
        }
        Updater.rememberUpdatedState(lock, composer)
        // The registry callback reads updatedOnResult.value at delivery time, so it always uses
        // the value stored by the latest composition.
        val updatedOnResult = Updater.rememberUpdatedState(resultCallback, composer)
        var keyFactory: Any? = composer.rememberedValue()
        if (keyFactory === empty) {
            // Factory for a random key; rememberSaveable stores its string, so the same registry
            // key survives recreation through saved instance state.
            keyFactory = { UUID.randomUUID().toString() }
            composer.updateRememberedValue(keyFactory)
        }
        val key = SaverKt.rememberSaveable(arrayOfNulls<Any>(0), keyFactory as () -> Any?, composer) as String
        // The registry owner comes from LocalActivityResultRegistryOwner first. Only when that is
        // null does the context chain get searched.
        var activity = composer.consume(LocalActivityResultRegistryOwner.LocalComposition) as ComponentActivity?
        if (activity == null) {
            composer.startReplaceGroup(1213380307)
            // walk up the context wrappers to the hosting activity
            var context: Context? = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
            // Unwraps ContextWrapper layers until a ComponentActivity is found. A chain with none
            // ends with a non-wrapper, and the safe cast then yields null.
            while (context is ContextWrapper) {
                if (context is ComponentActivity) {
                    break
                }
                context = context.baseContext
            }
            activity = context as? ComponentActivity
        } else {
            composer.startReplaceGroup(1213379439)
        }
        composer.end(false)
        // Without an activity there is no registry to register with, so composition fails here
        // rather than launching a request that could never return.
        if (activity == null) {
            throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
        }
        val activityResultRegistry = activity.activityResultRegistry
        var rememberedHolder: Any? = composer.rememberedValue()
        if (rememberedHolder === empty) {
            // Holder and launcher are created once and kept for this call's lifetime. The
            // registration effect swaps the real launcher inside the holder without changing these
            // objects.
            rememberedHolder = ActivityResultLauncherHolder<Array<String>>()
            composer.updateRememberedValue(rememberedHolder)
        }
        val holder = rememberedHolder as ActivityResultLauncherHolder<Array<String>>
        var rememberedLauncher: Any? = composer.rememberedValue()
        if (rememberedLauncher === empty) {
            rememberedLauncher = ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>(holder)
            composer.updateRememberedValue(rememberedLauncher)
        }
        val launcher = rememberedLauncher as ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
        // The registration lambda is rebuilt when the holder, registry, key, lock or updated-state
        // object differs from the last composition.
        val registerChanged = composer.changedInstance(holder) or composer.changedInstance(activityResultRegistry) or
            composer.changed(key) or composer.changedInstance(lock) or composer.changed(updatedOnResult)
        var register: Any? = composer.rememberedValue()
        if (registerChanged || register === empty) {
            // Registering under key sets holder.launcher, which launcher.launch needs. onDispose
            // unregisters so the registry drops this key when the effect leaves.
            register = { scope: DisposableEffectScope ->
                holder.launcher = activityResultRegistry.register(key, lock) { result ->
                    (updatedOnResult.value as (Map<String, Boolean>) -> Unit).invoke(result)
                }
                scope.onDispose { holder.unregister() }
            }
            composer.updateRememberedValue(register)
        }
        // The effect object is replaced only when registry, key or lock change. Because it is
        // stored as a remembered value, Compose runs it on being remembered and disposes the old
        // one, unregistering it, when it is replaced or forgotten.
        val disposeChanged = composer.changed(activityResultRegistry) or composer.changed(key) or composer.changed(lock)
        var disposableEffect: Any? = composer.rememberedValue()
        if (disposeChanged || disposableEffect === empty) {
            disposableEffect = DisposableEffectImpl(register as (DisposableEffectScope) -> DisposableEffectResult)
            composer.updateRememberedValue(disposableEffect)
        }
        // The launch block is rebuilt when the launcher or permissions instance changes, so it
        // always launches the current array.
        val launchChanged = composer.changedInstance(launcher) or composer.changedInstance(permissions)
        var launchRequest: Any? = composer.rememberedValue()
        if (launchChanged || launchRequest === empty) {
            val request: suspend CoroutineScope.() -> Unit = { launcher.launch(permissions) }
            launchRequest = request
            composer.updateRememberedValue(launchRequest)
        }
        // Keyed on Unit, so the request is launched when this call enters composition and not
        // again on later recompositions. It relies on the registration effect above having set
        // holder.launcher.
        Updater.LaunchedEffect(composer, Unit, launchRequest as suspend CoroutineScope.() -> Unit)
        // Positional Scaffold call whose only composable argument is the body that prints message.
        // The other slots are passed as null or zero along with the trailing flags.
        CardKt.Scaffold_TvnljyQ(
            null, null, null, null, null, 0, 0L, 0L, null,
            Expect_jvmKt.rememberComposableLambda(803977036, true, { _: PaddingValues, composer2: GapComposer, changed2: Int ->
                if (composer2.shouldExecute(changed2 and 17 != 16, changed2 and 1)) {
                    // Shows the explanatory message while the permission dialog is pending or
                    // after a denial.
                    TextKt.Text(message, composer2, 0)
                } else {
                    composer2.skipToGroupEnd()
                }
            }, composer), composer, 805306368, 511
        )
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { composer2, _ ->
            NoPermissionsScreen(permissions, message, onResult, composer2 as GapComposer, Updater.updateChangedFlags(changed or 1))
        }
    }
}

/**
 * Gates content behind a set of runtime permissions. A remembered flag decides between showing
 * content and showing NoPermissionsScreen, whose result updates that flag.
 */
fun PermissionsChecker(permissions: Array<String>, message: String, content: ComposableLambdaImpl, composer: GapComposer, changed: Int) {
    composer.startRestartGroup(1841008655)
    // Uses the same 4/2 and 32/16 markers as NoPermissionsScreen, so the two can pass their flag
    // fields through unchanged.
    val i = (if (composer.changedInstance(permissions)) 4 else 2) or changed or if (composer.changed(message)) 32 else 16
    if (composer.shouldExecute((i and 147) != 146, i and 1)) {
        val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
        var rememberedState: Any? = composer.rememberedValue()
        if (rememberedState === Composer.Companion.Empty) {
            // Each permission is checked against 0, the platform's granted result. The flag is
            // computed only on first composition; an empty array counts as granted, so content
            // shows at once.
            rememberedState = Updater.`mutableStateOf$default`(permissions.all { permission -> _Bitmaps.checkSelfPermission(context, permission) == 0 })
            composer.updateRememberedValue(rememberedState)
        }
        val mutableState = rememberedState as MutableState<Boolean>
        // Reading the state's value subscribes this group, so a result that changes it recomposes
        // the call and switches branches.
        if (mutableState.value) {
            composer.startReplaceGroup(-1243048902)
            // Content is invoked within this replace group, so its slots are discarded when the
            // branch flips to the permissions screen.
            content.invoke(composer, 6)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-1243130587)
            var onResult: Any? = composer.rememberedValue()
            if (onResult === Composer.Companion.Empty) {
                // Writes the grant result straight into the remembered state. A true result makes
                // the next composition show content; false keeps the screen.
                onResult = { granted: Boolean -> mutableState.value = granted }
                composer.updateRememberedValue(onResult)
            }
            // Forwards the permissions bits (i and 14) and message bits (i and 112) as the
            // callee's own first two fields, plus constant bits for the remembered callback.
            NoPermissionsScreen(permissions, message, onResult as (Boolean) -> Unit, composer, (i and 112) or ((i and 14) or 384))
            composer.end(false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.block = { composer2, _ ->
            PermissionsChecker(permissions, message, content, composer2 as GapComposer, Updater.updateChangedFlags(changed or 1))
        }
    }
}
