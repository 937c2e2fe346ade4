/*
 * Renders the rows of a topic's idea thread in Jetpack Compose. These are a full idea entry
 * (avatar, author name, optional adopted tag and earnings, text, pictures, time and praise
 * control), a "show more" row, and a header card for the topic's first idea. Each entry places its
 * avatar, name row and body in one Box from the top start, and keeps them apart only by start and
 * top padding. Child entries are indented by a fixed offset so their avatar lines up with the
 * parent's text. A praise click sends the idea id and a cancel flag up through a callback, and a
 * local loading flag disables the button until the shared praise state and the scale box clear it.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppNetCircleImage
import cn.ym.wisdom.core.ui.view.AppScaleAnimBox
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse
import cn.ym.wisdom.data.response.TopicIdeaResponse
import cn.ym.wisdom.ui.state.TopicIdeaPraiseState
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.ui.view.YMImgButton

/**
 * Start inset for top-level entries. With a 35dp avatar and a 10dp gap, their text begins at 0 +
 * 35 + 10 = 45dp.
 */
private val leftPadding = 0.dp

/**
 * The child indent equals the top-level text start of 45dp, so a child's avatar sits directly
 * under its parent's text column.
 */
private val childLeftPadding = 45.dp

/**
 *  小智慧大项
 */
@Composable
fun DetailIdeaItem(
    data: TopicIdeaResponse,
    modifier: Modifier = Modifier,
    isChild: Boolean = false,
    ideaPraiseState: State<TopicIdeaPraiseState>,
    onClickIdeaPraise: (ideaId: Int, isCancel: Boolean) -> Unit
){
    // The avatar, name row, earnings row and body are all placed in this Box from its top-start
    // corner, so they overlap wherever padding does not keep them apart.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Worked example: a child gets a 45dp start and a 20dp avatar, giving contentPadding 45 +
        // 20 + 10 = 75dp. A top-level entry gets 0 + 35 + 10 = 45dp.
        val contentLeftPadding = if (isChild) childLeftPadding else leftPadding
        val headSize = if (isChild) 20.dp else 35.dp
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(
                    start = contentLeftPadding,
                ),
            contentAlignment = Alignment.TopStart,
            content = {
                AppNetCircleImage(
                    url = data.head,
                    size = headSize,
                )
            }
        )

        //内容具体信息
        val contentPadding = contentLeftPadding + headSize + 10.dp
        // This row fills the width past the avatar. The earnings row below is aligned to the top
        // end of the same Box, so both share this top band.
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = contentPadding)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = data.name,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 13.sp
                )
            )
            Spacer(modifier = Modifier.width(15.dp))
            // The tag's accepted flag comes from isChild, not from any field of data.
            if(data.selected){
                //采纳标签
                TopicIdeaAcceptTag(
                    accepted = isChild
                )
            }
        }

        //右侧收益
        if(data.selected){
            // Shown only for selected ideas. It is aligned to the top end of the outer Box, apart
            // from the name row's own layout.
            Row(
                modifier = Modifier.align(Alignment.TopEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "收益",
                    color = MaterialTheme.colorScheme.onSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
                CashLabel(
                    amount = data.amount,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSecondary
                )
            }
        }

        // Only the fixed 25dp top padding moves the body below the name row. Changing the name
        // text size or the avatar size does not move it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp)
                .padding(
                    start = contentPadding
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //文字内容
            Text(
                text = data.context,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium
            )

            //图片内容
            TopicPictureListRow(
                pictureList = data.imgs,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            )

            //底部行
            IdeaState(
                response = data,
                ideaPraiseState = ideaPraiseState,
                onClickIdeaPraise = onClickIdeaPraise
            )
        }
    }
}

/**
 * 小智慧大项——更多
 */
@Composable
fun DetailIdeaMoreItem(
    count: Int,
    modifier: Modifier = Modifier,
    isChild: Boolean,
    onClickMore: () -> Unit
){
    // Indentation matches DetailIdeaItem's avatar start for the same isChild value, and the whole
    // padded row is the click target for onClickMore.
    Row(
        modifier = modifier
            .padding(
                start = if (isChild) childLeftPadding else leftPadding
            )
            .noneClickable(onClick = onClickMore),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 20 x 0.5dp Spacer with a background draws a short horizontal rule before the label.
        Spacer(
            modifier = Modifier
                .width(20.dp)
                .height(0.5.dp)
                .background(MaterialTheme.colorScheme.onSecondaryContainer)
        )
        Spacer(modifier = Modifier.width(5.dp))
        // count is inserted as given. For example, 3 on a top-level row gives "查看3条小智慧". Zero or
        // negative values are not filtered here.
        Text(
            text = if (isChild) "展开${count}条细化方案" else "查看${count}条小智慧",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontWeight = FontWeight.Bold
            )
        )
        YMIcon(
            imageVector = Icons.Default.KeyboardArrowDown,
            tint = MaterialTheme.colorScheme.onSecondaryContainer
        )
     }
}

