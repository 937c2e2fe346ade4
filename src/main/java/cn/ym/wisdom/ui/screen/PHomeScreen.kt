/*
 * Builds the home screen: a top bar with a search button, then a pull-to-refresh area holding one
 * lazy list made of a banner carousel, three shortcut buttons, a two-tab switch and a paged list
 * below them. Every click is turned into a PHomeItemAction and passed to the single
 * onHomeItemClick callback supplied by the caller. tableState is the shared switch: DataTableRow
 * writes one of the PHomeTable constants into it, and HomeListView reads it to decide whether case
 * pairs or tasks fill the rest of the list. bannerState goes both to the refresh container as its
 * loading state and to the banner content.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import androidx.paging.compose.LazyPagingItems
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.core.ui.view.SimpleAppTopBar
import cn.ym.wisdom.data.response.HomeBannerResponse
import cn.ym.wisdom.data.response.HomeCaseResponse
import cn.ym.wisdom.data.response.PTaskResponse
import cn.ym.wisdom.ui.action.PHomeItemAction
import cn.ym.wisdom.ui.action.PHomeTable
import cn.ym.wisdom.ui.state.PHomeBannerUIState
import cn.ym.wisdom.ui.theme.YMHomeBannerLineBg
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.theme.primaryCard
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.SearchButton
import cn.ym.wisdom.ui.view.TopicUserHeadRow
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.ui.view.pagingItem
import cn.ym.wisdom.ui.view.pagingItemIndexed
import kotlin.Pair
import kotlin.math.abs

/**
 * The caller owns the list scroll state, the tab state and both paging sources, so they are kept
 * when this screen recomposes; the screen itself only forwards them.
 */
@Composable
fun PHomeScreen(
    listState: LazyListState,
    tableState: MutableState<String>,
    bannerState: State<PHomeBannerUIState>,
    casePagingItems: LazyPagingItems<Pair<HomeCaseResponse, HomeCaseResponse?>>,
    taskPagingItems: LazyPagingItems<PTaskResponse>,
    onHomeItemClick: (PHomeItemAction) -> Unit,
    onRefresh: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The search icon sends PHomeItemAction.Search through the same callback used by the rest
        // of the screen.
        SimpleAppTopBar(
            title = "首页",
            right = {
                SearchButton(R.drawable.ic_action_search_2, onClick = {
                    onHomeItemClick.invoke(PHomeItemAction.Search)
                })
            }
        )
        // The same bannerState object is given here as loadingState and also passed into the list
        // below; onRefresh is forwarded without change.
        AnimRefreshUIStateColumn(
            loadingState = bannerState,
            modifier = Modifier.fillMaxSize(),
            onRefresh = onRefresh,
            content = {
                HomeListView(
                    state = listState,
                    tableState = tableState,
                    bannerState = bannerState,
                    casePagingItems = casePagingItems,
                    taskPagingItems = taskPagingItems,
                    onHomeItemClick = onHomeItemClick
                )
            }
        )
    }
}

/**
 * The first three items are always present, and the paged rows after them come from only one of
 * the two sources. Because tableState.value is read while the list content is built, writing a new
 * value to it rebuilds the list with the other source.
 */
