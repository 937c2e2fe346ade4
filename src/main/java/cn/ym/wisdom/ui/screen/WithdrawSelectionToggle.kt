/*
 * Acts as the checkbox callback for one amount-history entry. Each check or uncheck passes the
 * entry, the flag and both shared states to updateDraft.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.ym.wisdom.data.model.LocalWithdrawDraftData
import cn.ym.wisdom.data.response.PAmountHistoryResponse

internal class WithdrawSelectionToggle(
    private val item: PAmountHistoryResponse,
    private val draftState: MutableState<LocalWithdrawDraftData>,
    private val selectListState: SnapshotStateList<String>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        updateDraft(draftState, selectListState, item, checked)
    }
}
