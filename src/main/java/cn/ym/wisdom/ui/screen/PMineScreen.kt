/*
 * Renders a personal-center screen from a user info state: a top bar, a refreshable list of
 * profile, balance and action sections, and a floating contact button that opens a one-option
 * bottom dialog. The screen forwards taps outward as MineItemActionIntent values through
 * onItemClick, or through onContact and onRefreshInfo, so the only state it owns is the dialog's
 * visibility flag. UserInfoView and UserAmountView read state.value.data on every recomposition
 * and expose their taps as plain lambdas. buildActionList supplies the menu entries, each paired
 * with an icon, a label and an intent.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppNetCircleImage
import cn.ym.wisdom.core.ui.view.SimpleAppTopBar
import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.section.MineItemInfo
import cn.ym.wisdom.ui.state.UserInfoUIState
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.BottomSelectedDialog
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.ui.view.YMImgButton
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.ui.view.YMSexIcon

@Composable
fun PMineScreen(
    infoState: State<UserInfoUIState>,
    onItemClick: (MineItemActionIntent) -> Unit,
    onRefreshInfo: () -> Unit,
    onContact: () -> Unit
) {
    // The outer Column stacks the top bar above a Box, and the Box lets the contact button float
    // over the list in its bottom-end corner instead of taking a row of its own.
    Column {
        SimpleAppTopBar("个人中心")
        Box(Modifier.fillMaxSize()) {
            // The refresh wrapper receives the same state and onRefreshInfo, so pulling to refresh
            // is left to the caller, which should update infoState when new data arrives.
            AnimRefreshUIStateColumn(infoState, Modifier.fillMaxSize(), onRefreshInfo) {
                LazyColumn(Modifier.commonPadding()) {
                    item { Spacer(Modifier.height(15.dp)) }
                    // The edit button sends EditInfo and the avatar tap EditHeadInfo.
                    item { UserInfoItem(infoState, onItemClick)(this) }
                    item { Spacer(Modifier.height(15.dp)) }
                    // As with the profile section, UserAmountItem returns a function that is
                    // applied to the LazyItemScope receiver, and the 15dp spacers keep the
                    // sections evenly apart.
                    item { UserAmountItem(infoState, onItemClick)(this) }
                    item { Spacer(Modifier.height(15.dp)) }
                    item { MineActionItem(onItemClick)(this) }
                }
            }
            // The flag is remembered inside the Box, so it survives recomposition but resets to
            // false whenever the screen leaves composition.
            var showDialog by remember { mutableStateOf(false) }
            // The whole modifier, including the click, is handed to ContactAbout, so when there is
            // no contact info the 45dp circle and its tap target disappear together. A corner
            // radius equal to the size makes the background round.
            ContactAbout(
                infoState,
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 15.dp, bottom = 35.dp)
                    .size(45.dp)
                    .background(
                        MaterialTheme.colorScheme.onBackground, RoundedCornerShape(45.dp)
                    )
                    .noneClickable { showDialog = true })
            if (showDialog) {
                // The dialog offers a single option, and the `{ it }` mapper uses each item as its
                // own label.
                BottomSelectedDialog(
                    listOf("联系客服"),
                    { it },
                    {
                        // The flag is cleared before onContact runs, so the dialog is gone on the
                        // next recomposition whatever the callback does.
                        showDialog = false
                        onContact()
                    }) {
                    // The trailing lambda only clears the flag and sends no intent.
                    showDialog = false
                }
            }
        }
    }
}

// Only shows the contact button when contact info is available
@Composable
private fun ContactAbout(
    state: State<UserInfoUIState>,
    modifier: Modifier = Modifier
) = state.value.data.contactInfo?.takeIf { it.isNotEmpty() }?.let {
    // takeIf turns an empty value into null, so the let block is skipped and nothing is emitted,
    // exactly as for a missing value.
    Box(modifier) {
        YMIcon(
            painterResource(R.drawable.ic_mine_contact),
            modifier = Modifier
                .size(25.dp)
                .align(Alignment.Center),
            tint = MaterialTheme.colorScheme.onSecondary
        )
    }
}

@Composable
internal fun UserInfoView(
    state: State<UserInfoUIState>,
    onEditClick: () -> Unit,
    onHeadClick: () -> Unit
) {
    // The row is 75dp tall to match the avatar, and children are placed by alignment and padding
    // inside this Box rather than by a Row.
    Box(
        Modifier
            .fillMaxWidth()
            .height(75.dp),
        contentAlignment = Alignment.Center
    ) {
        val data = state.value.data
        Box(Modifier.align(Alignment.CenterStart).clickable(onClick = onHeadClick)) {
            AppNetCircleImage(data.head, 75.dp)
        }
        // The 105dp start padding clears the 75dp avatar and leaves a 30dp gap before the text
        // column.
        Column(
            Modifier
                .padding(start = 105.dp)
                .fillMaxWidth()
                .align(Alignment.CenterStart),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    data.name, style = MaterialTheme.typography.bodyLarge.copy(
                        fontSize = 18.sp
                    )
                )
                Spacer(Modifier.size(10.dp))
                YMSexIcon(data.sex)
            }
            Spacer(Modifier.size(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                YMIcon(painterResource(R.drawable.ic_symbol_mobile))
                Spacer(Modifier.size(5.dp))
                Text(data.mobile, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.size(25.dp))
                // data.age is shown as-is, so any unit or suffix has to be part of the value
                // itself.
                Text(data.age, style = MaterialTheme.typography.bodyMedium)
            }
        }
        // The edit button is aligned top-end inside the same Box, so it overlaps the text column's
        // area rather than reserving width for itself.
        YMImgButton(
            onEditClick,
            painterResource(R.drawable.ic_edit),
            Modifier
                .padding(top = 10.dp, end = 15.dp)
                .align(Alignment.TopEnd)
        )
    }
}

@Composable
internal fun UserAmountView(
    state: State<UserInfoUIState>,
    onWithdrawClick: () -> Unit
) {
    Column(Modifier.fillMaxWidth().primaryContainerCard(), horizontalAlignment = Alignment.Start) {
        val data = state.value.data
        val startPadding = 25.dp
        // Both rows align TopStart in one Box, and the amount row is pushed down 35dp and right
        // 25dp by padding, so it partly overlaps the 42dp header icon row.
        Box {
            Row(modifier = Modifier.align(Alignment.TopStart), verticalAlignment = Alignment.CenterVertically) {
                YMImage(painterResource(R.drawable.ic_mine_gold_small), Modifier.size(42.dp))
                YMImage(painterResource(R.drawable.img_mine_text))
            }
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = startPadding, top = 35.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The number and its unit both use alignByBaseline, so their text sits on one line
                // even though titleLarge and bodySmall differ in height. The Row's Top alignment
                // only applies to children without baseline alignment.
                CashLabel(data.totleAmount, Modifier.alignByBaseline(), style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.size(5.dp))
                Text(
                    "元",
                    modifier = Modifier.alignByBaseline(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        Spacer(Modifier.height(15.dp))
        // The two columns and the spacer between them each have weight 1, so the width left after
        // padding is split into thirds. For example, 300dp gives 100dp to each.
        Row(
            modifier = Modifier.padding(start = startPadding, top = 0.dp, end = 30.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.Bottom) {
                    Text("可提现", style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
                    Spacer(Modifier.width(5.dp))
                    // Only this inner row carries the withdraw click, so tapping the balance or
                    // the label beside it does nothing.
                    Row(
                        Modifier
                            .noneClickable(onClick = onWithdrawClick),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "去提现",
                            color = MaterialTheme.colorScheme.onSecondary,
                            style = MaterialTheme.typography.bodySmall
                        )
                        YMIcon(
                            painterResource(R.drawable.ic_arrow_right_line),
                            modifier = Modifier
                                .padding(start = 3.dp)
                                .size(7.dp),
                            tint = MaterialTheme.colorScheme.onSecondary
                        )
                    }
                }
                Spacer(Modifier.width(5.dp))
                AmountCash(data.receivedAmount)
            }
            Spacer(Modifier.weight(1f))
            Column(
                Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Text("已提现", style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold))
                Spacer(Modifier.width(5.dp))
                AmountCash(data.withdrawnAmount)
            }
        }
        Spacer(Modifier.height(10.dp))
    }
}

/**
 * AmountCash draws a smaller amount with a baseline-aligned unit. It is shared by the withdrawable
 * and withdrawn columns, so both stay styled alike.
 */
