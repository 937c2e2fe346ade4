/*
 * Adds Paging content to a lazy list scope: a row for each loaded item, a trailing spinner while
 * the next page is appended, and an empty-state row. Rows read items through LazyPagingItems
 * indexing, which reports access so the pager can fetch further pages as the list scrolls.
 * pagingItem passes to pagingItemIndexed, and the private composables supply the default spinner
 * and empty views.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

fun <T : Any> LazyListScope.pagingItem(
    pagingItems: LazyPagingItems<T>,
    loadingIndicator: @Composable () -> Unit = { PagingLoadingAnim() },
    content: @Composable (T) -> Unit
) {
    pagingItemIndexed(pagingItems, loadingIndicator) { _, it -> content(it) }
}

/**
 * LazyColumn 获取分页数据的item
 */
fun <T : Any> LazyListScope.pagingItemIndexed(
    pagingItems: LazyPagingItems<T>,
    loadingIndicator: @Composable () -> Unit = { PagingLoadingAnim() },
    content: @Composable (index: Int, T) -> Unit
) {
    // A null placeholder still takes a slot in itemCount but renders nothing, so not-yet-loaded
    // positions stay blank.
    items(pagingItems.itemCount) { index ->
        pagingItems[index]?.let {
            content(index, it)
        }
    }
    // Read at composition time, so the trailing row exists only while an append load runs; refresh
    // and prepend loads show no spinner here.
    if (pagingItems.loadState.append is LoadState.Loading) {
        item { loadingIndicator() }
    }
}

fun <T : Any> LazyListScope.pagingFilterItemIndexed(
    pagingItems: LazyPagingItems<T>,
    filter: (T?) -> Boolean = { true },
    loadingIndicator: @Composable () -> Unit = { PagingLoadingAnim() },
    content: @Composable (index: Int, T) -> Unit
) {
    // The filter peeks at the items, and each shown row is read through pagingItems, which is what
    // drives page loads. The index passed to content is the position in the filtered list, not in
    // pagingItems. The filter also receives null placeholders.
    val shownIndexes = (0 until pagingItems.itemCount).filter { filter(pagingItems.peek(it)) }
    itemsIndexed(shownIndexes) { index, pagingIndex ->
        pagingItems[pagingIndex]?.let { content(index, it) }
    }

    if (pagingItems.loadState.append is LoadState.Loading) {
        item { loadingIndicator() }
    }
}

fun <T : Any> LazyListScope.pagingNoneItem(
    pagingItems: LazyPagingItems<T>,
    noneContent: @Composable () -> Unit = { PagingNone() }
) {
    // All three loads must be idle: during the first refresh, or after any Error state, an
    // itemCount of 0 shows nothing.
    if (pagingItems.loadState.append is LoadState.NotLoading &&
        pagingItems.loadState.refresh is LoadState.NotLoading &&
        pagingItems.loadState.prepend is LoadState.NotLoading &&
        pagingItems.itemCount == 0
    ) {
        item { noneContent() }
    }
}

/** 分页加载 加载状态动画 */
@Composable
private fun PagingLoadingAnim() {
    // fillMaxWidth then wrapContentWidth centres the default-size spinner across the row.
    CircularProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
    )
}

@Composable
private fun PagingNone() {
    // The empty view sits top-left in a square as wide as the list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
        DataNoneView()
    }
}
