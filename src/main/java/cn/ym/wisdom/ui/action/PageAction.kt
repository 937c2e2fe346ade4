/*
 * String event keys for logout, back and user-info refresh; each value equals its constant name.
 */
package cn.ym.wisdom.ui.action

object PageAction {
    /**
     * 主页注销
     */
    const val MAIN_LOGOUT = "MAIN_LOGOUT"

    /**
     * 主页返回
     */
    const val MAIN_BACK = "MAIN_BACK"

    /**
     * 更新用户数据
     */
    const val UPDATE_USER_INFO = "UPDATE_USER_INFO"
}
