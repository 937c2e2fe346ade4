/*
 * Renders a scrollable form for a topic draft with a title, an introduction, content and pictures,
 * and publishes the user's entries back to the caller. TopicDraftScreen keeps each field and the
 * picture list in remembered state. FirstUpdateDraftInfo fills that state from draftState, or
 * clears it, and CheckNextState copies it into localDraftState as a LocalTopicDraftData whenever
 * it recomposes. The input views write edits back into the same state objects, which closes the
 * loop. The form stays hidden until isLoading turns false.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.core.ui.view.AppInputText
import cn.ym.wisdom.data.model.LocalTopicDraftData
import cn.ym.wisdom.data.model.PictureFileData
import cn.ym.wisdom.ui.section.PictureDraftSection
import cn.ym.wisdom.ui.state.OrgTopicDraftState
import cn.ym.wisdom.ui.view.ItemLabelRow

@Composable
fun TopicDraftScreen(
    draftState: State<OrgTopicDraftState>,
    localDraftState: MutableState<LocalTopicDraftData>,
    loadDraft: Boolean = false
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Starts as true, so the form is not composed until FirstUpdateDraftInfo has either filled
        // the fields from draft data or cleared them.
        val isLoading = remember { mutableStateOf(true) }
        val titleState = remember { mutableStateOf("") }
        val introState = remember { mutableStateOf("") }
        val contentState = remember { mutableStateOf("") }
        val pictureList = remember { mutableStateListOf<PictureFileData>() }

        // Runs before CheckNextState, so a draft loaded in this pass is already in the field
        // states when CheckNextState builds the published draft.
        FirstUpdateDraftInfo(draftState, titleState, introState, contentState, pictureList, isLoading, loadDraft)
        CheckNextState(titleState, introState, contentState, pictureList, localDraftState)
        // When loadDraft is true and draftState has no data yet, this stays false and only the
        // invisible state helpers run.
        if (!isLoading.value) {
            RejectItemView(draftState)
            DraftTitleView(titleState)
            DraftIntroView(introState)
            DraftContentView(contentState)
            Spacer(modifier = Modifier.height(15.dp))
            PictureDraftSection(
                imageListState = pictureList,
                modifier = Modifier.padding(start = 20.dp, end = 10.dp)
            )
        }
    }
}

// Fills the form from the loaded draft, or resets it when no draft is to be loaded.
@Composable
private fun FirstUpdateDraftInfo(
    draftState: State<OrgTopicDraftState>,
    titleState: MutableState<String>,
    introState: MutableState<String>,
    contentState: MutableState<String>,
    list: SnapshotStateList<PictureFileData>,
    isLoading: MutableState<Boolean>,
    loadDraft: Boolean
) {
    // Reads draftState.value, so this reruns when the draft state changes and copies the draft's
    // values into the fields again.
    if (loadDraft) {
        val data = draftState.value.data
        // With null data, nothing is written and isLoading stays true until data arrives.
        if (data != null) {
            titleState.value = data.title
            introState.value = data.introduction
            contentState.value = data.context
            // Clearing first keeps pictures from being duplicated when this block runs more than
            // once.
            list.clear()
            data.imgs.forEach {
                // Only the network path is set for a loaded picture, and localUri keeps whatever
                // PictureFileData gives by default.
                list.add(PictureFileData(netPath = it.fileUrl))
            }
            isLoading.value = false
        }
    } else {
        // When no draft is loaded, every field and the picture list are emptied and the form is
        // shown at once.
        titleState.value = ""
        introState.value = ""
        contentState.value = ""
        list.clear()
        isLoading.value = false
    }
}

/**
 * Gathers the current field values into the caller's localDraftState. The caller reads nextFlag
 * from it to know whether the draft may move on.
 */
@Composable
private fun CheckNextState(
    titleState: MutableState<String>,
    introState: MutableState<String>,
    contentState: MutableState<String>,
    list: SnapshotStateList<PictureFileData>,
    localDraftState: MutableState<LocalTopicDraftData>
) {
    val netPaths = arrayListOf<String>()
    val localUris = arrayListOf<String>()
    // map is used only for its side effect. Both lists gain one entry per picture in list order,
    // so index i of netPaths and of localUris belongs to the same picture. For example, three
    // pictures give two lists of three entries each.
    list.map {
        netPaths.add(it.netPath)
        localUris.add(it.localUri)
    }
    // Rebuilt on each recomposition that reads the fields or picture list, so every edit
    // republishes the whole draft. Pictures are optional: only title, introduction and content
    // must be non-blank for nextFlag.
    localDraftState.value = LocalTopicDraftData(
        title = titleState.value,
        intro = introState.value,
        content = contentState.value,
        localImageUri = localUris,
        netImage = netPaths,
        nextFlag = titleState.value.isNotBlank() && introState.value.isNotBlank() && contentState.value.isNotBlank()
    )
}

@Composable
private fun RejectItemView(
    draftState: State<OrgTopicDraftState>
) {
    val data = draftState.value.data
    // Both a null draft and a null reason give "", which takes the spacer branch.
    val rejectReason: String = data?.rejectReason ?: ""
    if (rejectReason.isNotBlank()) {
        // A non-blank reason takes a 55dp centred row. Otherwise only a 10dp gap is left above the
        // title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp),
            contentAlignment = Alignment.Center
        ) {
            // Prefixes the reason with its label and uses the theme's onError colour.
            Text(
                text = "驳回原因：$rejectReason",
                color = MaterialTheme.colorScheme.onError,
                style = MaterialTheme.typography.titleSmall
            )
        }
    } else {
        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
private fun DraftTitleView(
    titleState: MutableState<String>
) {
    Column {
        ItemLabelRow(
            label = "您的问题是什么？",
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
        )
        Row(
            modifier = Modifier
                .padding(start = 20.dp)
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field starts from titleState, and each change is written back through
            // onInputChanger. CheckNextState reads that state, so every keystroke republishes the
            // draft.
            AppInputText(
                modifier = Modifier
                    .fillMaxWidth(),
                initialText = titleState.value,
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White,
                    textAlign = TextAlign.Start
                ),
                onInputChanger = {
                    titleState.value = it
                }
            )
        }
    }
}

@Composable
private fun DraftIntroView(
    introState: MutableState<String>
) {
    Column {
        ItemLabelRow(
            label = "请简单汇总一下您的问题？",
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
        )
        // Same layout as the title row: a 40dp row indented 20dp under a 30dp label.
        Row(
            modifier = Modifier
                .padding(start = 20.dp)
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Edits go into introState, which CheckNextState needs to be non-blank for nextFlag.
            AppInputText(
                modifier = Modifier.fillMaxWidth(),
                initialText = introState.value,
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White,
                    textAlign = TextAlign.Start
                ),
                onInputChanger = {
                    introState.value = it
                }
            )
        }
    }
}

@Composable
private fun DraftContentView(
    contentState: MutableState<String>
) {
    Column {
        ItemLabelRow(
            label = "具体内容？",
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
        )
        // Unlike the title and intro fields, this one sits in no fixed-height row. Its height is
        // held between 100dp and 5000dp to fit longer content.
        AppInputText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp)
                .heightIn(min = 100.dp, max = 5000.dp),
            initialText = contentState.value,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White,
                textAlign = TextAlign.Start
            ),
            onInputChanger = {
                contentState.value = it
            }
        )
    }
}
