/*
 * Compose screens for earnings records and withdrawals: an earnings history list with its detail
 * page, a withdrawal flow, and a withdrawal history with its detail page. Screens read UI state
 * through State parameters and report clicks and date changes through callbacks. Only the
 * withdrawal flow writes state, into a shared MutableState<LocalWithdrawDraftData>.
 * PWithdrawListScreen and updateDraft keep the selected record ids and the running amount in that
 * draft; PWithdrawTypeScreen then reads the same draft, stores the chosen type and enables
 * submission. List rows share RecordTexts, and detail pages share AmountHeading and InfoItem.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.data.model.LocalWithdrawDraftData
import cn.ym.wisdom.data.response.PAmountHistoryResponse
import cn.ym.wisdom.data.response.PWithdrawHistoryResponse
import cn.ym.wisdom.ui.section.DatePickSection
import cn.ym.wisdom.ui.section.TotalCaseSection
import cn.ym.wisdom.ui.state.PAmountHistoryDetailUIState
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import cn.ym.wisdom.ui.state.PWithdrawHistoryDetailUIState
import cn.ym.wisdom.ui.state.PWithdrawHistoryUIState
import cn.ym.wisdom.ui.theme.actionButton
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.ui.view.YMHorDivider
import cn.ym.wisdom.ui.view.YMImage

@Composable
fun PAmountHistoryScreen(
    pageState: State<PAmountHistoryUIState>,
    dateState: State<String>,
    onDateSelected: (String) -> Unit,
    onItemClick: (String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        val state = pageState.value
        item {
            TotalCaseSection("获取总额", state.totalAmount)
        }
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .height(50.dp)
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                DatePickSection(dateState, onDateSelected)
            }
        }
        // A null page or null records gives an empty list, so the total and date picker rows still
        // show, with no record rows below them.
        val data = state.data?.records ?: arrayListOf()
        itemsIndexed(data) { index, item ->
            Column(
                modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row after the first gets a divider above it, inset 72dp so it starts at the
                // text column, past the 72dp icon column of AmountHistoryItem.
                if (index != 0) {
                    YMHorDivider(modifier = Modifier.padding(start = 72.dp))
                }
                AmountHistoryItem(item, onItemClick)
            }
        }
    }

}

/**
 * 金额记录 item
 */
@Composable
private fun AmountHistoryItem(data: PAmountHistoryResponse, onItemClick: (String) -> Unit) {
    // Tapping the row reports only the record id, not the whole record.
    Row(
        modifier = Modifier
            .height(70.dp)
            .noneClickable(onClick = { onItemClick(data.id) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.width(72.dp)
        ) {
            // Only sourceType "topic_idea" gets the reward icon; every other value, unknown ones
            // included, falls to the question icon.
            if (data.sourceType == "topic_idea") {
                YMImage(painterResource(id = R.drawable.ic_symbol_reward), Modifier.size(20.dp))
            } else {
                YMImage(painterResource(id = R.drawable.ic_symbol_question), Modifier.size(20.dp))
            }
            Spacer(modifier = Modifier.height(5.dp))
            // Status codes "0", "1" and "2" each map to a label and colour; any other code yields
            // an empty label, so the column shows only the icon.
            val (statusText, color) = when (data.status) {
                "0" -> "待到账" to Color(0xFFFFD700)
                "1" -> "已到账" to Color(0xFF32CD32)
                "2" -> "已提现" to Color(0xFF1E90FF)
                else -> "" to Color(0xFFFFFFFF)
            }
            Text(
                text = statusText,
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold),
                color = color
            )
        }
        RecordTexts(data.sourceRefTitle, data.amount, data.created)
    }
}

@Composable
fun PAmountHistoryDetailScreen(dataState: State<PAmountHistoryDetailUIState>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val state = dataState.value
        val data = state.data
        // The column stays empty while data is null; the heading and info rows appear together
        // once it is set.
        if (data != null) {
            AmountHeading("想法佣金", data.amount)

            InfoItem("当前状态", data.statusName)
            InfoItem("获取时间", data.created)
            InfoItem("相关信息", data.sourceRef)
            InfoItem("具体详情", data.sourceRefTitle)
        }
    }
}