@Composable
private fun HomeListView(
    state: LazyListState,
    tableState: MutableState<String>,
    bannerState: State<PHomeBannerUIState>,
    casePagingItems: LazyPagingItems<Pair<HomeCaseResponse, HomeCaseResponse?>>,
    taskPagingItems: LazyPagingItems<PTaskResponse>,
    onHomeItemClick: (PHomeItemAction) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
    ) {
        item {
            // HomeListBannerContent is built with the state and callback and then called through
            // invoke() to emit the banner item.
            HomeListBannerContent(
                bannerState = bannerState,
                onHomeItemClick = onHomeItemClick
            ).run { invoke() }
        }
        item {
            HomeActionView(
                onItemClick = onHomeItemClick
            )
        }
        item {
            // The tab callbacks only write a constant into tableState, and the when block below
            // reacts to that value.
            DataTableRow(
                state = tableState,
                onCaseClick = { tableState.value = PHomeTable.HOME_CASE },
                onTaskClick = { tableState.value = PHomeTable.HOME_TASK }
            )
        }
        // This is a when on a String with no else branch. Any value other than the two constants
        // adds no paged rows, so only the three fixed items show.
        when(tableState.value) {
            PHomeTable.HOME_CASE -> {
                // Each paged case item is a pair of cases, so one list row shows two cases side by
                // side.
                pagingItem(casePagingItems) { item ->
                    HomeListCaseContent(
                        onHomeItemClick = onHomeItemClick
                    )(item)
                }
            }
            PHomeTable.HOME_TASK -> {
                // Task rows also get their index in the paged list, passed on together with the
                // item.
                pagingItemIndexed(taskPagingItems) { index, item ->
                    HomeListTaskContent(
                        onHomeItemClick = onHomeItemClick
                    )(index, item)
                }
            }
        }
    }
}

////////////////////////////////////////////////////////////////////////////////
/////////////   首页的Banner
//显示为轮播列表
@Composable
internal fun HomeBannerView(
    state: State<PHomeBannerUIState>,
    onBannerClick: (openId: String) -> Unit
) {
    // The column height is kept between 200 and 500 dp. With empty data it still takes at least
    // 200 dp of banner background.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(YMHomeBannerLineBg)
            .heightIn(min = 200.dp, max = 500.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //可能需要注意数据是否足够多
        val showData = state.value.data
        // The size check also guards the modulo operations below against a zero divisor. The start
        // page is the largest multiple of the size at or below Int.MAX_VALUE / 2 (1073741823).
        // With 4 items that is 1073741820, and 1073741820 % 4 = 0, so the first item shows first
        // and there are about a billion pages in each direction.
        if (showData.size > 0) {
            // 中间位置的起始下标
            val middleStartIndex = Integer.MAX_VALUE / 2
            // 计算对应的真实起始索引
            val realStartIndex = middleStartIndex - (middleStartIndex % showData.size)

            // 设置一个很大的最大页面数
            val pagerState = rememberPagerState(
                initialPage = realStartIndex,
                pageCount = { Integer.MAX_VALUE }
            )

            // The page count is Int.MAX_VALUE and each page maps to page % size, which makes the
            // carousel loop. The 55 dp side padding lets part of the neighbouring cards show
            // beside the centred one.
            HorizontalPager( //水平的无限轮播列表
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 55.dp),
                pageSpacing = 20.dp
            ) { page ->
                val actualPage = page % showData.size
                //页面缩放比例，最小缩放为 0.7，最大缩放为 1.0
                //透明度的插值范围不能小于 0,同时也不能大于 1。
                //透明度插值表达式
                val pageOffset = abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction)
                // pageOffset is this page's distance from the current scroll position, counted in
                // pages and clamped to 0..1. Example: currentPage 10, fraction 0.25, page 11 gives
                // |10 - 11 + 0.25| = 0.75, so the weight is 0.25, alpha = 0.5 + 0.5 * 0.25 = 0.625
                // and scale = 0.7 + 0.3 * 0.25 = 0.775. The centred page gets 1 for both.
                val pageAlpha = lerp(0.5f, 1f, 1f - pageOffset.coerceIn(0f, 1f))
                val pageScale = lerp(0.7f, 1f, 1f - pageOffset.coerceIn(0f, 1f))

                // actualPage folds the huge page number back into the data. For example, page
                // 1073741821 with 4 items gives item 1.
                showData.getOrNull(actualPage)?.let { item ->
                    Card(
                        modifier = Modifier
                            .padding(top = 15.dp, bottom = 15.dp)
                            .fillMaxWidth()//宽充满
                            .aspectRatio(16f / 9f) //高度按照宽度的百分比设置,所图片要满足这个长宽比
                            .graphicsLayer {
                                alpha = pageAlpha
                                // Only the height is scaled, so side cards look shorter but keep
                                // their full width.
                                scaleY = pageScale
                            }
                            .noneClickable {
                                // A banner click reports the item's refOpenId and not its own id.
                                onBannerClick(item.refOpenId)
                            },
                        shape = RoundedCornerShape(5.dp)
                    ) {
                        BannerImage(item)
                    }
                }
            }

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The text under the pager follows pagerState.currentPage, so it switches only
                // when the current page changes and does not fade with the drag fraction.
                val bannerInstance = showData.getOrNull(pagerState.currentPage % showData.size)
                if (bannerInstance != null) {
                    BannerInfo(instance = bannerInstance)
                }
            }
        }
    }
}

