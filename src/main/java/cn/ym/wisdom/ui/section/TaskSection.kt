/*
 * Renders one task as a horizontal row. On the left is a fixed 135×75dp cover image with rounded
 * corners. On the right is a 75dp-tall text block that stacks the title, subtitle, count and a
 * status badge. The row's click handler passes the task's openId to the caller, so the caller
 * decides what a tap does. The badge's label and color are picked from the task's integer status.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.data.response.PTaskResponse

/**
 * 任务信息
 */
@Composable
fun TaskItemSection(data: PTaskResponse, onItemClick: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noneClickable {
                // Only the openId leaves this composable, so the callback receives an identifier
                // rather than the whole response.
                onItemClick(data.openId)
            }
            .padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The clip rounds the image corners. The 75dp height matches the text block so both
        // columns line up.
        Box(
            modifier = Modifier
                .size(135.dp, 75.dp)
                .clip(shape = RoundedCornerShape(2.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            AppNetImage(
                data.cover,
                Modifier.fillMaxSize()
            )
        }

        Spacer(Modifier.width(10.dp))
        // The fixed height lets the TopStart, CenterStart and BottomStart alignments spread the
        // title, subtitle and count over three vertical slots. fillMaxWidth takes whatever width
        // is left after the image and spacer.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(75.dp),
            contentAlignment = Alignment.TopStart
        ) {
            AppEllipsisText(
                data.title,
                Modifier.align(Alignment.TopStart),
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
            )
            Text(
                data.subTitle,
                Modifier.align(Alignment.CenterStart),
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                data.num,
                Modifier.align(Alignment.BottomStart),
                style = MaterialTheme.typography.bodySmall,
            )
            // The badge shares the bottom edge with the count, at the opposite end. It has a fixed
            // 23dp height and 10dp side padding around its centered label.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(
                        color = Color(0xFF3D322A),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .height(23.dp)
                    .padding(start = 10.dp, end = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Status 2 gives "已完结" in gray 0xFF999999. Statuses 0 and 1 get their own labels
                // in onSecondary. Any other value, such as 3 or -1, falls through to "立即参与".
                val (text, color) = when (data.status) {
                    0 -> {
                        "进行中" to MaterialTheme.colorScheme.onSecondary
                    }

                    1 -> {
                        "执行跟进" to MaterialTheme.colorScheme.onSecondary
                    }

                    // Only the finished state uses a fixed gray instead of a theme color.
                    2 -> {
                        "已完结" to Color(0XFF999999)
                    }

                    else -> {
                        "立即参与" to MaterialTheme.colorScheme.onSecondary
                    }
                }
                Text(
                    text = text,
                    color = color,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
