/*
 * Drives the account screens under Robolectric against the StubServer: personal and org login by
 * password or SMS code, registration, password reset, logout, cancellation, and the disabled and
 * refused paths. Helpers first place accounts on the server with direct HTTP calls. Each test then
 * types into fields by position, submits through the agreement dialog, waits for the activity to
 * finish, and checks the result together with the session stored in YMApplication.userHelper.
 */
package cn.ym.wisdom

import android.app.Activity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import cn.ym.wisdom.core.conf.UserState
import cn.ym.wisdom.ui.activity.OrgLoginActivity
import cn.ym.wisdom.ui.activity.OrgResetPasswordActivity
import cn.ym.wisdom.ui.activity.PMainActivity
import cn.ym.wisdom.ui.activity.PersonalLoginActivity
import cn.ym.wisdom.ui.activity.PersonalRegisterActivity
import cn.ym.wisdom.ui.activity.PersonalResetPasswordActivity
import cn.ym.wisdom.ui.activity.StartActivity
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Account jobs J04–J12 through their screens against the stand-in (on a phone-sized screen, where they fit). */
@Config(qualifiers = "w411dp-h891dp")
class AccountTest : AppTest() {
    /**
     * The base class creates a fresh server for each test, so tests can reuse these numbers.
     */
    private val mobile = "13800000001"
    private val orgMobile = "13900000001"

    /** Types into the screen's text fields in their order on the screen (null skips one). */
    private fun type(vararg texts: String?) = texts.forEachIndexed { i, t ->
        if (t != null) compose.onAllNodes(hasSetTextAction())[i].performTextInput(t)
    }

    /**
     * onNodeWithText needs exactly one match, so a text shown twice fails the tap.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** Taps the screen's button, then agrees in the agreement dialog it opens. */
    private fun submit(button: String, agree: String) {
        // The dialog appears only after this tap, so waitFor blocks until its button exists.
        tap(button)
        waitFor(agree)
        tap(agree)
    }

    /** Taps "获取验证码", waits for the countdown and returns the code the stand-in made. */
    private fun sendCode(mobile: String): String {
        tap("获取验证码")
        // A substring match, so any label containing "已发送" ends the wait, while until keeps the
        // looper and frames running.
        until { compose.onAllNodes(hasText("已发送", true)).fetchSemanticsNodes().isNotEmpty() }
        return server.lastCode(mobile)
    }

    /**
     * Registers the personal account, userType 1, with password "old" and a REGISTER code read
     * back from the server.
     */
    private fun registered() {
        call("sms/send", """{"mobile":"$mobile","type":"REGISTER","userType":1}""")
        call("register/appUser", """{"mobile":"$mobile","password":"old","rand":"${server.lastCode(mobile)}"}""")
    }

    /**
     * The reset endpoint gives the org admin, userType 2, a starting password.
     */
    private fun orgWithPassword() {
        server.createOrg("测试机构", orgMobile, "管理员")
        call("sms/send", """{"mobile":"$orgMobile","type":"RESETPASSWORD","userType":2}""")
        call("register/reSetPwd", """{"mobile":"$orgMobile","pwd":"old","rand":"${server.lastCode(orgMobile)}"}""")
    }

    /** The stored session is one the stand-in knows, for this mobile. */
    private fun assertSession(state: UserState, mobile: String) {
        assertEquals(state, YMApplication.userHelper.getUserState())
        // Fetching /app/my with the stored token and comparing the returned mobile shows the
        // session is live on the server, not just saved locally.
        val my = Request.Builder().url(server.host() + "/app/my").header("Authorization", YMApplication.userHelper.getUserToken())
        val data = JsonParser.parseString(OkHttpClient().newCall(my.build()).execute().body!!.string()).asJsonObject["data"]
        assertEquals(mobile, data.asJsonObject["mobile"].asString)
    }

    @Test
    fun personalLoginByPassword() { // J04
        registered()
        // Launched for result so finished can return the result code the screen sets on closing.
        val s = launchForResult<PersonalLoginActivity>()
        type(mobile, "secret")
        submit("登录", "同意并登录")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        assertSession(UserState.Personal, mobile)
    }

    @Test
    fun personalLoginByCode() { // J05
        registered()
        val s = launchForResult<PersonalLoginActivity>()
        tap("验证码登录")
        type(mobile)
        // sendCode runs before type receives its value, and null leaves the filled mobile field
        // alone, so the code goes into the second field.
        type(null, sendCode(mobile))
        submit("登录", "同意并登录")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        assertSession(UserState.Personal, mobile)
    }

    @Test
    fun orgLoginByPassword() { // J06
        orgWithPassword()
        val s = launchForResult<OrgLoginActivity>()
        // Unlike personal login, the org screen must offer no "去注册" link.
        compose.onNodeWithText("去注册", substring = true).assertDoesNotExist()
        type(orgMobile, "secret")
        submit("登录", "同意并登录")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        assertSession(UserState.Org, orgMobile)
    }

    @Test
    fun orgLoginByCode() { // J07
        server.createOrg("测试机构", orgMobile, "管理员")
        val s = launchForResult<OrgLoginActivity>()
        tap("验证码登录")
        type(orgMobile)
        type(null, sendCode(orgMobile))
        submit("登录", "同意并登录")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        assertSession(UserState.Org, orgMobile)
    }

