/*
 * Lays out a form screen for adding an organisation staff account, with a save action that sends
 * the entered values to OrgUserInfoViewModel. FillContent keeps the form fields as remembered
 * states and hands them to StaffInfoEditScreen for editing. On each recomposition, CheckInputState
 * recomputes the flag passed to the save button. Clicking save dispatches AddOrgStaff, and
 * updateInfoState is collected so that CheckSuccessUIState reacts to the result.
 */
package cn.ym.wisdom.ui.activity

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
import cn.ym.wisdom.ui.intent.OrgUserInfoUIIntent
import cn.ym.wisdom.ui.screen.StaffInfoEditScreen
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.OrgUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class OrgAccountAddActivity : Hilt_OrgAccountAddActivity() {

    /**
     * viewModels() scopes the model to this activity, so it outlives configuration changes while
     * the remembered field states below do not.
     */
    private val viewModel: OrgUserInfoViewModel by viewModels()

    @Composable
    override fun FillTopBar() {
        // The zero-height box leaves the base top-bar slot empty, because the title bar is drawn
        // inside FillContent instead.
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    override fun FillContent() {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val mobile = remember { mutableStateOf("") }
            val name = remember { mutableStateOf("") }
            // Sex starts at 0, and only -1 fails the check in CheckInputState, so the sex
            // condition already holds when the screen opens.
            val sex = remember { mutableStateOf(0) }
            val title = remember { mutableStateOf("") }
            val next = remember { mutableStateOf(false) }

            SecondAppTopBar("企业账号管理") {
                SimpleTextButton(
                    "保存",
                    Modifier.topRightTextButton(),
                    YMButtonColors.topRightAction(),
                    next.value
                ) {
                    // The state values are read at click time, so the intent carries whatever the
                    // fields hold at that moment.
                    viewModel.processIntent(
                        OrgUserInfoUIIntent.AddOrgStaff(
                            mobile.value,
                            name.value,
                            title.value,
                            sex.value
                        )
                    )
                }
            }

            Spacer(Modifier.size(20.dp))

            StaffInfoEditScreen(mobile, name, sex, title)

            // Reading the four states here makes every edit recompose this call and refresh next.
            CheckInputState(mobile, name, sex, title, next)

            CheckSuccessUIState(viewModel.updateInfoState.collectAsState())
        }

    }

    @Composable
    private fun CheckInputState(
        mobile: MutableState<String>,
        name: MutableState<String>,
        sex: MutableState<Int>,
        title: MutableState<String>,
        next: MutableState<Boolean>
    ) {
        // For example, mobile "138", name "A", sex 0 and title "" give false, and typing any title
        // turns the result to true.
        next.value = mobile.value.isNotEmpty() && name.value.isNotEmpty()
                && sex.value != -1 && title.value.isNotEmpty()
    }

}
