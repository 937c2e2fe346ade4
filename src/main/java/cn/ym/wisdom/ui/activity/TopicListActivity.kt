/*
 * Shows a refreshable topic list with a category picker panel pinned over its bottom, and opens
 * detail or search screens from taps. Data comes from TopicListViewModel, which is driven through
 * processIntent and exposes categoryState and listState flows that the composables collect.
 * Categories are requested in prepareData and again before a list load whenever none are held. The
 * selected category lives in Compose state, so pull-to-refresh and picker taps both reload the
 * same category.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import cn.ym.wisdom.R
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.ui.intent.TopicListUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshUIStateColumn
import cn.ym.wisdom.ui.screen.TopicCategoryView
import cn.ym.wisdom.ui.screen.TopicListView
import cn.ym.wisdom.ui.theme.YMMask
import cn.ym.wisdom.ui.view.SearchButton
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.viewmodel.TopicListViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class TopicListActivity : Hilt_TopicListActivity() {

    /**
     * Created lazily and scoped to this activity by viewModels(), so its state outlives
     * configuration changes.
     */
    private val viewModel: TopicListViewModel by viewModels()

    override fun prepareData() {
        super.prepareData()
        updateCategory()
    }

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar(title = "智库") {
            SearchButton {
                skipSearch()
            }
        }
    }

    @Composable
    override fun FillContent() {
        Box(Modifier.fillMaxSize()) {
            // Starts empty and is kept across recompositions; onRefresh reads it at call time, so
            // a refresh reloads whichever category was picked last.
            val selectedCategory = remember {
                mutableStateOf("")
            }
            val topicListState = viewModel.listState.collectAsState()
            // 内容区域
            AnimRefreshUIStateColumn(
                loadingState = topicListState,
                modifier = Modifier.fillMaxSize(),
                onRefresh = {
                    updateListData(selectedCategory.value)
                }
            ) {
                TopicListView(viewModel.listState.collectAsState(), ::topicSkip)
            }

            val conf = LocalConfiguration.current
            // The panel's height is half the screen width and its top corners use the full width;
            // on a 360dp-wide screen that gives a 180dp panel with 360dp corner radii.
            val radius = conf.screenWidthDp.toFloat()
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(Dp(radius / 2))
                    .background(YMMask)
                    .background(
                        MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(
                            topStart = Dp(radius),
                            topEnd = Dp(radius),
                            bottomStart = Dp(0f),
                            bottomEnd = Dp(0f)
                        )
                    )
            ) {
                // 背景
                YMImage(
                    painterResource(id = R.drawable.img_compass_bg),
                    Modifier.fillMaxSize(),
                    scale = ContentScale.FillBounds
                )
                val categoryState = viewModel.categoryState.collectAsState()
                // A pick stores the category as text before loading, so later refreshes reuse it.
                TopicCategoryView(categoryState = categoryState, onCategory = {
                    selectedCategory.value = it.toString()
                    updateListData(selectedCategory.value)
                })
            }
        }
    }

    /**
     * Loads topics for a category, first re-requesting categories if the category data is null or
     * empty.
     */
    private fun updateListData(category: String) {
        // 品类没有数据时先去更新品类
        if (viewModel.categoryState.value.data?.size ?: -1 <= 0) {
            updateCategory()
        }
        // The list request is sent whether or not categories were re-requested.
        viewModel.processIntent(TopicListUIIntent.GetList4Category(category))
    }

    private fun updateCategory() {
        viewModel.processIntent(TopicListUIIntent.GetCategory)
    }

    // 跳转到详情页
    private fun topicSkip(id: String) {
        // Wraps the topic id so the detail screen can read it from the ENTER_DATA extra.
        val skipData = TopicSkipData(id)
        val intent = Intent(this@TopicListActivity, TopicDetailActivity::class.java).apply {
            putExtra(ExtrasConfig.ENTER_DATA, skipData)
        }
        startActivity(intent)
    }

    // 跳转到查询页
    private fun skipSearch() {
        val intent = Intent(this@TopicListActivity, TopicSearchListActivity::class.java)
        startActivity(intent)
    }
}
