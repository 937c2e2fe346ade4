/*
 * Builds a topic detail screen from layers stacked in one Box: a cover image with a gradient
 * backdrop, a LazyColumn that scrolls over it, a top bar with a countdown, a bottom action button
 * and a bid dialog. The backdrop follows the list's scroll offset, so the list seems to slide up
 * over the cover. The selected tab lives in tabIndexState, starts at 1, and is mirrored into
 * detailState.selectedTabIndex. UpdateDetail4Tab watches the tab and, from the first change on,
 * sends load intents through processIntent. Data comes in only as State objects, and user actions
 * go out as TopicUIIntent values or callbacks.
 */
package cn.ym.wisdom.ui.screen

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import cn.ym.wisdom.R
import cn.ym.wisdom.YMApplication
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppScaleAnimBox
import cn.ym.wisdom.core.ui.view.AppHtmlWebView
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.view.ScreenAppTopBar
import cn.ym.wisdom.core.ui.view.buildWebView
import cn.ym.wisdom.core.utils.extension.appendJScript
import cn.ym.wisdom.core.utils.extension.isSuccess
import cn.ym.wisdom.data.response.TopicBidResponse
import cn.ym.wisdom.ui.action.TopicItemActionIntent
import cn.ym.wisdom.ui.intent.TopicUIIntent
import cn.ym.wisdom.ui.section.DetailBidDialog
import cn.ym.wisdom.ui.section.DetailBidItem
import cn.ym.wisdom.ui.section.DetailExecHistoryItem
import cn.ym.wisdom.ui.section.DetailIdeaItem
import cn.ym.wisdom.ui.section.DetailIdeaMoreItem
import cn.ym.wisdom.ui.section.TopicPictureListRow
import cn.ym.wisdom.ui.state.TopicDetailBidState
import cn.ym.wisdom.ui.state.TopicDetailExecHistoryState
import cn.ym.wisdom.ui.state.TopicDetailExecPlanState
import cn.ym.wisdom.ui.state.TopicDetailIdeaState
import cn.ym.wisdom.ui.state.TopicDetailState
import cn.ym.wisdom.ui.state.TopicIdeaPraiseState
import cn.ym.wisdom.ui.theme.YMSizes
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.BackButton
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.DataNoneView
import cn.ym.wisdom.ui.view.ItemLabelRow
import cn.ym.wisdom.ui.view.YMImage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.delay

/**
 * Box children draw in order: the backdrop sits behind the list, the top bar and action button sit
 * above it, and the dialog comes last. Each tab that shows HTML gets its own WebView, remembered
 * per Context, so the intro tab and the plan tab never share one view.
 */
