/*
 * Renders a card for editing a staff member's mobile number, name, sex and role, and writes each
 * edit straight back into MutableState objects that the caller owns. StaffInfoEditScreen stacks
 * four rows, and each row is built by InfoItem as a title followed by a content lambda. The two
 * text rows push every change of the input into their state. The sex and role rows show a label
 * derived from their state and open a picker dialog when tapped; the dialog's selection writes the
 * state and its dismiss callback hides it. The only state this screen keeps itself is the dialog
 * visibility flags.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.SexPickDialog
import cn.ym.wisdom.ui.view.StaffTypeDialog

/**
 * desc   : 编辑员工信息
 */
@Composable
fun StaffInfoEditScreen(
    mobileState: MutableState<String>,
    nameState: MutableState<String>,
    sexState: MutableState<Int>,
    titleState: MutableState<String>
) {
    // The Column order fixes the order of the rows on screen: mobile, name, sex, role.
    Card(Modifier.commonPadding()) {
        Column {
            UserMobileItem(mobileState)
            UserNameItem(nameState)
            UserSexItem(sexState)
            UserTypeItem(titleState)
        }
    }
}

//登录手机号
@Composable
private fun UserMobileItem(mobileState: MutableState<String>) {
    InfoItem(title = "登录手机号") {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End
        ) {
            // Each change replaces mobileState.value with the whole current text, which is limited
            // to 11 characters and requested with a phone keyboard.
            AppInputText(modifier = Modifier.weight(1f),
                maxChars = 11,
                initialText = mobileState.value,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone //仅输入数字
                ),
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White,
                    textAlign = TextAlign.End
                ),
                hintContent = ComposableSingletonsStaffInfoEditScreenKt.mobileInputHint,
                onInputChanger = {
                    mobileState.value = it
                })
        }
    }
}

//员工姓名
@Composable
private fun UserNameItem(nameState: MutableState<String>) {
    InfoItem(title = "登录人姓名") {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End
        ) {
            // This follows the mobile row's pattern, with a 20-character limit and the default
            // keyboard type.
            AppInputText(modifier = Modifier.weight(1f),
                maxChars = 20,
                initialText = nameState.value,
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White,
                    textAlign = TextAlign.End
                ),
                hintContent = ComposableSingletonsStaffInfoEditScreenKt.nameInputHint,
                onInputChanger = {
                    nameState.value = it
                })
        }
    }
}

//员工性别
@Composable
private fun UserSexItem(sexState: MutableState<Int>) {
    InfoItem(title = "性别") {

        // The flag is remembered so the dialog stays open across recompositions. onSexSelected
        // only writes the sex value, and onDismiss is what hides the dialog again.
        var showSexDialog = remember { mutableStateOf(false) }

        // Codes 1 and 2 have their own labels, and every other value, including 0, gets the
        // fallback label, so this row always shows some text.
        val desc = when (sexState.value) {
            1 -> "男"
            2 -> "女"
            else -> "其他"
        }
        // weight(1f) gives the row the width left over after the title, so Arrangement.End pushes
        // the label to the right edge and the whole leftover area takes taps.
        Row(modifier = Modifier
            .weight(1f)
            .noneClickable {
                showSexDialog.value = true
            },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End) {
            if (desc.isNotBlank()) Text(text = desc,
                style = MaterialTheme.typography.bodyMedium)
        }

        // The dialog is part of the composition only while the flag is true; setting the flag back
        // to false removes it.
        if (showSexDialog.value) {
            SexPickDialog(onSexSelected = {
                sexState.value = it
            }, onDismiss = {
                showSexDialog.value = false
            })
        }
    }
}

//员工类型
@Composable
private fun UserTypeItem(titleState: MutableState<String>) {
    InfoItem(title = "角色") {

        val showTypeDialog = remember { mutableStateOf(false) }

        // Only "admin" and "staff" map to labels; any other title, including an empty one, yields
        // a blank desc, so the row shows no text but still opens the dialog when tapped.
        val desc = when (titleState.value) {
            "admin" -> "管理员"
            "staff" -> "普通用户"
            else -> ""
        }
        Row(modifier = Modifier
            .weight(1f)
            .noneClickable {
                showTypeDialog.value = true
            },
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.End) {
            if (desc.isNotBlank()) Text(text = desc,
                style = MaterialTheme.typography.bodyMedium)
        }

        if (showTypeDialog.value) {
            // The chosen value is stored in titleState as given, and the label above is then
            // recomputed from it on the next recomposition.
            StaffTypeDialog(onTypeSelected = {
                titleState.value = it
            }, onDismiss = {
                showTypeDialog.value = false
            })
        }
    }
}

@Composable
private fun InfoItem(title: String, content: @Composable RowScope.() -> Unit) {
    // A fixed 50dp height and 20dp side padding give every row the same size, with the title at
    // the start and the content after it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 20.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text = title, style = MaterialTheme.typography.bodyLarge)
        // The content runs inside this RowScope, which is why callers can use Modifier.weight in
        // their rows.
        content()
    }
}
