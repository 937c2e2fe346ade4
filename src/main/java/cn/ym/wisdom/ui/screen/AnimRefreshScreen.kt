/*
 * Wraps content in a pull-to-refresh column whose loading indicator is a frame animation. Three
 * entry points reduce a UI-state holder, a Boolean state or paging items' refresh load state to
 * one isRefreshing flag and delegate to AnimRefreshColumn. That function remembers a single
 * PullToRefreshState and hands it to both the indicator and the indicator scaffold, so both follow
 * the same pull gesture.
 */
package cn.ym.wisdom.ui.screen

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.core.ui.view.AppPullToRefreshColumn
import cn.ym.wisdom.core.ui.view.AppPullToRefreshIndicator
import cn.ym.wisdom.core.ui.view.AppPullToRefreshIndicatorScaffold
import cn.ym.wisdom.core.utils.extension.isLoading
import cn.ym.wisdom.ui.view.YMImage

/**
 * Reading loadingState.value here, during composition, makes any change to the held ICoreUIState
 * recompose this call and re-derive the flag through isLoading().
 */
@Composable
fun AnimRefreshUIStateColumn(
    loadingState: State<ICoreUIState>,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    AnimRefreshColumn(
        loadingState.value.isLoading(),
        modifier,
        onRefresh,
        content
    )
}

/**
 * Same as the UI-state variant, but the Boolean is used as the refreshing flag directly.
 */
@Composable
fun AnimRefreshSimpleStateColumn(
    loadingState: State<Boolean>,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    AnimRefreshColumn(
        loadingState.value,
        modifier,
        onRefresh,
        content
    )
}

/**
 * The default onRefresh re-triggers the paging source through pagingItems.refresh(), so callers
 * only pass one when they need extra work.
 */
@Composable
fun <T : Any> AnimRefreshPaging(
    pagingItems: LazyPagingItems<T>,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit = {
        pagingItems.refresh()
    },
    content: @Composable ColumnScope.() -> Unit
) {
    // Only the refresh load state counts, so append or prepend loading at the list edges never
    // shows the pull indicator.
    AnimRefreshColumn(
        pagingItems.loadState.refresh is LoadState.Loading,
        modifier,
        onRefresh,
        content
    )
}

/**
 * 带动画刷新的Column
 *
 * @param isRefreshing 是否正在刷新
 * @param modifier Modifier.
 * @param onRefresh 刷新回调.
 */
@Composable
fun AnimRefreshColumn(
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    onRefresh: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered per call site, so the pull offset survives recomposition.
    val refreshingState: PullToRefreshState = rememberPullToRefreshState()
    val indicationHeight = 50.dp
    // The indicator and the scaffold receive the same threshold so that both agree on the distance
    // at which a pull triggers onRefresh.
    val thresholdHeight = 50.dp
    AppPullToRefreshColumn(isRefreshing,
        modifier,
        refreshingState,
        indicator = {
            AnimLoadingIndicator(
                isRefreshing,
                indicationHeight,
                thresholdHeight,
                refreshingState
            )
        },
        indicatorScaffold = {
            AppPullToRefreshIndicatorScaffold(
                refreshingState,
                thresholdHeight
            ) {
            }
        },
        onRefresh,
        content
    )
}

@Composable
private fun AnimLoadingIndicator(
    isRefreshing: Boolean,
    indicationHeight: Dp = 50.dp,
    thresholdHeight: Dp = 50.dp,
    state: PullToRefreshState
) {
    AppPullToRefreshIndicator(
        state,
        thresholdHeight
    ) {
        AnimLoadingView(
            isRefreshing,
            Modifier
                .fillMaxWidth()
                .height(indicationHeight)
        )
    }
}


/**
 * Chooses between a running animation and a static image, centered in a full-width box.
 */
@Composable
private fun AnimLoadingView(
    refreshing: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        if (refreshing) {
            // The factory runs only when the view enters composition, so the animation starts
            // once; when refreshing turns false the view leaves, and a later refresh builds and
            // starts a new ImageView. If the drawable is not an AnimationDrawable, the safe cast
            // skips start() and the image stays still.
            AndroidView(factory = {
                val imageView = ImageView(it)
                imageView.setImageResource(R.drawable.anim_loading)
                (imageView.drawable as? AnimationDrawable)?.start()
                imageView
            }, modifier = Modifier.fillMaxSize())
        } else {
            YMImage(painterResource(R.drawable.img_anim_loading_00))
        }
    }
}
