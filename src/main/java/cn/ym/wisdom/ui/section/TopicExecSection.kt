/*
 * Draws one entry of a vertical history timeline: a dot with the entry's date, the entry's text
 * below it, and a thin line joining it to the neighbouring entries. DetailExecHistoryItem places
 * HistoryDotLine behind the text column in a shared Box, so the Column's height sets the entry's
 * height. The caller passes the entry's index and the total count so each entry can shape its part
 * of the line.
 */
package cn.ym.wisdom.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.ym.wisdom.data.response.TopicExecResponse

@Composable
fun DetailExecHistoryItem(data: TopicExecResponse, index: Int, count: Int, modifier: Modifier = Modifier) {
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart
	) {
		// matchParentSize makes the line take the Box's size, which the Column sets, so the line
		// grows with the length of the text.
		HistoryDotLine(
			index = index,
			count = count,
			modifier = Modifier.matchParentSize()
		)
		
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.align(Alignment.TopStart),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			HistoryDate(data.created)
			// The 16dp start inset equals the 8dp dot plus the 8dp spacer in HistoryDate, so the
			// body text lines up with the date.
			Text(
				text = data.context,
				style = MaterialTheme.typography.bodyMedium,
				modifier = Modifier
					.fillMaxWidth()
					.padding(start = 16.dp)
					.padding(top = 7.5.dp, bottom = 15.dp)
			)
		}
	}
}

@Composable
private fun HistoryDotLine(modifier: Modifier = Modifier, index: Int, count: Int) {
	Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
		// With a 3.5dp inset, the 1dp line is centred at 4dp, which is the centre of the 8dp-wide
		// dot.
		val mod = Modifier
			.padding(start = 3.5.dp)
			.align(Alignment.TopStart)
		
		// The connecting line is hidden for a single entry, short for the last one,
		// and starts below the dot for the first one.
		VerticalDivider(
			color = MaterialTheme.colorScheme.onSecondaryContainer,
			modifier = when {
				index == 0 && count == 1 -> mod.height(0.dp)
				// This case must follow the single-entry case: with count 1, index 0 also equals
				// count - 1, and it would get a 5dp stub instead of no line.
				index == count - 1 -> mod.height(5.dp)
				index == 0 -> mod.padding(top = 5.dp).fillMaxHeight()
				else -> mod.fillMaxHeight()
			},
			thickness = 1.dp,
		)
	}
}

@Composable
private fun HistoryDate(date: String) {
	// One value sets the dot's diameter, its corner radius and the gap after it; a radius of 8dp
	// on an 8dp box turns it into a circle.
	val dotSize = 8f
	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		Box(
			modifier = Modifier
				.size(dotSize.dp)
				.background(
					color = MaterialTheme.colorScheme.onSecondaryContainer,
					shape = RoundedCornerShape(dotSize.dp)
				)
		)
		Spacer(modifier = Modifier.width(dotSize.dp))
		Text(
			text = date, style = MaterialTheme.typography.bodySmall,
			color = MaterialTheme.colorScheme.onSecondaryContainer
		)
	}
}
