/*
 * Runs a two-step withdrawal flow inside one activity: a list page shows the collected withdrawal
 * list, and an apply page submits a draft. Both pages are entries in one Navigation 3 back stack
 * and share a single draft state created in FillContent, so changes made on the list page are what
 * the apply page edits and submits. Loading starts in prepareData with a view-model intent. The
 * view model's action state is passed to CheckSuccessUIState, and onSuccessFinish returns
 * RESULT_OK to the caller.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import cn.ym.wisdom.basic.activity.BasicNavDetailActivity
import cn.ym.wisdom.data.model.LocalWithdrawDraftData
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.screen.PWithdrawListScreen
import cn.ym.wisdom.ui.screen.PWithdrawTypeScreen
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.PUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.Serializable

// 提现申请页面
@AndroidEntryPoint(BasicNavDetailActivity::class)
class PWithdrawApplyActivity : Hilt_PWithdrawApplyActivity() {

    /**
     * Obtained through viewModels(), so one instance is scoped to this activity and shared by
     * prepareData and both navigation entries.
     */
    private val viewModel: PUserInfoViewModel by viewModels()

    /**
     * Calls the parent preparation first, then requests the withdrawal list so the list entry has
     * data to collect.
     */
    override fun prepareData() {
        super.prepareData()
        updateListData()
    }

    /**
     * Extras are ignored; the caller only receives RESULT_OK with the UPDATE_USER_INFO action, and
     * setResult is called before finish so the result is delivered.
     */
    override fun onSuccessFinish(extras: Bundle?) {
        setResult(
            RESULT_OK, Intent().apply {
                action = PageAction.UPDATE_USER_INFO
            }
        )
        finish()
    }

    @Composable
    override fun FillContent() {
        Box(contentAlignment = Alignment.TopStart) {
            // The back stack starts on ListPage; the list page's top-bar button pushes
            // WithdrawPage, and that is the only place that opens the apply page.
            val backStack = rememberNavBackStack(ListPage)
            // Created above NavRoot so both entries read and write the same draft; remember keeps
            // it across recompositions but not across recreation of the activity.
            val localDraftState = remember { mutableStateOf(LocalWithdrawDraftData()) }

            NavRoot(backStack) {
                addEntryProvider(ListPage::class, metadata = emptyMap()) {
                    val listState = viewModel.withdrawListState.collectAsState()
                    ListScreen(
                        listState,
                        localDraftState,
                        onBack = { onBack(backStack) },
                        onClickAction = { backStack.add(WithdrawPage) },
                    )
                }
                // onSubmit reads the draft value at click time, so whatever the apply page last
                // wrote is what the WithdrawApply intent carries.
                addEntryProvider(WithdrawPage::class, metadata = emptyMap()) {
                    ApplyPage(
                        localDraftState,
                        onBack = { onBack(backStack) },
                        onSubmit = { viewModel.processIntent(PUserInfoUIIntent.WithdrawApply(localDraftState.value)) },
                    )
                }
            }

            // Collected outside NavRoot, so the action result is observed whichever entry is on
            // top.
            val actionState = viewModel.actionState.collectAsState()
            CheckSuccessUIState(actionState)
        }
    }

    @Composable
    private fun ListScreen(
        state: State<PAmountHistoryUIState>,
        draftState: MutableState<LocalWithdrawDraftData>,
        onBack: () -> Unit,
        onClickAction: () -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SecondAppTopBar(
                "\u63d0\u73b0",
                onBack = onBack
            ) {
                // Enabled only while the draft's item list is non-empty; with zero items the
                // button stays disabled and the apply page cannot be reached.
                SimpleTextButton(
                    text = "\u63d0\u4ea4",
                    modifier = Modifier.topRightTextButton(),
                    colors = YMButtonColors.topRightAction(),
                    enabled = draftState.value.itemList.isNotEmpty(),
                    onClick = onClickAction,
                )
            }
            // Receives the mutable draft, so edits made here are visible to the submit button
            // above and to the apply page.
            PWithdrawListScreen(
                state,
                draftState,
            )
        }
    }

    @Composable
    private fun ApplyPage(
        state: MutableState<LocalWithdrawDraftData>,
        onBack: () -> Unit,
        onSubmit: () -> Unit,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SecondAppTopBar(
                "\u63d0\u73b0",
                onBack = onBack,
            )
            PWithdrawTypeScreen(
                state,
                onWithdraw = onSubmit
            )
        }
    }

    /**
     * Its only caller is prepareData; the false flag is passed through to WithdrawList unchanged.
     */
    private fun updateListData() {
        viewModel.processIntent(
            PUserInfoUIIntent.WithdrawList(false)
        )
    }

    /**
     * Navigation keys are serializable data objects because rememberNavBackStack needs to save
     * them; neither key carries arguments, since the draft is shared through state instead.
     */
    @Serializable
    data object ListPage : NavKey

    @Serializable
    data object WithdrawPage : NavKey
}
