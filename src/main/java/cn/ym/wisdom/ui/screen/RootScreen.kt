/*
 * Provides a shared screen shell: the content runs inside YMTheme and a full-size Material 3
 * Scaffold, with optional top and bottom bars that default to empty.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.ym.wisdom.ui.theme.YMTheme

@Composable
fun BasicScreen(
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {

    YMTheme(true, false) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = topBar,
            bottomBar = bottomBar,
        ) { innerPadding ->
            Box(Modifier.padding(innerPadding)) {
                // Padding the Box by innerPadding keeps the content clear of the space the bars
                // take.
                content()
            }
        }
    }

}
