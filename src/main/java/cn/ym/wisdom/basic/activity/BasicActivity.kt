/*
 * Base activity that lays out every screen inside BasicScreen as a top bar, content and bottom
 * bar, and leaves only the content abstract. It also keeps status bar icons in their light
 * appearance. Logout calls the user helper's logout and then returns to StartActivity. It offers a
 * top bar with a back button, and it finishes through onSuccessFinish once a UI state reports
 * success.
 */
package cn.ym.wisdom.basic.activity

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.core.ui.activity.CoreActivity
import cn.ym.wisdom.core.ui.theme.statusBar
import cn.ym.wisdom.core.ui.view.ScreenAppTopBar
import cn.ym.wisdom.core.utils.extension.isSuccess
import cn.ym.wisdom.ui.activity.StartActivity
import cn.ym.wisdom.ui.screen.BasicScreen
import cn.ym.wisdom.ui.view.BackButton

abstract class BasicActivity : CoreActivity() {

    override fun prepareData() {

        // 状态栏字体颜色
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

    }

    override fun logout() {
        YMApplication.userHelper.logout()
        val intent = Intent(this, StartActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen, so pressing back from StartActivity does not return to
        // it.
        this.finish()
    }

    @Composable
    override fun FillTheme() {
        BasicScreen(
            topBar =  { FillTopBar() },
            bottomBar =  { FillBottomBar() },
            content =  { FillContent() }
        )
    }

    @Composable
    protected open fun FillTopBar() {
        // 状态栏适配
        Box(modifier = Modifier.statusBar())
    }

    @Composable
    protected abstract fun FillContent()

    @Composable
    protected open fun FillBottomBar() {}


    /**
     * By default, the back button only finishes this activity.
     */
    @Composable
    protected fun SecondAppTopBar(
        title: String,
        containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
        onBack: () -> Unit = { this.finish() },
        tailIcon: @Composable BoxScope.() -> Unit = {},
    ) {
        // 标题栏背景色同时用作滚动后的背景色
        ScreenAppTopBar(
            title,
            containerColor,
            scrolledContainerColor = containerColor,
            leadIcon = {
                BackButton(onClick = onBack)
            },
            tailIcon = tailIcon
        )
    }

    /**
     * Call this from composition. Because it reads uiState.value, each recomposition caused by
     * that state checks it again and calls onSuccessFinish while the state is successful.
     */
    @Composable
    protected fun CheckSuccessUIState(uiState: State<ICoreUIState>) {
        if (uiState.value.isSuccess()) onSuccessFinish()
    }
}
