/*
 * Draws small rounded labels and a label-plus-arrow action row for a topic detail screen. Three
 * public tag functions each choose a background color, text color and text, then hand them to the
 * private TopicDetailTag, which paints the shared look. DetailRightAction stands apart: a bold
 * 11sp label followed by a 15dp arrow icon, both tinted with the theme's onSecondary color.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.ym.wisdom.core.ui.theme.AppIcons
import cn.ym.wisdom.ui.view.YMIcon

/**
 * The two colors swap with the state: accepted gives the light fill with red text, otherwise the
 * red fill with white text; the text is the same in both cases.
 */
@Composable
fun TopicIdeaAcceptTag(accepted: Boolean) {
    TopicDetailTag(
        backgroundColor = if (accepted) Color(0xFFFEF3F7) else Color(0xFFFE3D5A),
        textColor = if (accepted) Color(0xFFFE3D5A) else Color.White,
        text = "已采纳"
    )
}

/**
 * The background never changes here; only the text color follows enabled, and the caller supplies
 * the text.
 */
@Composable
fun TopicBidInfoTag(
    enabled: Boolean,
    tag: String
) {
    TopicDetailTag(
        backgroundColor = Color(0xFFFEF3F7), // 浅粉色背景
        textColor = if (enabled) Color(0xFFFE3D5A) else Color(0xFF333333), // 为真时红色，否则深灰色
        text = tag
    )
}


/**
 * Takes no input, so every call renders the same filled tag.
 */
@Composable
fun TopicBidWinTag() {
    TopicDetailTag(
        backgroundColor = Color(0xFFFE3D5A), // 红色背景
        textColor = Color.White, // 白色文字
        text = "已中标"
    )
}

@Composable
fun DetailRightAction(label: String, modifier: Modifier = Modifier) {
    // The caller's modifier applies to the Row only; the icon keeps its own fixed 15dp size.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSecondary,
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        )
        YMIcon(
            AppIcons.arrowRight,
            modifier = Modifier.size(15.dp),
            tint = MaterialTheme.colorScheme.onSecondary
        )
    }

}

@Composable
private fun TopicDetailTag(
    backgroundColor: Color, // 标签背景颜色
    textColor: Color,       // 标签文字颜色
    text: String            // 标签文字内容
) {
    // The Box has no set size, so it wraps the text; padding is added only at the sides, so the
    // height comes from the text alone.
    Box(
        modifier = Modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(start = 2.dp, end = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = MaterialTheme.typography.titleSmall.copy(fontSize = 11.sp)
        )
    }
}
