/*
 * Shows the organisation login form by passing every user action from LoginScreen to the inherited
 * view model as AccountUIIntent values, and renders that model's message state. The
 * forgot-password link opens OrgResetPasswordActivity through the inherited launcher instead of a
 * plain start. Registration is hidden for this user type.
 */
package cn.ym.wisdom.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.ui.intent.AccountUIIntent
import cn.ym.wisdom.ui.screen.LoginScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicAccountActivity::class)
class OrgLoginActivity : Hilt_OrgLoginActivity() {

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        if (result.resultCode == Activity.RESULT_OK) {

        }
    }

    @Composable
    override fun FillAccountView() {
        // collectAsState turns the view model's message flow into Compose state, so the screen
        // recomposes whenever a new message is emitted.
        val commonMessageState = viewModel.messageState.collectAsState()
        LoginScreen(
            processIntent = { intent: AccountUIIntent ->
                viewModel.processIntent(intent)
            },
            messageState = commonMessageState,
            userType = UserType.Org,
            onClickForgetPwd = {
                skipResetPwdView()
            },
            onClickWeb = {
                openAgreementWeb(it)
            },
            hideRegister = true
        )
    }

    /**
     * Launched through the inherited launchAction rather than startActivity, so the reset screen's
     * outcome comes back here as an activity result.
     */
    private fun skipResetPwdView() {
        val intent = Intent(this, OrgResetPasswordActivity::class.java)
        launchAction.launch(intent)
    }


}
