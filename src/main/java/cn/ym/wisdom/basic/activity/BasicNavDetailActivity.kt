/*
 * Base activity for screens driven by a Navigation 3 back stack: subclasses call NavRoot from
 * their Compose content with a mutable list of NavKey entries and a builder mapping keys to
 * entries. NavDisplay renders that list, and by default back presses go to onBack, which edits the
 * same list.
 */
package cn.ym.wisdom.basic.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.ui.NavDisplay

abstract class BasicNavDetailActivity : BasicActivity() {
    @Composable
    override fun FillTopBar() {
        // Fills the top bar slot with a zero-height box, so nothing is drawn there.
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    protected fun NavRoot(
        backStack: MutableList<NavKey>,
        entryDecorators: List<NavEntryDecorator<NavKey>> = listOf(
            rememberSaveableStateHolderNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
        ),
        onBackRequested: () -> Unit = { onBack(backStack) },
        builder: EntryProviderScope<NavKey>.() -> Unit,
    ) {
        val entryProvider = entryProvider<NavKey> { builder() }
        NavDisplay(
            backStack = backStack,
            onBack = onBackRequested, // 当用户按下返回键时调用
            entryDecorators = entryDecorators,
            entryProvider = entryProvider, // 将 entryProvider 传递给 NavDisplay
        )
    }

    open fun onBack(backStack: MutableList<NavKey>) {
        // With two or more entries back pops the top one; with one left it finishes the activity
        // rather than empty the list.
        if (backStack.size > 1) {
            backStack.removeLastOrNull()
        } else {
            finish()
        }
    }
}
