/*
 * Builds the body of the agreement dialog inside a caller's ColumnScope: a title, a divider, the
 * agreement text in a scrolling area, and a two-button row from SimpleDialogActionRow. Taps on
 * links and on the two buttons go straight to the three constructor callbacks.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class AppAgreementDialogContent(
    private val onClickWeb: (Boolean) -> Unit,
    private val onClickConfirm: () -> Unit,
    private val onClickCancel: () -> Unit
) {
    @Composable
    fun ColumnScope.Content() {
        Spacer(Modifier.height(23.dp))
        Text(
            text = "温馨提示",
            color = Color(0xFF333333),
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(10.dp))
        YMHorDivider()
        Spacer(Modifier.height(10.dp))
        // heightIn comes before verticalScroll, so the text takes between 80 and 300 dp and longer
        // text scrolls inside that box rather than pushing the buttons down.
        AppAgreementText(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth()
                .heightIn(min = 80.dp, max = 300.dp)
                .verticalScroll(rememberScrollState()),
            onAgreementClick = onClickWeb
        )
        Spacer(Modifier.height(23.dp))
        YMHorDivider(color = Color(0xFF919193))
        SimpleDialogActionRow(
            "同意",
            onClickConfirm,
            "取消",
            onClickCancel
        )
    }
}
