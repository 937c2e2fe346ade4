/*
 * Composable views that show a topic's review status, let the user pick one idea from a list, and
 * show the chosen idea and the execution plan. Each public view takes a Compose State and reads
 * its value during composition, so the view redraws whenever that state changes. User actions go
 * back out only through the callbacks passed in: the contract preview click and the idea
 * selection. In the idea picker, the list keeps the selected idea id in local state and passes it
 * down to each item, which compares it with its own id to decide how to draw itself.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppJsHtmlText
import cn.ym.wisdom.data.response.TopicIdeaResponse
import cn.ym.wisdom.ui.section.TopicPictureListRow
import cn.ym.wisdom.ui.state.OrgSelectedIdeaListIdeaState
import cn.ym.wisdom.ui.state.OrgTopicDetailState
import cn.ym.wisdom.ui.state.TopicDetailExecPlanState
import cn.ym.wisdom.ui.state.TopicIdeaDetailState
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.ItemLabelRow
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.ui.view.YMImage

/**
 * Shows three fixed-height cards: total amount, deposit and contract. When the state has no data,
 * only the padded empty Column is emitted. The contract preview is the only clickable part, and it
 * passes the contract file URL to onClickAgreement.
 */
@Composable
fun ReviewLookView(
    detailState: State<OrgTopicDetailState>,
    onClickAgreement: (String) -> Unit
) {
    Column(
        modifier = Modifier.commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Reading detailState.value here subscribes this composable, so a new OrgTopicDetailState
        // recomposes all three cards.
        val data = detailState.value.data
        if (data != null) {

            Spacer(modifier = Modifier.height(15.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp)
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = "项目总金额", style = MaterialTheme.typography.titleMedium)

                ReviewCashText(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    amount = data.amount
                )
            }

            Spacer(modifier = Modifier.height(15.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = "定金", style = MaterialTheme.typography.titleMedium)

                // Only a depositStatus of exactly 1 counts as paid. Any other value, including an
                // unexpected one, shows the unpaid label and the placeholder image instead of the
                // amount.
                ReviewState(
                    modifier = Modifier.align(Alignment.TopEnd),
                    isPaid = data.depositStatus == 1,
                    unpaidText = "未缴纳",
                    paidText = "已缴纳"
                )

                if (data.depositStatus == 1) {
                    ReviewCashText(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        amount = data.depositAmount
                    )
                } else {
                    YMImage(
                        painter = painterResource(id = R.drawable.img_topic_review_cash),
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .align(Alignment.Center)
                    )
                }
            }

            Spacer(modifier = Modifier.height(15.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(text = "合同", style = MaterialTheme.typography.titleMedium)

                ReviewState(
                    modifier = Modifier.align(Alignment.TopEnd),
                    isPaid = data.agreementStatus == 1,
                    unpaidText = "未签署",
                    paidText = "已签署"
                )


                // The agreementStatus check works like the deposit check: only 1 shows the
                // clickable preview, and any other value shows the static image.
                if (data.agreementStatus == 1) {
                    // The remember is keyed on both the callback and the data object. The click
                    // lambda keeps the same identity across recompositions, and it is rebuilt
                    // whenever new data arrives, so it never captures a stale agreementFileImgUrl.
                    val clickAgreement = remember(key1 = onClickAgreement, key2 = data) {
                        {
                            onClickAgreement(data.agreementFileImgUrl)
                        }
                    }
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .noneClickable(onClick = clickAgreement),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        YMImage(painter = painterResource(id = R.drawable.img_topic_review_pdf_1))
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(text = "点击文件预览", style = MaterialTheme.typography.bodySmall)
                    }

                } else {
                    YMImage(
                        painter = painterResource(id = R.drawable.img_topic_review_pdf),
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .align(Alignment.Center)
                    )
                }
            }
        }
    }
}


/**
 * A rounded pill with a 24dp icon circle at its start and the status text beside it. The text's
 * 32dp start padding, plus the pill's own 3dp, puts the text 35dp from the pill edge. The icon
 * ends at 3 + 24 = 27dp, which leaves an 8dp gap.
 */
