/*
 * Shows a paged list of the user's tasks and opens a topic detail screen when one is tapped.
 * FillContent collects the view model's task pager as lazy paging items and hands them to
 * AnimRefreshPaging, whose content is ListView. ListView draws each item with TaskItemSection and
 * puts a divider above every item but the first, then adds pagingNoneItem. A tap passes the topic
 * id to topicSkip, which starts TopicDetailActivity.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.data.response.PTaskResponse
import cn.ym.wisdom.ui.screen.AnimRefreshPaging
import cn.ym.wisdom.ui.section.TaskItemSection
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.YMHorDivider
import cn.ym.wisdom.ui.view.pagingItemIndexed
import cn.ym.wisdom.ui.view.pagingNoneItem
import cn.ym.wisdom.viewmodel.PMainViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class PTaskActivity : Hilt_PTaskActivity() {

    /**
     * Scoped to this activity, so the same view model and pager survive recomposition and
     * configuration changes.
     */
    private val viewModel: PMainViewModel by viewModels()

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar(title = "我的任务")
    }

    @Composable
    override fun FillContent() {

        val taskPagingItems = viewModel.myTaskPager.collectAsLazyPagingItems()

        AnimRefreshPaging(modifier = Modifier.fillMaxSize(), pagingItems = taskPagingItems) {
            // Keyed on the activity, this keeps one click lambda across recompositions, so the
            // remember in ListView keyed on onItemClick is not invalidated each time.
            ListView(taskPagingItems, onItemClick = remember(this@PTaskActivity) {
                { topicId ->
                    topicSkip(topicId)
                }
            })
        }
    }

    @Composable
    private fun ListView(items: LazyPagingItems<PTaskResponse>, onItemClick: (String) -> Unit) {
        // The LazyColumn content lambda is rebuilt only when the paging items or the click handler
        // change.
        LazyColumn(modifier = Modifier.fillMaxSize(), content = remember(
            key1 = items,
            key2 = onItemClick
        ) {
            {
                pagingItemIndexed(pagingItems = items) { index, item ->
                    Column {
                        // Separate each task from the one above it
                        if (index != 0) {
                            YMHorDivider(modifier = Modifier.commonPadding())
                        }
                        TaskItemSection(item, onItemClick)
                    }
                }
                pagingNoneItem(items)
            }
        })
    }

    private fun topicSkip(topicId: String) {
        val data = TopicSkipData(topicId)
        val intent = Intent(this, TopicDetailActivity::class.java)
        // The topic id travels wrapped in TopicSkipData under ExtrasConfig.ENTER_DATA, so the
        // receiving screen must read that same key.
        intent.putExtra(ExtrasConfig.ENTER_DATA, data)
        startActivity(intent)
    }
}
