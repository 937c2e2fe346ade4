/*
 * Renders an organization home screen as a fixed top bar above a refreshable scrolling list.
 * OrgHomeScreen takes a single OrgMainUIState holder and hands that same State to the header and
 * totals rows. Those rows fill their containers only once homeData is non-null. Each entry of
 * homeData's topic list becomes a HomeTopicView, and a tap sends that topic's openId back through
 * onClickTopic. Refresh requests go out through the caller's onRefresh, and the caller owns the
 * list scroll state.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.core.ui.view.SimpleAppTopBar
import cn.ym.wisdom.data.response.OrgHomeTopicResponse
import cn.ym.wisdom.ui.state.OrgMainUIState
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.theme.primaryCard
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.YMImage

/**
 * Child composables receive the State holder itself rather than its value, so each reads homeData
 * inside its own scope; the caller supplies listState, so the scroll position is kept outside this
 * function.
 */
@Composable
fun OrgHomeScreen(
    homeState: State<OrgMainUIState>,
    listState: LazyListState,
    onClickTopic: (String) -> Unit,
    onRefresh: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        SimpleAppTopBar("智库")

        // The wrapper gets the same state holder as loadingState together with onRefresh, and the
        // LazyColumn below is its content.
        AnimRefreshUIStateColumn(
            loadingState = homeState,
            modifier = Modifier.fillMaxSize(),
            onRefresh = onRefresh,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                item {
                    HomeHeadView(homeState)
                }
                item {
                    TotalView(homeState)
                }
                item {
                    Spacer(Modifier.size(20.dp))
                }

                // When homeData or its topicList is null this falls back to an empty list, so
                // items() adds no rows and HomeEmptyItem still receives a non-null list.
                val topicList = homeState.value.homeData?.topicList ?: arrayListOf()
                items(topicList) {
                    HomeTopicView(
                        response = it,
                        onClickTopic = onClickTopic
                    )
                }
                // HomeEmptyItem is called while the list content is being built, and its return
                // value is used directly as the item's content lambda.
                item(content = HomeEmptyItem(homeState, topicList))
            }
        }
    }
}

/**
 * Lays out a 100dp-high header: a 66dp logo box centred vertically at the start, the name starting
 * 73dp in (66dp logo plus a 7dp gap) and 20dp down, and the level stars anchored bottom-end.
 */
@Composable
internal fun HomeHeadView(state: State<OrgMainUIState>) {
    Box(
        modifier = Modifier.commonPadding()
            .height(100.dp), contentAlignment = Alignment.TopStart
    ) {
        state.value.homeData?.let { data ->
            Box(
                modifier = Modifier
                    .size(66.dp)
                    .clip(RoundedCornerShape(5.dp))
                    .align(Alignment.CenterStart)
            ) {
                // The logo is loaded only for a non-blank URL; otherwise the clipped 66dp box
                // stays empty, so the name keeps the same offset either way.
                if (data.orgLogo.isNullOrBlank().not()) {
                    AppNetImage(data.orgLogo, modifier = Modifier.fillMaxSize())
                }
            }
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 73.dp, top = 20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = data.orgName,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // orgLevel is used directly as the number of lit stars; the extra 30dp bottom padding
            // lifts the row off the header's lower edge.
            ScoreRow(data.orgLevel,Modifier.align(Alignment.BottomEnd).padding(bottom = 30.dp))
        }
    }
}

@Composable
private fun ScoreRow(count: Int, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Draws exactly five icons, lighting the one at position index when count >= index;
        // iterating 5 down to 1 puts lit stars at the right end, e.g. count 3 gives dark, dark,
        // light, light, light, count 0 or less gives all dark and anything above 5 gives all lit.
        for (index in 5 downTo 1) {
            YMImage(
                painterResource(if (count >= index) R.drawable.ic_score_light else R.drawable.ic_score_dark)
            )
        }
    }
}

/**
 * Shows two equal-weight halves in one 90dp card, each with a 42dp icon at the start and its text
 * offset 52dp (icon plus a 10dp gap), value on top and label at the bottom.
 */
@Composable
internal fun TotalView(state: State<OrgMainUIState>) {
    Row(
        modifier = Modifier.commonPadding()
            .height(90.dp)
            .primaryCard()
            .padding(start = 15.dp, end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no homeData the card row is still drawn at full size but stays empty.
        state.value.homeData?.let { data ->
            Box(modifier = Modifier
                .weight(1f)
                .height(50.dp)) {
                YMImage(
                    painterResource(R.drawable.img_org_home_1),
                    modifier = Modifier
                        .size(42.dp)
                        .align(Alignment.CenterStart)
                )
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 52.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // topicNum is shown via toString followed by a separate smaller unit label
                    // aligned to the same bottom baseline row.
                    Text(
                        text = data.topicNum.toString(),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = "个",
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Text(
                    text = "案例数量",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 52.dp),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Box(modifier = Modifier
                .weight(1f)
                .height(50.dp)) {
                YMImage(
                    painterResource(R.drawable.img_org_home_2),
                    modifier = Modifier
                        .size(42.dp)
                        .align(Alignment.CenterStart)
                )
                Row(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 52.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // amount is displayed exactly as received, with no unit or number formatting
                    // applied here.
                    Text(
                        text = data.amount,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                Text(
                    text = "项目金额",
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 52.dp),
                    color = MaterialTheme.colorScheme.onTertiaryContainer,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
internal fun HomeTopicView(response: OrgHomeTopicResponse, onClickTopic: (String) -> Unit) {
    // Keyed on both response and onClickTopic, so the same lambda is reused across recompositions
    // until the topic or the callback changes.
    val onClick = remember(response, onClickTopic) {
        {
            // Only the topic's openId is passed on; the caller resolves anything else from it.
            onClickTopic(response.openId)
        }
    }

    // Modifier order matters: the primary background is painted before the padding, so the gaps
    // around each card show that colour, the 15dp bottom padding separates consecutive topics, the
    // click handler covers the card area, and the final 5dp pads the content inside the card.
    Row(
        modifier = Modifier.background(MaterialTheme.colorScheme.primary)
            .commonPadding()
            .padding(bottom = 15.dp)
            .primaryContainerCard()
            .noneClickable(onClick = onClick)
            .padding(5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Weight 1 lets the text column take whatever width is left after the 10dp spacer and the
        // 120dp cover.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = response.title,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontSize = 14.sp
                )
            )

            Spacer(modifier = Modifier.size(5.dp))
            Text(
                text = response.created,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 9.sp
                )
            )

            Spacer(modifier = Modifier.size(9.dp))
            Text(
                text = response.stepName,
                color = Color(android.graphics.Color.parseColor(response.stepColor)),
                style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        // The cover is fixed at 120dp wide and the 1.7 ratio sets its height, e.g. 120 / 1.7 is
        // about 70.6dp.
        Box(modifier = Modifier
            .width(120.dp)
            .aspectRatio(1.7f)) {
            AppNetImage(
                response.cover,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
