/*
 * Renders an editable card of a user's name, sex and birth date, backed by three MutableState
 * values the caller owns and reads back. UserInfoEditScreen keeps a firstState flag. While that
 * flag is true, FirstUpdateUserInfo copies the loaded UserInfoUIState into the three states on
 * every composition, and it clears the flag once a non-blank name has arrived. While the flag is
 * true each row shows plain white text. After it clears, the name becomes a text input and the sex
 * and birth rows open picker dialogs on tap.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.ui.state.UserInfoUIState
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.DatePickerModal
import cn.ym.wisdom.ui.view.SexPickDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale

@Composable
fun UserInfoEditScreen(
    infoState: State<UserInfoUIState>,
    nameState: MutableState<String>,
    sexState: MutableState<Int>,
    birthState: MutableState<String>,
) {
    Card(
        modifier = Modifier.commonPadding(),
    ) {
        // Starts true so that the first compositions load data into the edit states. It is
        // remembered inside the Card, so a fresh composition of this screen starts loading again.
        val firstState = remember { mutableStateOf(true) }
        // Runs before the rows read the states, so in the same pass they already see the copied
        // values and the updated flag.
        FirstUpdateUserInfo(infoState, nameState, sexState, birthState, firstState)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            UserNameItem(firstState, nameState)
            UserSexItem(firstState, sexState)
            UserBirthItem(firstState, birthState)
        }
    }
}

@Composable
private fun UserNameItem(firstState: State<Boolean>, nameState: MutableState<String>) {
    // The weight(1f) row takes the width left after the title, and End arrangement pushes the
    // value to the right edge.
    InfoItem("姓名") {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            val value = nameState.value
            if (firstState.value) {
                Text(
                    value,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Each change is written straight into nameState, which the caller reads back.
                // initialText seeds the field with the value FirstUpdateUserInfo copied.
                AppInputText(
                    modifier = Modifier.weight(1f),
                    maxChars = 20,
                    initialText = value,
                    onInputChanger = { nameState.value = it },
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = Color.White,
                        textAlign = TextAlign.End
                    )
                )
            }
        }
    }
}

@Composable
private fun UserSexItem(firstState: State<Boolean>, sexState: MutableState<Int>) {
    InfoItem("性别") {
        var expanded = remember { mutableStateOf(false) }
        // Codes 1 and 2 get their own labels. Any other number, including the 0 that
        // FirstUpdateUserInfo stores for a missing or non-numeric sex, falls to the third label.
        val sex = when (sexState.value) {
            1 -> "男"
            2 -> "女"
            else -> "其他"
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            if (firstState.value) {
                Text(
                    sex,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium,
                )
            } else {
                // The whole remaining width is the tap target. A tap only sets expanded, and the
                // dialog below appears on the next recomposition.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noneClickable(onClick = {
                            expanded.value = true
                        }),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    if (sex.isNotBlank()) {
                        Text(
                            sex,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
        // The first callback stores the chosen sex code in sexState, and the second closes the
        // dialog by clearing expanded.
        if (expanded.value) {
            SexPickDialog({
                sexState.value = it
            }) { expanded.value = false }
        }
    }
}

@Composable
private fun UserBirthItem(firstState: State<Boolean>, birthState: MutableState<String>) {
    InfoItem("生日") {
        val expanded = remember { mutableStateOf(false) }
        val pickedDate =
            remember { mutableLongStateOf(Long.MIN_VALUE) }
        // Long.MIN_VALUE means no date has been picked yet, so a loaded birth value is left as is
        // (dates before 1970 are negative). After a
        // pick, this write runs during composition. It formats the picked value as yyyy-MM-dd, the
        // same layout takeLocalDate splits.
        if (pickedDate.longValue > Long.MIN_VALUE) {
            val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Because pickedDate keeps its value, every recomposition of this row writes the same
            // text again. For example, a picked value of 0 ms gives 1970-01-01 when the default
            // time zone is UTC.
            birthState.value = df.format(Date(pickedDate.longValue))
        }
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            if (firstState.value) {
                Text(
                    birthState.value,
                    color = Color.White,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .noneClickable(onClick = {
                            expanded.value = true
                        }),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    if (birthState.value.isNotBlank()) {
                        Text(
                            birthState.value,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
        if (expanded.value) {
            // The picker opens on the current text as parsed by takeLocalDate, so an empty or
            // malformed birth value opens it on 2000-01-01.
            DatePickerModal(
                takeLocalDate(birthState.value),
                {
                    // A null from the picker becomes Long.MIN_VALUE, which leaves birthState untouched.
                    pickedDate.longValue = it ?: Long.MIN_VALUE
                },
                { expanded.value = false }
            )
        }
    }
}


/**
 * Turns yyyy-MM-dd text into a LocalDate. Text that does not split on "-" into exactly three parts
 * yields 2000-01-01. Otherwise each part that fails to parse falls back on its own: "1995-07-"
 * gives 1995-07-01 and "abc-07-12" gives 2000-07-12.
 */
private fun takeLocalDate(date: String): LocalDate {
    val split = date.split("-")
    if (split.size != 3) {
        return LocalDate.of(2000, 1, 1)
    }
    val year = split[0].toIntOrNull() ?: 2000
    val month = split[1].toIntOrNull() ?: 1
    val day = split[2].toIntOrNull() ?: 1
    return LocalDate.of(year, month, day)
}

/**
 * Gives the value lambda a RowScope, which is what lets each row call Modifier.weight(1f) to fill
 * the width after the fixed-height title.
 */
@Composable
private fun InfoItem(title: String, item: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 20.dp, end = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            title,
            style = MaterialTheme.typography.bodyLarge
        )
        item()
    }
}

/**
 * Copies infoState into the three edit states only while firstState is true. Each such pass
 * overwrites them, which is why the rows show read-only text until loading ends.
 */
@Composable
private fun FirstUpdateUserInfo(
    infoState: State<UserInfoUIState>,
    nameState: MutableState<String>,
    sexState: MutableState<Int>,
    birthState: MutableState<String>,
    firstState: MutableState<Boolean>
) {
    if (!firstState.value) {
        return
    }
    nameState.value = infoState.value.data.name
    // A missing sex, or one that is not a number, is stored as 0.
    sexState.value = infoState.value.data.sex?.toIntOrNull() ?: 0
    birthState.value = infoState.value.data.birth
    // Stays true, so reloading repeats on each composition, until the loaded name is non-blank.
    // For example, an empty name during loading keeps every row read-only.
    firstState.value = infoState.value.data.name.isBlank()
}
