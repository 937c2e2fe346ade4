/*
 * Defines the app-level requests: the app opening and a check of the user's state.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

sealed interface AppUIIntent : ICoreUIIntent {


    /**
     * 应用启动
     */
    data object Open : AppUIIntent

    /**
     * 用户状态校验
     */
    data object CheckUserState : AppUIIntent

}
