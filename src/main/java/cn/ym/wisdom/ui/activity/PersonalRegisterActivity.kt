/*
 * Hosts the personal-user registration form. An OK result from any activity launched through
 * launchAction ends this screen via onSuccessFinish, including the login screen opened from the
 * form.
 */
package cn.ym.wisdom.ui.activity

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import cn.ym.wisdom.ui.screen.RegisterScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicAccountActivity::class)
class PersonalRegisterActivity : Hilt_PersonalRegisterActivity() {

    override fun launchResult(result: ActivityResult) {
        super.launchResult(result)
        if (result.resultCode != RESULT_OK) {
            return
        }
        onSuccessFinish()
    }

    @Composable
    override fun FillAccountView() {
        // The third callback opens login for a result rather than going back, so signing in there
        // finishes registration as well.
        RegisterScreen(
            { intent -> viewModel.processIntent(intent) },
            viewModel.messageState.collectAsState(),
            { launchAction.launch(Intent(this, PersonalLoginActivity::class.java)) },
            ::openAgreementWeb
        )
    }

}
