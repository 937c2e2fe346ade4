/*
 * Draws two Compose views for topics: a scrolling list of topic cards and a looping category
 * picker. TopicListView reads the list state and draws one card per topic through SimpleTopicItem,
 * which passes the topic's openId to onClickTopic when tapped. TopicCategoryView pages endlessly
 * over the categories, shows the current category's name under the pager and reports its id
 * through onCategory. Both views treat null data as an empty list.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppCompassView
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.data.response.SimpleTopicResponse
import cn.ym.wisdom.ui.state.TopicCategoryState
import cn.ym.wisdom.ui.state.TopicListState
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.YMIcon

@Composable
fun TopicListView(
    listState: State<TopicListState>,
    onClickTopic: (String) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Null data becomes an empty list, so the column draws no rows instead of failing.
        val data = listState.value.data ?: arrayListOf()
        items(data.size) {
            val response = data[it]
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .clickable {

                    }) {
                // Taps that open a topic are handled inside the item, which forwards the topic's
                // openId.
                SimpleTopicItem(response, onClickTopic)
            }
        }
        item {
        }
    }
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
fun TopicCategoryView(
    categoryState: State<TopicCategoryState>,
    onCategory: (Int) -> Unit
) {
    Box(
        Modifier
            .fillMaxSize()
            .padding(bottom = 20.dp), contentAlignment = Alignment.BottomCenter
    ) {
        val data = categoryState.value.data ?: arrayListOf()
        val size = data.size
        // With no categories nothing is drawn and onCategory is never called; the guard also keeps
        // the later `% size` from dividing by zero.
        if (size > 0) {
            // Start in the middle of the virtual page range, aligned to the first category
            val initialPage = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % size
            // A page count of Int.MAX_VALUE lets the user swipe in either direction for practical
            // purposes without end. initialPage is a multiple of size, so the first page maps to
            // index 0. For example, with size 4: 1073741823 - 1073741823 % 4 = 1073741820, and
            // 1073741820 % 4 = 0.
            val pagerState = rememberPagerState(initialPage) { Int.MAX_VALUE }
            AppCompassView(
                pagerState = pagerState
            ) {
                // Maps the virtual page onto a real category. With 4 categories, page 1073741821
                // gives index 1.
                val index = it % data.size
                val response = data[index]
                Column(
                    Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The 2:5 weights put the icon above the vertical middle of each page.
                    Spacer(Modifier.weight(2f))
                    AppNetImage(response.icon, modifier = Modifier.size(60.dp), scale = ContentScale.Fit)
                    Spacer(Modifier.weight(5f))
                }
            }
            Box(
                Modifier.padding(bottom = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    data[pagerState.currentPage % size].name,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // This runs during composition, so it fires on every recomposition, including each
            // time currentPage changes. It always reports the id of the category currently shown.
            onCategory(data[pagerState.currentPage % size].id)
        }
    }
}

@Composable
private fun SimpleTopicItem(response: SimpleTopicResponse, onClickTopic: (String) -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(66.dp)
            .noneClickable {
                onClickTopic(response.openId)
            }, contentAlignment = Alignment.TopStart
    ) {
        AppNetImage(
            response.cover, modifier = Modifier
                .align(Alignment.CenterStart)
                .size(88.dp, 49.dp)
        )
        // The status badge sits over the top-left corner of the cover image.
        Row(
            Modifier
                .padding(top = 2.dp, start = 2.dp)
                .align(Alignment.TopStart)
                .primaryContainerCard(MaterialTheme.shapes.small)
                .padding(2.dp)
        ) {
            Text(
                when (response.status) {
                    0 -> "进行中"
                    1 -> "已完结"
                    else -> ""
                }, style = MaterialTheme.typography.bodySmall
            )
        }
        // A start padding of 100dp clears the 88dp-wide cover and leaves a 12dp gap before the
        // text.
        Column(
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = 100.dp)
                .fillMaxWidth(), horizontalAlignment = Alignment.Start
        ) {
            AppEllipsisText(response.title, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.size(5.dp))
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                YMIcon(
                    painterResource(id = R.drawable.ic_symbol_clock),
                    modifier = Modifier.size(10.dp)
                )
                Spacer(modifier = Modifier.size(5.dp))
                // The creation value is shown exactly as it arrives, with no formatting.
                Text(
                    response.created, style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
