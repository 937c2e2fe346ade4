/*
 * Closed set of user states: idle, initial, organization or personal user.
 */
package cn.ym.wisdom.core.conf

sealed interface UserState {
    data object IDLE : UserState  // 空闲
    data object None : UserState  // 初始
    data object Org : UserState  // 组织用户
    data object Personal : UserState // 个人用户
}
