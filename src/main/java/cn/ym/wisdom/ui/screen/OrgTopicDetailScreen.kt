/*
 * Builds the detail screen for an org topic: a cover header with title, introduction and short
 * context, a picture row, a refreshable list of up to six process steps, and a bottom sheet that
 * shows the full HTML context. Every part reads the same State<OrgTopicDetailState>, so a new
 * state value redraws the header, pictures, steps and sheet together. The screen owns one boolean
 * flag: the header's arrow strip sets it to true and the sheet's dismiss sets it back to false.
 * Step rows turn each step's button code into tappable text whose handler sends an Int code up
 * through onClickAction.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.text.appendAction
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.view.AppJsHtmlText
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.data.response.OrgTopicStepResponse
import cn.ym.wisdom.ui.action.OrgTopicItemActionIntent
import cn.ym.wisdom.ui.section.TopicPictureListRow
import cn.ym.wisdom.ui.state.OrgTopicDetailState
import cn.ym.wisdom.ui.theme.YMMaskBg
import cn.ym.wisdom.ui.theme.YMTextMaskBg
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.BottomSheetDialog
import cn.ym.wisdom.ui.view.YMImage

@Composable
fun OrgTopicDetailScreen(
    detailState: State<OrgTopicDetailState>,
    onClickAction: (Int) -> Unit,
    onRefresh: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // remember keeps the flag across recompositions, but it is not saved, so the sheet closes
        // again if the composition is recreated.
        val isShowIntro = remember { mutableStateOf(false) }
        DetailHeadView(detailState) {
            isShowIntro.value = true
        }
        // With no data yet the row gets an empty list instead of null.
        TopicPictureListRow(
            detailState.value.data?.imgs ?: emptyList(),
            modifier = Modifier
                .commonPadding()
                .padding(top = 10.dp)
        )
        // The step list is passed as the content of this column, together with the shared state
        // and the refresh callback.
        AnimRefreshUIStateColumn(
            detailState,
            Modifier.fillMaxSize(),
            onRefresh = onRefresh
        ) { StepListView(detailState, onClickAction) }
        // The sheet reads the same flag the header sets, so it opens and closes by following
        // isShowIntro.
        AllIntroDialog(isShowIntro, detailState) { isShowIntro.value = false }
    }
}

@Composable
private fun DetailHeadView(
    state: State<OrgTopicDetailState>,
    onClickAllIntro: () -> Unit
) {
    // heightIn limits the header to 150–550 dp; while data is null the box is still drawn at the
    // 150 dp minimum.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 150.dp, max = 550.dp)
    ) {
        state.value.data?.let {
            // A ratio of 1.7777778 is 16:9, so on a 360 dp wide screen the cover is 202.5 dp tall.
            AppNetImage(
                it.cover,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
            )
            // The mask box is exactly the same size as the cover and is drawn over it, which
            // darkens the image under the text.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.7777778f)
                    .background(YMMaskBg)
            )
            Column(modifier = Modifier.fillMaxWidth()) {
                // A ratio of 1.7777778 × 1.5 ≈ 2.667 gives a height of 3/8 of the width: 135 dp on
                // a 360 dp screen, which is two thirds of the 202.5 dp cover. The text therefore
                // starts over the lower third of the masked image.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.7777778f * 1.5f)
                )
                AppEllipsisText(
                    it.title,
                    Modifier.commonPadding(),
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 5
                )
                Spacer(modifier = Modifier.height(20.dp))
                AppEllipsisText(
                    text = it.introduction,
                    Modifier.commonPadding(),
                    MaterialTheme.typography.titleSmall,
                    maxLines = 5
                )
                Spacer(modifier = Modifier.height(15.dp))
                Box(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = it.shortContext,
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.commonPadding()
                    )
                    // Only the value 1 shows the expand strip; any other value hides it, and then
                    // the full context can't be opened.
                    if (it.showMoreContext == 1) {
                        // The strip is aligned to the bottom of the short context and covers it
                        // with the mask color. Tapping it runs onClickAllIntro, which opens the
                        // sheet.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(26.dp)
                                .background(YMTextMaskBg)
                                .noneClickable(
                                    onClick = onClickAllIntro
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            YMImage(
                                painterResource(R.drawable.ic_arrow_down),
                                modifier = Modifier.size(15.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun StepListView(
    state: State<OrgTopicDetailState>,
    onClickAction: (code: Int) -> Unit
) {
    LazyColumn {
        item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The code keeps the first six steps and then reverses them, so the last kept step is
        // shown on top. For example, with 3 steps the list shows [2, 1, 0] at display indexes
        // 0..2. The limit of six matches the indexes that convertStepData can map.
        state.value.data?.orgTopicStepDtoList?.take(6)?.reversed()?.let { stepList ->
            itemsIndexed(stepList) { index, item ->
                convertStepData(index, item, onClickAction)?.let { stepData ->
                    Column {
                        StepItem(stepData)
                        // 最后一步下方不加分割线
                        if (index != stepList.lastIndex) {
                            StepItemDivider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun convertStepData(
    index: Int,
    item: OrgTopicStepResponse,
    onClickAction: (code: Int) -> Unit
): StepData? {
    // The icons follow the display index, not the step number. In the 3-step example the top row
    // (original step 2) gets icon 06, the next gets 05 and the bottom gets 04. An index above 5
    // returns null, and that row is not drawn.
    val (iconRes, iconResLight) = when (index) {
        0 -> R.drawable.ic_topic_step_06 to R.drawable.ic_topic_step_16
        1 -> R.drawable.ic_topic_step_05 to R.drawable.ic_topic_step_15
        2 -> R.drawable.ic_topic_step_04 to R.drawable.ic_topic_step_14
        3 -> R.drawable.ic_topic_step_03 to R.drawable.ic_topic_step_13
        4 -> R.drawable.ic_topic_step_02 to R.drawable.ic_topic_step_12
        5 -> R.drawable.ic_topic_step_01 to R.drawable.ic_topic_step_11
        else -> return null
    }
    // These are positional arguments, so their order must match the order of the StepData
    // constructor.
    return StepData(
        iconRes,
        iconResLight,
        buildAnnotatedString {
            // 这里开始拼接状态
            append(item.title)
            val button = item.button
            // The comma is added only for codes 1..6, which are the same codes that produce
            // non-blank action text below. This avoids a trailing comma.
            if (button in 1..6) {
                append("，")
            }
            // Codes 3, 5 and 6 share one label, but the handler below sends the raw code, so the
            // receiver can still tell them apart.
            val text = when (button) {
                1 -> "草稿"
                2 -> "驳回"
                3 -> "查看"
                4 -> "请选择"
                5 -> "查看"
                6 -> "查看"
                else -> ""
            }
            if (text.isNotBlank()) {
                appendAction(text, actionTextColor()) { onClickAction(button) }
            }
            // Codes 1 and 2 also get a red delete action after a tab. Its handler sends the code
            // built from DELETE_TOPIC, not the button value.
            if (button == 1 || button == 2) {
                append("\t")
                appendAction("删除", Color(0xFFFE483B)) {
                    val action = OrgTopicItemActionIntent.Action.DELETE_TOPIC
                    onClickAction(OrgTopicItemActionIntent.code(action))
                }
            }
        },
        item.date,
        item.status
    )
}

@Composable
private fun StepItem(data: StepData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A finished step gets the light icon and the theme text color; an unfinished step gets
        // the normal icon and gray text.
        val iconRes = if (data.isFinish) data.iconLightRes else data.iconRes
        YMImage(
            painterResource(iconRes),
            modifier = Modifier.size(26.dp)
        )
        Spacer(modifier = Modifier.width(15.dp))
        Text(
            text = data.contentText,
            style = MaterialTheme.typography.bodyLarge,
            color = if (data.isFinish) MaterialTheme.colorScheme.onBackground else Color(
                0xFFB3B3B3
            )
        )
        // The weighted spacer takes up the leftover width and pushes the date to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = data.dateText,
            style = MaterialTheme.typography.bodySmall,
            color = Color(0xFF666666)
        )
    }
}

/**
 * The action text color comes from the theme at composition time, so it follows the active color
 * scheme.
 */
