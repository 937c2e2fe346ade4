/*
 * Wraps content in MaterialTheme, choosing a color scheme and always supplying YMShapes and
 * YMTypography.
 */
package cn.ym.wisdom.ui.theme

import android.os.Build

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun YMTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // On Android 12 or later with dynamicColor set, the scheme comes from the system's dynamic
    // colors and follows darkTheme; otherwise both remaining branches return DarkColorScheme, so
    // darkTheme has no effect there.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> DarkColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        shapes = YMShapes,
        typography = YMTypography,
        content = content
    )
}
