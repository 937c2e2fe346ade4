/*
 * Hosts the personal-user login form and opens registration or password reset through the shared
 * launchAction launcher. Each launched screen reports back through launchResult, which ends this
 * screen with onSuccessFinish only when the result is RESULT_OK and resetFlag is false. So a
 * successful registration finishes login too, while a completed reset returns the user to this
 * form to sign in.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.ui.screen.LoginScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicAccountActivity::class)
class PersonalLoginActivity : Hilt_PersonalLoginActivity() {

    // Set when the reset-password screen is opened, so its result does not close this screen
    private var resetFlag = false

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        // A cancelled or failed child screen leaves the login form open whatever resetFlag holds.
        if (result.resultCode != RESULT_OK) {
            return
        }
        if (!resetFlag) {
            onSuccessFinish()
        }
    }

    @Composable
    override fun FillAccountView() {
        LoginScreen(
            { intent -> viewModel.processIntent(intent) },
            viewModel.messageState.collectAsState(),
            UserType.Personal,
            ::skipResetPwdView,
            ::openAgreementWeb,
            false,
            ::skipRegisterView
        )
    }

    private fun skipResetPwdView() {
        resetFlag = true
        launchAction.launch(Intent(this, PersonalResetPasswordActivity::class.java))
    }

    private fun skipRegisterView() {
        // Cleared here because a reset visit may have set it, and registration must finish login.
        resetFlag = false
        launchAction.launch(Intent(this, PersonalRegisterActivity::class.java))
    }

}
