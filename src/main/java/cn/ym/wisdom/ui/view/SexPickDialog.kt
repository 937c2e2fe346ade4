/*
 * Offers three labels in a bottom selection dialog and reports the pick to the caller as an
 * integer code.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun SexPickDialog(onSexSelected: (Int) -> Unit, onDismiss: () -> Unit) {
    val list = arrayListOf("男", "女", "其他")
    // The lambda is remembered per onSexSelected. "男" maps to 1, "女" to 2, and any other label,
    // such as "其他", to 0.
    BottomSelectedDialog(list, { it }, onSelected = remember(onSexSelected) {
        { txt ->
            when (txt) {
                "男" -> onSexSelected(1)
                "女" -> onSexSelected(2)
                else -> onSexSelected(0)
            }
        }
    }, onDismiss = onDismiss)
}
