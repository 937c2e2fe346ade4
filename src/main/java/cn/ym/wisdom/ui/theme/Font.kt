/*
 * Builds one font family from three bundled font resources, so text can select the bold, medium or
 * regular weight from the same family.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import cn.ym.wisdom.R

val numberFont= FontFamily(
    Font(R.font.font_bold, weight = FontWeight.Bold),
    Font(R.font.font_medium, weight = FontWeight.Medium),
    Font(R.font.font_regular, weight = FontWeight.Normal),
)
