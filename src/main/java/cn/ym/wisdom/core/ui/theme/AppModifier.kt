/*
 * Modifier extensions for a full-width status bar strip and for clicks that show no ripple or
 * press feedback.
 */
package cn.ym.wisdom.core.ui.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Modifier.statusBar(color: Color = Color.Transparent): Modifier {
  // Background comes before the padding, so the color also fills the status bar area.
  return this.fillMaxWidth().background(color).statusBarsPadding()
}

// 无点击效果的点击
@SuppressLint("ModifierFactoryUnreferencedReceiver")
@Composable
fun Modifier.noneClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier {
  // With a null interaction source and indication, no press state is drawn.
  return this.clickable(interactionSource = null, indication = null, enabled = enabled, onClick = onClick)
}