@Composable
fun TopicDetailScreen(
    processIntent: (TopicUIIntent) -> Unit,
    detailState: State<TopicDetailState>,
    detailIdeaState: State<TopicDetailIdeaState>,
    detailExecPlanState: State<TopicDetailExecPlanState>,
    detailBidState: State<TopicDetailBidState>,
    bidPager: Flow<PagingData<TopicBidResponse>>, // 竞价列表
    detailExecHistoryState: State<TopicDetailExecHistoryState>,
    ideaPraiseState: State<TopicIdeaPraiseState>,
    onClickBack: () -> Unit,
    onClickAction: (String) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        val listState = rememberLazyListState()
        // Starts on tab 1, the task intro. DetailTabRow's effect can switch it at once to the tab
        // stored in detailState.selectedTabIndex.
        val tabIndexState = remember { mutableIntStateOf(1) }
        val context = LocalContext.current
        // A new WebView is built only when the Context changes. The transparent background is set
        // again on every recomposition, so the gradient backdrop shows through the HTML.
        val jsWebView = remember(context) { buildWebView(context) }
        jsWebView.setBackgroundColor(Color.Transparent.toArgb())
        val execPlanWebView = remember(context) { buildWebView(context) }
        execPlanWebView.setBackgroundColor(Color.Transparent.toArgb())
        // Set to true by tapping the bidder count in the execution-plan tab. Cleared by the
        // dialog's dismiss callback.
        val showBidDialog = remember { mutableStateOf(false) }
        
        // 封面
        DetailBackSection(listState, detailState)
        
        // onClickAttention ignores its Int argument and sends only the openId. That openId is an
        // empty string while no detail data is loaded.
        DetailContentSection(
            listState,
            detailInfo = { // 详情
                val onClickAttention = { _: Int ->
                    val openId = detailState.value.data?.openId ?: ""
                    processIntent.invoke(TopicUIIntent.DetailAttention(openId))
                }
                DetailInfoSection(detailState, onClickAttention)
            },
            tabRow = { // 标签
                if(!YMApplication.configHelper.isAuditVersion()) {
                    // Writes the index to both places, so the step computed in DetailTabRow
                    // matches the local tab and its effect does not switch back.
                    DetailTabRow(detailState, tabIndexState, onClickStep = {
                        tabIndexState.intValue = it
                        detailState.value.selectedTabIndex = it
                    })
                }
            },
        ) {
            // An index outside 1..4 adds no tab items; only the bottom spacer is shown.
            when(tabIndexState.intValue) {
                1 -> { // 需求任务
                    detailIntroItems(detailState, jsWebView)
                }
                2 -> { // 任务想法
                    // Praise taps pass the idea's index and whether it is a child reply straight
                    // through as a DetailIdeaPraise intent.
                    detailIdeaItems(
                        detailIdeaState,
                        ideaPraiseState,
                        onClickMore = {},
                        onClickMoreChild = {},
                        onClickIdeaPraise = { index, child ->
                        processIntent.invoke(TopicUIIntent.DetailIdeaPraise(index, child))
                    })
                }
                3 -> { // 执行方案
                    detailExecPlanItems(detailExecPlanState, detailBidState, execPlanWebView, onClickMore = {
                        showBidDialog.value = true
                    })
                }
                4 -> { // 执行结果
                    detailExecHistoryItems(detailExecHistoryState)
                }
            }
            // Keeps the last item clear of the action button: 30dp bottom padding plus 48dp button
            // height is 78dp, leaving 10dp to spare.
            item {
                Spacer(modifier = Modifier.height(88.dp))
            }
        }
        
        // Placed after the list so the top bar and the bottom button stay above the scrolling
        // content.
        TopicDetailActionScreen(detailState, onClickBack, onClickAction)

        // 竞价列表
        DetailBidDialog(showBidDialog, bidPager) {
            showBidDialog.value = false
        }
        
        // 更新详情
        UpdateDetail4Tab(processIntent, tabIndexState, detailState)
    }
}

/**
 * Draws nothing until detail data exists. The top bar carries the back button and the countdown,
 * and the bottom button is built from it.but.
 */
@Composable
private fun TopicDetailActionScreen(
    detailState: State<TopicDetailState>,
    onClickBack: () -> Unit,
    onClickAction: (String) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // 控制
        detailState.value.data?.let {
        
            ScreenAppTopBar(
                "",
                containerColor = Color.Transparent,
                leadIcon = {
                    BackButton(R.drawable.img_back_2, onClickBack)
                },
                tailIcon = {
                    DetailProgressView(detailState)
                }
            )
            
            // A missing but object gives an empty code and name, which hides the bottom button
            // below.
            val code = it.but?.butCode ?: ""
            val name = it.but?.butName ?: ""
            // toDetailAction is an extension declared inside TopicItemActionIntent, so it is
            // reached through `with`.
            val action = with(TopicItemActionIntent) { code.toDetailAction() }
            // Only these five actions can be tapped. Any other action still shows its button, but
            // at 60% text alpha and with noneClickable(false).
            val enable = when (action) {
                TopicItemActionIntent.Action.IDEA_FIRST,
                TopicItemActionIntent.Action.IDEA,
                TopicItemActionIntent.Action.BID,
                TopicItemActionIntent.Action.BID_EDIT,
                TopicItemActionIntent.Action.EXEC_HIS -> true
                
                else -> false
            }
            // The button is shown only when both name and code are non-empty. Taps pass the raw
            // code string, not the mapped action.
            if(name.isNotEmpty() && code.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 30.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 60.dp)
                        .height(48.dp)
                        .background(
                            MaterialTheme.colorScheme.onSecondary,
                            shape = RoundedCornerShape(24.dp)
                        )
                        .noneClickable(enable) { onClickAction.invoke(code) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = name,
                        style = MaterialTheme.typography.titleSmall,
                        color = Color.White.copy(if(enable) 1f else 0.6f)
                    )
                }
            }
        }
    }
}

