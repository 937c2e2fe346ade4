/*
 * Drives the organisation screens, from OrgMainActivity through topic steps, topic drafts, staff
 * accounts and web pages. topic() builds each topic through API calls and server operator steps up
 * to a Model stage, comparing stages with < and >. fromHome, mine and detail launch the org home,
 * tap, and hand back the intent it recorded as started, which the test then launches itself. Where
 * a screen reports back, its result is fed to the opener with receiveResult so the opener reloads.
 */
package cn.ym.wisdom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import cn.ym.wisdom.data.model.OrgTopicActionSkipData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.data.model.WebSkipData
import cn.ym.wisdom.ui.activity.OrgAccountAddActivity
import cn.ym.wisdom.ui.activity.OrgAccountManageActivity
import cn.ym.wisdom.ui.activity.OrgMainActivity
import cn.ym.wisdom.ui.activity.OrgTopicActionActivity
import cn.ym.wisdom.ui.activity.OrgTopicDetailActivity
import cn.ym.wisdom.ui.activity.OrgTopicDraftActivity
import cn.ym.wisdom.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Model
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Organisation jobs J36-J48: the org home, its topics through their steps, staff accounts, information authentication. */
@Config(qualifiers = "w360dp-h1600dp")
class OrgTest : AppTest() {

    /** A topic of the org, submitted and moved by the stand-in's operators up to [stage]; ideas come from a personal user. */
    private fun topic(token: String, stage: Int, title: String): String {
        // The topic starts without pictures. opt 0 saves it as a draft and 1 submits it, and the
        // call's string result is the new topic's id.
        val id = call("ou/topic", """{"title":"$title","introduction":"简介","context":"内容","opt":${if (stage == Model.DRAFT) 0 else 1},"imgs":[]}""", token).asString
        // This rejection reason reappears in the edit form as "驳回原因：太笼统".
        if (stage == Model.REJECTED) server.rejectTopic(id, "太笼统")
        // DRAFT, REJECTED and REVIEW end here, so they sort below IDEA_FIRST; later stages keep
        // building on the same topic.
        if (stage < Model.IDEA_FIRST) return id
        server.approveTopic(id, server.addCategory("城市"), "500")
        if (stage == Model.IDEA_FIRST) return id
        call("sms/send", """{"mobile":"13800000009","type":"REGISTER","userType":1}""")
        // A personal user 13800000009 registers with the code the server last sent to that number,
        // and its token posts the two ideas.
        val person = call("register/appUser", """{"mobile":"13800000009","password":"p","rand":"${server.lastCode("13800000009")}"}""")
            .asJsonObject["token"].asString
        for (idea in listOf("想法甲", "想法乙")) call("app/topic/pu/detail/ideaNew", """{"topicOpenId":"$id","context":"$idea"}""", person)
        // Two steps without content bring the topic to the idea choice, where the CHOOSE tests
        // find "选择方案，请选择".
        server.nextStep(id, "")
        server.nextStep(id, "")
        // Past CHOOSE, the org selects the first stored idea, which selectedIdeaIsShown expects to
        // be 想法甲.
        if (stage > Model.CHOOSE) call("app/topic/ou/detail/selectIdead/${server.topicByTitle(title).ideas[0].id}", "{}", token)
        // Past PLAN, the next step carries the plan HTML that execPlanIsShown finds in the
        // WebView.
        if (stage > Model.PLAN) server.nextStep(id, "<p>执行计划</p>")
        return id
    }

    /** The org home, left after [act] (a tap that starts the next screen); returns the intent it started. */
    private fun fromHome(act: () -> Unit): Intent {
        // use closes the home once act has run. The intent it started is still recorded
        // afterwards, and !! fails the test if the tap started nothing.
        launch<OrgMainActivity>().use { act() }
        return nextStarted()!!
    }

    /** Opens a topic's steps from the org home. */
    private fun detail(title: String) = launchForResult<OrgTopicDetailActivity>(fromHome {
        waitFor(title)
        compose.onNodeWithText(title).performClick()
    }).also { waitFor("提交需求", true) }

    /** The floating "+" of the org home. */
    private fun tapPlus() {
        waitFor("智库")
        // The floating button is the first clickable direct child of the root, so a clickable
        // placed before it would be tapped instead.
        compose.onRoot().onChildren().filter(hasClickAction()).onFirst().performClick()
    }

