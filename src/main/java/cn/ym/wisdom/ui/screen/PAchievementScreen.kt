/*
 * Renders an achievement page from a Compose State holding a PAchievementUIState: a participation
 * summary with two count cards, then a commission total and a ranking table. Every section reads
 * state.value.data, so it recomposes when the State changes and shows little or nothing while data
 * is null. The ranking rows come from data.tops, in list order, and are numbered by position. The
 * header and body rows of the table share a 2:3:2 weight split with 20dp spacers so their columns
 * line up.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.view.AppNetCircleImage
import cn.ym.wisdom.data.response.PAchievementResponse
import cn.ym.wisdom.ui.state.PAchievementUIState
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.LabelRow
import cn.ym.wisdom.ui.view.YMImage

import java.util.ArrayList

@Composable
fun PAchievementScreen(state: State<PAchievementUIState>) {
    // Only two fixed items are used. The ranking rows are composed inside the second item, so the
    // whole table is built at once rather than lazily.
    LazyColumn {
        item { AchievementTotalView(state) }
        item { AchievementRankView(state) }
    }
}

/**
 * The section heading is always shown. The two summary cards appear only once data is non-null.
 */
@Composable
fun AchievementTotalView(state: State<PAchievementUIState>) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        LabelRow(label = "参与案例")
        state.value.data?.let { data ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Both cards take weight(1f), so they split the row width left over after the 10dp
                // spacer. Because background comes before the two padding calls, the colour fills
                // the padded area and only the content is inset: 10dp top and bottom, 10dp start
                // and 5dp end.
                TotalItem(
                    modifier = Modifier
                        .weight(1f)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(vertical = 10.dp)
                        .padding(start = 10.dp, end = 5.dp),
                    title = "解决方案",
                    count = data.ideaNum.toString(),
                    label = "被选中",
                    selectedCount = data.selectedIdeaNum.toString()
                )

                Spacer(modifier = Modifier.size(10.dp))

                TotalItem(
                    modifier = Modifier
                        .weight(1f)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(vertical = 10.dp)
                        .padding(start = 10.dp, end = 5.dp),
                    title = "践行之路",
                    count = data.bidNum.toString(),
                    label = "已中标",
                    selectedCount = data.bidSelectedNum.toString()
                )
            }
        }
    }
}

/**
 * Lays out a card by overlaying children in a Box: the title at top-start, the count row below it,
 * and a medal badge at top-end. The count row and the badge both start 25dp down and are 62dp
 * tall, so they sit side by side vertically. Padding is applied before height and size, so each
 * child is 87dp tall. That makes the card content 87dp, or 107dp with the caller's vertical
 * padding.
 */
@Composable
private fun TotalItem(
    modifier: Modifier = Modifier,
    title: String,
    count: String,
    label: String,
    selectedCount: String
) {
    Box(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.TopStart),
            style = MaterialTheme.typography.bodyLarge
        )

        Row(
            modifier = Modifier
                .padding(top = 25.dp)
                .align(Alignment.TopStart)
                .height(62.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = count,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(modifier = Modifier.size(5.dp))

            // Unit text set in a smaller style after the count; a 5dp gap separates it from the
            // number.
            Text(
                text = "个",
                style = MaterialTheme.typography.labelSmall
            )
        }


        // A fixed 95 by 62dp area. The medal image fills it and the selected count and its label
        // are centred on top, so the text stays over the image whatever the card width.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 25.dp)
                .size(95.dp, 62.dp)
        ) {
            YMImage(
                painter = painterResource(id = R.drawable.img_box_medal),
                modifier = Modifier.fillMaxSize()
            )

            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = selectedCount,
                    style = MaterialTheme.typography.bodyMedium
                )

                Text(
                    text = label,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Unlike the summary section, this whole section, heading included, is skipped while data is null.
 */
@Composable
fun AchievementRankView(state: State<PAchievementUIState>) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        state.value.data?.let { showData ->
            LabelRow(
                label = "我的佣金"
            ) {
                // alignByBaseline works here because LabelRow's trailing lambda is a RowScope. It
                // keeps the titleMedium amount and the smaller unit text on one baseline despite
                // their different sizes.
                CashLabel(
                    amount = showData.totalAmount,
                    showSymbol = false,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.alignByBaseline()
                )

                Spacer(modifier = Modifier.size(5.dp))

                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = "元",
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // The ranking is rendered from tops exactly as given. No sorting or filtering happens
            // here, so the server's order decides who is shown first.
            AchievementRankItem(showData.tops)
        }


    }
}

/**
 * A plain Column, not a lazy list: every entry is composed at once inside the surrounding
 * LazyColumn item.
 */
@Composable
private fun AchievementRankItem(list: ArrayList<PAchievementResponse>) {
    Column(
        modifier = Modifier.padding(horizontal = 5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "佣金排行榜",
            modifier = Modifier.padding(vertical = 10.dp),
            style = MaterialTheme.typography.titleMedium
        )

        RankTitle()

        // Rank is the 1-based position in the list, so the element at index 0 shows as 1 and the
        // third as 3. Ties or gaps in amounts do not affect the numbering.
        list.forEachIndexed { index, item ->
            RankItem(index + 1, item)
        }
    }
}

/**
 * Builds header cells weighted 2:3:2 with two 20dp spacers between them. In a row 360dp wide,
 * removing 10dp of padding and 40dp of spacers leaves 310dp, which splits into about 89dp, 133dp
 * and 89dp.
 */
@Composable
private fun RankTitle() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .padding(horizontal = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight makes each card span the full 30dp header height, so all three cells line
        // up regardless of their text.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2f)
                .primaryContainerCard(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "排名",
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.size(20.dp))

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(3f)
                .primaryContainerCard(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "头像/昵称",
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.size(20.dp))

        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(2f)
                .primaryContainerCard(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "佣金",
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Must keep the same weights, spacers and horizontal padding as RankTitle. Otherwise the rank,
 * avatar and amount columns drift away from their headers.
 */
@Composable
private fun RankItem(i: Int, response: PAchievementResponse) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Cells are top-aligned inside the 50dp row, while the outer Row centres the cells
        // themselves vertically.
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = i.toString(),
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.size(20.dp))

        Row(
            modifier = Modifier.weight(3f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A 15dp leading gap, a 20dp avatar and a 5dp gap come before the name. A long name is
            // limited only by this cell's 3/7 share of the width.
            Spacer(modifier = Modifier.size(15.dp))

            AppNetCircleImage(url = response.head, size = 20.dp)

            Spacer(modifier = Modifier.size(5.dp))

            Text(
                text = response.name,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(modifier = Modifier.size(20.dp))

        // End arrangement right-aligns the amount and its unit within the commission column.
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Uses the same baseline pairing as the total at the top, but with bodyMedium for the
            // amount and bodySmall for the unit.
            CashLabel(
                amount = response.amount,
                showSymbol = false,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.alignByBaseline()
            )

            Spacer(modifier = Modifier.size(5.dp))

            Text(
                modifier = Modifier.alignByBaseline(),
                text = "元",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