/**
 * The cover is drawn at 16:9. A Column above it holds a 2:1 transparent placeholder, then the
 * gradient panel. The placeholder is shorter than the cover, so the panel's rounded top overlaps
 * the cover's bottom. At 360dp width the cover is 202.5dp tall and the placeholder 180dp, so they
 * overlap by 22.5dp.
 */
@Composable
private fun DetailBackSection(
    listState: LazyListState,
    detailState: State<TopicDetailState>
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        detailState.value.data?.let {
            AppNetImage(
                url = it.cover,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f/9)
            )
            // Placeholder height in pixels, measured after layout. It is the furthest the backdrop
            // may scroll.
            val topHeight = remember { mutableIntStateOf(0) }
            val scrollState = rememberScrollState()
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)) {
                Box(modifier = Modifier
                    .coverPlaceholder()
                    .onSizeChanged { size ->
                        topHeight.intValue = size.height
                    })
                
                // One screen height plus 100dp, so the panel still fills the screen after the
                // backdrop has scrolled up by topHeight.
                val height = LocalConfiguration.current.screenHeightDp
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(height.dp + 100.dp)
                    .background(Brush.linearGradient(listOf(
                        Color(android.graphics.Color.parseColor(it.mainColor1)),
                        Color(android.graphics.Color.parseColor(it.mainColor2))
                    )), shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)))
            }
            // Copies the list's scroll onto the backdrop. While item 0 (the list's own cover
            // placeholder) is still first visible, the backdrop scrolls by its offset, capped at
            // topHeight. After that it stays at topHeight. With topHeight 400px, an offset of 150
            // scrolls by 150; once the first visible index is 2, it scrolls by 400. Only changes
            // in the offset re-emit; the index is read when each value is collected.
            LaunchedEffect(key1 = listState) {
                snapshotFlow {
                    listState.firstVisibleItemScrollOffset
                }.collect {
                    scrollState.scrollTo(
                        if (listState.firstVisibleItemIndex == 0) it.coerceAtMost(topHeight.intValue)
                        else topHeight.intValue
                    )
                }
            }
        }
    }
}

/**
 * Used by both the backdrop and the list's first item, so the two placeholders always have the
 * same height and the scroll mapping lines up.
 */
private fun Modifier.coverPlaceholder(): Modifier = this
    .fillMaxWidth()
    .aspectRatio(2f)

/**
 * Adds nothing when detail data is null. Otherwise it adds an image row, then the HTML body (after
 * appendJScript) in the shared intro WebView.
 */
private fun LazyListScope.detailIntroItems(
    detailState: State<TopicDetailState>,
    jsWebView: WebView,
) {
    detailState.value.data?.let {
        item(contentType = { "intro images" }) {
            Spacer(modifier = Modifier.height(20.dp))
            TopicPictureListRow(it.imgs, Modifier
                .commonPadding()
                .padding(bottom = 15.dp))
        }
        
        item (contentType = { "intro content" }) {
            AppHtmlWebView(jsWebView, it.context.appendJScript(), Modifier.fillMaxWidth())
        }
    }
}

/**
 * Adds each top-level idea, then its loaded replies, then a "more replies" row when subSize is
 * larger than the number loaded. For example, subSize 5 with 2 in subList shows a row for 3. After
 * all ideas comes a row for unloaded top-level ideas.
 */
