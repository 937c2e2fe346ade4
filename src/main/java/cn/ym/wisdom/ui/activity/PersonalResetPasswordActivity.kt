/*
 * Shows the personal-user reset-password form, with a transparent, untitled top bar composed after
 * it.
 */
package cn.ym.wisdom.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.ui.screen.ResetPasswordScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicAccountActivity::class)
class PersonalResetPasswordActivity : Hilt_PersonalResetPasswordActivity() {

    @Composable
    override fun FillAccountView() {
        ResetPasswordScreen(
            { intent -> viewModel.processIntent(intent) },
            viewModel.messageState.collectAsState(),
            UserType.Personal,
            ::openAgreementWeb
        )
        // Its back action finishes only this activity, returning to whichever screen launched it.
        SecondAppTopBar(
            "",
            Color.Transparent,
            { finish() }
        )

    }
}
