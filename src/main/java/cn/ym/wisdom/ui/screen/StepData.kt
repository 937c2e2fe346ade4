/*
 * Holds one immutable step entry: two drawable icons, annotated content text, an optional date
 * string defaulting to empty, and a finished flag.
 */
package cn.ym.wisdom.ui.screen

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString

@Immutable
internal data class StepData(
    @DrawableRes val iconRes: Int,
    @DrawableRes val iconLightRes: Int,
    val contentText: AnnotatedString,
    val dateText: String = "",
    val isFinish: Boolean = false
)