private fun LazyListScope.detailIdeaItems(
    ideaState: State<TopicDetailIdeaState>,
    ideaPraiseState: State<TopicIdeaPraiseState>,
    onClickMore: () -> Unit,
    onClickMoreChild: () -> Unit,
    onClickIdeaPraise: (index: Int, child: Boolean) -> Unit
) {
    ideaState.value.let {
        // A null list counts as empty, so only the counts and the empty view below decide what
        // appears.
        val data = it.detailData ?: arrayListOf()
        data.forEach {
            item(contentType = { "idea parent" }) {
                DetailIdeaItem(
                    it,
                    modifier = Modifier
                        .commonPadding()
                        .padding(top = 20.dp),
                    false,
                    ideaPraiseState,
                    onClickIdeaPraise
                )
            }
            val child = it.subList
            // The true flag marks these rows as child replies for DetailIdeaItem. The same flag
            // goes to the "more" row below.
            items(child.size, contentType = { "idea child" }) { index ->
                DetailIdeaItem(
                    child[index],
                    modifier = Modifier
                        .commonPadding()
                        .padding(top = 10.dp),
                    true,
                    ideaPraiseState,
                    onClickIdeaPraise
                )
            }
            val moreChild = it.subSize - child.size
            if (moreChild > 0) {
                item(contentType = { "idea child more" }) {
                    DetailIdeaMoreItem(
                        moreChild,
                        modifier = Modifier
                            .commonPadding()
                            .padding(top = 15.dp),
                        true,
                        onClickMoreChild
                    )
                }
            }
        }
        // totalSize 12 with 10 loaded gives a row reading 2. Zero or a negative value adds no row.
        val more = it.totalSize - data.size
        if (more > 0) {
            item(contentType = { "idea parent more" }) {
                DetailIdeaMoreItem(
                    more,
                    modifier = Modifier
                        .commonPadding()
                        .padding(top = 15.dp),
                    false,
                    onClickMore
                )
            }
        }
        
        // The empty view needs both a success state and no ideas, so nothing is shown while the
        // data is still loading or has failed.
        if(ideaState.value.isSuccess() && data.isEmpty()) {
            item {
                DataNoneView()
            }
        }
    }
}

/**
 * The "my bid" header and card appear only when bidState.my is set. The plan label is always
 * added. The bidder count appears only when totalSize > 0, and tapping it calls onClickMore. The
 * plan HTML appears only once plan data exists.
 */
private fun LazyListScope.detailExecPlanItems(
    execPlanState: State<TopicDetailExecPlanState>,
    bidState: State<TopicDetailBidState>,
    jsWebView: WebView,
    onClickMore: () -> Unit
) {
    bidState.value.my?.let {
        item(contentType = { "bid label" }) {
            ItemLabelRow(label = "我的竞标", style = MaterialTheme.typography.titleSmall)
        }
        item(contentType = { "bid" }) {
            DetailBidItem(it, Modifier.commonPadding(), true)
        }
    }
    item(contentType = { "plan label" }) {
        ItemLabelRow(
            label = "执行方案",
            style = MaterialTheme.typography.titleSmall,
            content = {
                val more = bidState.value.totalSize
                if(more > 0) {
                    Text(
                        text = "$more 人参与竞标",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.noneClickable { onClickMore() }
                    )
                }
            }
        )
    }
    execPlanState.value.data?.let {
        item(contentType = { "plan content" }) {
            AppHtmlWebView(jsWebView, it.context.appendJScript(), Modifier.fillMaxWidth())
        }
    }
}

// 执行历史
private fun LazyListScope.detailExecHistoryItems(
    execHistoryState: State<TopicDetailExecHistoryState>,
) {
    // Adds nothing when history is null. Each entry gets its index and the list size, so
    // DetailExecHistoryItem knows its position in the list. The 80dp spacer comes before the
    // screen's own 88dp spacer.
    execHistoryState.value.data?.let {
        item {
            ItemLabelRow(label = "执行结果")
        }
        it.forEachIndexed { index, historyItem ->
            item (contentType = { "exec history" }) {
                DetailExecHistoryItem(historyItem, index, it.size, modifier = Modifier.commonPadding())
            }
        }
        item {
            Spacer(modifier = Modifier.height(80.dp))
        }
    }
}

