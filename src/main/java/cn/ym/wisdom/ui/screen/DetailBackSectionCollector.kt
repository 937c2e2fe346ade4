package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

import kotlinx.coroutines.flow.FlowCollector

internal class DetailBackSectionCollector<T>(private val listState: LazyListState, private val scrollState: ScrollState, private val topHeight: MutableIntState) : FlowCollector<Int> {
    /**
     * Each emitted value is an outer scroll offset in pixels.
     */
    override suspend fun emit(value: Int) {
        // While the first item is visible, the outer scroll follows the emitted offset directly.
        if (listState.firstVisibleItemIndex == 0) scrollState.scrollTo(value)
        // Once the list has scrolled past its first item, hold the outer scroll at the top section height.
        else if (listState.firstVisibleItemIndex > 0) scrollState.scrollTo(topHeight.intValue)
    }
}
