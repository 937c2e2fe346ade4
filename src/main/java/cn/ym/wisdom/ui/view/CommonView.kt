/*
 * Small Compose building blocks for list screens: a compact row of circular user avatars followed
 * by an optional short label, and a full-size empty-state view with an image above a caption, plus
 * a preview.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.view.AppNetCircleImage
import cn.ym.wisdom.data.response.SimpleHeadResponse
import cn.ym.wisdom.ui.screen.BasicScreen
import cn.ym.wisdom.ui.theme.primaryCard

/**
 * 展示话题用户头像
 */
@Composable
fun TopicUserHeadRow(
    modifier: Modifier = Modifier,
    users: ArrayList<SimpleHeadResponse>? = null,
    count: Int = 3,
    text: String = ""
) {
    // The row is fixed at 15dp, the same as each avatar, so avatars and label line up vertically.
    Row(modifier = modifier.height(15.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null list draws no avatars; take caps the count, so five users with the default of 3
        // show the first three, and a negative count throws.
        users?.take(count)?.forEach { user ->
            AppNetCircleImage(url = user.head, size = 15.dp)
            // The gap follows every avatar, including the last, which separates it from the label.
            Spacer(modifier = Modifier.size(5.dp))
        }
        // Blank text skips the label box entirely.
        if (text.isNotBlank()) {
            // The label box stays between 10dp and 30dp wide, and its padding insets the text
            // inside whatever primaryCard draws.
            Box(
                modifier = Modifier
                    .height(15.dp)
                    .widthIn(10.dp, 30.dp)
                    .primaryCard(MaterialTheme.shapes.extraSmall)
                    .padding(start = 3.dp, end = 3.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(text = text, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

@Composable
fun DataNoneView(text: String = "空空如也~") {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Spacer weights of 1:2:1 give the image half the row width, centred horizontally.
        Row(verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.weight(1F))
            YMImage(painterResource(id = R.drawable.img_data_none), modifier = Modifier.weight(2f))
            Spacer(modifier = Modifier.weight(1F))
        }
        Text(text = text, style = MaterialTheme.typography.bodyMedium)
    }
}

@Preview(showBackground = true)
@Composable
fun Preview() {
    // The preview wraps the view in BasicScreen so it renders with the app's screen setup.
    BasicScreen {
        DataNoneView()
    }
}