    @Test
    fun personalRegister() { // J08: from the login screen's link; then the start screen opens the main screen
        // The link is clicked inside use, so the login scenario closes before the register screen
        // is launched separately.
        launch<PersonalLoginActivity>().use { compose.onNodeWithText("去注册", substring = true).performFirstLinkClick() }
        started<PersonalRegisterActivity>()
        val s = launchForResult<PersonalRegisterActivity>()
        type(mobile, "secret")
        // Here the code is the third field, after mobile and password.
        type(null, null, sendCode(mobile))
        submit("注册", "同意并注册")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        assertSession(UserState.Personal, mobile)
        server.adUrlType = 2 // no ad
        // Launched after the session is stored, so the start screen should go on to PMainActivity.
        launch<StartActivity>()
        until { shadowOf(app).peekNextStartedActivity() != null }
        started<PMainActivity>()
    }

    @Test
    fun personalResetPassword() { // J09: from the login screen's "忘记密码？"
        registered()
        launch<PersonalLoginActivity>().use { tap("忘记密码？") }
        started<PersonalResetPasswordActivity>()
        val s = launchForResult<PersonalResetPasswordActivity>()
        type(mobile)
        // Field order: mobile (already filled), code, new password, then its repeat.
        type(null, sendCode(mobile), "new", "new")
        submit("保存", "同意并重置")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        // Only checks that the password is no longer "old"; the second argument picks the account
        // type, matching userType in setup.
        assertNotEquals("old", server.account(mobile, 1).password)
    }

    @Test
    fun orgResetPassword() { // J10
        orgWithPassword()
        launch<OrgLoginActivity>().use { tap("忘记密码？") }
        started<OrgResetPasswordActivity>()
        val s = launchForResult<OrgResetPasswordActivity>()
        type(orgMobile)
        type(null, sendCode(orgMobile), "new", "new")
        submit("保存", "同意并重置")
        assertEquals(Activity.RESULT_OK, finished(s).resultCode)
        assertNotEquals("old", server.account(orgMobile, 2).password)
    }

    /** Opens "我的" on the personal main screen and confirms the item's dialog. */
    private fun mineAction(item: String, question: String): ActivityScenario<PMainActivity> {
        // The session is stored before the main screen starts, so it opens logged in.
        loginPersonal(mobile)
        val s = launchForResult<PMainActivity>()
        tap("我的")
        // The item can lie below the visible part of "我的", so the scrollable node is scrolled to
        // it first.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(item))
        tap(item)
        waitFor(question)
        tap("确认")
        return s
    }

    @Test
    fun logout() { // J11
        val s = mineAction("退出登录", "是否确认退出?")
        assertEquals("MAIN_LOGOUT", finished(s).resultData.action)
        assertEquals(UserState.None, YMApplication.userHelper.getUserState())
    }

    @Test
    fun cancelAccount() { // J12
        val s = mineAction("账号注销", "一旦注销将无法恢复账号，确定要注销账号吗?")
        assertEquals("MAIN_LOGOUT", finished(s).resultData.action)
        assertEquals(UserState.None, YMApplication.userHelper.getUserState())
        // The server must no longer hold the cancelled account.
        assertNull(server.account(mobile, 1))
    }

    @Test
    fun buttonsStayDisabledOnAnEmptyField() {
        launch<PersonalLoginActivity>().use {
            // With only the mobile typed, the second field stays empty, so "登录" stays disabled in
            // both modes.
            type(mobile)
            compose.onNodeWithText("登录").assertIsNotEnabled()
            tap("验证码登录")
            compose.onNodeWithText("登录").assertIsNotEnabled()
        }
        launch<PersonalRegisterActivity>()
        // Register also needs the code in the third field, so mobile and password alone leave "注册"
        // disabled.
        type(mobile, "secret")
        compose.onNodeWithText("注册").assertIsNotEnabled()
    }

    @Test
    fun resetRefusesTwoDifferentPasswords() {
        launch<PersonalResetPasswordActivity>()
        type(mobile, "123456", "new", "other")
        waitFor("密码不一致")
        compose.onNodeWithText("保存").assertIsNotEnabled()
    }

    @Test
    fun refusedAnswerShowsItsMessage() {
        // No account exists on the server here, so this login is refused.
        val s = launchForResult<PersonalLoginActivity>()
        type(mobile, "secret")
        submit("登录", "同意并登录")
        until { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        s.onActivity { assertFalse(it.isFinishing) }
        assertEquals(UserState.None, YMApplication.userHelper.getUserState())
    }

    @Test
    fun lostSessionLogsOut() {
        loginPersonal(mobile)
        call("app/my/myCloseAccount", "", YMApplication.userHelper.getUserToken()) // the token dies with the account
        // Started with a token the server no longer accepts, the main screen must finish with
        // MAIN_LOGOUT and clear the session.
        val s = launchForResult<PMainActivity>()
        assertEquals("MAIN_LOGOUT", finished(s).resultData.action)
        assertEquals(UserState.None, YMApplication.userHelper.getUserState())
    }
}
