/*
 * Renders the date-picker row of a lazy list as a full-width, 50 dp tall bar on the primary
 * container colour that hosts DatePickSection. The row holds no state of its own: it hands the
 * current date in dateState and the onDateSelected callback straight to DatePickSection.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.ui.section.DatePickSection

internal class WithdrawHistoryDatePickItem(
    private val dateState: State<String>,
    private val onDateSelected: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Content is centred vertically and starts 10 dp in from the leading edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primaryContainer)
                .height(50.dp)
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            DatePickSection(dateState, onDateSelected)
        }
    }
}
