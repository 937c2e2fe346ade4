/*
 * Shows an app-upgrade prompt as a full-screen dialog with a centred white card: an image, a fixed
 * title, the caller's message, a confirm button and, when the upgrade is optional, a cancel
 * option. VersionUpgradeDialog sets up the dialog window and the card's width, then hands every
 * callback and the message to the private UpgradeView, which only lays out the card. Neither
 * composable keeps state, so the caller decides when the dialog is shown and closes it by no
 * longer composing it.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.ui.theme.YMSizes
import cn.ym.wisdom.ui.theme.circleBox

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VersionUpgradeDialog(onClickConfirm: () -> Unit, onClickCancel: () -> Unit,
    onDismiss: () -> Unit, forceFlag: Boolean = false, content: String,) {
    // Back presses and outside taps are turned off as dismiss triggers, so closing normally goes
    // through the buttons; with forceFlag set, only the confirm button is left. Turning off
    // usePlatformDefaultWidth lets the content span the whole screen instead of the platform
    // dialog width.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // The weights 7.5, 85 and 7.5 add up to 100, so the card takes 85% of the row
                // width. On a 400dp-wide screen that gives a 340dp card with a 30dp gap on each
                // side.
                Spacer(Modifier.weight(7.5f))
                UpgradeView(
                    Modifier
                        .weight(85f), onClickConfirm, onClickCancel, forceFlag, content
                )
                Spacer(Modifier.weight(7.5f))
            }
        }
    }
}

/**
 * The caller's weight modifier is applied before the background, so the weighted width sets the
 * size of the white rounded card.
 */
@Composable
private fun UpgradeView(
    modifier: Modifier = Modifier,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
    forceFlag: Boolean = false,
    content: String
) {
    Column(modifier.background(Color.White, RoundedCornerShape(15.dp)).padding(
        start = 22.dp, end = 22.dp,
        top = 8.5.dp, bottom = 22.dp
    ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center) {
        YMImage(painterResource(R.drawable.img_app_version_upgrade))
        Spacer(Modifier.height(10.dp))
        Text("检测到更新", color = Color(0xFF333333), style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.height(10.dp))
        Text(content, color = Color(0xFF666666), style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(20.dp))
        // Confirming only calls onClickConfirm and does not dismiss anything here, so the dialog
        // stays open unless the caller's handler stops showing it.
        Box(
            Modifier
                .fillMaxWidth()
                .circleBox(MaterialTheme.colorScheme.onSecondary)
                .noneClickable(onClick = onClickConfirm),
            contentAlignment = Alignment.Center) {
            Text("立即升级", color = Color.White, style = MaterialTheme.typography.bodyMedium)
        }
        // The cancel option is hidden when the upgrade is mandatory
        if (!forceFlag) {
            // The fixed height gives the cancel text a taller row, while its width follows the
            // text.
            Box(
                Modifier
                    .height(YMSizes.itemBarHeight)
                    .noneClickable(onClick = onClickCancel),
                contentAlignment = Alignment.Center) {
                Text("以后再说", color = Color(0xFF666666), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
