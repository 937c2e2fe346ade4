/*
 * Closed set of login outcomes: failure, organization user or personal user.
 */
package cn.ym.wisdom.core.conf

sealed interface UserType {
    data object Back : UserType  // 用户登录失败
    data object Org : UserType  // 组织用户
    data object Personal : UserType // 个人用户
}
