/*
 * Renders the row that switches the home list between cases and tasks by writing a shared mutable
 * string state.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cn.ym.wisdom.ui.action.PHomeTable

internal class HomeListTableContent(private val tableState: MutableState<String>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The first callback selects HOME_CASE and the second selects HOME_TASK, and writing the
        // state recomposes every reader of it.
        DataTableRow(tableState, {
            tableState.value = PHomeTable.HOME_CASE
        }, {
            tableState.value = PHomeTable.HOME_TASK
        })
    }
}
