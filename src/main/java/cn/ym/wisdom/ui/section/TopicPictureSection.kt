/*
 * Shows a topic's pictures in two ways. One is a read-only row of up to three network images;
 * tapping one opens a paging preview dialog. The other is a draft editor with three square slots,
 * where the user adds pictures through a picker and removes them. In the read-only path, the
 * public row copies its list into snapshot state, and the private row sets the page and open flag
 * that PictureReviewDialog reads. In the draft path, selectId != -1 shows AppPicturePicker; each
 * picked image is re-encoded into a temp JPEG and appended as a PictureFileData with a file URI.
 */
package cn.ym.wisdom.ui.section

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.ui.view.AppNetImage
import cn.ym.wisdom.core.ui.view.AppPicturePicker
import cn.ym.wisdom.core.ui.view.AppPicturePreviewPager
import cn.ym.wisdom.core.utils.FileUtils
import cn.ym.wisdom.data.model.PictureFileData
import cn.ym.wisdom.ui.view.SimpleAlertDialog
import cn.ym.wisdom.ui.view.YMImage
import java.io.FileOutputStream

@Composable
fun TopicPictureListRow(
    pictureList: List<String>,
    modifier: Modifier = Modifier,
    ratio: Float = 1.3333334f,
    maxCount: Int = 3,
) {
    // Caps the list at maxCount, so with the default of 3, a five-item list keeps its first three
    // URLs; an empty result draws nothing at all.
    val showPictures = pictureList.take(maxCount)
    if (showPictures.isEmpty()) return
    val pictureStateList = remember { mutableStateListOf("") }
    // Keyed on the capped list, so the copy into pictureStateList reruns only when that list's
    // contents change, replacing the old entries rather than appending to them.
    LaunchedEffect(showPictures) {
        pictureStateList.clear()
        showPictures.forEach { pictureStateList.add(it) }
    }
    if (pictureStateList.isNotEmpty()) {
        TopicPictureListRow(pictureStateList, modifier, ratio)
    }
}

@Composable
private fun TopicPictureListRow(
    pictureList: SnapshotStateList<String>,
    modifier: Modifier = Modifier,
    ratio: Float = 1.3333334f,
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val dialogState = remember { mutableStateOf(false) }
        val defaultPage = remember { mutableIntStateOf(-1) }
        // Shadows the parameter on purpose. The same weight(1f) goes to every slot, so the three
        // slots share the row width equally. Height comes from aspectRatio as width / ratio, so a
        // 120dp slot with the default 4:3 ratio is 90dp tall.
        val modifier =
            Modifier
                .weight(1f)
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(4.dp))
        // Always lays out three slots whatever the list size, so a one-picture row still leaves
        // two empty boxes and the picture keeps the same width.
        repeat(3) { page ->
            val url = pictureList.getOrNull(page)
            val openDialog = remember(pictureList, page) {
                {
                    // Checks the list at tap time, not when the lambda was built, so tapping an
                    // empty slot opens nothing.
                    if (null != pictureList.getOrNull(page)) {
                        defaultPage.intValue = page
                        dialogState.value = true
                    }
                    Unit
                }
            }
            NetPictureView(url, modifier.noneClickable(onClick = openDialog))
            if (page != 2) Spacer(Modifier.width(10.dp))
        }
        // Receives the tapped slot index as the pager's starting page.
        PictureReviewDialog(dialogState, pictureList, defaultPage.intValue)
    }
}

@Composable
private fun NetPictureView(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // A null or blank URL leaves the box empty, but it still takes the size its modifier gives
        // it.
        if (url.isNullOrBlank()) return@Box
        AppNetImage(url, Modifier.fillMaxSize(), scale = contentScale)
    }
}

