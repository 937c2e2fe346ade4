/*
 * Activity that lets the user create a new topic draft or edit an existing one, then save or
 * submit it. prepareData reads a TopicDraftSkipData from the intent extras and closes the screen
 * when it is missing, of another class, or in edit mode without an id; in edit mode it also asks
 * the view model to load the draft. FillContent keeps the user's edits in a remembered
 * LocalTopicDraftData, and the save and submit buttons turn it into an intent through toUIIntent.
 * onSuccessFinish sends back RESULT_OK with the action state's action. FillTopBar, FillContent and
 * toUIIntent all read draftData, so they depend on prepareData having assigned it.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.LocalTopicDraftData
import cn.ym.wisdom.data.model.TopicDraftSkipData
import cn.ym.wisdom.ui.intent.OrgTopicUIIntent
import cn.ym.wisdom.ui.screen.TopicDraftScreen
import cn.ym.wisdom.ui.state.OrgTopicDraftState
import cn.ym.wisdom.ui.theme.actionButton
import cn.ym.wisdom.ui.view.LoadingDialog
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.OrgTopicViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 案例草案
 */
@AndroidEntryPoint(BasicActivity::class)
class OrgTopicDraftActivity : Hilt_OrgTopicDraftActivity() {
    private val viewModel: OrgTopicViewModel by viewModels()
    /**
     * Stays unassigned when prepareData finishes early, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draftData: TopicDraftSkipData

    /**
     * The extras bundle is ignored; only the action state's action reaches the caller.
     */
    override fun onSuccessFinish(extras: Bundle?) {
        val intent = Intent()
        // The action state's action is returned to the caller so it can tell which action
        // finished.
        intent.action = viewModel.actionState.value.action

        setResult(RESULT_OK, intent)
        finish()
    }

    override fun prepareData() {
        super.prepareData()
        val data = intent?.extras
        // only an exact TopicDraftSkipData instance is accepted
        if (data == null
            || !data.containsKey(ExtrasConfig.ENTER_DATA)
            || data.getSerializable(ExtrasConfig.ENTER_DATA)?.javaClass != TopicDraftSkipData::class.java
        ) {
            finish()
            return
        } else {
            // Read a second time after the check, so the cast cannot fail, because the class has
            // already matched exactly.
            draftData = data.getSerializable(ExtrasConfig.ENTER_DATA) as TopicDraftSkipData
        }

        // Edit mode needs a non-blank id: an id of "" or "  " closes the screen before any load is
        // requested.
        if (draftData.draftFlag) {
            if (draftData.id.isBlank()) {
                finish()
                return
            }
        }

        // In new mode nothing is loaded, and the form starts from an empty LocalTopicDraftData.
        if (draftData.draftFlag) {
            viewModel.processIntent(OrgTopicUIIntent.TopicDraft(draftData.id))
        }
    }

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar(if (draftData.draftFlag) "编辑案例" else "新增案例")
    }

    @Composable
    override fun FillContent() {
        val orgActionState = viewModel.actionState.collectAsState()
        val draftState = viewModel.draftState.collectAsState()

        // Plain remember, so the edits survive recomposition but not a configuration change.
        // TopicDraftScreen and ActionView share it, and the buttons' enabled state comes from its
        // nextFlag.
        val data = remember { mutableStateOf(LocalTopicDraftData()) }

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 70.dp)
                    .align(alignment = Alignment.TopStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopicDraftScreen(draftState, data, draftData.draftFlag)
            }

            ActionView(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .padding(bottom = 30.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                state = data,
                draftState = if (draftData.draftFlag) draftState else null,
                {
                    // Save passes saveFlag true, while submit below passes false.
                    viewModel.processIntent(toUIIntent(data.value,true))
                },
                {
                    viewModel.processIntent(toUIIntent(data.value,false))
                }
            )

            LoadingDialog(orgActionState)

            this@OrgTopicDraftActivity.CheckSuccessUIState(orgActionState)
        }
    }

    @Composable
    private fun ActionView(
        modifier: Modifier = Modifier,
        state: MutableState<LocalTopicDraftData>,
        draftState: State<OrgTopicDraftState>? = null,
        onSave: () -> Unit,
        onSubmit: () -> Unit
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The check is "!= false", so a missing state, missing data or null flag all count as
            // showing; only an explicit false hides a button.
            val ifShowSave = draftState?.value?.data?.showSaveBut != false
            val ifShowSubmit = draftState?.value?.data?.showSubmitBut != false
            if(ifShowSave){
                SimpleTextButton(
                    text = "保存",
                    Modifier
                        .weight(1f)
                        .actionButton(),
                    enabled = state.value.nextFlag,
                    onClick = onSave
                )
            }
            // The 10dp gap appears only when both buttons share the row; a lone button fills it
            // through its weight.
            if(ifShowSave&&ifShowSubmit){
                Spacer(modifier = Modifier.width(10.dp))
            }
            if(ifShowSubmit){
                SimpleTextButton(
                    text = "提交",
                    Modifier
                        .weight(1f)
                        .actionButton(),
                    enabled = state.value.nextFlag,
                    onClick = onSubmit
                )
            }
        }
    }

    /**
     * Edit mode sends EditTopic with the draft id, and new mode sends SubmitTopic. In both cases
     * saveFlag tells save apart from submit.
     */
    private fun toUIIntent(draft: LocalTopicDraftData, saveFlag: Boolean): OrgTopicUIIntent {
        return if (draftData.draftFlag) {
            OrgTopicUIIntent.EditTopic(draftData.id, draft,saveFlag)
        } else {
            OrgTopicUIIntent.SubmitTopic(draft,saveFlag)
        }
    }
}
