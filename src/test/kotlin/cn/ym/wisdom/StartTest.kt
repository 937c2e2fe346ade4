package cn.ym.wisdom

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.ym.wisdom.ui.activity.StartActivity
import cn.ym.wisdom.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun agreementThenStart() {
        ActivityScenario.launch(WelcomeActivity::class.java)
        compose.onNodeWithText("温馨提示").assertExists()
        compose.onNodeWithText("同意").performClick()
        val next = shadowOf(ApplicationProvider.getApplicationContext<YMApplication>()).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component?.className)
    }
}