    /** An entry of the org's mine tab. */
    private fun mine(entry: String) = fromHome {
        compose.onNodeWithText("我的").performClick()
        waitFor("13900000001")
        compose.onNodeWithText(entry).performClick()
    }

    /** Taps a link (0 = the first) in the text of a step. */
    private fun link(step: String, index: Int = 0) =
        compose.onNode(hasText(step, true), true).onChildren().filter(hasClickAction())[index].performSemanticsAction(SemanticsActions.OnClick)

    private fun type(vararg texts: String) =
        texts.forEachIndexed { i, s -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(s) }

    /** Waits until the screen finished and returns the action it handed back. */
    private fun ActivityScenario<*>.finished(): String? = finished(this).run {
        // A screen read this way must finish with RESULT_OK, and a missing result intent yields a
        // null action.
        assertEquals(Activity.RESULT_OK, resultCode)
        resultData?.action
    }

    private fun webView(s: ActivityScenario<out Activity>): WebView {
        var web: WebView? = null
        // The search runs depth-first from the decor view. A later WebView overwrites an earlier
        // one, and web!! fails when none is found.
        fun find(v: View): Unit = if (v is WebView) web = v else (v as? ViewGroup)?.run { (0 until childCount).forEach { find(getChildAt(it)) } } ?: Unit
        s.onActivity { find(it.window.decorView) }
        return web!!
    }

    @Test
    fun homeShowsStatsAndOwnTopics() {
        val token = loginOrg()
        topic(token, Model.DRAFT, "草稿问题")
        val id = topic(token, Model.IDEA_FIRST, "公开问题")
        launch<OrgMainActivity>()
        waitFor("公开问题")
        compose.onNodeWithText("草稿问题").assertExists()
        compose.onNodeWithText("测试机构").assertExists()
        compose.onNodeWithText("2").assertExists()
        // "500.00" is the 500 set by approveTopic inside topic(), shown with two decimals.
        compose.onNodeWithText("500.00").assertExists()
        compose.onNodeWithText("公开问题").performClick()
        assertEquals(TopicSkipData(id), started<OrgTopicDetailActivity>().getSerializableExtra("ENTER_DATA"))
    }

