/*
 * The organisation-side main screen: it fills the bottom navigation with a home tab and a mine
 * tab, shows the page composable for the current route, and overlays a centre "+" button and a
 * release animation on top of the inherited theme. Home topic data comes from OrgMainViewModel,
 * the overlay animation from TopicAnimViewModel, and the user's own info from mineViewModel.
 * prepareData loads home data and user info first. Later, the action string on each activity
 * result in launchResult decides whether to reload user info, reload the home list, or also start
 * the release animation.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.data.model.TopicAnimData
import cn.ym.wisdom.data.model.TopicDraftSkipData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.data.ui.NavigationBarData
import cn.ym.wisdom.di.module.NetModule
import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.action.OrgTopicItemActionIntent
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.intent.OrgMainUIIntent
import cn.ym.wisdom.ui.intent.TopicAnimUIIntent
import cn.ym.wisdom.ui.intent.UserInfoUIIntent
import cn.ym.wisdom.ui.screen.OrgHomeScreen
import cn.ym.wisdom.ui.screen.OrgMineScreen
import cn.ym.wisdom.ui.screen.TopicTopLayerAnim
import cn.ym.wisdom.ui.state.OrgMainUIState
import cn.ym.wisdom.ui.state.TopicAnimState
import cn.ym.wisdom.ui.view.AccountCancelDialog
import cn.ym.wisdom.ui.view.LogoutDialog
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.viewmodel.OrgMainViewModel
import cn.ym.wisdom.viewmodel.TopicAnimViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(BasicMainActivity::class)
class OrgMainActivity : Hilt_OrgMainActivity() {

    private val mainViewModel: OrgMainViewModel by viewModels()
    private val animViewModel: TopicAnimViewModel by viewModels()

    /**
     * The middle slot is null. ExtendBottomBar splits its row into three equal weights and puts
     * the "+" in the middle one, lined up with this three-slot list.
     */
    override fun fillPageRoutes(): ArrayList<NavigationBarData?> {
        return arrayListOf(
            NavigationBarData("智库", R.drawable.ic_bottom_library_unselected, R.drawable.ic_bottom_library_selected, route = Pages.ORG_HOME),
            null,
            NavigationBarData("我的", R.drawable.ic_bottom_mine_unselected, R.drawable.ic_bottom_mine_selected, route = Pages.ORG_MINE),
        )
    }

    override fun getDefaultScreen(): String {
        return Pages.ORG_HOME
    }

    override fun prepareData() {
        super.prepareData()
        updateHomeData()
        updateUserInfo()
    }

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // A missing result intent or action becomes an empty string, which matches no branch, so
        // nothing is refreshed.
        val action = result.data?.action ?: ""
        when (action) {
            PageAction.UPDATE_USER_INFO -> updateUserInfo()
            //草稿编辑保存、其他人物状态更新刷新首页
            OrgTopicItemActionIntent.NEW_TOPIC_SAVE, OrgTopicItemActionIntent.EDIT_TOPIC_DETAIL,
            OrgTopicItemActionIntent.DELETE_TOPIC, OrgTopicItemActionIntent.EDIT_TOPIC_SAVE -> updateHomeData()
            //新建草稿发布、编辑发布显示动画并刷新首页
            OrgTopicItemActionIntent.EDIT_TOPIC_RELEASE, OrgTopicItemActionIntent.NEW_TOPIC_RELEASE -> {
                // The animation data is set before the refresh is requested. TopAnimView shows the
                // overlay while the data is non-null and clears it through UpdateAnim(null) when
                // the animation ends.
                animViewModel.processIntent(TopicAnimUIIntent.UpdateAnim(TopicAnimData(action)))
                updateHomeData()
            }
        }
    }

    @Composable
    override fun FillTheme() {
        // Box draws its children in order, so the bottom bar sits above the base content and the
        // animation overlay is drawn last, on top of everything.
        Box(modifier = Modifier.fillMaxSize()) {
            super.FillTheme()
            ExtendBottomBar(Modifier.align(Alignment.BottomCenter).height(90.dp))
            TopAnimView({ animViewModel.processIntent(it) }, animViewModel.animState.collectAsState())
        }
    }

    @Composable
    override fun PageScreen(currentPageState: MutableState<String>) {
        // The dialog flags are remembered across recompositions. Mine-item clicks set them to
        // true, and the dialogs receive the same state objects.
        val showLogoutDialog = remember { mutableStateOf(false) }
        val showCancelDialog = remember { mutableStateOf(false) }

        // The list state is remembered outside the route switch, so the home scroll position is
        // kept while the mine tab is shown.
        val homeScrollState = rememberLazyListState()
        val homeState = mainViewModel.mainState.collectAsState()

        when (currentPageState.value) {
            Pages.ORG_HOME -> {
                OrgHomeScreen(homeState, homeScrollState, ::topicSkip, ::updateHomeData)
            }

            Pages.ORG_MINE -> {
                OrgMineScreen(mineViewModel.selfInfoState.collectAsState(), {
                    when (it) {
                        MineItemActionIntent.Logout -> showLogoutDialog.value = true
                        MineItemActionIntent.Cancel -> showCancelDialog.value = true
                        else -> mineItemSkip(it)
                    }
                }, ::updateUserInfo)
            }
        }
        // This runs on every recomposition whatever the current page, so a change in topic count
        // while the mine tab is open also resets the home list position.
        CheckHomeScrollToTop(homeState, homeScrollState)
        //登出、登出确认弹窗
        LogoutDialog(showLogoutDialog) { logout() }
        //账号注销确认弹窗
        AccountCancelDialog(showCancelDialog) { mineViewModel.processIntent(UserInfoUIIntent.CancelAccount) }
    }

    /**
     * 监听首页状态，若列表变更且条目数量不一致，则滑动列表至第一项
     */
    @Composable
    private fun CheckHomeScrollToTop(
        state: State<OrgMainUIState>, listState: LazyListState
    ) {
        val scope = rememberCoroutineScope()
        // The count is captured only once, and a null homeData or topicList counts as 0. For
        // example, if the list goes from 10 to 11 after a release, the stored value becomes 11 and
        // the list scrolls to item 0. A later refresh that still returns 11 items leaves the
        // scroll position alone.
        val currentSize = remember { mutableIntStateOf(state.value.homeData?.topicList?.size ?: 0) }
        val newSize = state.value.homeData?.topicList?.size ?: 0
        if (newSize != currentSize.intValue) {
            //若列表条目大小不一致，则将列表滑至第一项
            currentSize.intValue = newSize
            // animateScrollToItem suspends, so it runs in a scope tied to this composable's place
            // in the composition.
            scope.launch { listState.animateScrollToItem(0) }
        }
    }

    /**
     * 滑动标题蒙层动画
     */
    @Composable
    private fun TopAnimView(
        processIntent: (TopicAnimUIIntent) -> Unit, state: State<TopicAnimState>
    ) {
        // With no animation data nothing is drawn, which is the normal state between releases.
        val animData = state.value.data ?: return
        // Only the two release actions draw an overlay. Any other type stores data but shows
        // nothing until it is cleared.
        val goneAction: () -> Unit = { processIntent(TopicAnimUIIntent.UpdateAnim(null)) }
        when (animData.type) {
            OrgTopicItemActionIntent.NEW_TOPIC_RELEASE, OrgTopicItemActionIntent.EDIT_TOPIC_RELEASE -> TopicTopLayerAnim.TopicReleaseAnim(goneAction)
        }
    }

    /**
     * 机构主页底部"+"按钮
     */
    @Composable
    private fun ExtendBottomBar(modifier: Modifier = Modifier) {
        // The row is 90dp tall, set by FillTheme. Of that height, 30dp is bottom padding on the
        // centre cell, and the 45x37dp white button is centred in the 60dp that remains.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.weight(1F))
            Box(
                modifier = Modifier
                    .weight(1F)
                    .padding(bottom = 30.dp)
                    .fillMaxHeight()
                    .noneClickable(onClick = ::createNewTopic), contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(45.dp, 37.dp)
                        .background(Color.White, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    YMIcon(
                        imageVector = Icons.Default.Add, modifier = Modifier.size(20.dp), tint = Color.Black
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1F))
        }
    }

    /**
     * The reload is requested through an intent. Its result reaches OrgHomeScreen through
     * mainState, which PageScreen collects.
     */
    private fun updateHomeData() {
        mainViewModel.processIntent(OrgMainUIIntent.Home)
    }

    private fun mineItemSkip(action: MineItemActionIntent) {
        // The intent stays null for actions handled by commonMineItemSkip and for an empty
        // authentication path, so in those cases nothing is started here.
        var intent: Intent? = null
        when (action) {
            is MineItemActionIntent.AccountManage -> {
                intent = Intent(this, OrgAccountManageActivity::class.java)
            }

            is MineItemActionIntent.InfoAuth -> {
                val userInfoUIState = mineViewModel.selfInfoState.value
                val orgAppInfo = userInfoUIState.data.org
                // A missing org or a blank path means the info-auth item does nothing.
                val path = orgAppInfo?.orgAuthPath ?: ""
                if (path.isNotBlank()) {
                    val skipTarget =
                        WebSkipData("信息认证", NetModule.getOrgAuthPath(path))
                    intent = Intent(this, WebActivity::class.java).apply {
                        putExtra(ExtrasConfig.ENTER_DATA, skipTarget)
                    }
                }
            }

            else -> commonMineItemSkip(action)
        }
        // These screens are opened with plain startActivity, while topicSkip and createNewTopic go
        // through launchAction.
        intent?.apply { startActivity(this) }
    }

    /**
     * 首页列表条目点击 - 打开主题详情页
     */
    private fun topicSkip(topicId: String) {
        val data = TopicSkipData(topicId)
        val intent = Intent(this, OrgTopicDetailActivity::class.java).apply {
            putExtra(ExtrasConfig.ENTER_DATA, data)
        }
        // The topic id is passed unchanged inside TopicSkipData under ExtrasConfig.ENTER_DATA.
        launchAction.launch(intent)
    }

    /**
     * 主页底部＋号，新建草稿
     */
    private fun createNewTopic() {
        // draftFlag is false here, and the draft data travels under the same ENTER_DATA key that
        // topicSkip uses.
        val data = TopicDraftSkipData(draftFlag = false)
        val intent = Intent(this, OrgTopicDraftActivity::class.java).apply {
            putExtra(ExtrasConfig.ENTER_DATA, data)
        }
        launchAction.launch(intent)
    }

    /**
     * The refreshed info reaches the mine screen through selfInfoState, which mineItemSkip also
     * reads for the org authentication path.
     */
    private fun updateUserInfo() {
        mineViewModel.processIntent(UserInfoUIIntent.SelfInfo)
    }
}
