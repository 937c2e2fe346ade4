package cn.ym.wisdom.data.ui

import androidx.annotation.DrawableRes

/**
 * 导航栏数据
 */
data class NavigationBarData(
    val label: String,
    @DrawableRes val icon: Int,
    @DrawableRes val iconSelected: Int,
    val iconDesc: String? = null,
    val route: String,
)