    @Test
    fun newTopicIsSubmittedWithPicture() {
        loginOrg()
        val main = launch<OrgMainActivity>()
        tapPlus()
        val start = nextStarted()!!
        val draft = launchForResult<OrgTopicDraftActivity>(start)
        waitFor("新增案例")
        type("新问题", "一句话", "具体的内容")
        compose.onNodeWithText("新问题", useUnmergedTree = true).assertExists() // typed text is drawn once
        compose.onNode(hasText("具体内容？")).onParent().onChildren().filter(hasClickAction()).onLast().performClick() // the picture slot
        compose.onNodeWithText("从相册选择").performClick()
        val png = File(app.cacheDir, "p.png")
        // An 8 by 8 PNG is written with ImageIO, so the picked URI points at a decodable file.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png)
        // Earlier recorded starts are skipped until the gallery request.
        val pick = generateSequence { nextStarted() }.first { it.action == Intent.ACTION_GET_CONTENT }
        draft.onActivity { shadowOf(it).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png))) }
        compose.onNodeWithText("提交").performClick()
        assertEquals("new_topic_release", draft.finished())
        val topic = server.topicByTitle("新问题")
        assertEquals(listOf("一句话", "具体的内容", Model.REVIEW), listOf(topic.introduction, topic.context, topic.stage))
        assertNotNull(server.file(topic.imgs.single()))
        // The draft's result is handed to the home as the reply to start, after which the home
        // shows the topic as "审核中".
        main.onActivity { shadowOf(it).receiveResult(start, Activity.RESULT_OK, draft.result.resultData) }
        waitFor("审核中")
    }

    @Test
    fun topicShowsItsSteps() {
        val id = topic(loginOrg(), Model.CHOOSE, "评选问题")
        detail("评选问题")
        waitFor("选择方案，请选择")
        compose.onNodeWithText("平台审核，查看").assertExists()
        compose.onNodeWithText("想法征集").assertExists()
        link("选择方案")
        assertEquals(OrgTopicActionSkipData(id, 4, "选择方案"), nextStarted()!!.getSerializableExtra("ENTER_DATA"))
    }

    @Test
    fun rejectedTopicIsEditedAndSubmitted() {
        topic(loginOrg(), Model.REJECTED, "驳回问题")
        val detail = detail("驳回问题")
        link("提交需求")
        val start = nextStarted()!!
        val edit = launchForResult<OrgTopicDraftActivity>(start)
        waitFor("驳回原因：太笼统")
        compose.onNodeWithText("编辑案例").assertExists()
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("改后问题")
        compose.onNodeWithText("提交").performClick()
        assertEquals("edit_topic_release", edit.finished())
        assertEquals(Model.REVIEW, server.topicByTitle("改后问题").stage)
        // The edit's result is passed back to the detail screen, which then shows the new title.
        detail.onActivity { shadowOf(it).receiveResult(start, Activity.RESULT_OK, edit.result.resultData) }
        waitFor("改后问题")
        compose.onNodeWithText("提交需求").assertExists()
    }

    @Test
    fun draftIsDeleted() {
        topic(loginOrg(), Model.DRAFT, "草稿问题")
        val detail = detail("草稿问题")
        link("提交需求", 1)
        // The first clickable in the dialog is its outside area, and tapping it closes the dialog
        // without deleting.
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog())).onFirst().performSemanticsAction(SemanticsActions.OnClick) // outside
        compose.onNodeWithText("确定删除吗?").assertDoesNotExist()
        link("提交需求", 1)
        compose.onNodeWithText("确定删除吗?").assertExists()
        compose.onNodeWithText("确认").performClick()
        assertEquals("delete_topic", detail.finished())
        assertNull(server.topicByTitle("草稿问题"))
    }

    @Test
    fun reviewResultShowsDepositAndContract() {
        val id = topic(loginOrg(), Model.IDEA_FIRST, "公开问题")
        detail("公开问题")
        link("平台审核")
        launch<OrgTopicActionActivity>(nextStarted()!!)
        waitFor("方案审核")
        compose.onNodeWithText("已缴纳").assertExists()
        compose.onNodeWithText("已签署").assertExists()
        // The 500 set at approval appears twice on the review screen.
        assertEquals(2, compose.onAllNodes(hasText("500.00")).fetchSemanticsNodes().size)
        compose.onNodeWithText("点击文件预览").performClick()
        assertEquals(WebSkipData("合同", server.host() + "/h5/agreement/" + id), nextStarted()!!.getSerializableExtra("ENTER_DATA"))
    }

    @Test
    fun winningIdeaIsSelected() {
        topic(loginOrg(), Model.CHOOSE, "评选问题")
        detail("评选问题")
        link("选择方案")
        val action = launchForResult<OrgTopicActionActivity>(nextStarted()!!)
        waitFor("想法乙")
        // Submit waits for an idea to be chosen. Choosing the second idea moves the topic to PLAN
        // with that idea stored as selected.
        compose.onNodeWithText("提交").assertIsNotEnabled()
        compose.onNodeWithText("想法乙").performClick()
        compose.onNodeWithText("提交").assertIsEnabled().performClick()
        assertEquals("idea_selected", action.finished())
        val topic = server.topicByTitle("评选问题")
        assertEquals("想法乙" to Model.PLAN, topic.selectedIdea.context to topic.stage)
    }

    @Test
    fun selectedIdeaIsShown() {
        topic(loginOrg(), Model.PLAN, "选定问题")
        detail("选定问题")
        link("选择方案")
        launch<OrgTopicActionActivity>(nextStarted()!!)
        waitFor("查看方案")
        waitFor("想法甲")
    }

    @Test
    fun execPlanIsShown() {
        topic(loginOrg(), Model.BID, "执行问题")
        detail("执行问题")
        link("执行方案")
        val action = launch<OrgTopicActionActivity>(nextStarted()!!)
        waitFor("执行方案")
        // The plan reaches the WebView as HTML through loadDataWithBaseURL. ?.data keeps the check
        // false until something is loaded, and waitUntil allows up to 10 seconds.
        compose.waitUntil(10_000) { shadowOf(webView(action)).lastLoadDataWithBaseURL?.data?.contains("<p>执行计划</p>") == true }
    }

    @Test
    fun staffAccountsAreListed() {
        call("app/my/ou/staff", """{"mobile":"13900000002","name":"员工甲","orgTitle":"staff","sex":2}""", loginOrg())
        launch<OrgAccountManageActivity>(mine("企业账号管理"))
        waitFor("员工甲")
        compose.onNodeWithText("13900000002").assertExists()
        // "普通用户" is how orgTitle "staff" is shown, matching what staffAccountIsAdded saves.
        compose.onNodeWithText("普通用户").assertExists()
        compose.onNodeWithText("13900000001").assertExists()
    }

    @Test
    fun staffAccountIsAdded() {
        loginOrg()
        val manage = launch<OrgAccountManageActivity>(mine("企业账号管理"))
        waitFor("管理员")
        // The first clickable on the manage screen opens the add form.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        val start = nextStarted()!!
        val add = launchForResult<OrgAccountAddActivity>(start)
        waitFor("登录手机号")
        type("13900000003", "员工乙")
        compose.onNodeWithText("其他").performClick()
        compose.onNodeWithText("女").performClick()
        compose.onAllNodes(hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick) // the empty role row
        compose.onNodeWithText("普通用户").performClick()
        compose.onNodeWithText("保存").performClick()
        add.finished()
        val account = server.account("13900000003", 2)
        // 女 is saved as sex "2", and the role 普通用户 is saved as orgTitle "staff".
        assertEquals(listOf("员工乙", "2", "staff"), listOf(account.name, account.sex, account.orgTitle))
        manage.onActivity { shadowOf(it).receiveResult(start, Activity.RESULT_OK, add.result.resultData) }
        waitFor("员工乙")
    }

    @Test
    fun staffAccountIsRemovedWhereTheListAllowsIt() {
        call("app/my/ou/staff", """{"mobile":"13900000002","name":"员工甲","orgTitle":"staff","sex":2}""", loginOrg())
        launch<OrgAccountManageActivity>(mine("企业账号管理"))
        waitFor("员工甲")
        // The delete buttons are the clickable direct children of the scrollable list. The count
        // is 1 before any swipe and 0 once the staff row is gone.
        val delete = compose.onAllNodes(hasClickAction() and hasParent(hasScrollToIndexAction()))
        delete.assertCountEquals(1) // the admin's own row can't be removed
        compose.onNodeWithText("员工甲").performTouchInput { swipeLeft() }
        delete.onFirst().performClick()
        compose.onNodeWithText("确定要删除此账号吗?").assertExists()
        compose.onNodeWithText("确认").performClick()
        // The test waits up to 10 seconds for the row to leave the screen before checking the
        // server.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("员工甲")).fetchSemanticsNodes().isEmpty() }
        assertNull(server.account("13900000002", 2))
        delete.assertCountEquals(0)
    }

    @Test
    fun infoAuthOpensTheOrgAuthPage() {
        loginOrg()
        val start = mine("信息认证")
        // The page path ends with the org's openId, read from the admin's account.
        val path = server.host() + "/h5/orgAuth/" + server.account("13900000001", 2).org.openId
        assertEquals(WebSkipData("信息认证", path), start.getSerializableExtra("ENTER_DATA"))
        val web = launch<WebActivity>(start)
        waitFor("信息认证")
        assertEquals(path, shadowOf(webView(web)).lastLoadedUrl)
    }

    @Test
    fun saveAndSubmitWaitForTitleIntroAndContent() {
        loginOrg()
        val draft = launchForResult<OrgTopicDraftActivity>(fromHome(::tapPlus))
        waitFor("新增案例")
        // Both buttons are still disabled before each of the three fields is filled, so title,
        // introduction and content are all required; filling the third enables them.
        for (i in 0..2) {
            listOf("保存", "提交").forEach { compose.onNodeWithText(it).assertIsNotEnabled() }
            compose.onAllNodes(hasSetTextAction())[i].performTextInput("文字$i")
        }
        compose.onNodeWithText("提交").assertIsEnabled()
        compose.onNodeWithText("保存").assertIsEnabled().performClick()
        assertEquals("new_topic_save", draft.finished())
        assertEquals(Model.DRAFT, server.topicByTitle("文字0").stage)
    }

    @Test
    fun deleteIsOfferedOnlyForDraftAndRejectedTopics() {
        val token = loginOrg()
        topic(token, Model.REJECTED, "驳回问题")
        topic(token, Model.REVIEW, "审核问题")
        // use closes the rejected topic's screen before the review topic's screen opens, so the
        // count below sees only the second.
        detail("驳回问题").use { waitFor("删除", true) }
        detail("审核问题")
        assertEquals(0, compose.onAllNodes(hasText("删除", true)).fetchSemanticsNodes().size)
    }
}
