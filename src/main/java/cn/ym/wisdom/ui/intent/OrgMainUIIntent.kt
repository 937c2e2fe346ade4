/*
 * Defines the one request to load home page data, which takes no parameters.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

sealed interface OrgMainUIIntent : ICoreUIIntent {
    /**
     * 获取首页数据
     */
    data object Home : OrgMainUIIntent
}
