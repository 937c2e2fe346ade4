/*
 * Shows a searchable topic list. Each edit in the input box is saved to a remembered text state
 * and sent to TopicListViewModel as a GetList4Search intent, and pull-to-refresh resends the saved
 * text. The refresh indicator, the list and the empty hint all render from the view model's
 * listState flow. Tapping a topic opens TopicDetailActivity, and prepareData asks the view model
 * for categories before the content is shown.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.core.utils.extension.isNotLoading
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.ui.intent.TopicListUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshUIStateColumn
import cn.ym.wisdom.ui.screen.TopicListView
import cn.ym.wisdom.ui.state.TopicListState
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.DataNoneView
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.viewmodel.TopicListViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this activity, with BasicActivity named as the base class in the annotation and
 * Hilt_TopicSearchListActivity as the superclass.
 */
@AndroidEntryPoint(BasicActivity::class)
class TopicSearchListActivity : Hilt_TopicSearchListActivity() {

    /**
     * viewModels() scopes the view model to this activity, so its list state survives
     * recomposition and configuration changes.
     */
    private val viewModel: TopicListViewModel by viewModels()

    override fun prepareData() {
        super.prepareData()
        // Only the category intent is sent here; this activity sends no search intent until the
        // input changes or the user refreshes.
        viewModel.processIntent(TopicListUIIntent.GetCategory)
    }

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar("搜索案例")
    }

    @Composable
    override fun FillContent() {
        Column(modifier = Modifier.fillMaxSize()) {
            // remember keeps the query across recompositions. It starts empty, so a refresh before
            // any typing sends GetList4Search("").
            val searchText = remember {
                mutableStateOf("")
            }
            Spacer(modifier = Modifier.height(10.dp))
            // 顶部搜索
            Row(
                modifier = Modifier
                    .padding(start = 11.dp, end = 11.dp)
                    .fillMaxWidth()
                    .height(35.dp)
                    .primaryContainerCard(MaterialTheme.shapes.small)
                    .padding(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                YMIcon(
                    painterResource(R.drawable.ic_symbol_search)
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The text is stored before the search is sent, so a later pull-to-refresh repeats
                // the latest query, not an older one.
                SearchView {
                    searchText.value = it
                    updateList4Search(searchText.value)
                }
            }
            // This collected state drives the refresh animation of the column.
            val listState = viewModel.listState.collectAsState()
            AnimRefreshUIStateColumn(
                loadingState = listState,
                modifier = Modifier.fillMaxSize(),
                onRefresh = {
                    updateList4Search(searchText.value)
                }
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    // listState is collected a second time for the list body; both reads observe
                    // the same flow.
                    val uiState = viewModel.listState.collectAsState()
                    TopicListView(uiState, onClickTopic = {
                        topicSkip(it)
                    })
                    // The hint appears only after loading ends and data is a non-null empty list.
                    // If data is null, neither rows nor the hint are shown.
                    if (uiState.value.isNotLoading()) {
                        if (uiState.value.data?.isEmpty() == true) {
                            DataNoneView(text = "暂无案例~")
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun SearchView(onValueChange: (String) -> Unit) {
        // Input is capped at 30 characters and shown as white, start-aligned body text.
        AppInputText(
            modifier = Modifier.fillMaxWidth(),
            maxChars = 30,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White,
                textAlign = TextAlign.Start
            ),
            hintContent = topicSearchInputHint,
            onInputChanger = onValueChange
        )
    }

    /**
     * The id is wrapped in TopicSkipData before being put as the extra, so the detail screen
     * receives that object rather than a bare string.
     */
    private fun topicSkip(topicId: String) {
        // The topic id travels under the "ENTER_DATA" key.
        startActivity(
            Intent(this, TopicDetailActivity::class.java).putExtra(
                ExtrasConfig.ENTER_DATA,
                TopicSkipData(topicId)
            )
        )
    }

    /**
     * Typing and refresh both send their searches through this method, so changing the intent here
     * changes both paths.
     */
    private fun updateList4Search(searchText: String) {
        viewModel.processIntent(TopicListUIIntent.GetList4Search(searchText))
    }
}