/**
 * 题目底部状态
 *  时间 + 点赞
 */
@Composable
private fun IdeaState(
    response: TopicIdeaResponse,
    ideaPraiseState: State<TopicIdeaPraiseState>,
    onClickIdeaPraise: (ideaId: Int,isCancel: Boolean) -> Unit
){
    // Created time on the left, praise control on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = response.created,
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall
        )

        // The weighted spacer takes all leftover width, which pushes the praise group to the end
        // of the row.
        Spacer(Modifier.weight(1f))

        // True from a praise click until onAnimEnd runs. While it is true the praise button is
        // disabled, which blocks repeat requests.
        val loadingState = remember { mutableStateOf(false) }

        // Passed to AppScaleAnimBox as its check block. It returns true only when the shared
        // praise state targets this idea's id and this row has a click pending, so a result for
        // another idea does not end this row's wait. It is keyed on ideaPraiseState and response
        // so the lambda captures the current objects.
        val praiseLoadingEnd = remember(ideaPraiseState,response){{
            ideaPraiseState.value.targetId == response.id
                    && loadingState.value
        }}

        // No remember keys are needed, because loadingState is itself remembered and stays the
        // same object across recompositions.
        val onAnimEnd = remember<() -> Unit> {
            {
                loadingState.value = false
            }
        }

        // The scaleState that this box hands to its content drives the praise icon's scale.
        AppScaleAnimBox(
            checkAnimBlock = praiseLoadingEnd,
            startAnimBlock = onAnimEnd,
            content = { scaleState ->
                val onClickPraise = remember(onClickIdeaPraise,response) {
                    {
                        // response.praised is sent as isCancel, so a click on an idea that is
                        // already praised asks to cancel the praise.
                        onClickIdeaPraise(response.id,response.praised)
                        // Set after the callback. This disables the button and lets
                        // praiseLoadingEnd become true once the shared state targets this id.
                        loadingState.value = true
                    }
                }
                //点赞
                IdeaPraise(
                    response = response,
                    loadingState = loadingState,
                    scaleState = scaleState,
                    onClickPraise = onClickPraise
                )
            }
        )
    }
}

/**
 * 点赞Item
 */
@Composable
private fun IdeaPraise(
    response: TopicIdeaResponse,
    loadingState: State<Boolean>,
    scaleState: Animatable<Float, AnimationVector1D>,
    onClickPraise: () -> Unit
){
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is centred in a fixed 17dp box. Its scale modifier changes only how it is
        // drawn, not the space it takes. The selected or unselected drawable follows
        // response.praised.
        Box(
            modifier = Modifier
                .size(17.dp),
            contentAlignment = Alignment.Center,
            content = {
                YMImgButton(
                    onClick = onClickPraise,
                    painter = painterResource(id = if (response.praised)
                        R.drawable.ic_praise_selected else R.drawable.ic_praise_unselected),
                    enabled = !loadingState.value,
                    modifier = Modifier.scale(scaleState.value)
                )
            }
        )
        Spacer(modifier = Modifier.width(3.dp))
        // Negative counts are shown as 0; for example, a praiseNum of -1 prints "0".
        Text(
            text = response.praiseNum.coerceAtLeast(0).toString(),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * 题目的第一个小智慧
 */
@Composable
fun PerfectIdeaItem(
    data: TopicFirstIdeaResponse,
    modifier: Modifier = Modifier
){
    // Fixed avatar size. The name and body start at 34 + 10 = 44dp, with no child indentation.
    val headSize = 34.dp
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.align(Alignment.TopStart),
            contentAlignment = Alignment.TopStart,
            content = {
                AppNetCircleImage(
                    url = data.head,
                    size = headSize,
                )
            }
        )

        //内容具体信息
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = headSize + 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = data.name,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 13.sp
                )
            )
            // Pushes the "去细化" action to the end of the name row. DetailRightAction gets only a
            // label from here, no click callback.
            Spacer(Modifier.weight(1f))
            //细化方案按钮
            DetailRightAction(
                label = "去细化"
            )
        }

        // The same 25dp top offset as in DetailIdeaItem places the body below the name row. This
        // card has no time or praise row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp)
                .padding(start = headSize + 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //文字内容
            Text(
                text = data.context,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.bodyMedium
            )

            //图片内容
            TopicPictureListRow(
                pictureList = data.imgs,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
            )
        }
    }
}
