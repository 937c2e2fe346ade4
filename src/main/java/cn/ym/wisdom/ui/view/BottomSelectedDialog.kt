/*
 * Shows a generic list of choices as a panel pinned to the bottom of the screen, with a separate
 * dismiss row below it. BottomSelectedDialog builds the dialog frame and handles dismissal.
 * ItemGroup draws one row per item, and DialogText gives every label the same blue style. A tap on
 * an item reports that item and then dismisses the dialog.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import cn.ym.wisdom.core.ui.theme.noneClickable

/**
 * Callers supply getShowText to turn each item into its label. Because onDismiss defaults to an
 * empty lambda, the dialog stays on screen after a choice unless the caller removes it from
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> BottomSelectedDialog(
    listData: List<T>,
    getShowText: (T) -> String,
    onSelected: (T) -> Unit,
    onDismiss: () -> Unit = {}
) {
    // Turning off the platform default width lets the content span the whole window, so the panel
    // is the screen width minus its 11dp side padding.
    BasicAlertDialog(
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = onDismiss
    ) {
        // The backdrop Box is declared before the Column, so the Column is drawn on top and takes
        // the taps inside its own bounds.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Tapping the area around the options dismisses the dialog
            Box(modifier = Modifier
                .fillMaxSize()
                .noneClickable {
                    onDismiss()
                })
            Column(
                modifier = Modifier
                    .padding(start = 11.dp, end = 11.dp)
                    .padding(bottom = 35.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The wrapper calls onSelected before onDismiss, so the caller sees the chosen
                // item before the dismiss callback runs.
                ItemGroup(
                    listData,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color(0xB3FFFFFF),
                            shape = RoundedCornerShape(14.dp)
                        ),
                    onSelected = {
                        onSelected(it)
                        onDismiss()
                    },
                    getShowText = getShowText)
                Spacer(modifier = Modifier.size(10.dp))
                // This 58dp row sits 10dp below the options and dismisses the dialog without
                // reporting any item.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(14.dp)
                        )
                        .noneClickable {
                            onDismiss()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    DialogText("取消")
                }
            }
        }
    }
}

/**
 * An empty list gives a Column with no rows, which shows no options.
 */
@Composable
private fun <T> ItemGroup(
    list: List<T>,
    modifier: Modifier = Modifier,
    onSelected: (T) -> Unit,
    getShowText: (T) -> String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEachIndexed { index: Int, item: T ->
            if (index != 0) {
                // Every row except the first gets a divider above it, so 3 items produce 2
                // dividers.
                YMHorDivider(color = Color(0x29000000))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp)
                    .noneClickable {
                        // Each row captures its own item, so tapping the second row reports
                        // list[1].
                        onSelected(item)
                    },
                contentAlignment = Alignment.Center
            ) {
                DialogText(getShowText(item))
            }
        }
    }
}

@Composable
private fun DialogText(s: String) {
    // Option labels and the dismiss row both use this fixed blue color.
    Text(text = s, color = Color(0xFF0071FF))
}
