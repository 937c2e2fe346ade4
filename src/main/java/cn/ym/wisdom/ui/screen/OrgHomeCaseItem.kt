/*
 * Renders a lazy-list item as a row with a colored band whose top corners are rounded, holding one
 * label aligned to the start and centered vertically.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.ui.view.ItemLabelRow

/**
 * 机构首页案例条目
 */
@Composable
internal fun LazyItemScope.OrgHomeCaseItem() {
    // Modifiers apply outside-in, so the 20 dp top padding stays transparent and the 70 dp height
    // plus primary fill sit inside it, giving an item 90 dp tall overall.
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .height(70.dp)
            .background(
                MaterialTheme.colorScheme.primary,
                RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caption is a fixed string, so every instance shows the same label.
        ItemLabelRow("我的案例")
    }
}
