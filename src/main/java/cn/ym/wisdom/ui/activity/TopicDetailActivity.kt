/*
 * Shows a topic's detail screen for the serialized TopicSkipData passed in the launch intent, and
 * closes itself when that data is missing, has another class or has a blank id. prepareData reads
 * this data and asks TopicViewModel for the detail. FillContent collects the view model's state
 * flows into TopicDetailScreen and draws a top-layer animation from TopicAnimViewModel above it.
 * Tapping an action opens TopicActionActivity through launchAction, and launchResult turns the
 * returned action into an animation plus reloads of the affected lists. topicData is lateinit, so
 * it must be set in prepareData before anything reads it.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.TopicActionSkipData
import cn.ym.wisdom.data.model.TopicAnimData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.ui.action.TopicItemActionIntent
import cn.ym.wisdom.ui.action.TopicItemActionIntent.Action
import cn.ym.wisdom.ui.intent.TopicAnimUIIntent
import cn.ym.wisdom.ui.intent.TopicUIIntent
import cn.ym.wisdom.ui.screen.TopicDetailScreen
import cn.ym.wisdom.ui.screen.TopicTopLayerAnim
import cn.ym.wisdom.ui.state.TopicAnimState
import cn.ym.wisdom.viewmodel.TopicAnimViewModel
import cn.ym.wisdom.viewmodel.TopicViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_TopicDetailActivity as a subclass of BasicActivity, and this class extends
 * that generated class.
 */
@AndroidEntryPoint(BasicActivity::class)
class TopicDetailActivity : Hilt_TopicDetailActivity() {
    /**
     * viewModels scopes both view models to this activity, so their state outlives recreation of
     * the UI.
     */
    private val viewModel by viewModels<TopicViewModel>()
    private val animViewModel by viewModels<TopicAnimViewModel>()
    // 跳转进来携带的话题数据
    private lateinit var topicData: TopicSkipData

    // 准备页面数据
    override fun prepareData() {
        // The chain yields null when extras, the key or a value of the exact class is missing, so
        // subclasses are rejected too; the activity then finishes and topicData stays unset.
        super.prepareData()
        // 只接受类型完全一致的 TopicSkipData
        topicData = intent?.extras
            ?.takeIf { it.containsKey(ExtrasConfig.ENTER_DATA) }
            ?.getSerializable(ExtrasConfig.ENTER_DATA)
            ?.takeIf { it.javaClass == TopicSkipData::class.java } as TopicSkipData?
            ?: return finish()
        // A blank id closes the page without sending any detail request.
        if (topicData.id.isBlank()) {
            finish()
            return
        }
        // Starts the first load of the topic detail, which FillContent shows through detailState.
        viewModel.processIntent(TopicUIIntent.Detail(topicData.id))
    }

    // 填充顶部栏
    @Composable
    override fun FillTopBar() {
        // A zero-height box, so this page shows no top bar.
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    override fun FillContent() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // 话题详情状态
            val detailState = viewModel.detailState.collectAsState()
            // 新颖性点子列表状态
            val ideaState = viewModel.detailIdeaState.collectAsState()
            // 执行计划列表状态
            val execPlanState = viewModel.detailExecPlanState.collectAsState()
            // 竞标列表状态
            val bidState = viewModel.detailBidState.collectAsState()
            // The bid pager is passed on as it is, without collecting it.
            val bidPagerState = viewModel.bidPager
            //执行历史列表状态
            val execHistoryState = viewModel.detailExecHistoryState.collectAsState()
            // 点赞状态
            val praiseState = viewModel.ideaPraiseState.collectAsState()

            // 详情屏幕
            TopicDetailScreen(
                processIntent = { viewModel.processIntent(it) },
                detailState,
                ideaState,
                execPlanState,
                bidState,
                bidPagerState,
                execHistoryState,
                praiseState,
                onClickBack = { finish() },
                onClickAction = ::skipActionActivity
            )

            // Drawn after the screen in the same Box, so the animation sits above it at the top
            // start.
            val animState = animViewModel.animState.collectAsState()
            TopAnimView(onIntent = { animViewModel.processIntent(it) }, animState)
        }
    }

    @Composable
    private fun TopAnimView(
        onIntent: (TopicAnimUIIntent) -> Unit,
        state: State<TopicAnimState>
    ) {
        // With no animation data nothing is drawn.
        val animData = state.value.data ?: return
        // Handed to each animation; it sends UpdateAnim(null) to clear the animation data.
        val clearAnim = { onIntent(TopicAnimUIIntent.UpdateAnim(null)) }
        when (animData.type) {
            TopicItemActionIntent.IDEA_AWARD -> {
                // An idea award with blank text draws nothing, and its data stays set.
                if (animData.text.isNotBlank()) {
                    TopicTopLayerAnim.IdeaAwardAnim(
                        animData.text,
                        clearAnim
                    )
                }
            }

            // Any other type draws nothing.
            TopicItemActionIntent.BID_RELEASE -> {
                TopicTopLayerAnim.BidReleaseAnim(
                    clearAnim
                )
            }
        }
    }

    // 跳转到主题操作页
    private fun skipActionActivity(action: String) {
        // Taps are ignored until the detail has loaded, because the two main colours come from it.
        val data = viewModel.detailState.value.data ?: return
        val skipData = TopicActionSkipData(topicData.id, action, data.mainColor1, data.mainColor2)
        val intent = Intent(this, TopicActionActivity::class.java)
        intent.putExtra(ExtrasConfig.ENTER_DATA, skipData)
        // The result of the action page comes back through launchResult.
        launchAction.launch(intent)
    }

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // Results other than RESULT_OK, such as a cancel, change nothing.
        if (result.resultCode != RESULT_OK) return
        // The action string of the returned intent picks the branch; a missing intent or action
        // gives "", which reaches the else branch only if toDetailAction maps "" to no listed
        // Action.
        val action = result.data?.action ?: ""
        val actionIntent = with(TopicItemActionIntent) { action.toDetailAction() }
        when (actionIntent) {
            // A new or edited bid plays the release animation, then reloads my bid and the detail.
            Action.BID, Action.BID_EDIT -> {
                // 竞标成功，展示动画
                val animData = TopicAnimData(TopicItemActionIntent.BID_RELEASE)
                animViewModel.processIntent(TopicAnimUIIntent.UpdateAnim(animData))
                // 更新我的竞标数据
                viewModel.processIntent(TopicUIIntent.DetailMyBid(topicData.id))
                // 更新话题详情
                viewModel.processIntent(TopicUIIntent.Detail(topicData.id))
            }
            Action.IDEA, Action.IDEA_FIRST -> {
                // 提交想法成功，显示想法提价成功动画
                val text = result.data?.extras?.getString(TopicItemActionIntent.IDEA_AWARD) ?: ""
                val animData = TopicAnimData(TopicItemActionIntent.IDEA_AWARD, text)
                animViewModel.processIntent(TopicAnimUIIntent.UpdateAnim(animData))
                // 提交想法之后更新新颖性创意列表数据
                viewModel.processIntent(TopicUIIntent.DetailIdea(topicData.id))
                // 更新话题详情
                viewModel.processIntent(TopicUIIntent.Detail(topicData.id))
            }
            // A change to the execution history plays no animation and only reloads the history
            // and the detail.
            Action.EXEC_HIS -> {
                // 更新执行历史数据
                viewModel.processIntent(TopicUIIntent.DetailExecHistory(topicData.id))
                // 更新话题详情
                viewModel.processIntent(TopicUIIntent.Detail(topicData.id))
            }
            else -> Unit
        }
    }
}