/**
 * Layers the step label in the top-left corner and the participant heads with their count in the
 * bottom-right corner over a full-size cover image.
 */
@Composable
internal fun BannerImage(instance: HomeBannerResponse) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        AppNetImage(
            url = instance.cover,
            modifier = Modifier.fillMaxSize()
        )

        // The 7 dp padding comes before height and primaryCard, so it is a margin outside the
        // label background. The trailing 5 dp is inner padding around the text.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.TopStart)
                .padding(top = 7.dp)
                .padding(start = 7.dp, end = 7.dp)
                .height(17.dp)
                .primaryCard(
                    shape = MaterialTheme.shapes.small
                )
                .padding(horizontal = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = instance.stepName,
                style = MaterialTheme.typography.labelSmall
            )
        }

        TopicUserHeadRow(
            modifier = Modifier
                .padding(end = 5.dp, bottom = 5.dp)
                .align(alignment = Alignment.BottomEnd),
            users = instance.headList,
            text = instance.num
        )
    }
}

/**
 * Shows the title on the left and the reward amount on the right, with a one-line-style
 * introduction underneath.
 */
@Composable
private fun BannerInfo(
    instance: HomeBannerResponse
) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppEllipsisText(
                text = instance.title,
                style = MaterialTheme.typography.bodyMedium
            )
            // This weighted row takes the width the title leaves over, and its End arrangement
            // pushes the icon, amount and unit to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                YMImage(
                    painter = painterResource(id = R.drawable.ic_amount_max)
                )
                Spacer(modifier = Modifier.size(5.dp))
                CashLabel(
                    amount = instance.rewardAmount,
                    style = MaterialTheme.typography.titleMedium,

                    )
                Spacer(modifier = Modifier.size(2.dp))
                Text(
                    text = "元",
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        AppEllipsisText(
            text = instance.introduction,
            style = MaterialTheme.typography.bodySmall
        )
        // The bottom spacer separates the info block from the action row that follows it in the
        // list.
        Spacer(
            modifier = Modifier.size(15.dp)
        )
    }
}





