/*
 * Runs the app's start screen: it renders StartScreen and hands it four callbacks that navigate to
 * login, main, ad or upgrade pages. The shared AppViewModel carries the open data and the user
 * state. onResume and logout re-check the user state, and each state change runs the
 * LaunchedEffect that may request fresh open data. Login and main pages are started through
 * launchAction, whose results return to launchResult.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.UserState
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.data.response.AppADJumpResponse
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.intent.AppUIIntent
import cn.ym.wisdom.ui.screen.StartScreen
import cn.ym.wisdom.viewmodel.AppViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class StartActivity : Hilt_StartActivity() {

    private val viewModel by viewModels<AppViewModel>()

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a user state changed by a login page reaches
        // appUserState and re-runs the LaunchedEffect below.
        viewModel.processIntent(AppUIIntent.CheckUserState)
    }

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // A missing result or action becomes an empty string, which matches no branch, so the
        // activity stays open.
        val action = result.data?.action ?: ""
        when(action) {
            PageAction.MAIN_BACK -> {
                finish()
            }
        }
    }

    override fun logout() {
        YMApplication.userHelper.logout()
        // The check runs before Open so the logged-out state is already requested when the open
        // data is reloaded.
        viewModel.processIntent(AppUIIntent.CheckUserState)
        viewModel.processIntent(AppUIIntent.Open)
    }

    @Composable
    override fun FillContent() {
        val appState = viewModel.appOpenState.collectAsState()
        val userState = viewModel.appUserState.collectAsState()
        // Time of the last Open request, first set at first composition; it survives recomposition
        // but not a new activity instance.
        val timeState = remember { mutableLongStateOf(System.currentTimeMillis()) }
        val loadedState = remember { mutableStateOf(false) }
        // Keyed on the activity so StartScreen gets the same function references across
        // recompositions.
        val initSkip = remember(this) { ::initViewSkip }
        val mainSkip = remember(this) { ::mainViewSkip }
        val adSkip = remember(this) { ::adJumpSkip }
        val upgradeSkip = remember(this) { ::upgradeViewSkip }
        StartScreen(
            lifecycle,
            appState,
            userState,
            loadedState,
            initSkip,
            adSkip,
            upgradeSkip,
            mainSkip
        )
        LaunchedEffect(userState.value) {
            val nowTime = System.currentTimeMillis()
            // Reload the open data when no ad is loaded, an hour has passed, or no user is logged in
            if (appState.value.adData == null || nowTime - timeState.longValue > 1000 * 60 * 60 || userState.value.data == UserState.IDLE || userState.value.data == UserState.None) {
                // Updated only when a reload is sent, so the 3,600,000 ms window counts from the
                // last Open request.
                timeState.longValue = nowTime
                viewModel.processIntent(AppUIIntent.Open)
            }
        }
    }

    private fun mainViewSkip() {
        val userState = viewModel.appUserState.value.data
        val intent = when(userState) {
            UserState.Org -> {
                Intent(this, OrgMainActivity::class.java)
            }
            UserState.Personal -> {
                Intent(this, PMainActivity::class.java)
            }
            UserState.IDLE, UserState.None -> {
                null
            }
        } ?: return
        launchAction.launch(intent)
    }

    private fun initViewSkip(userType: UserType) {
        val intent = when(userType) {
            UserType.Org -> {
                Intent(this, OrgLoginActivity::class.java)
            }
            UserType.Personal -> {
                Intent(this, PersonalLoginActivity::class.java)
            }
            // Back produces no intent, so nothing is launched.
            UserType.Back -> null
        } ?: return
        launchAction.launch(intent)
    }

    private fun adJumpSkip(info: AppADJumpResponse?) {
        if (info == null) return
        val target = info.target.orEmpty()
        // Only type "url" with a non-blank target opens a page; other types and empty targets are
        // ignored.
        if (info.type == "url" && target.isNotBlank()) {
            openWebUrl(target)
        }
    }

    private fun upgradeViewSkip(url: String) {
        openWebUrl(url)
    }

    private fun openWebUrl(url: String) {
        if (url.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
