package cn.ym.wisdom.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * ARGB hex values; the leading FF keeps every color fully opaque.
 */
val YMBg = Color(0xFF1B1B1B)

val YMBox = Color(0xFF222222)

val YMBox2D = Color(0xFF2D2D2D)

val YMText = Color(0xFFffffff)

val YMText66 = Color(0xFF666666)

val YMText99 = Color(0xFF999999)

val YMTextDD = Color(0xFFdddddd)

val YMTextError = Color(0xFFFF2727)

val YMTextAction = Color(0xFFFF7B28)
