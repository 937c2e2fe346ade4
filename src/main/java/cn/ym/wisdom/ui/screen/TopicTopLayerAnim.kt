/*
 * Each animation function hands its close callback, plus a lambda that draws one APNG asset, to
 * TopLayerBox. ApngBox draws that asset in a square box as wide as its parent. TopicDeleteDialog
 * instead shows a text alert with its own visibility flag, which each button or dismiss clears
 * before calling back.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.ym.wisdom.core.ui.view.AppApngImage
import cn.ym.wisdom.ui.view.TextAlertDialog

object TopicTopLayerAnim {

    /**
     * ideaAward goes straight through as the asset name, like the fixed file names below.
     */
    @Composable
    fun IdeaAwardAnim(ideaAward: String, onClickClose: () -> Unit) {
        // All four animations pass the same kind of close callback to TopLayerBox and differ only
        // in the asset name.
        TopLayerBox(onClickClose, {
            ApngBox(ideaAward)
        })
    }

    @Composable
    fun BidReleaseAnim(onClickClose: () -> Unit) {
        TopLayerBox(onClickClose, {
            ApngBox("bid_release.png")
        })
    }

    @Composable
    fun TopicReleaseAnim(onClickClose: () -> Unit) {
        TopLayerBox(onClickClose, {
            ApngBox("topic_release.png")
        })
    }

    @Composable
    fun TopicDeleteDialog(onClickAffirm: () -> Unit, onClickClose: () -> Unit) {
        // The flag is remembered and starts true, so it is set once each time this call enters
        // composition. After it is cleared, it stays false until the call leaves composition and
        // returns.
        val state = remember { mutableStateOf(true) }
        // A dismiss without either button closes it as cancel does, so the delete link can raise it
        // again.
        TextAlertDialog(state,
            content = "确定删除吗?",
            onConfirm = {
                state.value = false
                onClickAffirm()
            },
            onCancel = {
                state.value = false
                onClickClose()
            },
            onDismiss = {
                state.value = false
                onClickClose()
            }
        )
    }

    @Composable
    fun IdeaSelectedAnim(onClickClose: () -> Unit) {
        TopLayerBox(onClickClose, {
            ApngBox("idea_selected.png")
        })
    }

    // Square, full-width box showing an animated PNG
    @Composable
    private fun ApngBox(apng: String) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.Center
        ) {
            AppApngImage(
                assetName = apng,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

}
