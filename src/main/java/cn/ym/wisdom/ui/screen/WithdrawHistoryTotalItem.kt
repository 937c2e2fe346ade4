package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.ym.wisdom.ui.section.TotalCaseSection
import cn.ym.wisdom.ui.state.PWithdrawHistoryUIState

internal class WithdrawHistoryTotalItem(
    private val showData: PWithdrawHistoryUIState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The label reads as the withdrawal total.
        TotalCaseSection("提现总额", showData.totalAmount)
    }
}
