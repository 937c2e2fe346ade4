/*
 * Collects input for one of several topic actions (first idea, refining an idea, a new or edited
 * bid, an execution note) and keeps a draft of that input in a state owned by the caller.
 * TopicActionScreen remembers the shared input: text, a selected id that holds the period in bid
 * modes, an amount, and a picture list. It passes this input to the section chosen by the action.
 * On each composition, CheckNextState turns the same states into a LocalTopicActionDraftData with
 * a nextFlag and writes it to localDraftState. The bid sections fill the shared input once,
 * through FirstUpdateBidInfo, before they show any input fields.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.core.ui.theme.AppIcons
import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.core.ui.view.AppEllipsisText
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.data.model.LocalTopicActionDraftData
import cn.ym.wisdom.data.model.PictureFileData
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse
import cn.ym.wisdom.ui.action.TopicItemActionIntent
import cn.ym.wisdom.ui.section.PerfectIdeaItem
import cn.ym.wisdom.ui.section.PictureDraftSection
import cn.ym.wisdom.ui.state.TopicDetailBidState
import cn.ym.wisdom.ui.state.TopicDetailFirstIdeaState
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.YMHorDivider
import cn.ym.wisdom.ui.view.InputHintText
import cn.ym.wisdom.ui.view.ItemLabelRow
import cn.ym.wisdom.ui.view.YMIcon

/**
 * Entry point for the action screen. The caller supplies the loaded idea and bid states, and it
 * receives the draft back through localDraftState.
 */
@Composable
fun TopicActionScreen(
    firstIdeaState: State<TopicDetailFirstIdeaState>,
    bidState: State<TopicDetailBidState>,
    localDraftState: MutableState<LocalTopicActionDraftData>,
    action: TopicItemActionIntent.Action,
) {
    // The four remembered states sit above the when, so they outlive a change of action. Text and
    // pictures typed in one mode stay when another mode shows, unless FirstUpdateBidInfo resets
    // them.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //点子
        val ideaTextState = remember { mutableStateOf("") }
        //选择的想法id，投标时保存执行周期
        val selectIdeaIdState = remember { mutableIntStateOf(-1) }
        //投标金额
        val bidAmount = remember { mutableIntStateOf(-1) }
        //图片列表
        val bidPics = remember { mutableStateListOf<PictureFileData>() }

        // Called before the section is drawn. It reads every shared state during composition, so
        // the draft follows each edit the sections write back.
        CheckNextState(
            ideaText = ideaTextState,
            selectIdeaIdState = selectIdeaIdState,
            bidAmountState = bidAmount,
            bidPics = bidPics,
            localDraftState = localDraftState,
            action = action
        )
        // Each branch gets only the states it edits. NONE draws nothing, and CheckNextState also
        // skips it.
        when (action) {
            TopicItemActionIntent.Action.IDEA_FIRST -> CreateIdeaSection(ideaTextState, bidPics)
            TopicItemActionIntent.Action.IDEA -> PerfectIdeaSection(
                firstIdeaState,
                ideaTextState,
                selectIdeaIdState,
                bidPics
            )

            // Both bid actions share one section. Only the isEdit flag differs, and it decides
            // whether FirstUpdateBidInfo loads the user's existing bid or starts from zero.
            TopicItemActionIntent.Action.BID, TopicItemActionIntent.Action.BID_EDIT -> CreateBidSection(
                bidState,
                ideaTextState,
                selectIdeaIdState,
                bidAmount,
                bidPics,
                action == TopicItemActionIntent.Action.BID_EDIT
            )

            TopicItemActionIntent.Action.EXEC_HIS -> CreateExecSection(ideaTextState)
            TopicItemActionIntent.Action.NONE -> {}
        }
    }
}

/**
 * 输入的内容发生了变化，决定是否可以进行下一步
 */
