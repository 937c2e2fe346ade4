/*
 * Builds the body of the agreement dialog: a title, the agreement text, a confirm box labelled
 * with the caller's actionText, and a decline box. Content() adds these children to a column that
 * the caller supplies, so the host dialog sets the column's alignment and outer size. Each tap
 * goes unchanged to the matching constructor callback, so closing the dialog or opening a page is
 * up to the caller.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.ui.theme.circleBox
import cn.ym.wisdom.ui.theme.YMSizes

internal class AgreementDialogContent(
    private val onClickWeb: (privacy: Boolean) -> Unit,
    private val onClickConfirm: () -> Unit,
    private val onClickCancel: () -> Unit,
    private val actionText: String
) {

    /**
     * Content() extends ColumnScope and is declared inside the class, so it can only be called
     * where it has both receivers, for example with(dialogContent) { Column { Content() } }.
     */
    @Composable
    fun ColumnScope.Content() {
        Spacer(Modifier.height(23.dp))
        Text(
            text = "用户服务协议及隐私政策",
            color = Color(0xFF333333),
            style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(10.dp))
        LoginAgreementText(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth(),
            onAgreementClick = onClickWeb
        )
        Spacer(Modifier.height(23.dp))
        // The padding comes before circleBox and noneClickable, so the 20.dp side insets lie
        // outside both the drawn shape and the tap area.
        Box(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .circleBox(MaterialTheme.colorScheme.onSecondary)
                .noneClickable(onClick = onClickConfirm),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = actionText,
                color = Color(0xFFFFFFFF),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        // The decline action takes its fixed height from YMSizes.itemBarHeight, while the confirm
        // box sets no height here.
        Box(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .height(YMSizes.itemBarHeight)
                .noneClickable(onClick = onClickCancel),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "不同意",
                color = Color(0xFF999999),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(Modifier.height(12.dp))
    }

}
