/*
 * Lets the current user edit their name, sex and birth date. prepareData asks the view model for
 * the user's own info. FillContent keeps the three edit fields in remembered states and passes
 * them, with the view model's self-info flow, to UserInfoEditScreen. CheckInputState turns the
 * save button on once all fields are filled. Save sends the current values as an UpdateUserInfo
 * intent, and the update state is observed; onSuccessFinish returns RESULT_OK and closes the page.
 */
package cn.ym.wisdom.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.ui.action.PageAction
import cn.ym.wisdom.ui.intent.UserInfoUIIntent
import cn.ym.wisdom.ui.screen.UserInfoEditScreen
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.UserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class UserInfoEditActivity : Hilt_UserInfoEditActivity() {
    private val viewModel: UserInfoViewModel by viewModels()
    override fun prepareData() {
        super.prepareData()
        // Requests the user's own info so that selfInfoState has data for the form.
        viewModel.processIntent(UserInfoUIIntent.SelfInfo)
    }

    @Composable
    override fun FillTopBar() {
        // Zero-height box leaves the shared top bar empty; the page draws its own bar with
        // SecondAppTopBar inside the content.
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    override fun FillContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Field values are remembered so they survive recomposition; they start as an empty
            // name, sex 0 and an empty birth date.
            val nameState = remember {
                mutableStateOf("")
            }
            val sexState = remember {
                mutableStateOf(0)
            }
            val birthState = remember {
                mutableStateOf("")
            }
            // Enables the save button; it starts false until CheckInputState sets it.
            val nextState = remember {
                mutableStateOf(false)
            }

            // The save action reads the three states when clicked, so it sends whatever the fields
            // hold at that moment.
            SecondAppTopBar(
                title = "修改资料",
                tailIcon = {
                    SimpleTextButton(
                        modifier = Modifier.topRightTextButton(),
                        colors = YMButtonColors.topRightAction(),
                        text = "保存",
                        enabled = nextState.value,
                        onClick = {
                            viewModel.processIntent(
                                UserInfoUIIntent.UpdateUserInfo(
                                    name = nameState.value,
                                    sex = sexState.value,
                                    birth = birthState.value
                                )
                            )
                        }
                    )
                }
            )
            Spacer(modifier = Modifier.size(20.dp))
            UserInfoEditScreen(
                infoState = viewModel.selfInfoState.collectAsState(),
                nameState = nameState,
                sexState = sexState,
                birthState = birthState
            )
            // Runs on each recomposition of this Column, so any edit recomputes nextState; for
            // example name "A", sex 0 and birth "" give false.
            CheckInputState(nameState, sexState, birthState, nextState)
            CheckSuccessUIState(uiState = viewModel.updateInfoState.collectAsState())
        }
    }

    @Composable
    private fun CheckInputState(
        nameState: MutableState<String>,
        sexState: MutableState<Int>,
        birthState: MutableState<String>,
        nextState: MutableState<Boolean>
    ) {
        // A sex of -1 counts as unset, so the starting value 0 passes this check.
        nextState.value = nameState.value.isNotEmpty() &&
                sexState.value != -1 &&
                birthState.value.isNotEmpty()
    }

    override fun onSuccessFinish(bundle: Bundle?) {
        val intent = Intent()
        // The action marks the result, so the calling page can tell that user info was updated.
        intent.action = PageAction.UPDATE_USER_INFO
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