@Composable
private fun CheckNextState(
    ideaText: State<String>,
    selectIdeaIdState: State<Int>,
    bidAmountState: State<Int>,
    bidPics: SnapshotStateList<PictureFileData>,
    localDraftState: MutableState<LocalTopicActionDraftData>,
    action: TopicItemActionIntent.Action,
) {
    // Both lists are rebuilt from bidPics on every run, one entry per picture, so index i in each
    // list refers to the same picture. An empty bidPics gives two empty lists.
    val picNetPaths = ArrayList<String>()
    val picLocalPaths = ArrayList<String>()
    bidPics.forEach {
        picNetPaths.add(it.netPath)
        picLocalPaths.add(it.localUri)
    }
    // For NONE the function returns before it assigns anything, so localDraftState keeps whatever
    // draft it held before.
    val draftData = when (action) {
        TopicItemActionIntent.Action.NONE -> return
        // A first idea needs only non-blank text. For example, "   " gives nextFlag false and
        // "abc" gives true. Pictures never affect the flag.
        TopicItemActionIntent.Action.IDEA_FIRST -> LocalTopicActionDraftData(
            text = ideaText.value,
            localImageUri = picLocalPaths,
            netImage = picNetPaths,
            nextFlag = ideaText.value.isNotBlank()
        )

        // -1 is the initial value of the remembered id. It is replaced only when an idea is picked
        // in SelectedPerfectIdea, so text "abc" with no pick still gives nextFlag false.
        TopicItemActionIntent.Action.IDEA -> LocalTopicActionDraftData(
            text = ideaText.value,
            code = selectIdeaIdState.value,
            localImageUri = picLocalPaths,
            netImage = picNetPaths,
            nextFlag = ideaText.value.isNotBlank() && selectIdeaIdState.value != -1
        )

        // Same rule as the first idea. No code or amount is passed for the execution note.
        TopicItemActionIntent.Action.EXEC_HIS -> LocalTopicActionDraftData(
            text = ideaText.value,
            localImageUri = picLocalPaths,
            netImage = picNetPaths,
            nextFlag = ideaText.value.isNotBlank()
        )

        // In bid mode bidAmountState holds the amount and selectIdeaIdState holds the period, so both
        // must be > 0. For example, amount 500 and period 0 give nextFlag false.
        TopicItemActionIntent.Action.BID, TopicItemActionIntent.Action.BID_EDIT -> LocalTopicActionDraftData(
            text = ideaText.value,
            code = selectIdeaIdState.value,
            amount = bidAmountState.value,
            localImageUri = picLocalPaths,
            netImage = picNetPaths,
            nextFlag = ideaText.value.isNotBlank() && selectIdeaIdState.value > 0 && bidAmountState.value > 0
        )
    }
    // The draft is rebuilt and assigned on every run, so localDraftState always reflects the
    // latest input of the current action.
    localDraftState.value=draftData
}

/**
 * 第一次创建点子
 */
@Composable
private fun CreateIdeaSection(
    ideaText: MutableState<String>,
    bidPics: SnapshotStateList<PictureFileData>
) {
    // The screen content for a first idea: a free-text field and the picture editor, both feeding
    // the shared states.
    Column(
        modifier = Modifier
            .commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // No initialText is given here, unlike PerfectIdeaInput and BidExtendInfo. The text only
        // flows out of the field, through onInputChanger.
        AppInputText(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp, max = 500.dp),
            textStyle = inputTextStyle(),
            maxChars = 300,
            singleLine = false,
            hintContent = {
                ActionInputHintText(text = it, hint = "请输入你的点子")
            },
            onInputChanger = {
                ideaText.value = it
            }
        )
        // PictureDraftSection edits the shared bidPics list in place, and CheckNextState turns
        // that list into the path lists of the draft.
        Spacer(modifier = Modifier.height(15.dp))
        //图片区
        PictureDraftSection(imageListState = bidPics)
    }
}


/**
 * 完善点子需要从已有的点子中选择一个进行完善
 */
@Composable
private fun PerfectIdeaSection(
    firstIdeaState: State<TopicDetailFirstIdeaState>,
    ideaText: MutableState<String>,
    selectIdeaIdState: MutableState<Int>,
    bidPics: SnapshotStateList<PictureFileData>
) {
    // ideaListShow starts true, so the list of existing ideas appears first. selectedIdeaText only
    // feeds the header row of the input view.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //想法选择列表是否显示
        val ideaListShow = remember { mutableStateOf(true) }
        //选中的想法内容
        val selectedIdeaText = remember { mutableStateOf("") }
        //显示已有的想法列表或者编辑模式下显示输入框
        val tag = if (ideaListShow.value) {
            "点击要细化的方案，获取更多收益"
        } else {
            "我想要细化的想法"
        }
        // The label text follows ideaListShow, so it changes together with the view below it.
        ActionItem(tag)
        if (!ideaListShow.value) {
            // Going back to the list keeps selectIdeaIdState and ideaText. The draft stays
            // complete until another idea is picked.
            PerfectIdeaInput(selectedIdeaText, ideaText, bidPics) {
                ideaListShow.value = true
            }
        } else {
            // The picked idea's id goes into the shared state that CheckNextState compares with
            // -1. Its text goes into the local header state.
            SelectedPerfectIdea(firstIdeaState, ideaListShow) {
                selectedIdeaText.value = it.context
                selectIdeaIdState.value = it.id
            }
        }
    }
}