@Composable
fun PictureDraftSection(
    imageListState: SnapshotStateList<PictureFileData>,
    modifier: Modifier = Modifier,
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        val context = LocalContext.current
        val selectId = remember { mutableIntStateOf(-1) }
        // Only takes effect when no pick is pending, so a second tap while the picker is open is
        // ignored. The stored index matters only in being different from -1.
        val startAddPicture = remember { { index: Int -> if (selectId.intValue == -1) selectId.intValue = index } }
        val closeImage = remember(imageListState) { { index: Int -> imageListState.removeAt(index); Unit } }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val modifier = Modifier
                .weight(1f)
                .aspectRatio(1f)
            repeat(3) { index ->
                val picture = imageListState.getOrNull(index)
                // Shows every filled slot plus the one after it. With one picture, slots 0 and 1
                // are shown (picture and add button), and slot 2 is hidden.
                val visible = imageListState.size >= index
                val startAdd = remember(index) { { startAddPicture(index) } }
                val closeImage = remember(closeImage, index) { { closeImage(index) } }
                PictureDraftBox(picture, visible, modifier, startAdd, closeImage)
                if (index != 2) Spacer(Modifier.width(10.dp))
            }
        }
        if (selectId.intValue != -1) {
            val dismiss = remember { { selectId.intValue = -1 } }
            val picked = remember(context, imageListState) { { newUri: Uri ->
                val newImageFile = FileUtils.createTempImageFile(context)
                // 写出数据
                val writer = FileOutputStream(newImageFile)
                val bitmap =
                    context.contentResolver.openInputStream(newUri).use { BitmapFactory.decodeStream(it) }
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, writer)
                writer.flush()
                writer.close()
                val newUriString = Uri.fromFile(newImageFile).toString()
                val picture = PictureFileData(newUriString)
                // A file that does not decode as a picture adds nothing.
                if (bitmap != null && imageListState.size <= 3) imageListState.add(picture)
                // Resetting the flag removes the picker from composition whether or not the
                // picture was added.
                selectId.intValue = -1
            } }
            AppPicturePicker(dismiss, picked)
        }
    }
}

@Composable
private fun PictureDraftBox(
    picture: PictureFileData?,
    isShow: Boolean,
    modifier: Modifier = Modifier,
    startAddPicture: () -> Unit,
    closeImage: () -> Unit,
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Hidden slots keep their weighted space, so the visible slots do not widen.
        if (!isShow) {
            return@Box
        }
        // An empty slot shows the add image, which starts the picker flow in PictureDraftSection.
        if (null == picture) {
            YMImage(
                painterResource(R.drawable.img_picture_add),
                Modifier
                    .fillMaxSize()
                    .noneClickable(onClick = startAddPicture),
                scale = ContentScale.FillBounds
            )
            return@Box
        }
        // A local URI wins over netPath; the network image is shown only when localUri is empty.
        if (picture.localUri.isNotEmpty()) {
            YMImage(Uri.parse(picture.localUri), scale = ContentScale.Crop)
            YMImage(
                painterResource(R.drawable.ic_action_close_4),
                Modifier
                    .size(16.dp)
                    .align(Alignment.TopEnd)
                    .noneClickable(onClick = closeImage)
            )
            return@Box
        }
        if (picture.netPath.isNotEmpty()) {
            AppNetImage(picture.netPath)
            YMImage(
                painterResource(R.drawable.ic_action_close_4),
                Modifier
                    .size(16.dp)
                    .align(Alignment.TopEnd)
                    .noneClickable(onClick = closeImage)
            )
        }
    }
}

@Composable
private fun PictureReviewDialog(
    dialogState: MutableState<Boolean>,
    pictureListState: SnapshotStateList<String>,
    defaultPage: Int
) {
    // The dialog leaves composition entirely while the flag is false; both the dialog's dismiss
    // and the pager's dismiss set it back to false.
    if (!dialogState.value) return
    SimpleAlertDialog(
        onDismiss = remember(dialogState) { { dialogState.value = false } },
        true,
    ) {
        AppPicturePreviewPager(
            pageCount = pictureListState.size,
            defaultPage = defaultPage,
            edgeHorizontalPadding = 0.15f,
            dismiss = remember(dialogState) { { dialogState.value = false } },
            dismissViewBuilder = {}
        ) { page ->
            val url = pictureListState.getOrNull(page)
            // Pages whose URL is missing or blank render nothing, but they still count toward
            // pageCount.
            if (url.isNullOrBlank()) return@AppPicturePreviewPager
            AppNetImage(url, scale = ContentScale.Fit)
        }
    }
}
