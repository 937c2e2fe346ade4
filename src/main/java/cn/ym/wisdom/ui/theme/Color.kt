/*
 * Defines the app's fixed ARGB palette and vertical gradient brushes; the solid colors feed the
 * dark Material color scheme, and the brushes fade content into the background color.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Base background color; every gradient brush below ends at this color.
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

/** 半透明黑色遮罩 */
val YMMask = Color(0x99000000)

/** 封面图遮罩：自上而下渐变到背景色 */
val YMMaskBg = Brush.verticalGradient(listOf(Color.Transparent, YMBg))

/** 折叠文字底部遮罩：自上而下渐变到背景色 */
val YMTextMaskBg = Brush.verticalGradient(listOf(Color.Transparent, YMBg))

/** 首页Banner背景：从标题栏颜色渐变到背景色 */
val YMHomeBannerLineBg = Brush.verticalGradient(listOf(YMBox2D, YMBg))
