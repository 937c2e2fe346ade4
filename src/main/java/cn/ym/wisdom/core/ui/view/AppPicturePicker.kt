/*
 * Shows a full-screen dialog with a menu at the bottom that yields an image Uri, either by picking
 * existing content or by taking a photo. Tapping the backdrop or the cancel row calls onDismiss. A
 * chosen or captured Uri goes to onSelected, and the dialog does not close itself on selection. A
 * camera capture runs in order: request permission, create a temp file, wrap it in a FileProvider
 * Uri held in remembered state, launch TakePicture, then report that Uri on success.
 */
package cn.ym.wisdom.core.ui.view

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.core.utils.FileUtils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppPicturePicker(
    onDismiss: () -> Unit = {},
    onSelected: (Uri) -> Unit,
) {
    // usePlatformDefaultWidth = false lets the dialog content span the whole window, so the
    // backdrop and rows reach the screen edges.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Full-size layer behind the column, so a tap anywhere outside the rows dismisses.
            Box(
                modifier = Modifier.fillMaxSize()
                    .noneClickable(onClick = onDismiss)
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // onSelected is passed straight through, so the dialog stays open until the caller
                // dismisses it.
                SelectColumn(onSelected)
                Spacer(modifier = Modifier.height(10.dp))
                ActionItem("取消") {
                    onDismiss()
                }
            }
        }
    }
}

@Composable
private fun SelectColumn(
    onSelected: (Uri) -> Unit
) {
    val context = LocalContext.current
    // The permission result is ignored, so the outcome of this request never decides whether the
    // gallery picker opens.
    val storagePermission =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { _ -> }
    val pickMedia = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        // Invoked with the chosen content, or null if the user cancelled.
        uri?.apply {
            onSelected(this)
        }
    }
    // Keeps the target Uri between launching the camera and its result, because the TakePicture
    // callback reports only a Boolean.
    val selectTempUri = remember { mutableStateOf<Uri?>(null) }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = {
            if (it) {
                // The stored Uri is reported only when capture returns true; a cancelled or failed
                // capture reports nothing.
                selectTempUri.value?.apply {
                    onSelected(this)
                }
            }
        })
    // The camera opens only once the camera permission is granted.
    val cameraPermission =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) { granted ->
            if (!granted) return@rememberLauncherForActivityResult
            // Each grant creates a new temp file for the camera to write into.
            val tempFile = FileUtils.createTempImageFile(context)
            // The authority must match a FileProvider declared with the package name plus
            // ".provider", or this call throws.
            val currentUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                tempFile
            )
            selectTempUri.value = currentUri
            selectTempUri.value?.apply {
                launcher.launch(this)
            }
        }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ActionItem("从相册选择") {
            // Both launches fire in the same click, so the picker opens without waiting for the
            // permission answer.
            storagePermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            // Let the user choose only images.
            pickMedia.launch("image/*")
        }
        HorizontalDivider()
        ActionItem("拍照") {
            // The camera opens from this permission's callback, and only on a grant.
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }
}

/**
 * Full-width 50dp white row with centred text that runs onClick when tapped.
 */
@Composable
private fun ActionItem(
    tips: String,
    onClick: () -> Unit
) {
    // The click modifier comes before the padding, so the whole 50dp row, padding included,
    // responds to taps.
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(50.dp)
            .background(Color.White)
            .noneClickable(onClick = onClick)
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = tips,
            color = Color.Black
        )
    }
}
