/*
 * A closed set of stateless intents, with one singleton data object per item. An exhaustive when
 * over MineItemActionIntent must name every object, so adding a new object breaks such a when
 * until it handles the new case. Data objects are equal only to themselves, and toString prints
 * the object's own name.
 */
package cn.ym.wisdom.ui.action

sealed interface MineItemActionIntent {

    /**
     * 编辑头部信息
     */
    data object EditHeadInfo : MineItemActionIntent

    /**
     * 编辑个人信息
     */
    data object EditInfo : MineItemActionIntent

    /**
     * 账户管理
     */
    data object AccountManage : MineItemActionIntent

    /**
     * 信息认证
     */
    data object InfoAuth : MineItemActionIntent

    data object Cancel : MineItemActionIntent

    /**
     * 提现申请
     */
    data object WithdrawApply : MineItemActionIntent

    /**
     * 提现记录
     */
    data object WithdrawHistory : MineItemActionIntent

    /**
     * 金额记录
     */
    data object AmountHistory : MineItemActionIntent

    /**
     * 用户协议
     */
    data object UserAgreement : MineItemActionIntent

    /**
     * 隐私协议
     */
    data object PrivacyAgreement : MineItemActionIntent

    /**
     * 问题反馈
     */
    data object Feedback : MineItemActionIntent

    /**
     * 关于
     */
    data object About : MineItemActionIntent

    /**
     * 注销登录
     */
    data object Logout : MineItemActionIntent
}
