/*
 * Renders an organization's own profile page from one State<UserInfoUIState>: a top bar titled
 * with the org name, then a scrolling list holding a header block and a list of action rows.
 * Everything sits inside AnimRefreshUIStateColumn, which receives the same state and
 * onRefreshInfo. Every user action is reported to the caller as a MineItemActionIntent through
 * onItemClick, including the header's edit button, which sends EditInfo. The org object is
 * nullable, and each org field falls back to an empty string when it is missing.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.view.AppNetCircleImage
import cn.ym.wisdom.core.ui.view.SimpleAppTopBar
import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.section.MineItemInfo
import cn.ym.wisdom.ui.section.MineItemSection
import cn.ym.wisdom.ui.state.UserInfoUIState
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.CashLabel
import cn.ym.wisdom.ui.view.YMImgButton
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.ui.view.YMImage
import cn.ym.wisdom.ui.view.YMSexIcon

/**
 * Keeps no state of its own. Reading infoState.value here and in MineHeadView means changes to the
 * state redraw the screen, and the caller decides what each intent and refresh request does.
 */
@Composable
fun OrgMineScreen(
    infoState: State<UserInfoUIState>,
    onItemClick: (MineItemActionIntent) -> Unit,
    onRefreshInfo: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // When org is null, the top bar shows an empty title rather than failing.
        val title = infoState.value.data.org?.name ?: ""

        SimpleAppTopBar(title)
        // The same state object goes to the wrapper and to the list, so the wrapper and the header
        // both read one source.
        AnimRefreshUIStateColumn(
            infoState, Modifier.fillMaxSize(), onRefreshInfo
        ) {
            // The items appear in a fixed order: spacer, header, spacer, action list.
            LazyColumn(modifier = Modifier.commonPadding()) {
                item { OrgMineFirstSpacer() }
                // Turns the header's edit tap into the EditInfo intent, so the header never needs
                // the full onItemClick callback.
                item { MineHeadView(infoState) { onItemClick(MineItemActionIntent.EditInfo) } }
                item { OrgMineSecondSpacer() }
                // A new action list is built on every recomposition of this item.
                item { MineItemSection(buildOrgActionList(), onItemClick) }
            }
        }
    }
}

@Composable
private fun MineHeadView(state: State<UserInfoUIState>, onEditClick: () -> Unit) {
    Column {
        // Reading state.value inside this composable ties its recomposition to state changes.
        val info = state.value.data
        // The 75.dp height matches the logo size. The text column starts at 105.dp, which leaves a
        // 30.dp gap after the 75.dp logo.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(75.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(modifier = Modifier.align(Alignment.CenterStart), contentAlignment = Alignment.TopStart) {
                // A null org passes an empty logo URL to the image.
                AppNetCircleImage(info.org?.logo ?: "", 75.dp)
            }
            Column(
                modifier = Modifier
                    .padding(start = 105.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterStart),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = info.name,
                        style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp)
                    )
                    Spacer(modifier = Modifier.size(10.dp))
                    YMSexIcon(info.sex)
                }
                Spacer(modifier = Modifier.size(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    YMIcon(painterResource(R.drawable.ic_symbol_mobile))
                    Spacer(modifier = Modifier.size(5.dp))
                    Text(
                        text = info.mobile,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.size(25.dp))
                    // Organization title badge
                    Box(modifier = Modifier.height(25.dp), contentAlignment = Alignment.CenterStart) {
                        // This box is declared before the icon and the text, so its dark rounded
                        // fill is drawn behind them. matchParentSize makes it take the badge's
                        // measured size without changing that size.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(Color(0xFF212121), RoundedCornerShape(22.dp))
                        )
                        YMImage(painterResource(R.drawable.img_org_title), modifier = Modifier.size(23.dp))
                        // The 25.dp start padding moves the text past the 23.dp title image, which
                        // leaves a 2.dp gap.
                        Text(
                            text = info.org?.orgTitle ?: "",
                            modifier = Modifier.padding(start = 25.dp, end = 10.dp),
                            color = Color(0xFFEFD591),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            // The button is aligned TopEnd inside the header box and drawn last, so it sits on top
            // of the full-width text column instead of taking up its own space.
            YMImgButton(
                onEditClick, painterResource(R.drawable.ic_edit),
                modifier = Modifier
                    .padding(top = 10.dp, end = 15.dp)
                    .align(Alignment.TopEnd)
            )
        }
        Spacer(modifier = Modifier.size(20.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .height(60.dp)
                .primaryContainerCard(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            YMImage(
                painterResource(R.drawable.ic_mine_gold_big),
                modifier = Modifier
                    .padding(start = 10.dp)
                    .size(42.dp)
            )
            Spacer(modifier = Modifier.size(10.dp))
            Column(horizontalAlignment = Alignment.Start) {
                YMImage(painterResource(R.drawable.img_mine_text_org))
                Spacer(modifier = Modifier.size(5.dp))
                Text(text = "企业保证金", style = MaterialTheme.typography.bodySmall)
            }
            // The weighted spacer takes all the free width in the row, which pushes CashLabel to
            // the far end.
            Spacer(modifier = Modifier.weight(1f))
            // The label is aligned to the bottom of the 60.dp card and lifted 15.dp, so the amount
            // sits lower than the centred icon and texts.
            CashLabel(
                info.org?.earnestMoney ?: "",
                modifier = Modifier
                    .padding(end = 5.dp, bottom = 15.dp)
                    .align(Alignment.Bottom),
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

@Composable
private fun buildOrgActionList() = arrayListOf(
    MineItemInfo(R.drawable.ic_mine_account, "企业账号管理", MineItemActionIntent.AccountManage),
    MineItemInfo(R.drawable.ic_mine_auth, "信息认证", MineItemActionIntent.InfoAuth),
    MineItemInfo(
        R.drawable.ic_mine_agreement_user,
        stringResource(id = R.string.init_agreement_user),
        MineItemActionIntent.UserAgreement
    ),
    MineItemInfo(
        R.drawable.ic_mine_agreement_privacy,
        stringResource(id = R.string.init_agreement_privacy),
        MineItemActionIntent.PrivacyAgreement
    ),
    MineItemInfo(R.drawable.ic_mine_about, "关于我们", MineItemActionIntent.About),
    MineItemInfo(R.drawable.ic_mine_feedback, "意见反馈", MineItemActionIntent.Feedback),
    MineItemInfo(R.drawable.ic_mine_logout, "退出登录", MineItemActionIntent.Logout),
    MineItemInfo(R.drawable.ic_mine_cancel, "账号注销", MineItemActionIntent.Cancel)
)
