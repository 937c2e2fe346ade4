/*
 * Shows a bottom sheet in a full-window dialog while the passed boolean state is true, with a
 * title bar that switches the sheet between three quarters of the screen height and full screen.
 * BottomSheetDialog owns the full-size flag and passes it to BottomSheetTopBar, which reads it to
 * pick an icon and reports clicks through a callback that flips it. Outside taps, dialog dismiss
 * requests and the close button all call the caller's onDismiss, so the caller must set its own
 * state to false to hide the sheet. The flag is remembered after the early return, so it is
 * dropped while hidden and each reopening starts at the default height.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetDialog(
    showSheetState: State<Boolean>,
    labelText: String,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    if (!showSheetState.value) return

    val fullSizeState = remember { mutableStateOf(false) }
    // Integer arithmetic before conversion to dp: a screen height of 800 gives 800 * 3 / 4 =
    // 600dp, and 801 gives 2403 / 4 = 600dp.
    val defaultSheetHeight = (LocalConfiguration.current.screenHeightDp * 3 / 4).dp

    // usePlatformDefaultWidth = false lets the dialog span the full window width, so the sheet
    // reaches both screen edges.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // BottomCenter anchors the sheet to the bottom; the dismiss layer is declared first, so it
        // lies beneath the sheet.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // ==============外侧点击关闭 begin====================
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noneClickable { onDismiss() }
            )
            // ==============外侧点击关闭 end====================
            // ==============弹窗内容 begin====================
            val modifier =
                if (fullSizeState.value) Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                else Modifier
                    .fillMaxWidth()
                    .height(defaultSheetHeight)
            val sheetModifier = modifier.background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            )
            // The sheet gets its own empty click handler, stacked above the dismiss layer, so taps
            // on the sheet run this no-op instead of onDismiss.
            Column(
                modifier = sheetModifier.noneClickable {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The callback receives the current flag and stores its negation, so false becomes
                // true and the sheet grows to full size.
                BottomSheetTopBar(
                    labelText,
                    fullSizeState,
                    { fullSizeState.value = !it },
                    onDismiss
                )
                // Caller content is placed below the title bar, top-aligned and start-aligned in
                // the column.
                content()
            }
            // ==============弹窗内容 end====================
        }
    }
}

@Composable
private fun BottomSheetTopBar(
    title: String,
    fullSizeState: State<Boolean>,
    onSizeChange: (Boolean) -> Unit,
    onClose: () -> Unit
) {
    // The bar has a fixed height of 40dp, matching the 40dp buttons, with 10dp padding on every
    // side except the bottom.
    Row(
        modifier = Modifier
            .padding(
                start = 10.dp,
                top = 10.dp,
                end = 10.dp,
                bottom = 0.dp
            )
            .fillMaxWidth()
            .height(40.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        // The weighted spacer takes all free width, pushing both buttons to the end of the row.
        Spacer(Modifier.weight(1f))
        // Passes the current flag so the parent can flip it; the shrink icon shows in full size
        // and the extend icon otherwise.
        YMImgButton(
            onClick = { onSizeChange(fullSizeState.value) },
            painterResource(
                if (fullSizeState.value) R.drawable.ic_size_lessen
                else R.drawable.ic_size_extend
            ),
            modifier = Modifier.size(40.dp)
        )
        // Close goes straight to the caller's onDismiss, the same path as an outside tap.
        YMImgButton(
            onClick = onClose,
            painter = painterResource(R.drawable.ic_action_close_2),
            modifier = Modifier.size(40.dp)
        )
    }
}
