/*
 * Renders one row of a lazy list of first-idea responses shown in a dialog, reading the row's item
 * by its position in the given list. invoke casts the stored composable lambda to its compiled
 * Function4 form and forwards the scope, index, composer and change flags to it. The dialog state
 * is shared with the caller and written only from a row's click.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse
import cn.ym.wisdom.ui.section.PerfectIdeaItem
import cn.ym.wisdom.ui.view.YMHorDivider

/**
 * The index is used directly on items, so the list must match the item count the lazy list was
 * given; an index outside it throws.
 */
class SelectedPerfectIdeaItem(private val items: List<TopicFirstIdeaResponse>, private val dialogState: MutableState<Boolean>, private val onSelected: (TopicFirstIdeaResponse) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    // Divider before every item but the first; a click closes the dialog and selects the item.
    private val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Index 0 is skipped, so dividers fall only between rows: three items give two
            // dividers.
            if (index != 0) {
                YMHorDivider(
                    modifier = Modifier.padding(top = 10.dp, bottom = 10.dp),
                )
            }
            PerfectIdeaItem(
                data = item,
                modifier = Modifier.fillMaxWidth().noneClickable {
                    // The dialog state is set to false before the callback runs, so onSelected
                    // already sees the dialog as closed.
                    dialogState.value = false
                    onSelected(item)
                }
            )
        }
    }

    // A composable item lambda is compiled to a Function4 taking the composer and change flags.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int): Unit =
        (content as Function4<LazyItemScope, Int, Composer, Int, Unit>)(scope, index, composer, changed)
}
