/*
 * Draws two kinds of topic entries: a compact fixed-height card that puts a cover thumbnail beside
 * the title and creation time, and a cover image with a step badge pinned top-left and a reward
 * row near the bottom. Each composable passes its own data object back through onItemClick, which
 * noneClickable attaches to the outermost container, so the whole entry is the tap target. Neither
 * keeps any state; what they show comes only from the given data and modifier.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.data.model.SimpleTopicData
import cn.ym.wisdom.data.response.HomeTopicResponse
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.YMIcon

/**
 * The caller's modifier comes first, and commonPadding, the 66 dp height and the click handler are
 * chained after it, so this item always sets its own height.
 */
@Composable
fun TopicSimpleItem(
    modifier: Modifier = Modifier,
    data: SimpleTopicData,
    onItemClick: (SimpleTopicData) -> Unit
) {
    Card(
        modifier = modifier
            .commonPadding()
            .height(66.dp)
            .noneClickable { onItemClick(data) },
    ) {
        // The 7 dp padding on each side of the 66 dp card leaves 52 dp of height, which is enough
        // for the 50 dp cover.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppNetImage(
                data.cover,
                modifier = Modifier.size(90.dp, 50.dp),
            )
            // fillMaxSize takes the width left after the 90 dp cover and the 10 dp start padding,
            // and Center arrangement keeps the title and time rows vertically centred.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                AppEllipsisText(data.title, style = MaterialTheme.typography.bodyLarge)
                Spacer(Modifier.size(5.dp))
                // The 10 dp clock icon and the creation text share one vertically centred line,
                // with 5 dp between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    YMIcon(
                        painterResource(R.drawable.ic_symbol_clock),
                        modifier = Modifier.size(10.dp)
                    )
                    Spacer(Modifier.size(5.dp))
                    Text(data.created, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/**
 * Unlike TopicSimpleItem, this sets no height and its click callback defaults to a no-op, so the
 * cover fills whatever size the caller's modifier gives the Box.
 */
@Composable
fun TopicCardItem(
    modifier: Modifier = Modifier,
    data: HomeTopicResponse,
    onItemClick: (HomeTopicResponse) -> Unit = {}
) {
    Box(
        modifier = modifier
            .noneClickable { onItemClick(data) },
        contentAlignment = Alignment.TopStart
    ) {
        // The cover is drawn first, so the badge and reward rows declared after it are layered on
        // top.
        AppNetImage(
            data.cover, modifier = Modifier.fillMaxSize()
        )
        // Step badge is only shown when the topic has a step name
        if (data.stepName.isNotBlank()) {
            // Padding placed before primaryContainerCard keeps the badge 11 dp from the corner,
            // while the 7.5 dp horizontal padding after the height sits around the text.
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(11.dp)
                    .primaryContainerCard()
                    .height(26.dp)
                    .padding(horizontal = 7.5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = data.stepName,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // This row is anchored bottom-centre and raised 30 dp, and its 3 dp padding follows
        // primaryContainerCard, so it surrounds the label and amount.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp)
                .primaryContainerCard()
                .padding(3.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "最高佣金：", style = MaterialTheme.typography.bodySmall
            )
            // The reward amount follows the label text on the same centred row.
            CashLabel(data.rewardAmount)
        }
    }
}
