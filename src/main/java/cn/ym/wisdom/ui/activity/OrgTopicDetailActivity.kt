/*
 * Shows one topic's details and routes the user's actions on it. prepareData reads a TopicSkipData
 * from the launch extras and asks OrgTopicViewModel for the detail, which FillContent renders.
 * Action codes from the screen go through actionSkip, which either opens another activity through
 * launchAction or queues an overlay in TopicAnimViewModel. Results from those activities arrive in
 * launchResult, which can queue a release or selection animation, set this activity's own result
 * and reload the detail. topicData must be set before any of these run, since each of them reads
 * its id.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.OrgTopicActionSkipData
import cn.ym.wisdom.data.model.TopicAnimData
import cn.ym.wisdom.data.model.TopicDraftSkipData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.ui.action.OrgTopicItemActionIntent
import cn.ym.wisdom.ui.action.OrgTopicItemActionIntent.Action
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import cn.ym.wisdom.ui.intent.TopicAnimUIIntent
import cn.ym.wisdom.ui.screen.OrgTopicDetailScreen
import cn.ym.wisdom.ui.screen.TopicTopLayerAnim
import cn.ym.wisdom.ui.state.TopicAnimState
import cn.ym.wisdom.viewmodel.OrgTopicViewModel
import cn.ym.wisdom.viewmodel.TopicAnimViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 命题详情界面
 */
@AndroidEntryPoint(BasicActivity::class)
class OrgTopicDetailActivity : Hilt_OrgTopicDetailActivity() {

    private val viewModel: OrgTopicViewModel by viewModels()

    private val animViewModel: TopicAnimViewModel by viewModels()

    private lateinit var topicData: TopicSkipData

    /**
     * 准备数据
     */
    override fun prepareData() {
        super.prepareData()
        topicData = intent.extras?.takeIf {
            it.containsKey(ExtrasConfig.ENTER_DATA)
        }?.getSerializable(ExtrasConfig.ENTER_DATA)?.takeIf {
            // The class must match exactly, so a subclass of TopicSkipData is rejected and the
            // page closes.
            it.javaClass == TopicSkipData::class.java
        } as TopicSkipData?
            ?: run {
                finish()
                // Returning here keeps updateData from reading topicData before it is set, which
                // would throw for a lateinit property.
                return
            }
        // A blank id cannot load a detail, so the page closes instead of sending an empty request.
        if (topicData.id.isBlank()) {
            // 页面出错，直接关闭
            finish()
            return
        }
        updateData()
    }

