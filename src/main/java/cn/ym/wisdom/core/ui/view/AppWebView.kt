package cn.ym.wisdom.core.ui.view

import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

/**
 * 内嵌 WebView Composable
 *
 * 使用 [AndroidView] 包装原生 [WebView]，加载指定 URL。
 *
 * @param url 要加载的网页地址
 * @param modifier 布局修饰符
 * @param backgroundColor 背景色（默认透明）
 */
@Composable
fun AppWebView(
    url: String,
    modifier: Modifier = Modifier,
    backgroundColor: Int = android.graphics.Color.TRANSPARENT
) {
    val context = LocalContext.current
    // Remembering the view lets the AndroidView factory return the same instance across
    // recompositions.
    val webView = remember { WebView(context) }
    // Keyed on url and backgroundColor, so a later url or background is applied to the same
    // WebView.
    LaunchedEffect(url, backgroundColor) {
        webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            // Together with the wide viewport, pages start zoomed out to fit the screen width.
            loadWithOverviewMode = true
            domStorageEnabled = true
            setSupportZoom(true)
            builtInZoomControls = false
        }
        webView.setBackgroundColor(backgroundColor)
        webView.loadUrl(url)
    }
    DisposableEffect(webView) { onDispose { webView.destroy() } }
    AndroidView(factory = { webView }, modifier = modifier)
}

/**
 * 构建并配置 WebView
 */
fun buildWebView(context: Context): WebView = WebView(context).apply {
    settings.javaScriptEnabled = true
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.domStorageEnabled = true
    settings.setSupportZoom(true)
    settings.builtInZoomControls = false
}

/**
 * 在已有 WebView 上加载 HTML 内容
 *
 * @param webView 已配置好的 WebView 实例
 * @param htmlContent 要加载的 HTML 字符串
 * @param modifier 布局修饰符
 */
@Composable
fun AppHtmlWebView(
    webView: WebView,
    htmlContent: String,
    modifier: Modifier = Modifier
) {
    // This runs in the composable body, so every recomposition reloads the HTML into the given
    // WebView.
    webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
    AndroidView(factory = { webView }, modifier = modifier)
}
