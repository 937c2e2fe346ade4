package cn.ym.wisdom

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** Base of the app's tests: the stand-in backend runs for each test and the app's host setting points at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val server = StubServer()

    @Before
    fun startServer() {
        server.start(0)
        System.setProperty("ym.host", server.host())
    }

    @After
    fun stopServer() = server.stop()
}
