/*
 * Renders a topic's bids, both as a single bid entry and as a paged list inside a bottom-sheet
 * dialog. DetailBidDialog collects the paged flow, refreshes it, and hands each loaded bid to
 * DialogBidItem. DialogBidItem puts an avatar beside DetailBidItem, which draws the tags, the bid
 * text, the pictures and the creation time. The dialog overrides the theme's background and
 * onBackground colors, so DetailBidItem's body text uses that onBackground color inside the sheet.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import cn.ym.wisdom.core.ui.view.AppNetCircleImage
import cn.ym.wisdom.data.response.TopicBidResponse
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.BottomSheetDialog
import cn.ym.wisdom.ui.view.pagingItem
import kotlinx.coroutines.flow.Flow

/**
 * The compact flag changes only the header row: it hides the user name and is passed to both info
 * tags. The text, pictures and time are always shown.
 */
@Composable
fun DetailBidItem(
    data: TopicBidResponse,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
            // the user name is only shown in the non-compact form
            if (!compact) {
                BidUserName(data.myself, data.name)
                Spacer(modifier = Modifier.width(15.dp))
            }
            TopicBidInfoTag(compact, "周期: ${data.day} 天")
            Spacer(modifier = Modifier.width(15.dp))
            TopicBidInfoTag(compact, "报价: ${data.amount} 元")
            // This weighted spacer takes the remaining row width, which pushes the win tag, shown
            // only for selected bids, to the end of the row.
            Spacer(Modifier.weight(1F))
            if (data.selected) TopicBidWinTag()
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = data.context,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyMedium,
        )
        // One value sets both the top padding of the picture row and the spacer below it, so the
        // gaps above and below the pictures stay equal.
        val padding = 5.0F
        TopicPictureListRow(
            pictureList = data.imgs, modifier = Modifier
                .fillMaxWidth()
                .padding(top = padding.dp)
        )
        Spacer(modifier = Modifier.height(padding.dp))
        Text(
            text = data.created,
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

// 投标详情对话框
@Composable
fun DetailBidDialog(
    dialogState: State<Boolean>,
    bidPager: Flow<PagingData<TopicBidResponse>>,
    onDismiss: () -> Unit,
) {
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(
            background = Color.White,
            onBackground = Color(0xFF333333),
        )
    ) {
        BottomSheetDialog(dialogState, "投标列表", onDismiss = onDismiss) {
            val items = bidPager.collectAsLazyPagingItems()
            // Keyed on items, the refresh runs when this content enters composition and again if
            // the items object changes. This reloads the list instead of showing only previously
            // loaded pages.
            LaunchedEffect(items) { items.refresh() }
            // Remembering the list builder keyed on items stops LazyColumn from getting a new
            // lambda on every recomposition. The trailing item adds 20dp of space after the last
            // bid.
            val content: LazyListScope.() -> Unit = remember(items) {
                {
                    pagingItem(
                        pagingItems = items,
                        content = { DialogBidItem(it) }
                    )
                    item { Spacer(modifier = Modifier.height(20.dp)) }
                }
            }
            LazyColumn(content = content)
        }
    }
}

// 对话框中的投标子项
@Composable
internal fun DialogBidItem(response: TopicBidResponse) {
    Row(
        modifier = Modifier
            .commonPadding()
            .padding(top = 15.dp),
        Arrangement.Start,
        Alignment.Top
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            AppNetCircleImage(response.head, 35.dp)
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Passing false for compact means dialog entries always show the bidder's name next to the
        // avatar.
        DetailBidItem(response, Modifier.fillMaxWidth(), false)
    }
}

/**
 * When myself is true, a fixed label replaces the bidder's name.
 */
@Composable
private fun BidUserName(myself: Boolean, name: String) {
    Text(
        text = if (myself) "我的" else name,
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        style = MaterialTheme.typography.bodyMedium,
    )
}
