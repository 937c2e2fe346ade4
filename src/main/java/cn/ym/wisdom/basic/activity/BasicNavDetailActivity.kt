package cn.ym.wisdom.basic.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.EntryProviderBuilder
import androidx.navigation3.runtime.NavEntryDecorator
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberSavedStateNavEntryDecorator
import androidx.navigation3.ui.NavDisplay
import androidx.navigation3.ui.rememberSceneSetupNavEntryDecorator

/**
 * Hosts a Navigation 3 back stack; the activity finishes when the last entry is popped.
 */
abstract class BasicNavDetailActivity : BasicActivity() {
    @Composable
    override fun FillTopBar() {
        // Zero-height box, so no top bar takes space above the navigation content.
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    protected fun NavRoot(
        backStack: SnapshotStateList<NavKey>,
        entryDecorators: List<NavEntryDecorator<*>> = listOf(
            rememberSceneSetupNavEntryDecorator(),
            rememberSavedStateNavEntryDecorator(),
            rememberViewModelStoreNavEntryDecorator(),
        ),
        onBackRequested: (Int) -> Unit = { _ -> backStack.onBack() },
        builder: EntryProviderBuilder<NavKey>.() -> Unit,
    ) {
        val entryProvider = entryProvider { builder() }
        NavDisplay(
            backStack = backStack,
            onBack = onBackRequested, // 当用户按下返回键时调用
            entryDecorators = entryDecorators,
            entryProvider = entryProvider, // 将 entryProvider 传递给 NavDisplay
        )
    }

    /**
     * Pops only while more than one key remains; on the last key the activity finishes instead, so
     * the back stack never becomes empty.
     */
    open fun SnapshotStateList<NavKey>.onBack() {
        if (size > 1) {
            removeLastOrNull()
        } else {
            finish()
        }
    }
}
