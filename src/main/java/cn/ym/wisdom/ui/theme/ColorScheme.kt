/*
 * Maps the palette onto a Material 3 dark color scheme, which YMTheme falls back to whenever
 * dynamic color is not used.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Roles not listed keep darkColorScheme defaults; background and surface share YMBg, and outline
 * is white at 30% alpha.
 */
val DarkColorScheme =
    darkColorScheme(
        primary = YMBox,
        onPrimary = YMText,
        primaryContainer = YMBox2D,
        onPrimaryContainer = YMText66,
        onSecondary = YMTextAction,
        onSecondaryContainer = YMText99,
        onTertiaryContainer = YMTextDD,
        background = YMBg,
        onBackground = YMText,
        surface = YMBg,
        onSurface = YMText,
        onError = YMTextError,
        outline = Color.White.copy(alpha = 0.3f),
        surfaceContainerHighest = YMBox,
    )
