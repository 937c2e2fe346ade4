/*
 * Shows one case's detail page. prepareData reads a CaseSkipData extra and finishes the activity
 * if the extra is missing or its id is blank; otherwise it asks PMainViewModel to load the detail
 * by id. FillContent collects the view model's caseDetailState. A web view shows the detail's
 * h5Url once data is present, and a mask with a message covers the page when the detail's amount
 * is positive.
 */
package cn.ym.wisdom.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppWebView
import cn.ym.wisdom.data.model.CaseSkipData
import cn.ym.wisdom.ui.intent.PMainUIIntent
import cn.ym.wisdom.ui.state.PHomeCaseDetailUIState
import cn.ym.wisdom.ui.theme.YMMask
import cn.ym.wisdom.viewmodel.PMainViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * 主页--优秀案例详情 页面
 *
 */
@AndroidEntryPoint(BasicActivity::class)
class HomeCaseDetailActivity : Hilt_HomeCaseDetailActivity() {

    private val viewModel: PMainViewModel by viewModels()
    /**
     * Assigned only in prepareData. The early returns there leave it unset, so nothing after them
     * reads it.
     */
    private lateinit var caseData: CaseSkipData

    override fun prepareData() {
        super.prepareData()
        // Only accept an extra whose runtime class is exactly CaseSkipData
        caseData = intent?.extras
            ?.takeIf { it.containsKey(ExtrasConfig.ENTER_DATA) }
            ?.getSerializable(ExtrasConfig.ENTER_DATA)
            ?.takeIf { CaseSkipData::class.java == it.javaClass } as CaseSkipData? ?: run {
            // The return matters here, because without it the code would go on to read caseData
            // while it is still uninitialized.
            finish()
            return
        }
        // An id of "" or "   " also finishes the activity instead of sending a request with no
        // usable id.
        if (caseData.id.isBlank()) {
            finish()
            return
        }
        // The result is not returned here; it arrives through caseDetailState, which FillContent
        // collects.
        viewModel.processIntent(PMainUIIntent.CaseDetail(caseData.id))
    }

    @Composable
    override fun FillTopBar() {
        SecondAppTopBar("优秀案例")
    }

    @Composable
    override fun FillContent() {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)) {
            // Each new state value recomposes both children with the same snapshot.
            val uiState = viewModel.caseDetailState.collectAsState()

            DetailView(uiState)
            // MaskView is declared after DetailView in the Box, so when it shows, it is drawn
            // above the web view.
            MaskView(uiState)
        }
    }

    @Composable
    private fun DetailView(uiState: State<PHomeCaseDetailUIState>) {
        Column(modifier = Modifier.fillMaxSize()) {
                // The web view is composed only once data is non-null; a null h5Url still falls
                // back to an empty string.
                uiState.value.data.takeIf {
                    it != null
                }?.let {
                    AppWebView(uiState.value.data?.h5Url ?: "",
                        modifier = Modifier.fillMaxWidth())
                }
        }
    }

    @Composable
    private fun MaskView(uiState: State<PHomeCaseDetailUIState>) {
        // Null data or a null amount counts as 0, so no mask is shown. An amount of 5 shows the
        // mask.
        val amount = uiState.value.data?.amount ?: 0
        if (amount > 0) {

            Column(modifier = Modifier
                .fillMaxSize()
                .background(YMMask)
                .noneClickable {}, verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {

                Text(text = "暂时不可查看哟~",
                    modifier = Modifier.padding(top = 10.dp),
                    style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}
