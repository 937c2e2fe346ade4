/*
 * Runs the personal-side main screen: a three-tab bottom navigation whose content PageScreen draws
 * for the current route. Loads are sent as intents to PMainViewModel (banners, topic list, paging
 * pagers) and to mineViewModel (self info, account cancel), and the screens read their state flows
 * back. Clicks become Intents here. Detail and list pages are started directly, while
 * withdraw-apply and head-edit go through launchAction, whose results reach launchResult. Dialog
 * visibility is held in remembered Compose state, so the logout and account-cancel confirmations
 * can appear over any tab.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.paging.compose.collectAsLazyPagingItems
import cn.ym.wisdom.R
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.CaseSkipData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.data.model.UserInfoSkipData
import cn.ym.wisdom.data.ui.NavigationBarData
import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.action.PHomeItemAction
import cn.ym.wisdom.ui.action.PHomeTable
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.intent.PMainUIIntent
import cn.ym.wisdom.ui.intent.UserInfoUIIntent
import cn.ym.wisdom.ui.screen.PHomeScreen
import cn.ym.wisdom.ui.screen.PHomeTopicScreen
import cn.ym.wisdom.ui.screen.PMineScreen
import cn.ym.wisdom.ui.view.AccountCancelDialog
import cn.ym.wisdom.ui.view.LogoutDialog
import cn.ym.wisdom.viewmodel.PMainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_PMainActivity as a subclass of BasicMainActivity, so the overridden base
 * hooks below are reached through it.
 */
@AndroidEntryPoint(BasicMainActivity::class)
class PMainActivity : Hilt_PMainActivity() {
    /**
     * Scoped to the activity, so the pagers and state flows outlive recomposition and
     * configuration changes.
     */
    private val homeViewModel by viewModels<PMainViewModel>()
    /**
     * List order is the tab order, and each route must match a branch of the when in PageScreen or
     * that tab draws nothing.
     */
    override fun fillPageRoutes(): ArrayList<NavigationBarData> = arrayListOf(
        NavigationBarData(
            label = "首页",
            icon = R.drawable.ic_bottom_home_unselected,
            iconSelected = R.drawable.ic_bottom_home_selected,
            route = Pages.PER_HOME
        ),
        NavigationBarData(
            label = "智库",
            icon = R.drawable.ic_bottom_library_unselected,
            iconSelected = R.drawable.ic_bottom_library_selected,
            route = Pages.PER_TOPIC
        ),
        NavigationBarData(
            label = "我的",
            icon = R.drawable.ic_bottom_mine_unselected,
            iconSelected = R.drawable.ic_bottom_mine_selected,
            route = Pages.PER_MINE
        )
    )

    override fun getDefaultScreen(): String = Pages.PER_HOME

