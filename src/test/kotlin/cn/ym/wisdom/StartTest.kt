/*
 * Robolectric tests of the app's start flow, each driving real activities through Compose
 * semantics against the test's HTTP server. A test launches an activity and finds nodes by text or
 * by their click or text-input actions. It then checks which activity the app started next, what
 * it stored, or what the server received. A screen started by a tap is relaunched from its intent
 * so the test can go on with it. The webView helper digs the WebView out of a window to read the
 * URL it loaded.
 */
package cn.ym.wisdom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import cn.ym.wisdom.core.network.RetrofitModule
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.ui.activity.AboutActivity
import cn.ym.wisdom.ui.activity.FeedbackActivity
import cn.ym.wisdom.ui.activity.OrgLoginActivity
import cn.ym.wisdom.ui.activity.OrgMainActivity
import cn.ym.wisdom.ui.activity.PMainActivity
import cn.ym.wisdom.ui.activity.PersonalLoginActivity
import cn.ym.wisdom.ui.activity.StartActivity
import cn.ym.wisdom.ui.activity.WebActivity
import cn.ym.wisdom.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import okhttp3.Request
import javax.imageio.ImageIO

/**
 * J01–J03 (agreement, agreement pages, open and identity), J49 feedback, J50 about, on a phone-sized screen (on
 * Robolectric's default 320×470 dp the identity chooser's second entry lies below the screen).
 */
@Config(qualifiers = "w360dp-h780dp")
class StartTest : AppTest() {
    /**
     * Depth-first search of the view tree: the view itself if it is a WebView, otherwise the first
     * WebView under a ViewGroup's children in child order, or null if there is none.
     */
    private fun webView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun agreementAcceptedOpensStart() { // J01
        launch<WelcomeActivity>()
        compose.onNodeWithText("温馨提示").assertExists()
        compose.onNodeWithText("同意").performClick()
        started<StartActivity>()
        assertTrue(YMApplication.configHelper.agreementState())
        // The consent is kept: the next launch goes straight on.
        launch<WelcomeActivity>()
        started<StartActivity>()
        compose.onNodeWithText("温馨提示").assertDoesNotExist()
    }

    @Test
    fun agreementRefusedClosesApp() {
        lateinit var welcome: Activity
        launch<WelcomeActivity>().onActivity { welcome = it }
        compose.onNodeWithText("取消").performClick()
        // Refusing finishes the welcome screen without starting any other, and the consent stays
        // unset.
        assertTrue(welcome.isFinishing)
        assertNull(nextStarted())
        assertFalse(YMApplication.configHelper.agreementState())
    }

    @Test
    fun agreementPages() { // J02: the welcome dialog's fixed page, then the one GET open names, from the login screen
        val welcome = launch<WelcomeActivity>()
        // The second argument makes this a substring match, since the link text sits inside the
        // dialog's longer message.
        compose.onNodeWithText("用户协议", true).performFirstLinkClick()
        val page = started<WebActivity>().getSerializableExtra("ENTER_DATA")
        // The expected address is not under the server's host, so this link comes from the app
        // itself; the open answer names its agreement pages under the server's h5/.
        assertEquals(WebSkipData("用户服务协议", "https://api.agreements.example/userAgreement.html"), page)
        welcome.close()
        launch<StartActivity>()
        waitFor("5s跳过")
        // After the skip, clickable node 0 is the identity chooser's first entry, which leads to
        // the personal login; openShowsAdThenIdentity shows that entry 1 leads to the org login.
        compose.onNodeWithText("5s跳过").performClick()
        compose.onAllNodes(hasClickAction())[0].performClick()
        launch<PersonalLoginActivity>(started<PersonalLoginActivity>())
        // The predicate takes the first link whose range starts past offset 10 of the text, so a
        // link earlier in the same text is passed over.
        compose.onNodeWithText("隐私政策", true).performFirstLinkClick { it.start > 10 }
        launch<WebActivity>(started<WebActivity>()).onActivity {
            assertEquals(server.host() + "/h5/privacyAgreement", shadowOf(webView(it.window.decorView)).lastLoadedUrl)
        }
        compose.onNodeWithText("隐私政策").assertExists()
    }

    @Test
    fun blankWebPathClosesPage() {
        // A path of a single blank: the web screen must close itself, and waitForIdle lets that
        // finish before the lifecycle check.
        val web = launch<WebActivity>(Intent(app, WebActivity::class.java).putExtra("ENTER_DATA", WebSkipData("用户服务协议", " ")))
        compose.waitForIdle()
        assertEquals(Lifecycle.State.DESTROYED, web.state)
    }