/**
 * 详情页顶部的标题和金额
 */
@Composable
private fun AmountHeading(title: String, amount: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 60.dp, bottom = 10.dp),
        style = MaterialTheme.typography.titleSmall
    )
    Text(
        text = amount,
        modifier = Modifier.padding(bottom = 60.dp),
        style = MaterialTheme.typography.headlineMedium
    )
}

@Composable
private fun InfoItem(name: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 1 to 3 split the width left after the 24dp spacer, so labels take a quarter and
        // values three quarters; the label is right-aligned and the value left-aligned, so both
        // meet at the gap.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                text = name,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(modifier = Modifier.width(24.dp))
        Box(
            modifier = Modifier.weight(3f),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = value,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * 可提现的收益记录，勾选的记录 id 写入 draftState
 */
@Composable
fun PWithdrawListScreen(
    state: State<PAmountHistoryUIState>,
    draftState: MutableState<LocalWithdrawDraftData>,
) {
    // With no page data the list has zero rows, and nothing can be selected.
    val records = state.value.data?.records ?: arrayListOf()
    // The selection is seeded from the draft's itemList only on first composition; from then on
    // updateDraft keeps this list and the draft in step.
    val selectListState = remember { mutableStateListOf<String>().apply { addAll(draftState.value.itemList) } }
    val itemContent = WithdrawItemsContent(records, selectListState, draftState)
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // One lazy item per record; the content built above is invoked with the item scope and the
        // row index.
        items(records.size) { index -> itemContent(this, index) }
    }
}

/**
 * 勾选或取消一条记录，同步选中列表、提现金额与 id 列表
 */
internal fun updateDraft(
    draftState: MutableState<LocalWithdrawDraftData>,
    selectListState: SnapshotStateList<String>,
    item: PAmountHistoryResponse,
    checked: Boolean
) {
    // changed is true only when the list really changes: checking an id already present, or
    // unchecking an absent one, leaves it false, so repeated taps cannot count an amount twice.
    val changed = if (checked) {
        !selectListState.contains(item.id) && selectListState.add(item.id)
    } else {
        selectListState.remove(item.id)
    }
    if (!changed) return
    // A non-numeric amount counts as 0 in both directions, so the total stays balanced. Example:
    // with a draft amount of 10.0, checking an item with "2.50" gives 12.5, and unchecking it
    // gives 10.0 again.
    val amount = item.amount.toFloatOrNull() ?: 0f
    // The draft is replaced through copy rather than changed in place, so readers of the
    // MutableState see a new value; itemList becomes a plain list copy of the snapshot list.
    draftState.value = draftState.value.copy(
        amount = draftState.value.amount + if (checked) amount else -amount,
        itemList = selectListState.toList()
    )
}

/**
 * 提现记录选择 item
 */
@Composable
internal fun WithdrawItem(
    item: PAmountHistoryResponse,
    selectList: SnapshotStateList<String>,
    onSelect: (Boolean) -> Unit
) {
    // Reading the snapshot list here makes the row recompose when the selection changes; a tap
    // asks for the opposite of the current state.
    val checked = selectList.contains(item.id)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .height(70.dp)
            .noneClickable(onClick = { onSelect(!checked) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(54.dp), contentAlignment = Alignment.Center) {
            YMImage(
                painterResource(if (checked) R.drawable.img_outline_selected else R.drawable.img_outline),
                Modifier.size(20.dp)
            )
        }
        RecordTexts(item.sourceRefTitle, item.amount, item.created)
    }
}

/**
 * 选择提现方式并提交
 */
@Composable
fun PWithdrawTypeScreen(
    state: MutableState<LocalWithdrawDraftData>,
    onWithdraw: () -> Unit
) {
    val draft = state.value
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Float total is shown with two decimals.
        AmountHeading("提现金额", "%.2f".format(draft.amount))
        // Each option overwrites type in the draft, so only one type is selected at a time; the
        // same strings drive the selected checks.
        WithdrawTypeItem("微信", R.drawable.img_wechat, R.drawable.img_wechat_selected, draft.type == "wechat") {
            state.value = state.value.copy(type = "wechat")
        }
        WithdrawTypeItem("支付宝", R.drawable.img_alipay, R.drawable.img_alipay_selected, draft.type == "alipay") {
            state.value = state.value.copy(type = "alipay")
        }
        Spacer(modifier = Modifier.height(40.dp))
        // Submitting needs both a chosen type and at least one selected record; the amount itself
        // is not checked.
        SimpleTextButton(
            text = "提现",
            modifier = Modifier.commonPadding().actionButton(),
            enabled = draft.type.isNotBlank() && draft.itemList.isNotEmpty(),
            onClick = onWithdraw
        )
    }
}

