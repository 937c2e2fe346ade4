/*
 * Bundles an icon resource id and a text label with a MineItemActionIntent for one item.
 */
package cn.ym.wisdom.ui.section

import cn.ym.wisdom.ui.action.MineItemActionIntent

data class MineItemInfo(
    val iconRes: Int,
    val label: String,
    val action: MineItemActionIntent,
)