    @Test
    fun openShowsAdThenIdentity() { // J03
        // The open answer passes these on as ad.jump; with type url, the tap on the ad must start
        // an intent whose data is the target.
        server.adJumpType = "url"
        server.adJumpTarget = "https://ad.example/p"
        launch<StartActivity>()
        waitFor("5s跳过")
        compose.onAllNodes(hasClickAction())[0].performClick() // the ad
        assertEquals(Uri.parse("https://ad.example/p"), nextStarted()!!.data)
        compose.onNodeWithText("5s跳过").performClick()
        compose.onAllNodes(hasClickAction())[1].performClick()
        started<OrgLoginActivity>()
    }

    @Test
    fun forcedUpgradeStays() {
        server.adUrlType = 9 // no ad the app knows: straight on
        server.latestVersion = "1.0.3.0"
        server.versionDescribe = "修复了若干问题"
        server.forceUpdate = true
        launch<StartActivity>()
        waitFor("修复了若干问题")
        // A forced update offers no button to put it off.
        compose.onNodeWithText("以后再说").assertDoesNotExist()
        compose.onNodeWithText("立即升级").performClick()
        // Upgrading opens the download address from the open answer, and the dialog stays on
        // screen afterwards.
        assertEquals(Uri.parse(server.host() + "/h5/download"), nextStarted()!!.data)
        compose.onNodeWithText("检测到更新").assertExists()
    }

    @Test
    fun requestKeepsItsHeadersAndAFailedCallIsSentOnce() {
        val sent = ArrayList<Request>()
        // The recording interceptor is appended after those the module installs, so it sees the
        // request as they left it; throwing there fails the call, and a count of one shows nothing
        // ahead of it sent the request again.
        val client = RetrofitModule.createClient().newBuilder().addInterceptor { sent.add(it.request()); throw IOException("timeout") }.build()
        assertThrows(IOException::class.java) {
            client.newCall(Request.Builder().url(server.host() + "/open").header("Accept", "text/plain").build()).execute()
        }
        assertEquals(1, sent.size)
        assertEquals(listOf("text/plain", "app"), listOf(sent[0].header("Accept"), sent[0].header("pt")))
    }

    @Test
    fun storedLoginEntersMain() {
        // A saved login sends the start screen straight to the personal main screen; with no ad
        // type the app knows, no countdown stands between.
        loginPersonal()
        server.adUrlType = 9
        launch<StartActivity>()
        started<PMainActivity>()
    }

    @Test
    fun feedbackWithPicture() { // J49
        loginPersonal()
        val main = launch<PMainActivity>()
        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("意见反馈").performClick()
        main.close()
        lateinit var feedback: Activity
        launch<FeedbackActivity>(started<FeedbackActivity>()).onActivity { feedback = it }
        // Submit stays disabled for empty and for whitespace-only text; performTextInput appends,
        // so the message becomes the three blanks plus the text, which the server keeps as sent
        // because it only rejects blank messages.
        compose.onNodeWithText("提交").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.onNodeWithText("提交").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("列表加载太慢")
        // A real 8×8 PNG file, so the uploaded part has bytes for the last check.
        val picture = File.createTempFile("pic", ".png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The last clickable node is the add-picture button; the count is taken first to index it.
        compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size.let { compose.onAllNodes(hasClickAction())[it - 1].performClick() }
        compose.onNodeWithText("从相册选择").performClick()
        // Answers the gallery request, the intent the picker started, with the file's URI.
        shadowOf(feedback).receiveResult(nextStarted(), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        compose.onNodeWithText("提交").assertIsEnabled().performClick()
        until { feedback.isFinishing }
        // The toast text is the data string the server's feedback answer returns.
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        val sent = server.lastFeedback()
        assertEquals("   列表加载太慢", sent.msg)
        assertEquals(1, sent.imgs.size)
        // file() finds the upload by the last path segment of the URL the upload returned.
        assertTrue(server.file(sent.imgs[0])!!.isNotEmpty())
    }

    @Test
    fun aboutShowsVersion() { // J50
        loginOrg()
        val main = launch<OrgMainActivity>()
        compose.onNodeWithText("我的").performClick()
        compose.onNodeWithText("关于我们").performClick()
        main.close()
        launch<AboutActivity>(started<AboutActivity>())
        compose.onNodeWithText(app.getString(R.string.app_name)).assertExists()
        compose.onNodeWithText("版本号: 1.0.2.2").assertExists()
    }
}
