/*
 * Shows a paged list of followed topics in which each row can be swiped to expose a delete action
 * and tapped to open that topic. The delete action only records the row's id and opens a
 * confirmation dialog. Confirming sends a CancelAttention intent to the view model. Rows whose ids
 * are in the view model's cancelList are then filtered out of the list without reloading the
 * pager.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.response.PAttentionTopicResponse
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshPaging
import cn.ym.wisdom.ui.screen.TopicSimpleItem
import cn.ym.wisdom.ui.state.PAttentionUIState
import cn.ym.wisdom.ui.view.TextAlertDialog
import cn.ym.wisdom.ui.view.pagingFilterItemIndexed
import cn.ym.wisdom.ui.view.pagingNoneItem
import cn.ym.wisdom.ui.view.resetActive
import cn.ym.wisdom.ui.view.SwipeToDeleteRow
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.utils.extension.toSimple
import cn.ym.wisdom.viewmodel.PUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 我的关注
 */
@AndroidEntryPoint(BasicActivity::class)
class PAttentionActivity : Hilt_PAttentionActivity() {

    /**
     * Activity-scoped through viewModels(), so the pager and attention state survive configuration
     * changes.
     */
    private val viewModel: PUserInfoViewModel by viewModels()

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar(
            title = "我的关注"
        )
    }

    @Composable
    override fun FillContent() {
        val pagerItems = viewModel.attentionPager.collectAsLazyPagingItems()
        // Carries the chosen topic id from the swipe action to the dialog's confirm button; -1
        // means no topic is chosen.
        val cancelId = remember { mutableIntStateOf(-1) }
        val cancelDialog = remember { mutableStateOf(false) }
        // Collected as State so that a change to cancelList recomposes the list and re-runs its
        // filter.
        val attentionState = viewModel.attentionState.collectAsState()

        ListView(
            pagerItems = pagerItems,
            uiState = attentionState,
            onClickCancel = { id ->
                cancelId.intValue = id
                cancelDialog.value = true
            }
        )

        // The dialog reads cancelId only when the user confirms, so the id set by the latest swipe
        // is the one sent. Closing the dialog after a confirm leaves the id in place until the
        // next swipe overwrites it.
        TextAlertDialog(
            dialogState = cancelDialog,
            content = "是否取消关注?",
            onConfirm = {
                viewModel.processIntent(PUserInfoUIIntent.CancelAttention(cancelId.intValue))
                cancelDialog.value = false
            },
            onCancel = {
                cancelId.intValue = -1
                cancelDialog.value = false
            }
        )
    }

    @Composable
    private fun ListView(
        pagerItems: LazyPagingItems<PAttentionTopicResponse>,
        uiState: State<PAttentionUIState>,
        onClickCancel: (Int) -> Unit
    ) {
        AnimRefreshPaging(
            pagerItems,
            modifier = Modifier.fillMaxSize()
        ) {
            // Remembered inside the refresh content and shared by every row: it holds the index of
            // the row whose swipe is open, or -1 for none.
            val swipeActive = remember { mutableIntStateOf(-1) }
            val swipeModifier = Modifier
                .fillMaxSize()
                .resetActive(swipeActive)
            LazyColumn(modifier = swipeModifier) {
                item {
                    Spacer(Modifier.size(15.dp))
                }
                // Hide topics that were cancelled locally
                pagingFilterItemIndexed(
                    pagerItems, filter = {
                        !uiState.value.cancelList.contains(it?.id ?: -1)
                    }
                ) { index, value ->
                    val item = value.toSimple()
                    Column {
                        // The index passed here is the row's position in the filtered list, not
                        // in the paging source, so rows below a hidden one move up a place.
                        SwipeToDeleteRow(onClickDelete = { onClickCancel(item.id) }, index, swipeActive) {
                            TopicSimpleItem(data = item, onItemClick = { topicSkip(it.openId) })
                        }
                        Spacer(Modifier.size(15.dp))
                    }
                }
                // Added after the items, so any empty-list row appears below the list.
                pagingNoneItem(pagerItems)
            }
        }
    }

    /**
     * Wraps the topic's openId in TopicSkipData and passes it to TopicDetailActivity under
     * ExtrasConfig.ENTER_DATA.
     */
    fun topicSkip(topicId: String) {
        val skip = TopicSkipData(topicId)
        val intent = Intent(this, TopicDetailActivity::class.java)
        intent.putExtra(ExtrasConfig.ENTER_DATA, skip)
        startActivity(intent)
    }
}