@Composable
private fun WithdrawTypeItem(name: String, icon: Int, selectedIcon: Int, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .commonPadding()
            .height(50.dp)
            .noneClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected flag switches both the brand icon and the trailing check mark.
        YMImage(painterResource(if (selected) selectedIcon else icon), Modifier.size(30.dp))
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = name, style = MaterialTheme.typography.bodyLarge)
        // The weighted spacer pushes the check mark to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        YMImage(
            painterResource(if (selected) R.drawable.img_outline_selected else R.drawable.img_outline),
            Modifier.size(20.dp)
        )
    }
}

@Composable
fun PWithdrawHistoryScreen(
    state: State<PWithdrawHistoryUIState>,
    date: State<String>,
    changeDate: (String) -> Unit,
    onClickDetail: (String) -> Unit
) {
    val showData = state.value
    val records = showData.data?.records ?: arrayListOf()
    val totalItem = WithdrawHistoryTotalItem(showData)
    val datePickItem = WithdrawHistoryDatePickItem(date, changeDate)
    // Clicks on a record pass only its id on to onClickDetail.
    val itemContent = WithdrawHistoryItemContent(records) { onClickDetail(it.id) }
    // The total and the date picker take the first two lazy items, followed by one item per
    // record.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item { totalItem(this) }
        item { datePickItem(this) }
        items(records.size) { index -> itemContent(this, index) }
    }
}

/**
 * 提现记录 item
 */
@Composable
internal fun WithdrawHistoryItem(data: PWithdrawHistoryResponse, onItemClick: (PWithdrawHistoryResponse) -> Unit) {
    Row(
        modifier = Modifier
            .height(70.dp)
            .noneClickable(onClick = { onItemClick(data) }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.width(72.dp), contentAlignment = Alignment.Center) {
            // Types other than "wechat" and "alipay" get the outline icon.
            val icon = when (data.type) {
                "wechat" -> R.drawable.img_withdraw_wechat
                "alipay" -> R.drawable.img_withdraw_ali
                else -> R.drawable.img_withdraw_outline
            }
            YMImage(painterResource(id = icon), Modifier.size(30.dp))
        }
        RecordTexts(data.typeName, data.amount, data.created)
    }
}

@Composable
fun PWithdrawHistoryDetailScreen(dataState: State<PWithdrawHistoryDetailUIState>) {
    val data = dataState.value.data
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Until detail data is present, the list stays empty, as on the amount detail page.
        if (data != null) {
            item {
                // The heading and info rows share one lazy item, so they scroll as a single block.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AmountHeading("提现金额", data.amount)
                    InfoItem("提现方式", data.typeName)
                    InfoItem("申请时间", data.created)
                    InfoItem("提现用户", data.userName)
                }
            }
            // Each contained record reuses the earnings row with the same divider rule; the empty
            // click handler makes these rows do nothing when tapped.
            itemsIndexed(data.list) { index, item ->
                Column(modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer)) {
                    if (index != 0) {
                        YMHorDivider(modifier = Modifier.padding(start = 72.dp))
                    }
                    AmountHistoryItem(item) {}
                }
            }
        }
    }
}

/**
 * 记录行的文字：标题和金额一行，时间在下
 */
@Composable
private fun RecordTexts(title: String, amount: String, created: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weighted spacer pushes the amount to the right edge, held 10dp in by the column's
        // end padding.
        Row(verticalAlignment = Alignment.Top) {
            Text(text = title, style = MaterialTheme.typography.bodyLarge)
            Spacer(modifier = Modifier.weight(1f))
            Text(text = amount, style = MaterialTheme.typography.bodyLarge)
        }
        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = created,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