@Composable
private fun ReviewState(
    modifier: Modifier = Modifier,
    isPaid: Boolean,
    unpaidText: String,
    paidText: String
) {
    Box(
        modifier = modifier
            .height(30.dp)
            .background(Color(0xFF5D5D5D), RoundedCornerShape(30.dp))
            .padding(start = 3.dp, end = 10.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(Color(0xFF242424), RoundedCornerShape(24.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            YMIcon(
                imageVector = if (isPaid) Icons.Filled.Done else Icons.Filled.Close,
                modifier = Modifier.size(24.dp)
            )
        }

        Text(
            text = if (isPaid) paidText else unpaidText,
            modifier = Modifier.padding(start = 32.dp),
            style = MaterialTheme.typography.bodySmall
        )
    }
}


/**
 * Shows the amount string exactly as given, with no number parsing or formatting, followed by a
 * small unit label. Bottom alignment lines up the bottoms of the 40sp figure and the unit text.
 */
@Composable
private fun ReviewCashText(
    modifier: Modifier = Modifier,
    amount: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = amount,
            style = MaterialTheme.typography.headlineLarge.copy(fontSize = 40.sp)
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(text = "元", style = MaterialTheme.typography.bodyMedium)
    }
}



/**
 * Lists the ideas from firstIdeaState and lets the user pick one. The chosen id lives only in this
 * composable's remembered state. It is lost if the view leaves composition, and it is not seeded
 * from the incoming state.
 */
@Suppress("DuplicatedCode")
@Composable
fun IdeaSelectedView(
    firstIdeaState: State<OrgSelectedIdeaListIdeaState>,
    onSelectedChanger: (Int) -> Unit
) {
    Column(
        modifier = Modifier.commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // -1 means no idea is selected yet
        val ideaSelected = remember { mutableIntStateOf(-1) }
        ItemLabelRow(
            label = "请选择一个你中意的想法吧~",
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp),
            style = MaterialTheme.typography.bodyLarge
        )

        LazyColumn {
            item {
                Spacer(modifier = Modifier.height(50.dp))
            }

            // A null list falls back to an empty one, so the LazyColumn then shows only the two
            // 50dp spacers.
            items(
                items = firstIdeaState.value.data ?: ArrayList()
            ) {
                IdeaSelectedItem(
                    state = ideaSelected,
                    data = it,
                    onSelectedChanger = { id -> ideaSelected.intValue = id; onSelectedChanger(id) }
                )
            }

            item {
                Spacer(modifier = Modifier.height(50.dp))
            }
        }
    }
}

/**
 * Draws one idea card, with a border colour and a check badge that depend on whether state.value
 * equals this idea's id. The selection is read through State, so only cards that read a changed
 * value are recomposed.
 */
@Composable
internal fun IdeaSelectedItem(
    state: State<Int>,
    data: TopicIdeaResponse,
    onSelectedChanger: (Int) -> Unit,
) {

    // This is keyed like the agreement click: the card reports data.id, and the lambda is rebuilt
    // only when the callback or the idea object changes.
    val onClick = remember(key1 = onSelectedChanger, key2 = data) {
        {
            onSelectedChanger(data.id)
        }
    }

    Box(
        modifier = Modifier
            .padding(top = 5.dp, bottom = 5.dp)
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (state.value == data.id) Color(0xFFFFFFFF) else Color(
                    0xFF555555
                ),
                shape = RoundedCornerShape(10.dp)
            )
            .noneClickable(onClick = onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Long idea text is cut off after 30 lines and is not scrollable inside the card.
            Text(
                text = data.context,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 30
            )

            IdeaImageListView(
                imgs = data.imgs
            )
        }

        // The badge sits at the bottom-end corner. Its 10dp bottomEnd radius matches the card
        // border's 10dp corner so it fits inside the curve, and its 22dp topStart radius rounds
        // the inner edge.
        if (state.value == data.id) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(width = 22.dp, height = 17.dp)
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(
                            topStart = 22.dp,
                            topEnd = 0.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 0.dp
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                YMIcon(
                    imageVector = Icons.Filled.Check,
                    tint = MaterialTheme.colorScheme.background
                )
            }
        }
    }
}


/**
 * Shows the selected idea's text and images. When the state has no data, the heading still
 * appears, with empty text and an empty picture row.
 */
@Composable
fun IdeaLookView(
    ideaDetailState: State<TopicIdeaDetailState>
) {
    Column(
        modifier = Modifier.commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val data = ideaDetailState.value.data
        Spacer(modifier = Modifier.height(15.dp))
        Text(
            modifier = Modifier.align(Alignment.Start),
            text = "已选方案",
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(5.dp))
        // The text gets its own vertical scroll inside the non-scrolling Column, so long text
        // scrolls by itself while the heading stays in place.
        Text(
            text = data?.context ?: "",
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        )

        IdeaImageListView(
            imgs = data?.imgs ?: ArrayList()
        )
    }
}

/**
 * Shared by IdeaSelectedItem and IdeaLookView. It adds a 10dp top gap and full width around
 * TopicPictureListRow, so both places lay out images the same way.
 */
@Composable
private fun IdeaImageListView(imgs: ArrayList<String>) {
    TopicPictureListRow(
        pictureList = imgs,
        modifier = Modifier
            .padding(top = 10.dp)
            .fillMaxWidth()
    )
}

/**
 * Unlike the other views, this one applies no commonPadding. It renders the plan's context as HTML
 * through AppJsHtmlText.
 */
@Composable
fun ExecLookView(
    execPlanState: State<TopicDetailExecPlanState>
) {
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        val data = execPlanState.value.data
        val context = data?.context ?: ""
        // Null data and whitespace-only content both yield an empty Column, so AppJsHtmlText is
        // only created when there is visible content to render.
        if (context.isNotBlank()) {
            AppJsHtmlText(htmlContent = context, modifier = Modifier.fillMaxWidth())
        }
    }
}
