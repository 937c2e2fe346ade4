/*
 * Renders a full-width, 140dp-tall block that centers a large cash amount above a smaller caption.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.ui.view.CashLabel

@Composable
fun TotalCaseSection(label: String, total: String) {
    // The fixed 140dp height plus centered arrangement keep the amount and caption in the middle
    // of the block whatever their text sizes are.
    Column(
        Modifier
            .fillMaxWidth()
            .height(140.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The total arrives already as a String and is handed to CashLabel unchanged, so any
        // number formatting must happen before this call.
        CashLabel(
            amount = total,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(text = label, style = MaterialTheme.typography.titleSmall)
    }
}
