/*
 * Appends text as a clickable link span styled with the given color and weight; the click goes
 * through the link's listener to onClick instead of opening the URL.
 */
package cn.ym.wisdom.core.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight

fun AnnotatedString.Builder.appendAction(
  text: String,
  fontColor: Color = Color.Unspecified,
  fontWeight: FontWeight? = null,
  onClick: () -> Unit
) {
  val link = pushLink(
    LinkAnnotation.Url(
      "", TextLinkStyles(SpanStyle(color = fontColor, fontWeight = fontWeight))
    ) {onClick()}
  )
  try {
    append(text)
  } finally {
    // In finally, so the span is closed even if append throws.
    pop(link)
  }
}
