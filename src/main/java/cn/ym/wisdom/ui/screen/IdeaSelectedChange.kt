/*
 * Passes a new selection to onSelectedChanger first, then writes it into selectedState, so the
 * callback runs before the shared state changes.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.runtime.MutableIntState

class IdeaSelectedChange(
    private val onSelectedChanger: (Int) -> Unit,
    private val selectedState: MutableIntState
) : (Int) -> Unit {
    override fun invoke(selected: Int) {
        onSelectedChanger(selected)
        selectedState.intValue = selected
    }
}
