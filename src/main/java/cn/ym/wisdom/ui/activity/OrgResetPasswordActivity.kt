/*
 * Renders the organisation password-reset form, sends its AccountUIIntent values to the inherited
 * view model and shows that model's messages. A transparent, untitled top bar is added after the
 * form; its only job is to close this activity.
 */
package cn.ym.wisdom.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.ui.intent.AccountUIIntent
import cn.ym.wisdom.ui.screen.ResetPasswordScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicAccountActivity::class)
class OrgResetPasswordActivity : Hilt_OrgResetPasswordActivity() {

    @Composable
    override fun FillAccountView() {
        val commonMessageState = viewModel.messageState.collectAsState()
        ResetPasswordScreen(
            processIntent = { intent: AccountUIIntent ->
                viewModel.processIntent(intent)
            },
            messageState = commonMessageState,
            userType = UserType.Org,
            onClickWeb = {
                openAgreementWeb(it)
            }
        )
        // The back callback is passed as the third positional argument, so the title and
        // containerColor arguments must stay in that order.
        SecondAppTopBar(
            title = "",
            containerColor = Color.Transparent,
            {
                finish()
            }
        )
    }
}