////////////////////////////////////////////////////////////////////////////////
/////////////   首页的列表的Action
//我的任务
//成就展示
//我的关注
@Composable
internal fun HomeActionView(
    onItemClick: (action: PHomeItemAction) -> Unit
) {
    // The spacer weights 1, 2, 2, 1 split the free width into six parts, so the outer gaps are
    // half the inner ones. For example, 120 dp free gives 20, 40, 40 and 20 dp.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.weight(1f))
        // The "我的任务" button sends PHomeItemAction.Bid; the other two send Achievement and
        // Attention.
        HomeActionItem(
            icon = R.drawable.img_home_task,
            title = "我的任务",
            onClick = { onItemClick.invoke(PHomeItemAction.Bid) }
        )
        Spacer(modifier = Modifier.weight(2f))
        HomeActionItem(
            icon = R.drawable.img_home_achievement,
            title = "成就展示",
            onClick = { onItemClick.invoke(PHomeItemAction.Achievement) }
        )
        Spacer(modifier = Modifier.weight(2f))
        HomeActionItem(
            icon = R.drawable.img_home_attention,
            title = "我的关注",
            onClick = { onItemClick.invoke(PHomeItemAction.Attention) }
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun HomeActionItem(
    icon: Int,
    title: String,
    onClick: () -> Unit
) {
    // The whole column, icon and title together, is the click target.
    Column(
        modifier = Modifier.noneClickable(
            onClick = onClick
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        YMImage(
            painter = painterResource(id = icon),
            modifier = Modifier.size(30.dp)
        )
        Spacer(modifier = Modifier.size(5.dp))
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}



////////////////////////////////////////////////////////////////////////////////
/////////////   首页的数据的切换功能
//数据列表选项卡
@Composable
internal fun DataTableRow(
    state: State<String>,
    onCaseClick: () -> Unit,
    onTaskClick: () -> Unit,
) {
    // The task tab is on the left and the case tab on the right, each taking half the width. A tab
    // is selected only when the state equals its constant, so with any other value neither tab is
    // highlighted.
    Row(
        modifier = Modifier.fillMaxWidth().height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        DataTableItem(
            text = "全民任务",
            isSelected = state.value == PHomeTable.HOME_TASK,
            modifier = Modifier
                .weight(1f)
                .noneClickable(onClick = onTaskClick)
        )
        DataTableItem(
            text = "优秀案例",
            isSelected = state.value == PHomeTable.HOME_CASE,
            modifier = Modifier
                .weight(1f)
                .noneClickable(onClick = onCaseClick)
        )
    }
}

@Composable
private fun DataTableItem(
    text: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An unselected tab differs only slightly, at 0.9 alpha of the same colour.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyLarge,
            color = if (isSelected) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onBackground.copy(
                alpha = 0.9f
            )
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The indicator is always laid out at 16 by 4 dp and only made transparent when
        // unselected, so switching tabs does not shift the layout.
        Box(
            modifier = Modifier
                .size(width = 16.dp, height = 4.dp)
                .background(
                    color = if (isSelected) MaterialTheme.colorScheme.onSecondary else Color.Transparent,
                    shape = RoundedCornerShape(2.dp)
                )
        )
    }
}

////////////////////////////////////////////////////////////////////////////////
/////////////   首页的数据的列表
//注意：这个在PagingLazy中的数据类型
@Composable
internal fun HomeCaseRow(
    pair: Pair<HomeCaseResponse, HomeCaseResponse?>,
    onCaseClick: (openId: String) -> Unit
) {
    // Both cards have weight 1, so each takes half the row. When pair.second is null the right
    // card is still laid out with no content, which keeps the left card at half width.
    Row(
        modifier = Modifier.commonPadding().padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val first = pair.first
        val second = pair.second
        Card(
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(5.dp)
        ) {
            HomeCaseItem(
                instance = first,
                onCaseClick = onCaseClick
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Card(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 10.dp),
            shape = RoundedCornerShape(5.dp)
        ) {
            second?.let {
                HomeCaseItem(
                    instance = it,
                    onCaseClick = onCaseClick
                )
            }
        }
    }
}

@Composable
private fun HomeCaseItem(
    instance: HomeCaseResponse,
    onCaseClick: (openId: String) -> Unit
) {
    // The whole card is clickable and reports the case's openId.
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.primary)
            .noneClickable {
                onCaseClick.invoke(instance.openId)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio(1f) makes the cover square, as wide as the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            AppNetImage(
                url = instance.cover,
                modifier = Modifier.fillMaxSize()
            )
            // The cost tag appears only for an amount above zero, so zero or negative amounts show
            // no tag.
            if (instance.amount > 0) {
                YMImage(
                    modifier = Modifier.align(Alignment.TopStart),
                    painter = painterResource(R.drawable.img_tag_cost)
                )
            }
        }

        Column(
            modifier = Modifier.padding(vertical = 10.dp).padding(horizontal = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is limited to one line with the default clip overflow, while the
            // introduction below ends with an ellipsis.
            Text(
                text = instance.title,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(
                modifier = Modifier.size(3.dp)
            )
            Text(
                text = instance.introduction,
                overflow = TextOverflow.Ellipsis,  // 显示省略号
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(
                modifier = Modifier.size(10.dp)
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                YMIcon(
                    painter = painterResource(id = R.drawable.ic_symbol_clock),
                    modifier = Modifier.size(11.dp)
                )
                Spacer(
                    modifier = Modifier.size(5.dp)
                )
                // showTime is shown as it is given, next to a small clock icon.
                Text(
                    text = instance.showTime,
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
