/*
 * Builds a feedback screen in Compose with a submit button in the top bar, a multi-line text input
 * and a picture draft section. The text and picture list are remembered inside FeedbackSection,
 * and on each recomposition CheckNextState copies them into a draft state shared with the top bar.
 * Submit is enabled only while the text is not blank, and tapping it turns the draft into a
 * FeedbackUIIntent.Create for the view model. The view model's action state drives a loading
 * dialog and a success check shown over the content.
 */
package cn.ym.wisdom.ui.activity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.basic.activity.BasicActivity
import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.data.model.LocalFeedbackDraftData
import cn.ym.wisdom.data.model.PictureFileData
import cn.ym.wisdom.ui.intent.FeedbackUIIntent
import cn.ym.wisdom.ui.section.PictureDraftSection
import cn.ym.wisdom.ui.theme.YMButtonColors
import cn.ym.wisdom.ui.theme.topRightTextButton
import cn.ym.wisdom.ui.view.LoadingDialog
import cn.ym.wisdom.ui.view.SimpleTextButton
import cn.ym.wisdom.viewmodel.FeedbackViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BasicActivity::class)
class FeedbackActivity : Hilt_FeedbackActivity() {
    private val viewModel by viewModels<FeedbackViewModel>()
    @Composable
    override fun FillTopBar() {
        // 除去top bar
        Box(modifier = Modifier.height(0.dp))
    }

    @Composable
    override fun FillContent() {
        Box {
            // Owned here and passed down: FeedbackSection writes it and ActionTopBar reads it, so
            // the submit button sees the latest input.
            val draftState = remember { mutableStateOf(LocalFeedbackDraftData()) }
            // Turns the view model's action flow into Compose state, so the dialog and the success
            // check recompose when it changes.
            val actionState = viewModel.actionState.collectAsState()
            Column {
                ActionTopBar(draftState, Modifier.topRightTextButton()) {
                    // Read at click time, so the intent carries whatever text and pictures the
                    // draft held at that moment.
                    val draftData = draftState.value
                    // Arguments go in the order text, local URIs, network paths.
                    val intent = FeedbackUIIntent.Create(
                        draftData.text,
                        draftData.localImageUri,
                        draftData.netImage
                    )
                    this@FeedbackActivity.viewModel.processIntent(intent)
                }
                FeedbackSection(draftState)
            }
            // 处理结果弹窗
            LoadingDialog(uiState = actionState)
            CheckSuccessUIState(actionState)
        }
    }

    @Composable
    private fun ActionTopBar(
        draftState: State<LocalFeedbackDraftData>,
        modifier: Modifier = Modifier,
        onAction: () -> Unit
    ) {
        // The button's enabled flag follows the draft's nextFlag, so onAction cannot fire while
        // the text is blank.
        SecondAppTopBar(
            title = "意见反馈",
            tailIcon = {
                SimpleTextButton(
                    text = "提交",
                    modifier = modifier,
                    colors = YMButtonColors.topRightAction(),
                    enabled = draftState.value.nextFlag,
                    onClick = onAction
                )
            }
        )
    }


    @Composable
    private fun FeedbackSection(draftState: MutableState<LocalFeedbackDraftData>) {
        // The real input lives here, and draftState is only a copy derived from it; starting empty
        // means nextFlag is false on first composition.
        val text = remember { mutableStateOf("") }
        val pictures = remember { mutableStateListOf<PictureFileData>() }
        // Because it reads text.value and the picture list, any edit to either recomposes this
        // section and rebuilds the draft.
        CheckNextState(text = text, pictures = pictures, draftState)
        FeedbackView(text, pictures)
    }

    @Composable
    private fun FeedbackView(
        text: MutableState<String>,
        pictures: SnapshotStateList<PictureFileData>
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)) {
            // Each edit is written into text, which triggers CheckNextState to rebuild the draft;
            // the field's height stays between 100 and 300 dp.
            AppInputText(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .heightIn(min = 100.dp, max = 300.dp),
                singleLine = false,
                maxChars = 500,
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = Color.White, textAlign = TextAlign.Start),
                hintContent = feedbackInputHint
            ) { text.value = it }
            Spacer(modifier = Modifier.height(15.dp))
            // Gets the same list that CheckNextState reads, so pictures held here are the ones
            // that go into the draft.
            PictureDraftSection(imageListState = pictures)
        }
    }

    @Composable
    private fun CheckNextState(
        text: State<String>,
        pictures: SnapshotStateList<PictureFileData>,
        draftState: MutableState<LocalFeedbackDraftData>
    ) {
        // Rebuilt on every call, and filled in one pass so index i in both lists comes from the
        // same picture.
        val netPictures = arrayListOf<String>()
        val localPictures = arrayListOf<String>()
        pictures.map {
            netPictures.add(it.netPath)
            localPictures.add(it.localUri)
        }
        // Example: text "ok" with two pictures gives two network paths, two local URIs and
        // nextFlag true, while text "  " gives nextFlag false whatever pictures exist.
        val draftData = LocalFeedbackDraftData(
            text = text.value,
            netImage = netPictures,
            localImageUri = localPictures,
            nextFlag = text.value.isNotBlank()
        )
        // Replaces the whole draft object, so ActionTopBar recomposes with the new nextFlag.
        draftState.value = draftData
    }
}
