/*
 * Shows a date picker inside a dialog that is four fifths of the screen width, opens it on the
 * given date, and reports the chosen date as epoch milliseconds. DatePickerModal builds the picker
 * state and the dialog. DatePickerView lays out the calendar with cancel and confirm buttons.
 * Confirm reports the selection and then calls the dismiss callback, so the caller gets both
 * calls.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.core.ui.theme.noneClickable
import java.time.LocalDate

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerModal(
    date: LocalDate = LocalDate.of(2000, 1, 1),
    onDateSelected: (Long?) -> Unit,
    onDismiss: () -> Unit
) {
    // Epoch day times a day's milliseconds gives midnight UTC of that date. For example,
    // 2000-01-01 is day 10957, which gives 946684800000.
    val millis = date.toEpochDay() * 24 * 60 * 60 * 1000
    // The same millis both preselect the date and pick the month shown first. Only years 1900 to
    // 2015 are offered.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = millis,
        initialDisplayedMonthMillis = millis,
        yearRange = IntRange(1900, 2015)
    )

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    // Integer math truncates before converting to dp, so a 411dp-wide screen gives 328dp.
    val defaultWidth = (screenWidth * 4 / 5).dp

    SimpleAlertDialog(onDismiss = onDismiss) {

        val modifier = Modifier.width(defaultWidth)
            .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(16.dp))

        // Swallow clicks on the picker itself so they don't reach the dialog's background
        DatePickerView(
            modifier = modifier.noneClickable {},
            state = datePickerState,
            dismissClick = onDismiss,
            confirmClick = onDateSelected
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DatePickerView(
    modifier: Modifier = Modifier,
    state: DatePickerState,
    dismissClick: () -> Unit,
    confirmClick: (Long?) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The mode toggle is hidden, so only the calendar view is available. The container color
        // matches the dialog background drawn by the caller's modifier.
        DatePicker(
            state = state,
            showModeToggle = false,
            colors = DatePickerDefaults.colors(
                containerColor = MaterialTheme.colorScheme.primaryContainer
            )
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(
                onClick = dismissClick,
            ) {
                Text("取消")
            }

            // The selection may be null when no date is picked. Either way, the dialog is
            // dismissed right after.
            TextButton(
                onClick = {
                    confirmClick(state.selectedDateMillis)
                    dismissClick()
                },
            ) {
                Text("确认")
            }
        }
    }

}
