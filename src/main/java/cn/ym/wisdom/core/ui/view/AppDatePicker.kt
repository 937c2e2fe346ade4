/*
 * Shows a year wheel and a month wheel bounded by a start and an end date, with a fixed highlight
 * band drawn over their middle row. The selected date and the current month list are remembered
 * state. Moving the year wheel rebuilds the month list and pulls the month into range, while
 * moving the month wheel only replaces the month. Each change of the selected date is passed to
 * onDateSelected. DateWheel feeds a list of numbers to AppWheelPicker and reports wheel indices
 * back.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.LocalDate

@Composable
fun AppDatePicker(
    startDate: LocalDate = LocalDate.now().minusYears(3), // 默认开始日期为3年前
    endDate: LocalDate = LocalDate.now(), // 默认结束日期为当前日期
    initialDate: LocalDate = LocalDate.now(), // 默认初始日期为当前日期
    highlightColor: Color = Color.White.copy(alpha = 0.2F),
    textColor: Color = Color.White,
    onDateSelected: (LocalDate) -> Unit
) {
    // 入参验证，如果开始日期在结束日期之后，错误处理
    if (startDate.year > endDate.year) return
    // Only year and month are compared, so a start and end in the same month pass whatever their
    // days; an invalid range renders nothing at all.
    if (startDate.year == endDate.year && startDate.monthValue > endDate.monthValue) return

    val yearList = (startDate.year..endDate.year).toList() // 可选年份
    val allMonthList = (1..12).toList()
    // For start 2021-05 and end 2024-03, the first year offers months 5..12 and the last year
    // offers 1..3.
    val startMonthList = (startDate.monthValue..12).toList()
    val endMonthList = (1..endDate.monthValue).toList()
    // remember has no keys, so later changes to the date parameters do not rebuild this list or
    // the selected date.
    var monthList by remember {
        // Across several years this starts with the months of the initial date's year.
        mutableStateOf(if (startDate.year == endDate.year) (startDate.monthValue..endDate.monthValue).toList()
            else if (initialDate.year <= startDate.year) startMonthList else if (initialDate.year >= endDate.year) endMonthList else allMonthList)
    } // 可选月份
    // 当前选择的日期
    var selectedDate by remember {
        // The initial date is clamped into the range with its day kept.
        mutableStateOf(if (initialDate < startDate) startDate else if(initialDate > endDate) endDate else initialDate)
    }
    // 确保onDateSelected回调只在selectedDate发生变化时执行
    LaunchedEffect(selectedDate) {
        // This also runs on first composition, so the clamped initial date is reported once before
        // any scrolling.
        onDateSelected(selectedDate)
    }
    // 回调函数
    /**
     * 年份选择回调函数
     */
    val onYearSelected: (Int) -> Unit = {
        monthList = if (yearList.size == 1) monthList else when(it){
            // it is an index into yearList, so 0 is the first year and yearList.size - 1 the last;
            // with a single year the list built at start is kept.
            0 -> startMonthList
            // After this, a month outside the new list moves to the nearest bound: 2022-02
            // scrolled to 2021 becomes 2021-05. LocalDate.withMonth clamps the day, so Jan 31
            // moved to February becomes the 28th or 29th.
            yearList.size - 1 -> endMonthList
            else -> allMonthList
        }
        val y = yearList[it]
        var m = selectedDate.monthValue
        if (y == startDate.year && monthList.indexOf(m) == -1) m = monthList[0]
        else if (y == endDate.year && monthList.indexOf(m) == -1) m = monthList[monthList.size - 1]
        selectedDate = selectedDate.withYear(y).withMonth(m)
    }
    /**
     * 月份选择回调函数
     */
    val onMonthSelected: (Int) -> Unit = {
        selectedDate = selectedDate.withMonth(monthList[it])
    }
    Box(modifier = Modifier.fillMaxSize()){
        // 动态选择列表部分
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            DateWheel(yearList, yearList.indexOf(selectedDate.year), 5, textColor, modifier = Modifier.weight(1f)) { onYearSelected(it) }
            DateWheel(monthList, monthList.indexOf(selectedDate.monthValue), 5, textColor, modifier = Modifier.weight(1f)) { onMonthSelected(it) }
        }
        // 固定高亮选择区部分
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // Two equal slots above and two below put the band in the middle of five, matching the
            // five visible items in each wheel.
            Box(Modifier.weight(1F))
            Box(Modifier.weight(1F))
            Box(
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp, top = 0.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .weight(1F)
                    .background(highlightColor, shape = RoundedCornerShape(5.dp))
            )
            Box(Modifier.weight(1F))
            Box(Modifier.weight(1F))
        }
    }
}


/**
 * Indices outside dataList show an empty label; selectedIndex only sets the starting position.
 */
@Composable
private fun DateWheel(
    dataList: List<Int>,
    selectedIndex: Int,
    visibleCount: Int,
    textColor: Color,
    modifier: Modifier = Modifier,
    onIndexChange: (Int) -> Unit,
){
    Box(modifier = modifier){
        AppWheelPicker(
            itemCount = dataList.size,
            initialIndex = selectedIndex,
            visibleItemsCount = visibleCount,
            { index ->
                Text(text = dataList.getOrNull(index)?.toString() ?: "", color = textColor)
            },
            onSelectedChange = onIndexChange
        )
    }
}
