/*
 * Renders one row of a lazy withdraw list by index. It looks up the history item, draws a divider
 * above every row except the first, and shows a WithdrawItem wired to a WithdrawSelectionToggle.
 * The selection list and draft state are passed in from outside, so every row reads and writes the
 * same shared state.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.data.model.LocalWithdrawDraftData
import cn.ym.wisdom.data.response.PAmountHistoryResponse
import cn.ym.wisdom.ui.view.YMHorDivider

class WithdrawItemsContent(
    private val items: List<PAmountHistoryResponse>,
    private val selectListState: SnapshotStateList<String>,
    private val draftState: MutableState<LocalWithdrawDraftData>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        val item = items[index]
        Column {
            // Every row after the first is separated by an indented divider
            if (index != 0) {
                YMHorDivider(modifier = Modifier.padding(start = 54.dp))
            }
            // The toggle is remembered per draftState and item, so it is rebuilt only when either
            // one changes, not on every recomposition.
            val selectHandler = remember(draftState, item) {
                WithdrawSelectionToggle(
                    item = item,
                    draftState = draftState,
                    selectListState = selectListState
                )
            }
            WithdrawItem(
                item = item,
                selectList = selectListState,
                onSelect = selectHandler
            )
        }
    }


}
