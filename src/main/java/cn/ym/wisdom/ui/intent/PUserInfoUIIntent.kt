/*
 * Defines the closed set of actions that a user-info screen can send, such as achievements,
 * unfollowing, withdrawal and earnings lists and details, and withdrawal applications. Each action
 * is a data object or data class implementing ICoreUIIntent.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent
import cn.ym.wisdom.data.model.LocalWithdrawDraftData

/**
 * Because the interface is sealed, a when over it can be exhaustive. Only CancelAttention and
 * WithdrawApply have no defaults, so they must be given an id or a draft. The other classes
 * default isAppend to false and month or id to empty strings.
 */
sealed interface PUserInfoUIIntent: ICoreUIIntent {
    /**
     * 成就
     */
    data object Achievement : PUserInfoUIIntent

    /**
     * 取消关注
     */
    data class CancelAttention(val id: Int) : PUserInfoUIIntent

    /**
     * 提现列表
     */
    data class WithdrawList(
        val isAppend: Boolean = false,
    ) : PUserInfoUIIntent

    /**
     * 提现记录
     */
    data class WithdrawHistory(
        val isAppend: Boolean = false,
        val month: String = "",
    ) : PUserInfoUIIntent

    /**
     * 提现记录详情列表
     */
    data class WithdrawHistoryDetail(
        val id: String = "",
    ) : PUserInfoUIIntent

    /**
     * 收益记录
     */
    data class AmountHistory(
        val isAppend: Boolean = false,
        val month: String = "",
    ) : PUserInfoUIIntent

    /**
     * 收益记录详情列表
     */
    data class AmountHistoryDetail(
        val id: String = "",
    ) : PUserInfoUIIntent

    /**
     * 提现申请
     */
    data class WithdrawApply(
        val draft: LocalWithdrawDraftData,
    ) : PUserInfoUIIntent
}
