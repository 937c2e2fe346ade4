/*
 * Home-page click events: four objects with no payload, and two data classes that carry the id of
 * the item to open.
 */
package cn.ym.wisdom.ui.action

sealed interface PHomeItemAction {

    data object Search : PHomeItemAction

    data object Bid : PHomeItemAction

    data object Attention : PHomeItemAction

    data object Achievement : PHomeItemAction

    data class HomeCaseDetailAction(val id: String) : PHomeItemAction

    data class TopicDetailAction(val id: String) : PHomeItemAction
}
