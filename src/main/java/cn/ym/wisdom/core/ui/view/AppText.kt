package cn.ym.wisdom.core.ui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import cn.ym.wisdom.core.utils.extension.appendJScript

/**
 * 省略号文字（默认单行，超出部分显示省略号）
 *
 * @param text 文本
 * @param modifier 修饰符
 * @param style 文字样式
 * @param maxLines 最大行数
 */
@Composable
fun AppEllipsisText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    maxLines: Int = 1
) {
    // maxLines must be at least 1, because Text rejects zero or negative values.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines
    )
}

/**
 * 通过 WebView 显示追加了 JS 脚本的 HTML 内容
 *
 * @param htmlContent html
 * @param modifier 修饰符
 */
@Composable
fun AppJsHtmlText(
    htmlContent: String,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The WebView is built once and kept across recompositions. It is not keyed, so a new
    // htmlContent reuses the same WebView.
    val webView = remember { buildWebView(context) }
    AppHtmlWebView(webView, htmlContent.appendJScript(), modifier)
}