/**
 * The input view shown after an idea is picked: a header with the picked text, a text field and
 * the picture editor.
 */
@Composable
private fun PerfectIdeaInput(
    selectedIdeaText: State<String>,
    ideaText: MutableState<String>,
    bidPics: SnapshotStateList<PictureFileData>,
    onReselect: () -> Unit
) {
    Column(
        modifier = Modifier
            .commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole 40dp row below is the tap target for going back to the idea list.
        Spacer(modifier = Modifier.height(10.dp))
        //选择了哪个想法
        Row(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth()
                .noneClickable {
                    // The callback only flips the parent's flag, and the typed text and pictures
                    // are left as they are.
                    onReselect()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) lets the text take the width that the arrow leaves free, so long idea
            // text is shortened before it reaches the arrow.
            AppEllipsisText(
                modifier = Modifier.weight(1f),
                text = selectedIdeaText.value,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.width(10.dp))
            //重新选择
            YMIcon(imageVector = AppIcons.arrowRight)
        }
        //分界线
        YMHorDivider(modifier = Modifier.padding(vertical = 10.dp))
        //想法输入框
        AppInputText(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp, max = 300.dp),
            initialText = ideaText.value,
            textStyle = inputTextStyle(),
            maxChars = 300,
            singleLine = false,
            hintContent = {
                ActionInputHintText(text = it, hint = "请输入你的想法")
            },
            onInputChanger = { ideaText.value = it }
        )
        // The same shared bidPics list as in the other modes, so pictures added here go into the
        // draft.
        Spacer(modifier = Modifier.height(15.dp))
        //图片区
        PictureDraftSection(imageListState = bidPics)
    }
}

/**
 * 选择已有的想法，向已有的想法进行完善
 */
@Composable
private fun SelectedPerfectIdea(
    firstIdeaState: State<TopicDetailFirstIdeaState>,
    ideaListShow: MutableState<Boolean>,
    onItemClick: (TopicFirstIdeaResponse) -> Unit,
) {
    // A list of the topic's existing ideas. Tapping one hides the list and reports the idea to the
    // caller.
    Column(
        modifier = Modifier.commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (ideaListShow.value) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                item {
                }
                // When the loaded state has no data, an empty list is used and no items are drawn.
                val list = firstIdeaState.value.data ?: emptyList()
                itemsIndexed(list) { index, idea ->
                    Column {
                        // A divider goes above every item except the first, so three ideas give
                        // two dividers.
                        if (index != 0) {
                            YMHorDivider(modifier = Modifier.padding(top = 10.dp, bottom = 10.dp))
                        }
                        PerfectIdeaItem(
                            data = idea,
                            modifier = Modifier.fillMaxWidth().noneClickable {
                                //选中后隐藏列表，显示输入框
                                ideaListShow.value = false
                                // The flag flips before the callback in the same click. The caller
                                // sees the hidden list and the new selection in one pass.
                                onItemClick(idea)
                            }
                        )
                    }
                }
                item {
                }
            }
        }
    }
}

/**
 * 创建投标
 */
