/*
 * Holds two composable lambdas for a bid list: one draws each bid row, the other adds a 20dp
 * spacer item in a lazy list.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.data.response.TopicBidResponse

/**
 * Passes each TopicBidResponse straight to DialogBidItem with no changes.
 */
internal val topicBidDialogItem: @Composable (TopicBidResponse) -> Unit = { itemData ->
    DialogBidItem(itemData)
}

internal val topicBidBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}