// 详情介绍
@Composable
private fun DetailInfoSection(state: State<TopicDetailState>, onClickAttention: (attention: Int) -> Unit) {
    // Left column: the title, the created time and the maximum reward. The attention icon sits in
    // a bottom-aligned box on the right.
    Column(modifier = Modifier.fillMaxWidth()) {
        state.value.data?.let {
            Row(
                modifier = Modifier
                    .commonPadding()
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            AppEllipsisText(
                                text = it.title,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            Text(
                                text = it.created,
                                style = MaterialTheme.typography.bodySmall
                                    .copy(fontSize = 11.sp)
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    Text(
                                        text = "最高可获取收益：",
                                        style = MaterialTheme.typography.bodySmall
                                            .copy(fontSize = 11.sp)
                                    )
                                    CashLabel(
                                        amount = it.rewardAmount,
                                        style = MaterialTheme.typography.bodySmall
                                            .copy(fontWeight = FontWeight.Bold)
                                    )
                                }
                            )
                        }
                    )
                    
                    Box(modifier = Modifier.align(Alignment.Bottom)) {
                        // attentionBut is read on every recomposition. `state` holds the value
                        // last shown and is seeded only once. The scale animation runs only after
                        // a tap (scaleEffect) and when the new value differs from `state`.
                        // startAnimBlock then aligns the two.
                        val attentionState = it.attentionBut
                        val state = remember { mutableIntStateOf(attentionState) }
                        val scaleEffect = remember { mutableStateOf(false) }
                        AppScaleAnimBox(
                            checkAnimBlock = { (state.intValue != attentionState && scaleEffect.value) },
                            startAnimBlock = {
                                state.intValue = attentionState
                                scaleEffect.value = false
                            }
                        ) { scaleState ->
                            val resId = when (attentionState) {
                                // Value 0 shows the unselected icon and 1 the selected one. Any
                                // other value shows no icon, so there is nothing to tap.
                                0 -> R.drawable.ic_attention_unselect
                                1 -> R.drawable.ic_attention_select
                                else -> null
                            }
                            resId?.let {
                                YMImage(
                                    painter = painterResource(resId),
                                    modifier = Modifier
                                        .size(24.dp)
                                        .scale(scaleState.value)
                                        .noneClickable {
                                            // Sends the value currently shown. Setting scaleEffect
                                            // then arms the animation for when attentionBut
                                            // changes.
                                            onClickAttention(attentionState)
                                            scaleEffect.value = true
                                        }
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}

// 切换
@Composable
private fun DetailTabRow(state: State<TopicDetailState>, tabIndexState: State<Int>, onClickStep: (step: Int) -> Unit) {
    // A tab is enabled when its 1-based position is no higher than tabNum, clamped to 1..4;
    // missing data counts as 1. So tabNum 2 enables only the first two tabs.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(Color.Black.copy(alpha = 0.2f), shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            val maxStep = state.value.data?.tabNum?.coerceIn(1, 4) ?: 1
            val step = state.value.selectedTabIndex.coerceIn(1, 4)
            LaunchedEffect(key1 = step) {
                if(step != tabIndexState.value) {
                    onClickStep.invoke(step)
                }
            }
            
            val steps = arrayListOf(
                DetailStepData(1, "需求任务"),
                DetailStepData(2, "想法收益"),
                DetailStepData(3, "方案招标"),
                DetailStepData(4, "执行结果")
            )
            val modifierStep = Modifier
                .weight(1f)
                .fillMaxHeight()
            steps.forEachIndexed { index, step ->
                val enable = index + 1 <= maxStep
                // Each tab gets the shared weighted base modifier and is clickable only when
                // enabled. The underline follows tabIndexState, not the enable flag.
                DetailTabItem(
                    step.name,
                    (step.step == tabIndexState.value), enable,
                    modifier = modifierStep.noneClickable(enable) { onClickStep.invoke(step.step) }
                )
            }
        }
    )
}

/**
 * Disabled tabs show their text at 60% alpha. The selected tab adds a 2dp underline, inset 5dp on
 * each side.
 */
@Composable
private fun DetailTabItem(name: String, selected: Boolean, enable: Boolean, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Text(
            name,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Medium),
            color = if (enable) MaterialTheme.colorScheme.onBackground else MaterialTheme.colorScheme.onBackground.copy(
                alpha = 0.6f
            )
        )
        if (selected) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 5.dp)
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(
                        MaterialTheme.colorScheme.onSecondary,
                        shape = RoundedCornerShape(
                            2.dp
                        )
                    )
            )
        }
    }
}

/**
 * The counter starts at -1. When endTime changes, the effect restarts: it cancels the old
 * countdown, loads the new endTime (-1 if null) and counts down again.
 */
@Composable
private fun DetailProgressView(state: State<TopicDetailState>) {
    state.value.data?.let {
        val currentTimeState = remember { mutableLongStateOf(-1L) }
        LaunchedEffect(key1 = it.endTime) {
            currentTimeState.longValue = it.endTime ?: -1L
            loadProgress(currentTimeState)
        }
        ProgressView(currentTimeState, state)
    }
}

