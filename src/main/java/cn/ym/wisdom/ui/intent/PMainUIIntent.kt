/*
 * Defines the UI actions for the main view: open a case by id, or load banners or topics.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

sealed interface PMainUIIntent : ICoreUIIntent {

    data class  CaseDetail(val id: String) : PMainUIIntent

    data object BannerList : PMainUIIntent

    data object TopicList : PMainUIIntent
}
