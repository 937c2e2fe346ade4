package cn.ym.wisdom.ui.theme

import androidx.compose.material3.Typography

/**
 * Material 3 default text styles; colours come from the color scheme.
 */
val YMTypography = Typography()