    /**
     * Starts three independent loads. The paging lists are not requested here; they start when
     * PageScreen collects the pagers.
     */
    override fun prepareData() {
        super.prepareData()
        updateHomeData()
        homeViewModel.processIntent(PMainUIIntent.TopicList)
        updateUserInfo()
    }

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // A missing result intent or action becomes an empty string, so the comparison needs no
        // null check; only UPDATE_USER_INFO re-requests self info.
        val action = result.data?.action ?: ""
        if (action == PageAction.UPDATE_USER_INFO) updateUserInfo()
    }

    @Composable
    override fun PageScreen(currentPageState: MutableState<String>) {
        val logoutDialogVisible = remember { mutableStateOf(false) }
        val cancelAccountDialogVisible = remember { mutableStateOf(false) }
        // Shared with PHomeScreen, which changes it on tab switches; onRefresh reads it to refresh
        // only the visible list.
        val selectTabRoute = remember { mutableStateOf(PHomeTable.HOME_TASK) }
        // Collected above the when, so these paging items stay in composition and keep their data
        // while another bottom tab is shown.
        val caseListData = homeViewModel.homeCasePager.collectAsLazyPagingItems()
        val taskListData = homeViewModel.homeTaskPager.collectAsLazyPagingItems()
        when (currentPageState.value) {
            Pages.PER_MINE -> {
                val uiState = mineViewModel.selfInfoState.collectAsState()
                PMineScreen(
                    infoState = uiState,
                    onItemClick = {
                        if (it == MineItemActionIntent.Logout) {
                            // Logout and Cancel only open a confirmation dialog; every other
                            // action goes to mineItemSkip.
                            logoutDialogVisible.value = true
                        } else if (it == MineItemActionIntent.Cancel) {
                            cancelAccountDialogVisible.value = true
                        } else mineItemSkip(it)
                    },
                    onRefreshInfo = ::updateUserInfo,
                    onContact = ::contactCall
                )
            }

            Pages.PER_HOME -> {
                // Remembered inside this branch, so it is recreated each time the home tab
                // re-enters composition.
                val listState = rememberLazyListState()
                val bannerState = homeViewModel.bannerState.collectAsState()
                PHomeScreen(
                    listState = listState,
                    tableState = selectTabRoute,
                    bannerState = bannerState,
                    casePagingItems = caseListData,
                    taskPagingItems = taskListData,
                    onHomeItemClick = ::homeItemSkip,
                    onRefresh = {
                        updateHomeData()
                        when (selectTabRoute.value) {
                            // For example, with HOME_CASE selected a refresh reloads the banners
                            // and the case list and leaves the task list untouched; any other tab
                            // value reloads only the banners.
                            PHomeTable.HOME_TASK -> taskListData.refresh()
                            PHomeTable.HOME_CASE -> caseListData.refresh()
                        }
                    }
                )
            }

            Pages.PER_TOPIC -> {
                val topicState = homeViewModel.topicState.collectAsState()
                PHomeTopicScreen(
                    topicState = topicState,
                    onTopicClick = this::topicSkip,
                    onClickMore = ::topicListSkip
                )
            }
        }
        // Placed after the when so both dialogs work on every tab; each one's visibility is driven
        // by its own state flag.
        LogoutDialog(
            dialogState = logoutDialogVisible,
            onConfirm = { logout() }
        )
        AccountCancelDialog(
            dialogState = cancelAccountDialogVisible,
            onConfirm = { mineViewModel.processIntent(UserInfoUIIntent.CancelAccount) }
        )
    }

    private fun mineItemSkip(action: MineItemActionIntent) {
        // History pages return an Intent that is started at the end. The other branches launch or
        // delegate themselves and yield null, so no second activity is started.
        val intent: Intent? = if (action == MineItemActionIntent.AmountHistory) {
            Intent(this, PAmountHistoryActivity::class.java)
        } else if (action == MineItemActionIntent.WithdrawHistory) {
            Intent(this, PWithdrawHistoryActivity::class.java)
        } else {
            if (action is MineItemActionIntent.WithdrawApply) {
                launchAction.launch(Intent(this, PWithdrawApplyActivity::class.java))
            } else if (action is MineItemActionIntent.EditHeadInfo) {
                // Takes the current snapshot of selfInfoState, so the head passed on is whatever
                // was last loaded.
                val state = mineViewModel.selfInfoState.value
                val skipData = UserInfoSkipData(
                    head = state.data.head,
                )
                launchAction.launch(
                    Intent(
                        this,
                        UserInfoHeadActivity::class.java
                    ).apply { this.putExtra(ExtrasConfig.ENTER_DATA, skipData) })
            } else commonMineItemSkip(action)
            null
        }
        intent?.run { startActivity(this) }
    }

    fun homeItemSkip(action: PHomeItemAction) {
        // Used as an expression with no else, so the compiler requires a branch for every
        // PHomeItemAction case.
        val intent: Intent = when (action) {
            is PHomeItemAction.Achievement -> {
                Intent(this, PAchievementActivity::class.java)
            }

            is PHomeItemAction.Attention -> {
                Intent(this, PAttentionActivity::class.java)
            }

            is PHomeItemAction.Bid -> {
                Intent(this, PTaskActivity::class.java)
            }

            is PHomeItemAction.HomeCaseDetailAction -> {
                Intent(this, HomeCaseDetailActivity::class.java).apply {
                    val skipData = CaseSkipData(action.id)
                    putExtra(ExtrasConfig.ENTER_DATA, skipData)
                }
            }

            is PHomeItemAction.TopicDetailAction -> {
                Intent(this, TopicDetailActivity::class.java).apply {
                    val skipData = TopicSkipData(action.id)
                    putExtra(ExtrasConfig.ENTER_DATA, skipData)
                }
            }

            PHomeItemAction.Search -> {
                Intent(this, TopicSearchListActivity::class.java)
            }
        }
        startActivity(intent)
    }

    fun topicSkip(topicId: String) {
        // Routes through homeItemSkip so the topic detail Intent is built in one place.
        homeItemSkip(PHomeItemAction.TopicDetailAction(topicId))
    }

    fun contactCall() {
        val phone =
            mineViewModel.selfInfoState.value.data.contactInfo
        // With no contact number nothing happens. ACTION_DIAL only opens the dialer with the
        // number filled in, so no call permission is involved.
        if (phone.isNullOrEmpty()) return
        val dial = Intent(Intent.ACTION_DIAL)
        dial.data = Uri.parse("tel:${phone}")
        startActivity(dial)
    }

    fun topicListSkip() {
        startActivity(Intent(this, TopicListActivity::class.java))
    }

    private fun updateHomeData() {
        homeViewModel.processIntent(PMainUIIntent.BannerList)
    }

    /**
     * Also passed to PMineScreen as onRefreshInfo and called from launchResult.
     */
    fun updateUserInfo() {
        mineViewModel.processIntent(UserInfoUIIntent.SelfInfo)
    }
}
