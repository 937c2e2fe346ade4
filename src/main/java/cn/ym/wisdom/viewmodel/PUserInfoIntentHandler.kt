/*
 * Sends each user-info UI intent to the matching PUserInfoViewModel request. It is a suspending
 * extension, so the request runs in the caller's coroutine.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.ui.intent.PUserInfoUIIntent

internal suspend fun PUserInfoViewModel.handlePUserInfoIntent(intent: PUserInfoUIIntent) {
    // Achievement is the only branch whose handler takes no argument. Every other branch passes
    // the intent on so its handler can read the request's parameters.
    when (intent){
        is PUserInfoUIIntent.AmountHistory -> { getMyAmountHistory(intent) }
        is PUserInfoUIIntent.CancelAttention -> { cancelAttention(intent) }
        is PUserInfoUIIntent.WithdrawApply -> { withdrawApply(intent) }
        is PUserInfoUIIntent.WithdrawHistory -> { getWithdrawHistory(intent) }
        is PUserInfoUIIntent.WithdrawList -> { getWithdrawList(intent) }
        is PUserInfoUIIntent.Achievement -> { getAchievementTotal() }
        is PUserInfoUIIntent.AmountHistoryDetail -> { getMyAmountHistoryDetail(intent) }
        is PUserInfoUIIntent.WithdrawHistoryDetail -> { getWithdrawHistoryDetail(intent) }
    }
}