@Composable
private fun CreateBidSection(
    bidState: State<TopicDetailBidState>,
    ideaText: MutableState<String>,
    selectIdeaIdState: MutableIntState,
    bidAmountState: MutableIntState,
    bidPics: SnapshotStateList<PictureFileData>,
    isEdit: Boolean=false,
) {
    // The bid form scrolls as a whole. firstShowState is remembered here, so the seeding below
    // happens once for each time this section enters composition.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //显示第一次进入的内容，或者清空后的内容
        val firstShowState = remember { mutableStateOf(true) }
        // FirstUpdateBidInfo writes the shared states during composition. When it sets
        // firstShowState to false, a later pass shows the input area. Its return value is not
        // used.
        if (firstShowState.value) FirstUpdateBidInfo(
            bidState,
            bidPics,
            ideaText,
            bidAmountState,
            selectIdeaIdState,
            firstShowState,
            isEdit
        )
        // While firstShowState is true, only this spacer is drawn below the seeding call.
        Spacer(modifier = Modifier.height(10.dp))
        //显示不同的输入区域
        if (!firstShowState.value) {
            //投标金额
            BidAmountInfo(bidAmountState)
            //投标周期
            BidDayInfo(selectIdeaIdState)
            //扩展建议
            BidExtendInfo(ideaText)
            // Same picture editor as the idea modes, indented to line up with the bid rows above.
            Spacer(modifier = Modifier.height(15.dp))
            //图片区
            PictureDraftSection(
                imageListState = bidPics,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 10.dp)
            )
        }
    }
}

/**
 * 投标金额
 */
@Composable
private fun BidAmountInfo(
    bidAmountState: MutableIntState
) {
    // The amount row. Non-numeric input is stored as -1 by BidInputItem, which fails the positive
    // check in CheckNextState.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionItem(title = "投标金额")
        // The amount is written to bidAmountState. maxLen 9 allows up to 999,999,999, which fits in
        // Int (max 2,147,483,647).
        BidInputItem(text = "我的投标金额是", unit = "元", onValueChange = {
            bidAmountState.intValue = it
        }, maxLen = 9, bidAmountState.intValue)
        // Divider indented to match the row above it.
        BidItemDivide()
    }
}

/**
 * 投标周期
 */
@Composable
private fun BidDayInfo(
    bidDayState: MutableIntState
) {
    // The caller passes selectIdeaIdState as bidDayState, so in bid modes the selected-id state
    // holds the period in days.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionItem(title = "执行周期")
        // maxLen 3 limits the period to 999 days at most.
        BidInputItem(text = "执行周期是", unit = "天", onValueChange = {
            bidDayState.intValue = it
        }, maxLen = 3, bidDayState.intValue)
        BidItemDivide()
    }
}

/**
 * 扩展建议
 */
@Composable
private fun BidExtendInfo(
    ideaText: MutableState<String>
) {
    // The bid's extra notes reuse the shared ideaText, so in bid modes the draft text is this
    // note.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionItem(title = "补充信息")
        // initialText shows the text loaded by FirstUpdateBidInfo. The limit is 200 characters,
        // against 300 for ideas.
        AppInputText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .padding(start = 20.dp, end = 10.dp)
                .heightIn(min = 100.dp, max = 300.dp),
            initialText = ideaText.value,
            textStyle = inputTextStyle(),
            maxChars = 200,
            singleLine = false,
            hintContent = {
                ActionInputHintText(text = it, hint = "请输入补充信息")
            },
            onInputChanger = {
                ideaText.value = it
            }
        )
    }
}

/**
 * 初次显示，或者重置后显示
 * 编辑模式下没有已有的投标信息时返回null
 */
@Composable
private fun FirstUpdateBidInfo(
    bidState: State<TopicDetailBidState>,
    bidPics: SnapshotStateList<PictureFileData>,
    ideaText: MutableState<String>,
    bidAmountState: MutableIntState,
    selectIdeaIdState: MutableIntState,
    firstShowState: MutableState<Boolean>,
    isEdit:Boolean
): Unit? {
    // Runs while firstShowState is true, so later compositions keep what the user entered. In
    // edit mode, when there is no existing bid
    // this returns null before anything is written, so firstShowState stays true and the input
    // area stays hidden. Otherwise both branches set firstShowState to false, and the input area
    // appears.
    if (isEdit) {
        //编辑已有的投标信息
        val tempBid = bidState.value.my ?: return null
        // Because bidState.value is read here, a later update of the bid reruns this call while
        // firstShowState is still true, and then the existing bid is loaded.
        ideaText.value = tempBid.context
        // The stored day string is parsed as an integer. "30" gives 30, while "" or "30天" gives 0,
        // which keeps nextFlag false until a period is entered.
        selectIdeaIdState.intValue = tempBid.day.toIntOrNull() ?: 0
        // A null amount becomes 0, which keeps nextFlag false until a positive amount is entered.
        bidAmountState.intValue = tempBid.amountNumber ?: 0
        // The list is cleared first, so pictures left from an earlier mode are not mixed with the
        // bid's own pictures.
        bidPics.clear()
        // Each stored image becomes a picture that has only a netPath, so its local path in the
        // draft comes from whatever PictureFileData holds by default.
        tempBid.imgs.map { PictureFileData(netPath = it) }.forEach { bidPics.add(it) }
        // Setting the flag last means the input fields are created only after every state above
        // has been filled.
        firstShowState.value = false
    } else {
        //初始进入投标创建页
        ideaText.value = ""
        // Zero, not -1, is used here. BidInputItem still shows an empty field, because it hides
        // any value of 0 or less.
        bidAmountState.intValue = 0
        selectIdeaIdState.intValue = 0
        bidPics.clear()
        firstShowState.value = false
    }
    // A non-null result marks that the states were seeded, as opposed to the null returned while
    // no existing bid is loaded.
    return Unit
}

