package cn.ym.wisdom.ui.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Spacer item of the attention list
internal val attentionListTopSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(15.dp))
}
