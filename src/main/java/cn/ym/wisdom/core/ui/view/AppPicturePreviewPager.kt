/*
 * Shows a full-screen horizontal pager of pictures and calls dismiss when the backdrop is clicked
 * through noneClickable. The pager state starts at defaultPage and reads pageCount through a
 * lambda. Each page is centred in a full-size Box. The overlay is drawn after the pager, so it
 * sits on top and receives the same PagerState.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.ym.wisdom.core.ui.theme.noneClickable

/**
 * 图片预览：左右翻页，点击任意处关闭
 *
 * @param defaultPage 打开时显示的页
 * @param edgeHorizontalPadding 左右留白占宽度的比例，相邻的图片从两侧露出
 * @param dismissViewBuilder 叠加在翻页之上的内容（如页码）
 */
@Composable
fun AppPicturePreviewPager(
    pageCount: Int,
    defaultPage: Int = 0,
    edgeHorizontalPadding: Float = 0f,
    dismiss: () -> Unit,
    dismissViewBuilder: @Composable BoxScope.(PagerState) -> Unit = {},
    pageContent: @Composable (page: Int) -> Unit,
) {
    val pagerState = rememberPagerState(defaultPage) { pageCount }
    BoxWithConstraints(Modifier.fillMaxSize().noneClickable(onClick = dismiss)) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = maxWidth * edgeHorizontalPadding),
        ) { page ->
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                pageContent(page)
            }
        }
        dismissViewBuilder(pagerState)
    }
}