@Composable
private fun actionTextColor() = MaterialTheme.colorScheme.onSecondary

@Composable
private fun StepItemDivider() {
    // The line sits 28.5 dp in and is 1 dp thick, so its center is at 29 dp. That equals the row's
    // 16 dp start padding plus half of the 26 dp icon, so it lines up under the icon centers. The
    // 50 dp height sets the gap between steps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 28.5.dp)
    ) {
        VerticalDivider(
            modifier = Modifier.align(Alignment.CenterStart),
            thickness = 1.dp,
            color = Color(0xFF8D8D8D)
        )
    }
}

@Composable
private fun AllIntroDialog(
    dialogState: State<Boolean>,
    detailState: State<OrgTopicDetailState>,
    onDismiss: () -> Unit
) {
    // This overrides only the background and text colors, so the sheet's content is always dark
    // text on white whatever the screen's theme is.
    MaterialTheme(
        colorScheme = MaterialTheme.colorScheme.copy(
            background = Color.White,
            onBackground = Color(0xFF333333)
        )
    ) {
        BottomSheetDialog(
            showSheetState = dialogState,
            labelText = "详情",
            onDismiss = onDismiss
        ) {
            val scrollState = rememberScrollState()
            // With no data the HTML view gets an empty string. verticalScroll lets long content
            // scroll inside the sheet.
            AppJsHtmlText(
                htmlContent = detailState.value.data?.context ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 20.dp)
                    .verticalScroll(scrollState)
            )
        }
    }
}
