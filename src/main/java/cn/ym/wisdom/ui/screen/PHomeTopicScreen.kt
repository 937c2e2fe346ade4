/*
 * Shows topic cards in an endless horizontal pager, where side cards fade and shrink, with a text
 * link under it for asking for more. PHomeTopicScreen holds a remembered flag that switches
 * between a timed intro view and the list, and the intro clears that flag when its delay ends. The
 * list reads topic data from the passed State, so a new UI state recomposes the pager. A card
 * click passes the topic's openId to onTopicClick, and the text link calls onClickMore.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.ui.state.PHomeTopicUIState
import cn.ym.wisdom.ui.view.YMIcon

import kotlin.math.abs

import kotlinx.coroutines.delay

@Composable
fun PHomeTopicScreen(
    topicState: State<PHomeTopicUIState>,
    onTopicClick: (String) -> Unit,
    onClickMore: () -> Unit
) {

    Box(contentAlignment = Alignment.TopStart) {
        // remember keeps the flag across recompositions; while it is true the intro replaces the
        // list until its callback sets it back to false.
        var showFirstAnim by remember { mutableStateOf(false) }
        if (showFirstAnim) {
            FirstAnimView {
                showFirstAnim = false
            }
        } else {
            ListView(topicState, onTopicClick, onClickMore)
        }
    }

}

@Composable
private fun FirstAnimView(onFinish: () -> Unit) {
    // The constant key starts the effect once each time this view enters composition; if it leaves
    // before 6500 ms, the coroutine is cancelled and onFinish is not called.
    LaunchedEffect("Progress") {
        delay(6500L)
        onFinish()
    }
}

@Composable
private fun ListView(
    state: State<PHomeTopicUIState>,
    onTopicClick: (String) -> Unit,
    onClickMore: () -> Unit
) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.size(25.dp))
        // weight(1f) gives the pager all the height left over after the fixed spacers and the link
        // row.
        TopicView(Modifier.weight(1f), state, onTopicClick)
        Spacer(Modifier.size(45.dp))
        Row(
            Modifier.align(Alignment.CenterHorizontally),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            // Clicking this text calls onClickMore through noneClickable.
            Text(
                "都不想要，寻求更优案例",
                Modifier.noneClickable(onClick = onClickMore),
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.size(5.dp))
            YMIcon(painterResource(R.drawable.ic_arrow_right_fill))
        }
        Spacer(Modifier.size(40.dp))
    }
}

@Composable
private fun TopicView(
    modifier: Modifier = Modifier,
    state: State<PHomeTopicUIState>,
    onTopicClick: (String) -> Unit
) {
    Box(modifier, contentAlignment = Alignment.Center) {
        val showData = state.value.data
        val itemSize = showData.size
        // With no item nothing is drawn. This check also keeps the modulo below from dividing by
        // zero.
        if (itemSize > 0) {
            // Endless pager: start near the middle, aligned to the first item
            val pagerState = rememberPagerState(
                initialPage = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % itemSize,
                pageCount = { Int.MAX_VALUE }
            )
            // The start page is a multiple of itemSize, so it maps to item 0: with 4 items,
            // 1073741823 % 4 = 3, giving page 1073741820, and 1073741820 % 4 = 0.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 55.dp),
                pageSpacing = 20.dp
            ) { page ->
                val topic = showData.getOrNull(page % itemSize)
                topic?.let {
                    // Distance in pages from the current scroll position: with currentPage 10 and
                    // offset fraction 0.3, page 11 gives |10 - 11 + 0.3| = 0.7.
                    val pageOffset =
                        abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                    Card(
                        Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Alpha runs from 0.5 for a card one page or more away to 1 for
                                // the centred card; offset 0.7 gives fraction 0.3 and alpha 0.65.
                                alpha = lerp(
                                    start = 1f - 0.5f,
                                    stop = 1f,
                                    fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                )
                                // Only the height shrinks, from 1 down to 0.8; offset 0.7 gives
                                // scaleY 0.86, while the width stays fixed.
                                scaleY = lerp(
                                    start = 1f - 0.2f,
                                    stop = 1f,
                                    fraction = 1f - pageOffset.coerceIn(
                                        0f,
                                        1f
                                    )
                                )
                            },
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The item callback hands back the topic, and only its openId is forwarded
                        // to the screen's caller.
                        TopicCardItem(Modifier, it, { itemData -> onTopicClick(itemData.openId) })
                    }
                }

            }
        }
    }
}
