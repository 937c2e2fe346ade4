/*
 * Hosts the main screen in Compose: subclasses supply the bottom-navigation routes and the
 * starting route, which prepareData copies into fields that FillTheme then reads. The selected
 * route lives in one remembered MutableState that the top bar, the bottom bar and the subclass
 * PageScreen all read, and that bottom-bar clicks write. The activity result is set to MAIN_BACK
 * up front and replaced with MAIN_LOGOUT when logout runs, including after account cancellation
 * succeeds. Mine-page actions become activity launches, and the agreement pages open in
 * WebActivity.
 */
package cn.ym.wisdom.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.theme.statusBar
import cn.ym.wisdom.core.utils.extension.isSuccess
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.data.ui.NavigationBarData
import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.screen.BasicScreen
import cn.ym.wisdom.ui.view.LoadingDialog
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.viewmodel.UserInfoViewModel

abstract class BasicMainActivity : BasicActivity() {
    /**
     * Entries may be null; a null entry still takes an equal-width slot in the bottom bar but
     * draws nothing and ignores clicks.
     */
    private val pageRoutes = ArrayList<NavigationBarData?>()
    /**
     * Lateinit, so prepareData must run before FillTheme reads it or the access throws.
     */
    private lateinit var defaultScreen: String

    protected val mineViewModel: UserInfoViewModel by viewModels()

    protected object Pages {
        const val ORG_HOME = "ORG_HOME"
        const val ORG_MINE = "ORG_MINE"
        const val PER_TOPIC = "PER_TOPIC"
        const val PER_HOME = "PER_HOME"
        const val PER_MINE = "PER_MINE"
    }

    protected abstract fun getDefaultScreen(): String
    protected abstract fun fillPageRoutes(): List<NavigationBarData?>

    override fun prepareData() {
        super.prepareData()
        // Set first so that leaving the activity normally reports MAIN_BACK to the caller; logout
        // overwrites this result.
        setResult(Activity.RESULT_OK, Intent().apply {
            action = PageAction.MAIN_BACK
        })
        // Clearing before addAll keeps a repeated prepareData from duplicating the tabs.
        pageRoutes.clear()
        pageRoutes.addAll(fillPageRoutes())
        defaultScreen = getDefaultScreen()
    }

    override fun logout() {
        YMApplication.userHelper.logout()
        // Replaces the MAIN_BACK result before finish, so the caller receives the logout action
        // instead.
        setResult(Activity.RESULT_OK, Intent().apply {
            action = PageAction.MAIN_LOGOUT
        })
        finish()
    }

    @Composable
    override fun FillTheme() {
        Box(Modifier.fillMaxSize()) {
            // defaultScreen is read only on first composition; later tab changes live only in this
            // state.
            val currentPageState = remember { mutableStateOf(defaultScreen) }
            BasicScreen(
                topBar = { AppTopBar(currentPageState) },
                bottomBar = { BottomBar(currentPageState) },
                content = { PageScreen(currentPageState) },
            )
            // Drawn after BasicScreen inside the Box, so the loading dialog sits above the page.
            CancelAccountLoading()
        }
    }

    @Composable
    private fun CancelAccountLoading() {
        val cancelAccountState = mineViewModel.cancelAccountState.collectAsState()
        LoadingDialog(cancelAccountState)
        // The Unit key makes logout run once while the success state stays composed, not on every
        // recomposition.
        if (cancelAccountState.value.isSuccess()) LaunchedEffect(Unit) { logout() }
    }

    // 顶部导航栏
    @Composable
    protected fun AppTopBar(currentPageState: MutableState<String>) {
        Box(
            Modifier.statusBar(
                when (currentPageState.value) {
                    Pages.PER_TOPIC -> Color.Transparent
                    Pages.PER_HOME -> MaterialTheme.colorScheme.primaryContainer
                    Pages.PER_MINE -> MaterialTheme.colorScheme.primaryContainer
                    Pages.ORG_HOME -> MaterialTheme.colorScheme.primaryContainer
                    Pages.ORG_MINE -> MaterialTheme.colorScheme.primaryContainer
                    else -> Color.Transparent
                }
            )
        )
    }

    // 底部导航
    @Composable
    protected fun BottomBar(currentPageState: MutableState<String>) {
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.primaryContainer)
                .height(90.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Tabs appear in the order fillPageRoutes returned them, each given weight 1, so four
            // routes take a quarter of the width each.
            pageRoutes.forEach { data -> BottomBarItem(data, currentPageState) }
        }
    }

    @Composable
    protected fun RowScope.BottomBarItem(
        data: NavigationBarData?, state: MutableState<String>
    ) {
        val modifier =
            Modifier.weight(1f).padding(bottom = 20.dp).fillMaxHeight()
        // Keyed on data and state so the lambda is rebuilt only when they change; a click sets the
        // shared state to this route.
        val onClick: () -> Unit = remember(data, state) { { data?.let { state.value = it.route } } }
        Column(
            modifier = modifier.noneClickable(onClick = onClick),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            data?.let {
                YMImage(
                    painterResource(if (it.route == state.value) it.iconSelected else it.icon)
                )
                Spacer(Modifier.height(5.dp))
                Text(it.label, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    // 页面内容已在 FillTheme 中绘制
    @Composable
    override fun FillContent() {
    }

    @Composable
    protected abstract fun PageScreen(currentPageState: MutableState<String>)

    protected fun commonMineItemSkip(intent: MineItemActionIntent) {
        var skipIntent: Intent? = null
        // EditInfo goes through launchAction so its result comes back to this activity; the other
        // cases only fill skipIntent, and unmatched intents leave it null so nothing starts.
        when (intent) {
            is MineItemActionIntent.EditInfo ->
                launchAction.launch(Intent(this, UserInfoEditActivity::class.java))

            is MineItemActionIntent.About ->
                skipIntent = Intent(this, AboutActivity::class.java)

            is MineItemActionIntent.Feedback ->
                skipIntent = Intent(this, FeedbackActivity::class.java)

            is MineItemActionIntent.UserAgreement ->
                skipIntent = openAgreementWeb(false)

            is MineItemActionIntent.PrivacyAgreement ->
                skipIntent = openAgreementWeb(true)

            else -> Unit
        }

        // Starts the activity only when a case filled skipIntent.
        skipIntent?.apply(::startActivity)
    }

    private fun openAgreementWeb(isPrivacy: Boolean): Intent {
        val skipIntent = Intent(this, WebActivity::class.java)
        // The title and the configHelper value both follow isPrivacy: true selects the privacy
        // policy, and false selects the user service agreement.
        val skipData = WebSkipData(
            if (isPrivacy) "隐私政策" else "用户服务协议",
            if (isPrivacy) YMApplication.configHelper.getPrivacyAgreement()
            else YMApplication.configHelper.getUserAgreement()
        )
        // WebActivity reads this WebSkipData under the ExtrasConfig.ENTER_DATA key.
        skipIntent.putExtra(ExtrasConfig.ENTER_DATA, skipData)
        return skipIntent
    }
}
