/*
 * Shows one of four task-card actions, chosen by the code in the launching intent's serialized
 * extra, and loads its data through OrgTopicViewModel. prepareData reads and checks that extra,
 * finishing early when it is unusable, and then sends the matching load intent. FillContent, the
 * top bar and the helpers all read topicData, so they depend on prepareData having set it. In idea
 * selection, the picked index lives in Compose state, enables the submit button and is sent as a
 * SelectedIdea intent. onSuccessFinish returns the action state's action string as an OK result.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.OrgTopicActionSkipData
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.ui.action.OrgTopicItemActionIntent
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import cn.ym.wisdom.ui.screen.ExecLookView
import cn.ym.wisdom.ui.screen.IdeaLookView
import cn.ym.wisdom.ui.screen.IdeaSelectedView
import cn.ym.wisdom.ui.screen.ReviewLookView
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.OrgTopicViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 任务卡片完成 Activity
 *
 *    1. 查看评审意见书 -> pdf
 *    2. 选中创意
 *    3. 查看选中创意
 *    4. 查看执行计划
 */
@AndroidEntryPoint(BasicActivity::class)
class OrgTopicActionActivity : Hilt_OrgTopicActionActivity() {
    /**
     * A single view model instance is shared: prepareData sends it the load intent, and
     * FillContent collects the state that load fills.
     */
    private val viewModel: OrgTopicViewModel by viewModels()
    /**
     * Set only in prepareData after the extra passes its checks; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topicData: OrgTopicActionSkipData

    override fun prepareData() {
        super.prepareData()

        // Each step in the chain can yield null, so a missing key, another type or even a subclass
        // of OrgTopicActionSkipData all end as null, because the class must match exactly.
        val data = this.intent?.extras
            ?.takeIf { it.containsKey(ExtrasConfig.ENTER_DATA) }
            ?.getSerializable(ExtrasConfig.ENTER_DATA)
            ?.takeIf { it.javaClass == OrgTopicActionSkipData::class.java } as? OrgTopicActionSkipData

        // Finishing and returning here leaves topicData unset, so nothing that reads it may run.
        if (data == null) {
            this.finish()
            return
        }
        topicData = data

        // Every load intent is keyed by this id, so a blank id also closes the screen.
        if (topicData.id.isBlank()) {
            this.finish()
            return
        }

        // Codes that map to none of the four actions load nothing; FillContent then shows only the
        // top bar.
        val action = OrgTopicItemActionIntent.action(topicData.code)
        val intent = when(action) {
            OrgTopicItemActionIntent.Action.REVIEW_LOOK -> OrgTopicUIIntent.Detail(topicData.id)
            OrgTopicItemActionIntent.Action.IDEA_SELECTED -> OrgTopicUIIntent.FirstIdeaList(topicData.id)
            OrgTopicItemActionIntent.Action.IDEA_LOOK -> OrgTopicUIIntent.SelectedIdeaDetail(topicData.id)
            OrgTopicItemActionIntent.Action.EXEC_LOOK -> OrgTopicUIIntent.ExecPlan(topicData.id)
            else -> null
        }

        intent?.let { viewModel.processIntent(it) }
    }

    /**
     * The caller receives the action string from the view model's action state in the result
     * Intent.
     */
    override fun onSuccessFinish(extras: Bundle?) {
        val skipIntent = Intent().apply {
            // The action string of actionState is passed back to the caller as the result
            // Intent's action.
            action = viewModel.actionState.value.action
        }
        setResult(RESULT_OK, skipIntent)
        finish()
    }

    @Composable
    override fun FillTopBar() {
        // 什么都不显示，只是为了隐藏基类的 top
        Box(modifier = Modifier.height(height = 0.dp))
    }

    @Composable
    override fun FillContent() {
        // The value -1 means no idea is picked yet; IdeaSelectedView writes the chosen index here.
        val indexCurrent = remember { mutableIntStateOf(-1) }
        val nextEnabled = remember { mutableStateOf(false) }
        // The same code-to-action mapping is recomputed here, in ActionTopBar, CheckNextState and
        // createIntent, so they all follow the same branch.
        val action = OrgTopicItemActionIntent.action(topicData.code)

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 接收 Top 条
            ActionTopBar(
                Modifier.topRightTextButton(),
                nextEnabled
            ) {
                // createIntent yields null for every action except IDEA_SELECTED, so in other
                // cases the click sends nothing.
                createIntent(indexCurrent)?.let {
                    viewModel.processIntent(it)
                }
            }

            when(action) {
                OrgTopicItemActionIntent.Action.REVIEW_LOOK -> {
                    val detail = viewModel.detailState.collectAsState()
                    ReviewLookView(detail, ::pdfViewSkip)
                }

                OrgTopicItemActionIntent.Action.IDEA_SELECTED -> {
                    val list = viewModel.ideaListState.collectAsState()
                    IdeaSelectedView(list) { indexCurrent.intValue = it }
                }

                OrgTopicItemActionIntent.Action.IDEA_LOOK -> {
                    IdeaLookView(
                        viewModel.ideaDetailState.collectAsState()
                    )
                }

                OrgTopicItemActionIntent.Action.EXEC_LOOK -> {
                    ExecLookView(
                        viewModel.execPlanState.collectAsState()
                    )
                }

                else -> { }
            }
        }

        // 逻辑更新 Next 按钮状态
        CheckNextState(indexCurrent, nextEnabled)
        // Idea 选择成功
        CheckSuccessUIState(viewModel.actionState.collectAsState())
    }

    @Composable
    private fun ActionTopBar(
        modifier: Modifier = Modifier,
        state: State<Boolean>,
        onClickAction: () -> Unit
    ) {
        val action = OrgTopicItemActionIntent.action(topicData.code)
        // The submit button exists only in the idea-selection case; elsewhere the bar shows just
        // the title.
        val showFlag = action == OrgTopicItemActionIntent.Action.IDEA_SELECTED

        SecondAppTopBar(title = topicData.name ) {
            if (showFlag) {
                SimpleTextButton(
                    text = "提交",
                    modifier = modifier,
                    colors = YMButtonColors.topRightAction(),
                    enabled = state.value,
                    onClick = onClickAction
                )
            }
        }
    }

    @Composable
    private fun CheckNextState(
        state: State<Int>,
        nextState: MutableState<Boolean>
    ) {
        val action = OrgTopicItemActionIntent.action(code = topicData.code)
        // This is reassigned on every composition: picking index 2 under IDEA_SELECTED gives true,
        // while index -1 or any other action gives false.
        nextState.value =
            action == OrgTopicItemActionIntent.Action.IDEA_SELECTED && state.value != -1
    }

    /**
     * 根据 Code 来创建对应的 Intent
     */
    private fun createIntent(indexState: State<Int>): OrgTopicUIIntent? {
        val action = OrgTopicItemActionIntent.action(topicData.code)
        return when(action) {
            // The id sent is the selected index as text, for example index 3 becomes "3", not the
            // topic id.
            OrgTopicItemActionIntent.Action.IDEA_SELECTED ->
                OrgTopicUIIntent.SelectedIdea(id = indexState.value.toString())
            else -> null
        }
    }

    /**
     * 跳转到 PDF 页面
     */
    private fun pdfViewSkip(path: String) {
        // The data goes under the same ENTER_DATA key that this activity reads, here passed to
        // WebActivity with a fixed title and the PDF path.
        val data = WebSkipData("合同", path)
        startActivity(
            Intent(this, WebActivity::class.java).apply {
                putExtra(ExtrasConfig.ENTER_DATA, data)
            }
        )
    }
}
