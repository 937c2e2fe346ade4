package cn.ym.wisdom

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.ym.wisdom.core.conf.UserType
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Base of the app's tests: the stand-in backend runs for each test and the app's host setting points at it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val server = StubServer()
    val app: YMApplication get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server.start(0)
        System.setProperty("ym.host", server.host())
    }

    @After
    fun stopServer() = server.stop()

    /** Waits until a node with this text (or containing it) shows. */
    fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Runs the main looper and Compose frames until [cond] holds: a spinner never lets Compose idle. */
    fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(5)
        }
    }

    /** The intent the app started last, which Robolectric records instead of starting it. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The screen the app started last, once it has started one, checked to be of this class. */
    inline fun <reified A> started(): Intent {
        until { shadowOf(app).peekNextStartedActivity() != null }
        return nextStarted()!!.also { assertEquals(A::class.java.name, it.component?.className) }
    }

    inline fun <reified A : Activity> launch(intent: Intent = Intent(app, A::class.java)): ActivityScenario<A> =
        ActivityScenario.launch(intent)

    inline fun <reified A : Activity> launchForResult(intent: Intent = Intent(app, A::class.java)): ActivityScenario<A> =
        ActivityScenario.launchActivityForResult(intent)

    var shown: ActivityScenario<*>? = null

    /** Shows this screen alone (the one shown before is closed). */
    inline fun <reified A : Activity> show(intent: Intent = Intent(app, A::class.java)): ActivityScenario<A> {
        shown?.close()
        return launch<A>(intent).also { shown = it }
    }

    /** Waits until the screen finishes and returns its result. */
    fun finished(s: ActivityScenario<*>): Instrumentation.ActivityResult {
        until { s.state == Lifecycle.State.DESTROYED || run { var f = false; s.onActivity { f = it.isFinishing }; f } }
        return s.result
    }

    /** A call to the stand-in as the app makes it, for setting up what a test starts from; answers `data`. */
    fun call(path: String, json: String, token: String = "") = JsonParser.parseString(
        OkHttpClient().newCall(
            Request.Builder().url(server.host() + "/" + path).header("Authorization", token)
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().body!!.string()
    ).asJsonObject.get("data")

    /** A personal user registered on the stand-in, logged in the way the app stores a login. */
    fun loginPersonal(mobile: String = "13800000001"): String {
        call("sms/send", """{"mobile":"$mobile","type":"REGISTER","userType":1}""")
        val token = call("register/appUser", """{"mobile":"$mobile","password":"p","rand":"${server.lastCode(mobile)}"}""")
            .asJsonObject.get("token").asString
        return store(token, UserType.Personal)
    }

    /** An org with its admin, logged in by SMS code. */
    fun loginOrg(mobile: String = "13900000001", name: String = "测试机构"): String {
        server.createOrg(name, mobile, "管理员")
        call("sms/send", """{"mobile":"$mobile","type":"LOGIN","userType":2}""")
        val token = call("login", """{"username":"$mobile","password":"","rand":"${server.lastCode(mobile)}","userType":2}""")
            .asJsonObject.get("token").asString
        return store(token, UserType.Org)
    }

    private fun store(token: String, type: UserType): String {
        YMApplication.userHelper.updateCurrentToken(token)
        YMApplication.userHelper.updateCurrentType(type)
        return token
    }
}
