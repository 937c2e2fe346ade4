/*
 * Exercises the personal user's "我的" tab and the screens it opens: profile edit, avatar pick and
 * crop, earnings and withdrawal history, and the withdrawal form. Each test prepares data on the
 * server object, opens the tab with mine() and taps an entry. follow() then launches the screen
 * the app recorded as started and closes the one it launched before. Screens that report back are
 * checked through resultOf, and account() reads back what was stored.
 */
package cn.ym.wisdom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ActivityScenario
import cn.ym.wisdom.ui.activity.OrgMainActivity
import cn.ym.wisdom.ui.activity.PAmountHistoryActivity
import cn.ym.wisdom.ui.activity.PMainActivity
import cn.ym.wisdom.ui.activity.PWithdrawApplyActivity
import cn.ym.wisdom.ui.activity.PWithdrawHistoryActivity
import cn.ym.wisdom.ui.activity.UserInfoEditActivity
import cn.ym.wisdom.ui.activity.UserInfoHeadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

@Config(qualifiers = "w400dp-h1000dp")
class MineTest : AppTest() {
    /**
     * This number keys the personal account. mine() treats the tab as loaded once it is shown, and
     * account() and every creditAmount call look the user up by it.
     */
    private val mobile = "13800000001"
    /**
     * Matches nodes without a Text property. Combined with hasClickAction, it selects icon-only
     * tap targets, which the tests pick by position ([0], [1], onLast), so reordering those icons
     * changes which one is tapped.
     */
    private val noText = SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }

    /** Follows the app to the screen it started last (for a result when the app asked for one). */
    private inline fun <reified A : Activity> follow(): ActivityScenario<A> {
        val next = started<A>()
        // The scenario the previous follow stored in shown is closed and the new one takes its
        // place, so at most one followed screen stays open.
        shown?.close()
        return launchForResult<A>(next).also { shown = it }
    }

    /** The action of the result the screen finished with. */
    private fun resultOf(scenario: ActivityScenario<*>): String? = finished(scenario).resultData.action

    /**
     * onNodeWithText needs exactly one exact match, so this fails when the text is shown twice;
     * duplicates are handled with onAll... and onLast instead.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performClick()

    /** The personal "我的" tab, once it shows the user. */
    private fun mine() {
        show<PMainActivity>()
        waitFor("我的")
        tap("我的")
        waitFor(mobile)
    }

    /**
     * Type 1 is the personal user, the same userType used when a personal user registers; the org
     * admin is looked up with 2.
     */
    private fun account() = server.account(mobile, 1)

    @Test
    fun ownProfileAndContactCall() {
        loginPersonal()
        server.contactInfo = "4008001234"
        server.creditAmount(mobile, "12.5", "平台奖励")
        mine()
        waitFor("用户0001")
        waitFor("12.50", true)
        // The last icon-only tap target opens the contact choice, and "联系客服" must start
        // ACTION_DIAL with a tel: URI built from contactInfo.
        compose.onAllNodes(hasClickAction() and noText).onLast().performClick()
        tap("联系客服")
        val dial = nextStarted()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4008001234", dial.dataString)
    }

    /** Fills the profile form (the name, 女, the picker's birthday) and saves it. */
    private fun editProfile(scenario: ActivityScenario<UserInfoEditActivity>, name: String) {
        // Save starts disabled. Even after the sex is changed to 女, clearing the name keeps it
        // disabled, so an empty name blocks saving.
        compose.onNodeWithText("保存").assertIsNotEnabled()
        tap("其他")
        tap("女")
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        compose.onNodeWithText("保存").assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement(name)
        // Confirming the picker without choosing a day fills 2000-01-01 for this account.
        tapRightOf("生日")
        tap("确认")
        waitFor("2000-01-01")
        compose.onNodeWithText("保存").assertIsEnabled()
        tap("保存")
        assertEquals("UPDATE_USER_INFO", resultOf(scenario))
    }

    private fun tapRightOf(label: String) {
        // The tap uses the label's vertical centre in root coordinates and lands 40 px inside the
        // right edge of the first root, on the same row.
        val y = compose.onNodeWithText(label).fetchSemanticsNode().boundsInRoot.center.y
        compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(width - 40f, y)) }
    }

    @Test
    fun personalUserEditsProfile() {
        loginPersonal()
        mine()
        // On the personal tab, index 1 of the icon-only targets opens the profile editor, and
        // index 0 opens the avatar screen.
        compose.onAllNodes(hasClickAction() and noText)[1].performClick()
        val edit = follow<UserInfoEditActivity>()
        waitFor("用户0001")
        editProfile(edit, "小明")
        val a = account()
        assertEquals(listOf("小明", "2", "2000-01-01"), listOf(a.name, a.sex, a.birth))
    }

    @Test
    fun birthdayBefore1970IsPicked() {
        loginPersonal()
        // A birthday before 1970 is a negative epoch time, yet the picker must still open on May
        // 1965 for the day cell below to exist.
        account().birth = "1965-05-01"
        mine()
        compose.onAllNodes(hasClickAction() and noText)[1].performClick()
        follow<UserInfoEditActivity>()
        waitFor("1965-05-01")
        tapRightOf("生日")
        // The day cell is found by a label containing the spelled-out date, and confirming writes
        // 1965-05-15 back.
        compose.onNodeWithText("May 15, 1965", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        tap("确认")
        waitFor("1965-05-15")
    }

    @Test
    fun orgUserEditsProfile() {
        loginOrg()
        show<OrgMainActivity>()
        waitFor("我的")
        tap("我的")
        waitFor("测试机构")
        waitFor("管理员")
        compose.onAllNodes(hasClickAction() and noText)[0].performClick()
        val edit = follow<UserInfoEditActivity>()
        waitFor("管理员")
        editProfile(edit, "王经理")
        assertEquals("王经理", server.account("13900000001", 2).name)
    }

    /** Opens the avatar screen from "我的" and its picture picker. */
    private fun avatarPicker(): ActivityScenario<UserInfoHeadActivity> {
        loginPersonal()
        mine()
        compose.onAllNodes(hasClickAction() and noText)[0].performClick()
        return follow<UserInfoHeadActivity>().also { tap("修改") }
    }

    /** Picks a picture for the avatar through the gallery and crops it. */
    private fun pickAndCrop(): ActivityScenario<UserInfoHeadActivity> {
        val head = avatarPicker()
        tap("从相册选择")
        val picture = File(app.cacheDir, "pick.png")
        picture.outputStream().use { Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        head.onActivity { a ->
            val shadow = shadowOf(a)
            var request = shadow.nextStartedActivityForResult
            // Robolectric only records start requests, so earlier ones are skipped until the
            // gallery's ACTION_GET_CONTENT request, which then receives the file URI as its
            // RESULT_OK data.
            while (request.intent.action != Intent.ACTION_GET_CONTENT) request = shadow.nextStartedActivityForResult
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
        waitFor("裁剪")
        tap("裁剪")
        waitFor("保存")
        return head
    }

    @Test
    fun cameraOpensOnceAllowed() {
        val head = avatarPicker()
        tap("拍照")
        head.onActivity { a ->
            val shadow = shadowOf(a)
            // This drains every start-for-result request recorded so far. Because it consumes
            // them, the second call sees only what was started after the first.
            val started = { generateSequence { shadow.nextStartedActivityForResult }.map { it.intent }.toList() }
            assertTrue(started().none { it.action == MediaStore.ACTION_IMAGE_CAPTURE })
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // The permission callback is delivered by hand, with the code of the last request,
            // after the camera permission is granted.
            a.onRequestPermissionsResult(shadow.lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertTrue(started().single { it.action == MediaStore.ACTION_IMAGE_CAPTURE }.hasExtra(MediaStore.EXTRA_OUTPUT))
        }
    }

    @Test
    fun avatarIsPickedCroppedUploadedAndSaved() {
        val head = pickAndCrop()
        val before = account().head
        tap("保存")
        assertEquals("UPDATE_USER_INFO", resultOf(head))
        val url = account().head
        // The url doubles as the failure message. The new head must differ from the old one, lie
        // under the server's /files/ path and be held by server.file.
        assertTrue(url, url != before && url.startsWith(server.host() + "/files/"))
        assertNotNull(server.file(url))
    }

    @Test
    fun failedUploadShowsUploadFailed() {
        pickAndCrop()
        val before = account().head
        // Stopping the server after cropping makes the upload on save fail, and the stored head
        // stays unchanged.
        server.stop()
        tap("保存")
        until { ShadowToast.getTextOfLatestToast() == "上传失败" }
        assertEquals(before, account().head)
    }

    @Test
    fun earningsByMonthAndDetail() {
        loginPersonal()
        server.creditAmount(mobile, "5", "平台奖励")
        val old = server.creditAmount(mobile, "7", "上月奖励")
        // 40 days is 40 × 24 × 3600 × 1000 = 3,456,000,000 ms, which exceeds Int's 2,147,483,647,
        // so the arithmetic is done in Long. Since 40 days is longer than any month, the record
        // always falls in an earlier month.
        account().records.first { it.id == old }.created = System.currentTimeMillis() - 40L * 24 * 3600 * 1000
        mine()
        tap("获取记录")
        follow<PAmountHistoryActivity>()
        waitFor("平台奖励")
        // The list holds only this month's record, while "12.00" (5 + 7) still counts both
        // credits.
        compose.onNodeWithText("上月奖励").assertDoesNotExist()
        waitFor("12.00", true)
        waitFor("已到账")
        tap("平台奖励")
        waitFor("想法佣金")
        waitFor("5.00")
        waitFor("当前状态")
    }

    @Test
    fun withdrawalsByMonthAndDetail() {
        val token = loginPersonal()
        val id = server.creditAmount(mobile, "5", "平台奖励")
        call("app/my/pu/amountWithdrawalHis", """{"ids":["$id"],"type":"wechat"}""", token)
        mine()
        tap("提现记录")
        follow<PWithdrawHistoryActivity>()
        waitFor("微信")
        // The amount 5.00 must show in at least two places before the entry is opened.
        until { compose.onAllNodesWithText("5.00", true).fetchSemanticsNodes().size >= 2 }
        tap("微信")
        waitFor("提现方式")
        waitFor("平台奖励")
        waitFor("已提现")
    }

    @Test
    fun withdrawalOfChosenRecords() {
        loginPersonal()
        val a = server.creditAmount(mobile, "5", "奖励甲")
        server.creditAmount(mobile, "3", "奖励乙")
        mine()
        tap("去提现")
        val apply = follow<PWithdrawApplyActivity>()
        waitFor("奖励甲")
        // Submit needs a chosen record. Tapping a record toggles it, so the second tap on 奖励乙
        // disables submit again.
        compose.onNodeWithText("提交").assertIsNotEnabled()
        tap("奖励乙")
        compose.onNodeWithText("提交").assertIsEnabled()
        tap("奖励乙")
        compose.onNodeWithText("提交").assertIsNotEnabled()
        tap("奖励甲")
        tap("提交")
        waitFor("5.00")
        // "提现" matches several nodes exactly, so the last one is taken as the withdraw button; it
        // stays disabled until a method is chosen.
        val withdraw = compose.onAllNodesWithText("提现").onLast()
        withdraw.assertIsNotEnabled()
        tap("支付宝")
        withdraw.assertIsEnabled().performClick()
        until { account().withdrawals.isNotEmpty() }
        val w = account().withdrawals.single()
        assertEquals("alipay", w.type)
        assertEquals(listOf(a), w.records.map { it.id })
        assertEquals("UPDATE_USER_INFO", resultOf(apply))
    }
}
