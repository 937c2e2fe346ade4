/*
 * Shows a withdrawal-history list and a record-detail view inside one activity, switching between
 * them on a navigation back stack that starts at the list. Both pages read state flows from one
 * shared view model and send user actions back to it as intents. Choosing a record first sends the
 * detail intent for its id and only then pushes the detail page. The list keeps its chosen date
 * locally and sends it again on every refresh or date change.
 */
package cn.ym.wisdom.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import cn.ym.wisdom.basic.activity.BasicNavDetailActivity
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshUIStateColumn
import cn.ym.wisdom.ui.screen.PWithdrawHistoryDetailScreen
import cn.ym.wisdom.ui.screen.PWithdrawHistoryScreen
import cn.ym.wisdom.ui.state.PWithdrawHistoryDetailUIState
import cn.ym.wisdom.ui.state.PWithdrawHistoryUIState
import cn.ym.wisdom.viewmodel.PUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.serialization.Serializable

@AndroidEntryPoint(BasicNavDetailActivity::class)
class PWithdrawHistoryActivity : Hilt_PWithdrawHistoryActivity() {
    /**
     * Scoped to this activity, so the list and detail entries share one instance and its state
     * flows.
     */
    val viewModel by viewModels<PUserInfoViewModel>()

    /**
     * Both keys are serializable so the back stack made by rememberNavBackStack can be saved and
     * restored.
     */
    @Serializable
    data object ListPage : NavKey

    @Serializable
    data object DetailPage : NavKey

    @Composable
    override fun FillContent() {
        val backStack = rememberNavBackStack(ListPage)

        NavRoot(backStack) {
            entry<ListPage> {
                val state = viewModel.withdrawHistoryState.collectAsState()
                // Resolves to the composable function below, not the ListPage key, because it is
                // called with arguments.
                ListPage(
                    state = state,
                    onBack = { onBack(backStack) },
                    onClickDetail = {
                        updateDetailData(it)
                        backStack.add(DetailPage)
                    }
                )
            }
            entry<DetailPage> {
                // The detail intent has already been sent by the list's click handler before this
                // entry collects its state.
                val state = viewModel.withdrawHistoryDetailState.collectAsState()
                DetailPage(
                    state = state,
                    onBack = { onBack(backStack) }
                )
            }
        }
    }

    @Composable
    fun ListPage(
        state: State<PWithdrawHistoryUIState>,
        onBack: () -> Unit,
        onClickDetail: (String) -> Unit,
    ) {
        Column {
            // The date is held across recompositions so that pull-to-refresh reloads with whatever
            // date was last picked.
            val date = remember {
                mutableStateOf("")
            }
            SecondAppTopBar(title = "提现记录", onBack = onBack)
            AnimRefreshUIStateColumn(
                loadingState = state,
                modifier = Modifier.fillMaxSize(),
                onRefresh = {
                    updateListData(date.value)
                }) {
                PWithdrawHistoryScreen(
                    state = state,
                    date = date,
                    changeDate = {
                        date.value = it
                        updateListData(date.value)
                    },
                    onClickDetail = onClickDetail
                )
            }
        }
    }

    @Composable
    fun DetailPage(
        state: State<PWithdrawHistoryDetailUIState>,
        onBack: () -> Unit,
    ) {
        Column {
            SecondAppTopBar(title = "记录明细", onBack = onBack)
            PWithdrawHistoryDetailScreen(
                state,
            )
        }
    }

    fun updateListData(date: String) =
        viewModel.processIntent(PUserInfoUIIntent.WithdrawHistory(false, date))

    fun updateDetailData(id: String) =
        viewModel.processIntent(PUserInfoUIIntent.WithdrawHistoryDetail(id))

}
