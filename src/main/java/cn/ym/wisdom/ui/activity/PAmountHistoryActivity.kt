/*
 * Shows a month-filtered amount-history list and a detail page as two navigation destinations in
 * one activity. The back stack starts at the list. Tapping an item first asks the shared view
 * model to load that item's detail, then pushes the detail page. Each page renders whichever
 * view-model state flow belongs to it. Refreshing the list and choosing a date both send the same
 * list-load intent for the selected month.
 */
package cn.ym.wisdom.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import cn.ym.wisdom.basic.activity.BasicNavDetailActivity
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.screen.AnimRefreshUIStateColumn
import cn.ym.wisdom.ui.screen.PAmountHistoryDetailScreen
import cn.ym.wisdom.ui.screen.PAmountHistoryScreen
import cn.ym.wisdom.ui.state.PAmountHistoryDetailUIState
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import cn.ym.wisdom.viewmodel.PUserInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.serialization.Serializable

@AndroidEntryPoint(BasicNavDetailActivity::class)
class PAmountHistoryActivity : Hilt_PAmountHistoryActivity() {
	/**
	 * Keys are serializable objects so that rememberNavBackStack can save and restore the stack.
	 */
	@Serializable
	data object ListPage : NavKey

	@Serializable
	data object DetailPage : NavKey

	/**
	 * A single view model serves both pages, so detail data requested from the list is the data
	 * the detail page later reads.
	 */
	private val viewModel: PUserInfoViewModel by viewModels()

	@Composable
	override fun FillContent() {
		val backStack = rememberNavBackStack(ListPage)
		val entryProvider = { entryBuilder: EntryProviderScope<NavKey> ->
			entryBuilder.addEntryProvider(ListPage::class) {
				val state = viewModel.amountHistoryState.collectAsState()
				val onBackClick: () -> Unit = { onBack(backStack) }
				// The detail intent is sent before DetailPage is pushed, so loading for this id
				// has already started when the detail entry begins collecting its state.
				val onItemClick: (String) -> Unit = { itemId ->
					updateDetailData(itemId)
					backStack.add(DetailPage)
				}
				// With these arguments, this call resolves to the private composable function
				// ListPage, not the ListPage key object.
				ListPage(state, onBackClick, onItemClick)
			}
			entryBuilder.addEntryProvider(DetailPage::class) {
				// The detail page takes no id. It shows whatever the most recent updateDetailData
				// call loaded.
				val state = viewModel.amountHistoryDetailState.collectAsState()
				val onBackClick: () -> Unit = { onBack(backStack) }
				DetailPage(
					state = state,
					onBack = onBackClick
				)
			}
		}
		NavRoot(backStack, builder = entryProvider)
	}


	@Composable
	private fun ListPage(
		state: State<PAmountHistoryUIState>,
		onBack: () -> Unit,
		onItemClick: (String) -> Unit
	) {
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			// The selected month is held in saveable state, so it survives activity recreation and
			// is reused by pull-to-refresh.
			val dateState = rememberSaveable { mutableStateOf("") }
			SecondAppTopBar(title = "获取记录", onBack = onBack)
			AnimRefreshUIStateColumn(loadingState = state,
				modifier = Modifier.fillMaxSize(),
				onRefresh = {
					updateListData(dateState.value)
				}) {
				PAmountHistoryScreen(
					pageState = state,
					dateState = dateState,
					onDateSelected = {
						dateState.value = it
						updateListData(dateState.value)
					}, onItemClick = onItemClick)
			}
		}
	}


	@Composable
	private fun DetailPage(state: State<PAmountHistoryDetailUIState>, onBack: () -> Unit) {
		Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
			SecondAppTopBar(title = "记录明细", onBack = onBack)
			PAmountHistoryDetailScreen(dataState = state)
		}
	}

	/**
	 * Every call sends isAppend = false for the given month. No caller uses the returned Job.
	 */
	private fun updateListData(date: String): Job = viewModel.processIntent(
		PUserInfoUIIntent.AmountHistory(
			isAppend = false,
			month = date
		)
	)

	private fun updateDetailData(id: String): Job = viewModel.processIntent(
		PUserInfoUIIntent.AmountHistoryDetail(id = id)
	)
}
