/*
 * Renders a vertical column of tappable rows, one per MineItemInfo in the list, each with an icon,
 * a label and a trailing arrow. MineItemSection walks the list and puts dividers between rows,
 * while MineActionItem builds each row and hands that row's action intent to the shared
 * onItemClick callback, so the caller decides what each tap does.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.view.YMHorDivider
import cn.ym.wisdom.ui.view.YMIcon

import java.util.ArrayList

@Composable
fun MineItemSection(
    list: ArrayList<MineItemInfo>,
    onItemClick: (MineItemActionIntent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list renders nothing; the index is needed only for the divider check.
        list.forEachIndexed { index, item ->
            MineActionItem(item, onItemClick)
            // Divider between items, none after the last one
            if (index != list.size - 1) {
                // Icons end at 25 dp (10 dp padding plus 15 dp), so the 35 dp start inset keeps
                // the divider clear of them.
                YMHorDivider(
                    modifier = Modifier.padding(
                        start = 35.dp,
                        end = 15.dp
                    )
                )
            }

        }
    }
}

@Composable
private fun MineActionItem(
    info: MineItemInfo,
    onItemClick: (MineItemActionIntent) -> Unit
) {
    Row(
        modifier = Modifier
            .noneClickable {
                // Padding is applied after the click modifier, so the padded area is tappable too.
                onItemClick.invoke(info.action)
            }
            .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        YMIcon(
            painter = painterResource(info.iconRes),
            modifier = Modifier.size(15.dp)
        )
        Spacer(Modifier.size(6.dp))
        Text(
            text = info.label,
            style = MaterialTheme.typography.bodyLarge
        )
        // The weighted spacer takes all leftover width, pushing the arrow to the row's end.
        Spacer(Modifier.weight(1f))
        YMIcon(
            painter = painterResource(R.drawable.ic_arrow_right_line),
            modifier = Modifier.size(15.dp)
        )
    }
}
