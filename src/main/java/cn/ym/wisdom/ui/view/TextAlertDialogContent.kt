/*
 * Builds the body of a text-only alert dialog: a bold message centered in a height-bounded box, a
 * grey divider, then an action row fed the stored labels and callbacks. The class only holds its
 * constructor arguments, and Content needs a ColumnScope receiver, so the three pieces stack
 * inside the caller's column.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class TextAlertDialogContent(
    private val confirmLabel: String,
    private val onConfirm: () -> Unit,
    private val cancelLabel: String,
    private val onCancel: () -> Unit,
    private val content: String,
) {
    @Composable
    fun ColumnScope.Content() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 80.dp, max = 500.dp)
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = content,
                color = Color(0xFF333333),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
        }
        YMHorDivider(color = Color(0xFF919193))
        SimpleDialogActionRow(
            confirmLabel = confirmLabel,
            onConfirm = onConfirm,
            cancelLabel = cancelLabel,
            onCancel = onCancel,
        )
    }
}