/**
 * 创建执行展示
 */
@Composable
private fun CreateExecSection(
    ideaText: MutableState<String>
) {
    // An execution note is plain text with no pictures or numbers. CheckNextState needs only
    // non-blank text for it.
    Column(
        modifier = Modifier
            .commonPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // Like CreateIdeaSection, no initialText is passed, and edits flow out through
        // onInputChanger.
        AppInputText(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp, max = 300.dp),
            textStyle = inputTextStyle(),
            maxChars = 200,
            singleLine = false,
            hintContent = {
                ActionInputHintText(text = it, hint = "请输入执行情况")
            },
            onInputChanger = {
                ideaText.value = it
            }
        )
    }
}

/**
 * Shared text style for the multi-line inputs. The alignment can be overridden, and it defaults to
 * the start.
 */
@Composable
private fun inputTextStyle(textAlign: TextAlign = TextAlign.Start): TextStyle {
    return MaterialTheme.typography.bodyLarge.copy(
        color = MaterialTheme.colorScheme.onBackground,
        textAlign = textAlign
    )
}

/**
 * Internal rather than private, so other files in the module can reuse this hint style.
 */
@Composable
internal fun ActionInputHintText(
    text: String,
    hint: String,
    style: TextStyle = MaterialTheme.typography.bodyMedium.copy(
        textAlign = TextAlign.Start
    )
) {
    // The hint text uses the same dimmed color as the bid labels, from tintColor.
    InputHintText(inputText = text, hintText = hint, style = style, color = tintColor())
}

/**
 * A full-width 30dp label row that heads each block of the form.
 */
@Composable
private fun ActionItem(title: String) {
    // Uses the bodyLarge style, the same as the bid labels in BidInputItem.
    ItemLabelRow(
        label = title,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
    )
}

/**
 * 投标输入项
 */
@Composable
private fun BidInputItem(
    text: String,
    unit: String,
    onValueChange: (Int) -> Unit,
    maxLen: Int,
    showValue: Int
) {
    // A label, a number field and a unit in one row. The row is aligned at the bottom so the small
    // field text sits level with the larger label.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp)
            .padding(start = 20.dp, end = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = text,
            color = tintColor(),
            style = MaterialTheme.typography.bodyLarge
        )
        // Values of 0 or less show as an empty field so the hint appears. For example, -1 or 0
        // give "", and 500 gives "500".
        val curText = if (showValue <= 0) "" else "$showValue"
        // Any text that does not parse as an Int becomes -1. Clearing the field, or text such as
        // "12a", gives -1, and CheckNextState treats that as missing.
        AppInputText(
            modifier = Modifier.weight(1f),
            textStyle = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.End
            ),
            initialText = curText,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            maxChars = maxLen,
            hintContent = {
                ActionInputHintText(text = it, hint = "请输入")
            },
            onInputChanger = {
                onValueChange(it.toIntOrNull() ?: -1)
            }
        )
        // A small gap between the number field and its unit.
        Spacer(modifier = Modifier.width(5.dp))
        // The unit uses the full onBackground color, while the label on the left is dimmed.
        Text(
            text = unit,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * A divider with the same 20dp/10dp insets as the bid rows, so the two line up.
 */
@Composable
private fun BidItemDivide() {
    YMHorDivider(
        modifier = Modifier
            .padding(start = 20.dp, end = 10.dp)
            .padding(vertical = 10.dp)
    )
}

/**
 * onBackground at 60% alpha, used for the dimmed labels and input hints.
 */
@Composable
private fun tintColor() = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
