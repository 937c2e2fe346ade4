/*
 * Draws one withdrawal-history row of a lazy list by looking up the entry at the given index and
 * placing WithdrawHistoryItem on the primary container background. onItemClick is passed through
 * so a tap reports that entry.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.data.response.PWithdrawHistoryResponse
import cn.ym.wisdom.ui.view.YMHorDivider

internal class WithdrawHistoryItemContent(
    private val items: List<PWithdrawHistoryResponse>,
    private val onItemClick: (PWithdrawHistoryResponse) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the list lookup throws.
        val item = items[index]
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A divider separates each row from the one above, so the first row gets none. The 72
            // dp start inset keeps it off the row's leading part.
            if (index != 0) {
                YMHorDivider(modifier = Modifier.padding(start = 72.dp))
            }
            WithdrawHistoryItem(item, onItemClick)
        }
    }
}
