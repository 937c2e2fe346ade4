/*
 * Shared icon references; the arrow is auto-mirrored, flipping in right-to-left layouts.
 */
package cn.ym.wisdom.core.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.vector.ImageVector

object AppIcons {
  val arrowRight: ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
