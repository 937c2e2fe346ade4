/*
 * Shared dimension constants; the top bar height is fixed at 50 dp.
 */
package cn.ym.wisdom.core.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object AppSizes {
  val appTopBarHeight: Dp = 50.dp
}
