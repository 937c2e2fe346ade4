/*
 * Shows the organization's staff accounts as a refreshable list, lets editable rows be swiped to
 * delete after a confirmation dialog, and offers a floating button that opens the add-account
 * screen. Every load goes through updateData, which sends an OrgStaffList intent to the view
 * model. FillContent collects orgStaffState and hands it to ListView. A delete tap stores the
 * row's openId in selectedId and opens the dialog, and confirming sends OrgRemoveStaff with that
 * id. The list is loaded in prepareData and loaded again in launchResult when a launched screen
 * returns RESULT_OK.
 */
package cn.ym.wisdom.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.utils.extension.isNotLoading
import cn.ym.wisdom.data.response.OrgStaffInfoResponse
import cn.ym.wisdom.ui.state.OrgStaffInfoUIState
import cn.ym.wisdom.ui.intent.OrgUserInfoUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshUIStateColumn
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.theme.primaryContainerCard
import cn.ym.wisdom.ui.view.DataNoneView
import cn.ym.wisdom.ui.view.SwipeToDeleteRow
import cn.ym.wisdom.ui.view.TextAlertDialog
import cn.ym.wisdom.ui.view.YMBoxButton
import cn.ym.wisdom.ui.view.YMIcon
import cn.ym.wisdom.ui.view.YMSexIcon
import cn.ym.wisdom.viewmodel.OrgUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * With this annotation form, Hilt generates Hilt_OrgAccountManageActivity as a subclass of
 * BasicActivity, so the activity extends the generated class to receive injection.
 */
@AndroidEntryPoint(BasicActivity::class)
class OrgAccountManageActivity : Hilt_OrgAccountManageActivity() {
    /**
     * The view model is scoped to this activity and outlives configuration changes, so the
     * collected staff state is not refetched on rotation.
     */
    private val viewModel by viewModels<OrgUserInfoViewModel>()

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar("企业账号管理")
    }

    override fun prepareData() {
        super.prepareData()
        updateData()
    }

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // A cancelled or other non-OK result leaves the current list untouched, and only RESULT_OK
        // triggers a new staff list request.
        if (result.resultCode != Activity.RESULT_OK) return
        updateData()
    }

    @Composable
    override fun FillContent() {
        Box(Modifier, Alignment.TopStart) {
            val state = viewModel.orgStaffState.collectAsState()
            // selectedId carries the tapped row's openId from the swipe action to the dialog, and
            // an empty string means nothing is selected.
            val selectedId = remember { mutableStateOf("") }
            val showDialog = remember { mutableStateOf(false) }
            ListView(state, ::updateData) {
                selectedId.value = it
                showDialog.value = true
            }
            // Confirm sends the removal before clearing selectedId, because clearing it first
            // would send an empty id, and both buttons hide the dialog afterwards.
            TextAlertDialog(showDialog, "确定要删除此账号吗?", onConfirm = {
                viewModel.processIntent(OrgUserInfoUIIntent.OrgRemoveStaff(selectedId.value))
                selectedId.value = ""
                showDialog.value = false
            }, onCancel = {
                selectedId.value = ""
                showDialog.value = false
            })
            // The empty placeholder waits until loading has finished, so an empty list during the
            // first fetch does not flash it.
            if (state.value.isNotLoading() && state.value.data.isEmpty()) {
                DataNoneView()
            }

            // Padding is applied before size and background, so the white 50dp circle sits 20dp
            // inside the bottom-right corner of the Box.
            YMBoxButton(
                ::skipAddView, modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp)
                    .size(50.dp)
                    .background(Color.White, RoundedCornerShape(50.dp))
            ) {
                addStaffIcon()
            }
        }
    }

    /**
     * This is the single reload path, shared by prepareData, launchResult and the refresh callback
     * passed to ListView.
     */
    fun updateData() {
        viewModel.processIntent(OrgUserInfoUIIntent.OrgStaffList)
    }

    /**
     * The screen is started through the base class's launchAction, so its result arrives in
     * launchResult.
     */
    fun skipAddView() {
        val intent = Intent(this, OrgAccountAddActivity::class.java)
        launchAction.launch(intent)
    }

    /**
     * onClickDelete receives the openId of the row whose delete action was tapped.
     */
    @Composable
    private fun ListView(
        listState: State<OrgStaffInfoUIState>,
        onRefresh: () -> Unit,
        onClickDelete: (String) -> Unit
    ) {
        AnimRefreshUIStateColumn(listState, Modifier.fillMaxSize(), onRefresh) {
            // Index of the row whose swipe actions are open, -1 if none
            val activeSwipe = remember { mutableIntStateOf(-1) }
            // pointerInput is keyed on Unit, so the tap detector is installed once rather than on
            // every recomposition.
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // A tap anywhere closes the open row
                    detectTapGestures(onTap = {
                        if (activeSwipe.intValue != -1) {
                            activeSwipe.intValue = -1
                        }
                    })
                }) {
                item(content = staffListTopSpacer)
                val data = listState.value.data
                // Rows are tracked by list position, and activeSwipe holds one index, so opening
                // row 3 sets it to 3, which makes every other row's isOpen false and allows only
                // one open row at a time.
                items(data.size, key = { it }) { index ->
                    val response = data[index]
                    Column {
                        // Rows without canEdit are drawn plainly and cannot be swiped to delete.
                        if (response.canEdit) {
                            // A delete tap reports the openId upward and closes the row, while a
                            // swipe start claims the open slot and a swipe end releases it back to
                            // -1.
                            SwipeToDeleteRow(onClickDelete = {
                                onClickDelete(response.openId)
                                activeSwipe.intValue = -1
                            }, isOpen = activeSwipe.intValue == index, onSwipeStart = {
                                activeSwipe.intValue = index
                            }, onSwipeEnd = {
                                activeSwipe.intValue = -1
                            }) {
                                StaffItem(response)
                            }
                        } else {
                            StaffItem(response)
                        }

                        Spacer(Modifier.size(20.dp))
                    }
                }
            }
        }
    }

    @Composable
    fun StaffItem(response: OrgStaffInfoResponse) {
        // The card has a fixed 75dp height with 10dp inner padding, so long names or titles have
        // to fit within it.
        Column(
            Modifier
                .commonPadding()
                .primaryContainerCard(MaterialTheme.shapes.small)
                .height(75.dp)
                .padding(10.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = response.name, style = MaterialTheme.typography.bodyLarge)
                Spacer(Modifier.size(17.dp))
                YMSexIcon(response.sex, Modifier.size(12.dp))
            }
            Spacer(Modifier.size(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The 60dp leading spacer pushes the phone and title line to the right of the name
                // line.
                Spacer(Modifier.size(60.dp))
                YMIcon(painterResource(R.drawable.ic_symbol_phone))
                Spacer(Modifier.size(5.dp))
                Text(text = response.mobile, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.size(30.dp))
                YMIcon(painterResource(R.drawable.ic_user_type_common))
                Spacer(Modifier.size(5.dp))
                Text(text = response.orgTitle, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