@Composable
private fun AmountCash(
    amount: String
) {
    Row(Modifier, verticalAlignment = Alignment.Top) {
        CashLabel(amount, Modifier.alignByBaseline(), false, MaterialTheme.typography.titleSmall)
        Spacer(Modifier.size(3.dp))
        Text(
            "元",
            modifier = Modifier.alignByBaseline(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
internal fun buildActionList(): ArrayList<MineItemInfo> {
    return arrayListOf(
        MineItemInfo(R.drawable.ic_mine_gold, "获取记录", MineItemActionIntent.AmountHistory),
        MineItemInfo(R.drawable.ic_mine_take, "提现记录", MineItemActionIntent.WithdrawHistory),
        MineItemInfo(R.drawable.ic_mine_agreement_user, stringResource(R.string.init_agreement_user), MineItemActionIntent.UserAgreement),
        MineItemInfo(R.drawable.ic_mine_agreement_privacy, stringResource(R.string.init_agreement_privacy), MineItemActionIntent.PrivacyAgreement),
        MineItemInfo(R.drawable.ic_mine_about, "关于我们", MineItemActionIntent.About),
        MineItemInfo(R.drawable.ic_mine_feedback, "意见反馈", MineItemActionIntent.Feedback),
        MineItemInfo(R.drawable.ic_mine_logout, "退出登录", MineItemActionIntent.Logout),
        MineItemInfo(R.drawable.ic_mine_cancel, "账号注销", MineItemActionIntent.Cancel)
    )
}
