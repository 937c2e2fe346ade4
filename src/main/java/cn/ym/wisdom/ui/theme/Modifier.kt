/*
 * Provides Composable Modifier extensions for shared shapes and spacing; each one chains onto its
 * receiver and reads sizes from YMSizes or shapes from the current MaterialTheme, so it must be
 * called during composition.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 默认的操作按钮样式
 */
@Composable
fun Modifier.actionButton(): Modifier =
    this
        .height(YMSizes.itemBarHeight)
        .clip(RoundedCornerShape(YMSizes.itemBarHeight / 2))


/**
 * A corner radius of half the height gives pill-shaped ends; the fill color defaults to the
 * theme's primaryContainer.
 */
@Composable
fun Modifier.circleBox(color: Color = MaterialTheme.colorScheme.primaryContainer): Modifier {
    return this.height(YMSizes.itemBarHeight)
        .background(color, RoundedCornerShape(YMSizes.itemBarHeight / 2))
}


@Composable
fun Modifier.topRightTextButton(): Modifier {
    // The end padding comes before size, so it sits outside the 52 by 30 dp box and outside the
    // clip, taking 62 dp of width in total.
    return padding(end = 10.dp)
        .size(
            width = 52.dp, height = 30.dp
        )
        .clip(MaterialTheme.shapes.medium)
}

/**
 * 通用的padding属性
 */
@Composable
fun Modifier.commonPadding(): Modifier {
    return this.fillMaxWidth().padding(start = YMSizes.screenPadding, end = YMSizes.screenPadding)
}
