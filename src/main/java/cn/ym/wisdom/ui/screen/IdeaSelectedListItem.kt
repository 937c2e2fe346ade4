/*
 * Builds a per-index lazy item that renders items[index] through IdeaSelectedItem, with every row
 * sharing one selectedState.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember

import cn.ym.wisdom.data.response.TopicIdeaResponse

/**
 * 方案列表
 * @param items List<TopicIdeaResponse>
 * @param selectedState MutableIntState
 * @param onSelectedChanger (Int) -> Unit
 */
fun IdeaSelectedListItem(
    items: List<TopicIdeaResponse>,
    selectedState: MutableIntState,
    onSelectedChanger: (Int) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val idea = items[index]
    IdeaSelectedItem(selectedState, idea, remember(onSelectedChanger) {
        // The remember call is keyed on onSelectedChanger, so the same handler is reused across
        // recompositions until that callback changes.
        IdeaSelectedChange(onSelectedChanger, selectedState)
    })
}
