package cn.ym.wisdom.ui.section

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Page indicator shown at the bottom of the picture preview pager
internal val topicPicturePageIndicator: @Composable BoxScope.(PagerState) -> Unit = { pagerState ->
    Text(
        text = "${pagerState.currentPage + 1}/${pagerState.pageCount}",
        modifier = Modifier
            .padding(bottom = 10.dp)
            .align(Alignment.BottomCenter)
    )
}
