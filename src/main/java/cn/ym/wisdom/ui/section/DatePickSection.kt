/*
 * Provides a month picker row that shows the current "yyyy-MM" value with a down arrow, and opens
 * a bottom-anchored dialog wrapping AppDatePicker when tapped. The picker writes into a pending
 * string held inside the dialog. Confirm passes that string to onDateSelected, while cancel, an
 * outside tap or a dismiss only hide the dialog. The caller owns the value: it flows out through
 * the callback and comes back in through dateState.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppDatePicker
import cn.ym.wisdom.ui.view.YMHorDivider
import cn.ym.wisdom.ui.view.YMIcon

import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun DatePickSection(
    dateState: State<String>,
    onDateSelected: (String) -> Unit
) {
    // Visibility flag shared with DatePickerDialog, which both reads it and clears it on every
    // close path.
    val shouldShowDateSelector = remember{ mutableStateOf(false) }
    // Remembered so the click lambda stays the same object across recompositions.
    val onDatePickerClick = remember { {
        shouldShowDateSelector.value = true
    } }
    Row(
        modifier = Modifier.noneClickable( onClick = onDatePickerClick ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            dateState.value,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.width(5.dp))
        YMIcon(
            Icons.Default.KeyboardArrowDown,
            tint = Color(0xFFFFE9B4),
        )
    }

    // Composes nothing while the flag is false.
    DatePickerDialog(shouldShowDateSelector, dateState, onDateSelected)

    // Runs during composition whenever the value is empty, so it repeats until the caller stores
    // the reported month in dateState; in March 2025 it reports "2025-03".
    if (dateState.value.isEmpty()) {
        onDateSelected(formatDate(LocalDate.now()))
    }
}

@Composable
private fun DatePickerDialog(
    isVisibleState: MutableState<Boolean>,
    defaultState: State<String>,
    onConfirm: (String)->Unit,
) {
    // Returning early takes the dialog out of composition, which drops the remembered pending
    // state below, so each opening starts with an empty selection.
    if (!isVisibleState.value) return

    // Pending "yyyy-MM" string written by the picker and committed only on confirm.
    val state = remember{ mutableStateOf("") }
    val onClickCancel = remember(isVisibleState){ {
        isVisibleState.value = false
    } }
    // Reports the pending value before hiding the dialog.
    val onClickConfirm = remember(onConfirm, isVisibleState) {
        {
            onConfirm(state.value)
            isVisibleState.value = false
        }
    }

    val onDismiss = remember(isVisibleState){ {
        isVisibleState.value = false
    } }


    BottomDialog(
        onClickCancel,
        onClickConfirm,
        onDismiss,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(250.dp)
        ) {

            val minDate = LocalDate.of(2025, 1, 1) // 允许选择的最小日期
            val maxDate = LocalDate.now()
            // A stored "2024-07" opens the picker at 2024-07-01; today is used only when parseDate
            // returns null.
            val defaultDate = defaultState.value.let { parseDate(it) } ?: LocalDate.now()

            // Converts each date the picker reports into the same month string format used
            // everywhere else.
            val onSelectedListener = remember   { {
                data: LocalDate -> state.value = formatDate(data)
            }}

            AppDatePicker(minDate, maxDate, defaultDate, textColor = Color.Black, onDateSelected = onSelectedListener )
        }
    }

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BottomDialog(
    onClickCancel: ()->Unit,
    onClickConfirm: ()->Unit,
    onDismiss: ()->Unit,
    content: @Composable ()->Unit,
) {
    // Turning off the platform default width lets the dialog span the full screen, so the panel
    // can fill the width.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {

            val holderOnDismiss = remember(onDismiss) { {
                onDismiss()
            } }
            // Full-screen layer drawn beneath the panel, so taps outside the panel dismiss the
            // dialog.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .noneClickable( onClick = holderOnDismiss )
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(
                        Color(0xB3FFFFFF),
                        RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    TextButton(
                        onClick = onClickCancel
                    ) {
                        Text("取消")
                    }
                    // Takes the free space so confirm sits at the right edge and cancel at the
                    // left.
                    Spacer(Modifier.weight(1f))
                    TextButton(
                        onClick = onClickConfirm,
                    ) {
                        Text("确定")
                    }
                }
                YMHorDivider(color = Color(0xFF999999))
                content()
            }
        }
    }
}

private fun formatDate(date: LocalDate): String {
    // Keeps only year and month, so 2025-03-15 becomes "2025-03".
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
    return date.format(formatter)
}

private fun parseDate(date: String): LocalDate? {
    return try {
        // "2024-07" gives ["2024", "07"], and a non-numeric part falls back to 2025 or 1. A string
        // without "-", including an empty one, yields one part, so parts[1] throws and the result
        // is null. A month such as 13 makes LocalDate.of throw, which also yields null.
        val parts = date.split("-").takeLast(2)
        val year = parts[0].toIntOrNull() ?: 2025
        val month = parts[1].toIntOrNull() ?: 1
        LocalDate.of(year, month, 1)
    } catch (e: Exception) {
        null
    }
}
