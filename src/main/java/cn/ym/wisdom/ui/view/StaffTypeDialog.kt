/*
 * Offers two labels in a bottom selection dialog and passes the pick on as a role string.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun StaffTypeDialog(onTypeSelected: (String) -> Unit, onDismiss: () -> Unit) {
    val list = arrayListOf("普通用户", "管理员")
    // The lambda is rebuilt only when onTypeSelected changes. "普通用户" maps to "staff", "管理员" to
    // "admin", and any other text to an empty string.
    BottomSelectedDialog(list, { it }, onSelected = remember(onTypeSelected) {
        { txt ->
            when (txt) {
                "普通用户" -> onTypeSelected("staff")
                "管理员" -> onTypeSelected("admin")
                else -> onTypeSelected("")
            }
        }
    }, onDismiss = onDismiss)
}