    /**
     * 操作成功后返回
     */
    override fun onSuccessFinish(extras: Bundle?) {
        // 执行操作返回
        val action = viewModel.actionState.value.action
        // Passes the view model's last action string back to the caller as the intent action, with
        // RESULT_OK.
        val returnIntent = Intent()
        returnIntent.action = action
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    @Composable
    override fun FillTopBar() {
        // A zero-height box stands in for the default top bar. FillContent places its own
        // transparent bar instead.
        Box(modifier = Modifier.height(0.dp))
    }

    /**
     * 加载正常界面
     */
    @Composable
    override fun FillContent() {
        val detailState =
            viewModel.detailState.collectAsState()
        OrgTopicDetailScreen(detailState,
            ::actionSkip,
            ::updateData)

        SecondAppTopBar(
            "",
            Color.Transparent,
            { finish() },
        )

        val topicAnimState =
            animViewModel.animState.collectAsState()
        TopAnimView({
            animViewModel.processIntent(it)
        }, topicAnimState, {
            // Only the overlay's confirm button calls this, so a delete request goes out only
            // after the user confirms in the dialog.
            OrgTopicUIIntent.DeleteTopic(id = topicData.id).run {
                viewModel.processIntent(this)
            }
        })

        // 各种情况的反馈，由内部方法自行处理了
        val actionState = viewModel.actionState.collectAsState()
        CheckSuccessUIState(actionState)
    }

    @Composable
    private fun TopAnimView(
        processIntent: (TopicAnimUIIntent) -> Unit,
        topicAnimState: State<TopicAnimState>,
        delete: () -> Unit,
    ) {
        // No overlay is drawn while the animation state holds no data.
        val data = topicAnimState.value.data ?: return
        // Clearing the animation data hides the overlay once the state reflects it. Every branch
        // calls this when it ends.
        val onFinish: () -> Unit = {
            TopicAnimUIIntent.UpdateAnim(data = null).let {
                processIntent(it)
            }
        }
        when (data.type) {
            OrgTopicItemActionIntent.DELETE_TOPIC -> {
                // Confirming sends the delete and then clears the overlay. Dismissing only clears
                // it.
                TopicTopLayerAnim.TopicDeleteDialog({
                    delete()
                    onFinish()
                }, onFinish)
            }

            OrgTopicItemActionIntent.EDIT_TOPIC_RELEASE,
            OrgTopicItemActionIntent.NEW_TOPIC_RELEASE -> {
                TopicTopLayerAnim.TopicReleaseAnim(onFinish)
            }

            OrgTopicItemActionIntent.IDEA_SELECTED -> {
                TopicTopLayerAnim.IdeaSelectedAnim(onFinish)
            }

            else -> Unit
        }
    }

    internal fun updateData() {
        OrgTopicUIIntent.Detail(id = topicData.id).apply {
            viewModel.processIntent(this)
        }
    }

    /**
     * Returns null when nothing is launched, including the delete case, which only shows the
     * confirmation overlay. Otherwise it returns Unit from the launch.
     */
    internal fun actionSkip(action: Int): Unit? {
        val intent: Intent? = when (OrgTopicItemActionIntent.action(code = action)) {
            Action.RELEASE_DRAFT, Action.RELEASE_REJECT -> {
                // Draft and rejected topics reopen in the draft editor with draftFlag set.
                val enterData = TopicDraftSkipData(
                    id = topicData.id,
                    draftFlag = true
                )
                Intent(this,
                    OrgTopicDraftActivity::class.java)
                    .apply {
                        putExtra(ExtrasConfig.ENTER_DATA, enterData)
                    }
            }

            // These view and selection actions open the action page, which receives the raw code
            // and its display name.
            Action.REVIEW_LOOK, Action.IDEA_SELECTED, Action.IDEA_LOOK, Action.EXEC_LOOK -> {
                val enterData = OrgTopicActionSkipData(
                    id = topicData.id,
                    code = action,
                    name = OrgTopicItemActionIntent.actionName(code = action)
                )
                Intent(this,
                    OrgTopicActionActivity::class.java)
                    .apply {
                        putExtra(ExtrasConfig.ENTER_DATA, enterData)
                    }
            }

            Action.DELETE_TOPIC -> {
                val animData = TopicAnimData(type = OrgTopicItemActionIntent.DELETE_TOPIC)
                val animAction = TopicAnimUIIntent.UpdateAnim(data = animData)
                animViewModel.processIntent(animAction)
                null
            }

            else -> null
        }
        return intent?.let {
            launchAction.launch(intent)
        }
    }

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // Cancelled or failed child screens change nothing here, not even the refresh.
        if (result.resultCode != RESULT_OK) return
        val data = result.data
        // A missing action becomes "", which matches no branch, so no animation is queued.
        when (val action = data?.action ?: "") {
            OrgTopicItemActionIntent.NEW_TOPIC_RELEASE,
            OrgTopicItemActionIntent.EDIT_TOPIC_RELEASE,
            OrgTopicItemActionIntent.IDEA_SELECTED -> {
                TopicAnimData(type = action).apply {
                    val animAction = TopicAnimUIIntent.UpdateAnim(data = this)
                    animViewModel.processIntent(animAction)
                }
            }

            else -> Unit
        }

        // For example, if the child returns NEW_TOPIC_RELEASE, a release animation is queued and
        // this activity's result becomes EDIT_TOPIC_DETAIL with RESULT_OK. The detail is then
        // reloaded.
        when (data?.action) {
            OrgTopicItemActionIntent.NEW_TOPIC_RELEASE,
            OrgTopicItemActionIntent.EDIT_TOPIC_RELEASE -> {
                val intent = Intent()
                intent.action = OrgTopicItemActionIntent.EDIT_TOPIC_DETAIL
                setResult(RESULT_OK, intent)
            }

            else -> Unit
        }
        // Every OK result reloads the detail, whatever action it carried.
        updateData()
    }
}
