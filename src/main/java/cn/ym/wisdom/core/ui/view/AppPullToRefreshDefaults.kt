package cn.ym.wisdom.core.ui.view

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 下拉刷新默认触发阈值
 */
object AppPullToRefreshDefaults {
    /** 默认阈值（dp） */
    val positionalThreshold: Dp = 50.dp
}
