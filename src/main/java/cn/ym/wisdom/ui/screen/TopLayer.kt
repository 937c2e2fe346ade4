/*
 * Builds full-screen modal layers: TopLayerBox dims the screen and stacks caller content, a close
 * button near the bottom and an optional overlay, while TopLayerApngAnim passes it a square
 * animation as content.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppApngImage
import cn.ym.wisdom.ui.view.YMImage

@Composable
fun TopLayerApngAnim(resName: String, onClickClose: () -> Unit, overlay: @Composable BoxScope.() -> Unit = {}) {
    // The square box sizes the animation from the screen width, so on a 360-wide screen it is 360
    // by 360, centered over the backdrop.
    TopLayerBox(onClickClose, {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f), contentAlignment = Alignment.Center) {
            AppApngImage(resName, Modifier.fillMaxSize())
        }
    }, overlay)
}

@Composable
fun TopLayerBox(onClickClose: () -> Unit, content: @Composable BoxScope.() -> Unit, overlay: @Composable BoxScope.() -> Unit = {}) {
    // Dimmed backdrop that swallows clicks so they don't reach the screen below
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black.copy(alpha = 0.6f))
        .noneClickable(onClick = {}), contentAlignment = Alignment.Center) {
        // Box draws children in order, so content goes underneath the close button and overlay.
        content()
        // A 500:300 ratio makes this strip 0.6 times its width tall, for example 216 on a 360-wide
        // screen, with the close icon centered inside it.
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .aspectRatio(500f / 300), contentAlignment = Alignment.Center) {
            Box(modifier = Modifier.noneClickable(onClick = onClickClose)) {
                YMImage(painterResource(R.drawable.ic_action_close_3))
            }
        }
        // Drawn last so the overlay sits above everything else.
        overlay()
    }
}
