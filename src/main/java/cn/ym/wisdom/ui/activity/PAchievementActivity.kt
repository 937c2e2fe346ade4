/*
 * Displays the user's achievements. It asks PUserInfoViewModel for achievement data once when the
 * activity prepares its data and again on each refresh. It then renders whatever achievementState
 * holds. The refresh column and PAchievementScreen read the same state object.
 */
package cn.ym.wisdom.ui.activity

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshUIStateColumn
import cn.ym.wisdom.ui.screen.PAchievementScreen
import cn.ym.wisdom.viewmodel.PUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class PAchievementActivity : Hilt_PAchievementActivity() {
    /**
     * viewModels() scopes this model to the activity, so it outlives configuration changes.
     */
    private val viewModel: PUserInfoViewModel by viewModels()

    override fun prepareData() {
        super.prepareData()
        updateData()
    }

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar("成就展示")
    }

    @Composable
    override fun FillContent() {
        val state = viewModel.achievementState.collectAsState()
        AnimRefreshUIStateColumn(
            loadingState = state,
            onRefresh = { updateData() }
        ) {
            PAchievementScreen(state = state)
        }
    }

    /**
     * Both the first load and every refresh send this one intent, so achievements are always
     * reloaded the same way.
     */
    private fun updateData() {
        viewModel.processIntent(
            PUserInfoUIIntent.Achievement
        )
    }
}
