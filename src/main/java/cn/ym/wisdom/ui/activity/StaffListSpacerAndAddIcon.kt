package cn.ym.wisdom.ui.activity

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.ui.view.YMIcon

// Spacer item of the account list
internal val staffListTopSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(20.dp))
}

// "Add" icon tinted with the background colour
internal val addStaffIcon: @Composable () -> Unit = {
    YMIcon(
        painterResource(R.drawable.ic_action_add),
        tint = MaterialTheme.colorScheme.background
    )
}
