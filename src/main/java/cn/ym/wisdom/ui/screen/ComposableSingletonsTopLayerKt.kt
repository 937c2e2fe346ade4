/*
 * Provides two BoxScope overlay lambdas with empty bodies; invoking either draws nothing inside
 * its Box.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletonsTopLayerKt {
  internal val emptyApngAnimOverlay: @Composable BoxScope.() -> Unit = @Composable {
  }

  internal val emptyBoxOverlay: @Composable BoxScope.() -> Unit = @Composable {
  }
}
