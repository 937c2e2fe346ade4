package cn.ym.wisdom.ui.activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.ui.intent.AccountUIIntent
import cn.ym.wisdom.ui.screen.ResetPasswordScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OrgResetPasswordActivity : BaseResetPwdActivity() {

    @Composable
    override fun FillAccountView() {
        val commonMessageState = viewModel.messageState.collectAsState()
        ResetPasswordScreen(
            intentEvent = { intent: AccountUIIntent ->
                viewModel.processIntent(intent)
            },
            state = commonMessageState,
            userType = UserType.Org,
            goToAgreement = {
                openAgreementWeb(it)
            }
        )
        // Empty title and transparent background leave only the back action visible; it just
        // finishes this activity and returns to the caller.
        SecondAppTopBar(
            title = "",
            backgroundColor = Color.Transparent,
            {
                finish()
            }
        )
    }
}
