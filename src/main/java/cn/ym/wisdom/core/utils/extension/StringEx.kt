/*
 * Wraps an HTML fragment in a full page whose head sets a device-width viewport and CSS that keeps
 * images and long words inside the screen width.
 */
package cn.ym.wisdom.core.utils.extension

import androidx.compose.ui.text.buildAnnotatedString

/**
 * 根据 [String] 内容生成可直接用于 WebView 的完整 HTML 脚本
 */
fun String.appendJScript(): String {
    // Only the plain text is returned, so no annotation survives.
    return buildAnnotatedString {
        append(
            """ <html><head>
 <meta name="viewport" content="width=device-width, initial-scale=1.0">
     <style>
         body {
             margin: 0;
             padding: 16px;
             overflow-x: hidden;
             word-wrap: break-word;
             font-family: sans-serif;
         }
         img {
             max-width: 100%;
             height: auto!important;
             object-fit: contain!important;
             display: block!important;
         }
         p, div, span {
             word-break: break-word;
         }
         a {
             text-decoration: none;
         }
     </style>
</head> <body>"""
        )
        // The receiver goes in unescaped between the body tags.
        append(this@appendJScript)
        append("</body></html>")
    }.text
}
