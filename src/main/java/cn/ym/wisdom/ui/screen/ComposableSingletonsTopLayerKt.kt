package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletonsTopLayerKt {
  /**
   * Empty content that draws nothing inside the Box.
   */
  internal val lambda928401338: @Composable BoxScope.() -> Unit = @Composable {
  }

  /**
   * Also empty, so this slot adds nothing visible.
   */
  internal val lambda1392099307: @Composable BoxScope.() -> Unit = @Composable {
  }
}
