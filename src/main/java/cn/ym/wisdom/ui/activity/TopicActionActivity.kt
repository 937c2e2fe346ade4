/*
 * Lets the user act on one topic, for example submitting an idea, a bid or an execution-history
 * entry, based on a serializable payload in the launching Intent. prepareData checks that payload
 * and maps its code to an action. For IDEA and BID_EDIT it also asks TopicViewModel to load
 * existing data. FillContent draws a gradient screen and shares one draft state between
 * TopicActionScreen and the top-bar submit button, which turns the draft into a TopicUIIntent for
 * the view model. onSuccessFinish returns the topic code and, for idea actions, the award to the
 * caller.
 */
package cn.ym.wisdom.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.ICoreUIIntent
import cn.ym.wisdom.data.model.LocalTopicActionDraftData
import cn.ym.wisdom.data.model.TopicActionSkipData
import cn.ym.wisdom.ui.action.TopicItemActionIntent
import cn.ym.wisdom.ui.intent.TopicUIIntent
import cn.ym.wisdom.ui.screen.TopicActionScreen
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.LoadingDialog
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.TopicViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class TopicActionActivity : Hilt_TopicActionActivity() {

    private lateinit var topicAction: TopicItemActionIntent.Action
    private lateinit var topicData: TopicActionSkipData

    private val viewModel: TopicViewModel by viewModels()

    override fun prepareData() {
        super.prepareData()
        // The extra is kept only when the key is present and its runtime class is exactly
        // TopicActionSkipData. A missing extra, another type or a subclass instance all give null,
        // and the activity finishes.
        val enterData: TopicActionSkipData? = intent?.extras?.takeIf {
            it.containsKey(ExtrasConfig.ENTER_DATA)
        }?.getSerializable(ExtrasConfig.ENTER_DATA).takeIf {
            null != it && TopicActionSkipData::class.java == it::class.java
        } as TopicActionSkipData?
        if (null == enterData) {
            finish()
            return
        }
        topicData = enterData
        // A blank id, whether empty or only whitespace, also finishes. The early returns leave
        // topicAction unassigned, so nothing after this point may run for such input.
        if (topicData.id.isBlank()) {
            finish()
            return
        }
        // toDetailAction is an extension declared inside TopicItemActionIntent, so it is only
        // reachable within this `with` scope.
        topicAction = with(TopicItemActionIntent) { topicData.code.toDetailAction() }
        // Only these two actions preload server data: the first idea, or the user's own bid. Every
        // other action starts from an empty draft.
        val intent: TopicUIIntent? = when (topicAction) {
            TopicItemActionIntent.Action.IDEA -> TopicUIIntent.DetailFirstIdea(topicData.id)
            TopicItemActionIntent.Action.BID_EDIT -> TopicUIIntent.DetailMyBid(topicData.id)
            else -> null
        }
        intent?.apply { viewModel.processIntent(this) }
    }

    override fun onSuccessFinish(extras: Bundle?) {
        // The result Intent's action carries the topic code, so the caller can tell which topic
        // finished.
        val data = Intent()
        data.action = topicData.code
        when (topicAction) {
            // The award extra is added only for the two idea actions. The other actions return the
            // code alone.
            TopicItemActionIntent.Action.IDEA, TopicItemActionIntent.Action.IDEA_FIRST -> {
                data.putExtra(TopicItemActionIntent.IDEA_AWARD, viewModel.createActionState.value.ideaAward)
            }
            else -> {}
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    @Composable
    override fun FillTopBar() {
        // A zero-height box stands in for the base top bar, because ActionTopBar is drawn inside
        // the content over the gradient.
        Box(
            modifier = Modifier
                .height(0.dp)
        )
    }

    @Composable
    override fun FillContent() {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier,
        ) {
            // remember keeps the draft across recompositions. The same MutableState goes to both
            // the top bar and TopicActionScreen, so edits made in the screen reach the submit
            // button.
            val draftData = remember { mutableStateOf(LocalTopicActionDraftData())
            }
            val detailCreateIdeaAction = viewModel.createActionState.collectAsState()

            // parseColor throws IllegalArgumentException on an unparsable string, so mainColor1
            // and mainColor2 must be valid colors such as "#RRGGBB".
            val screenBGColors = listOf(
                Color(android.graphics.Color.parseColor(topicData.mainColor1)),
                Color(android.graphics.Color.parseColor(topicData.mainColor2))
            )

            Column(
                modifier = Modifier.fillMaxSize().background(
                    brush = Brush.linearGradient(colors = screenBGColors)
                ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                ActionTopBar(
                    draftData,
                    Modifier.topRightTextButton()
                ) {
                    // The draft is read at click time, so the latest edits are submitted. For an
                    // action that toUIIntent does not map, the result is null and the click does
                    // nothing.
                    toUIIntent(draftData.value, topicData.id)?.apply {
                        viewModel.processIntent(this)
                    }
                }
                val detailIdeaState = viewModel.detailFirstIdeaState.collectAsState()
                val bidState = viewModel.detailBidState.collectAsState()
                TopicActionScreen(
                    detailIdeaState, bidState, draftData, topicAction
                )
            }
            // The loading dialog and the success check both observe the same create-action state.
            LoadingDialog(detailCreateIdeaAction)
            CheckSuccessUIState(detailCreateIdeaAction)
        }
    }

    @Composable
    private fun ActionTopBar(
        draft: MutableState<LocalTopicActionDraftData>,
        modifier: Modifier = Modifier,
        onClickAction: () -> Unit
    ) {
        // For ideas the submit button is hidden while the draft code is -1
        val showActionFlag = when (topicAction) {
            TopicItemActionIntent.Action.IDEA -> {
                draft.value.code != -1
            }

            else -> {
                true
            }
        }
        SecondAppTopBar(
            with(TopicItemActionIntent) { topicAction.toActionName() },
            Color.Transparent
        ) {
            if (showActionFlag) {
                // The button is enabled only while draft.nextFlag is true.
                SimpleTextButton(
                    "提交",
                    modifier,
                    YMButtonColors.topRightAction(),
                    enabled = draft.value.nextFlag,
                    onClick = onClickAction,
                )
            }
        }
    }

    /**
     * BID and BID_EDIT both build DetailBidCreate, which includes the amount. IDEA sends the draft
     * code, while IDEA_FIRST omits it. EXEC_HIS sends only the text. Any other action returns
     * null, so nothing is submitted.
     */
    private fun toUIIntent(draft: LocalTopicActionDraftData, topicId: String): TopicUIIntent? {
        return when (topicAction) {
            TopicItemActionIntent.Action.IDEA -> {
                TopicUIIntent.CreateIdeaPerfect(
                    topicId, draft.text, draft.code, draft.localImageUri, draft.netImage
                )
            }

            TopicItemActionIntent.Action.BID_EDIT, TopicItemActionIntent.Action.BID -> {
                TopicUIIntent.DetailBidCreate(
                    topicId, draft.text, draft.amount, draft.code, draft.localImageUri, draft.netImage
                )
            }

            TopicItemActionIntent.Action.IDEA_FIRST -> {
                TopicUIIntent.CreateIdea(
                    topicId, draft.text, draft.localImageUri, draft.netImage
                )
            }

            TopicItemActionIntent.Action.EXEC_HIS -> {
                return TopicUIIntent.DetailExecHistoryCreate(topicId, draft.text)
            }

            else -> null
        }
    }
}
