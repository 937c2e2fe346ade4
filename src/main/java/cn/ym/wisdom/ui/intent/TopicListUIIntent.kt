/*
 * Lists the topic-list actions: loading categories, and fetching topics by category id or by
 * search text.
 */
package cn.ym.wisdom.ui.intent

import cn.ym.wisdom.core.ui.ICoreUIIntent

sealed interface TopicListUIIntent : ICoreUIIntent {
    data object GetCategory : TopicListUIIntent
    data class GetList4Category(val typeId: String) : TopicListUIIntent
    data class GetList4Search(val searchText: String) : TopicListUIIntent
}