@Composable
private fun ProgressView(
    currentTimeState: State<Long>,
    detailState: State<TopicDetailState>
) {
    detailState.value.data?.let {
        // With no countdown running, the hasTime text is shown instead, and a blank hasTime shows
        // nothing. A counter that has dropped below zero also lands here.
        if(it.endTime == null || it.endTime == -1L || currentTimeState.value < 0L) {
            if(it.hasTime.isNotBlank()) {
                Box(modifier = Modifier
                    .height(24.dp)
                    .padding(end = YMSizes.screenPadding)
                    .background(Color.Black.copy(alpha = 0.3f), shape = RoundedCornerShape(12.dp))
                    .padding(start = 6.dp, end = 6.dp)
                    , contentAlignment = Alignment.Center) {
                    Text(
                        text = it.hasTime,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        } else {
            Box(modifier = Modifier
                .height(24.dp)
                .padding(end = YMSizes.screenPadding)
                .background(Color.Black.copy(alpha = 0.3f), shape = RoundedCornerShape(12.dp))
                .padding(start = 6.dp, end = 6.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = "倒计时 ${currentTimeState.value/60}:${currentTimeState.value%60}",
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Decrements once a second while the value is 0 or more. Starting from 3, it shows 3, 2, 1, 0,
 * then -1 and stops, and ProgressView then falls back to hasTime. Cancelling the effect stops it
 * at the next delay.
 */
private suspend fun loadProgress(currentTime: MutableState<Long>) {
    // 呈现倒计时效果
    while (currentTime.value >= 0) {
        delay(1000)
        currentTime.value--
    }
}

/**
 * On the first run, when data first appears, the effect sends nothing. Each later tab change sends
 * a load intent, gated by stepNum (a different field from tabNum). Tab 1 reloads the detail, tab 2
 * needs stepNum ≥ 2, and tab 3 loads the plan at ≥ 3 plus my bid at ≥ 4. Tab 4 needs ≥ 5. With
 * stepNum 4, tab 3 sends both intents and tab 4 sends none.
 */
@Composable
private fun UpdateDetail4Tab(
    processIntent: (TopicUIIntent) -> Unit,
    tabIndexState: State<Int>, 
    state: State<TopicDetailState>
) {
    state.value.data?.let {
        val openId = it.openId
        val maxStep = it.stepNum
        // Lives inside the data check, so if data becomes null and then returns, the flag resets
        // and the next first run is skipped again.
        val firstLoad = remember { mutableStateOf(true) }
        LaunchedEffect(key1 = tabIndexState.value, block = {
            if (firstLoad.value) {
                firstLoad.value = false
            } else if (tabIndexState.value == 1) {
                // 更新需求任务详情
                processIntent.invoke(TopicUIIntent.Detail(openId, false))
            } else if (tabIndexState.value == 2) {
                // 更新想法收益
                if (maxStep >= 2) {
                    processIntent.invoke(TopicUIIntent.DetailIdea(openId))
                }
            } else if (tabIndexState.value == 3) {
                // 更新方案招标
                if (maxStep >= 3) {
                    processIntent.invoke(TopicUIIntent.DetailExecPlan(openId))
                }
                if (maxStep >= 4) {
                    processIntent.invoke(TopicUIIntent.DetailMyBid(openId))
                }
            } else if (tabIndexState.value == 4) {
                // 更新执行结果
                if (maxStep >= 5) {
                    processIntent.invoke(TopicUIIntent.DetailExecHistory(openId))
                }
            }
        })
    }
}

/**
 * Item 0 is the cover placeholder that DetailBackSection's firstVisibleItemIndex check refers to.
 * Then come the info header and the tab row, then the items for the current tab.
 */
@Composable
private fun DetailContentSection(
    state: LazyListState, 
    detailInfo: @Composable () -> Unit,
    tabRow: @Composable () -> Unit, 
    listContent: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        state = state
    ) {
        // 占位与封面对齐
        item(contentType = { "cover placeholder" }) {
            Spacer(modifier = Modifier.coverPlaceholder())
        }
        // 详情
        item(contentType = { "detail info" }) {
            detailInfo()
        }
        // 标签
        item(contentType = { "detail tab" }) {
            tabRow()
        }
        // 列表内容
        listContent()
    }
}
