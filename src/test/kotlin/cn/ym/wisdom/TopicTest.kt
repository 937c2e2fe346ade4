/*
 * Robolectric tests of the topic detail screen and its action screen, run against the test's HTTP
 * server. Each test first builds server state. topic() has an org submit a topic and an operator
 * approve it, and idea, bid and toBidding post as users or move the topic's stage. A personal user
 * is then logged in and the detail opened, and taps go through Compose semantics. act runs the
 * shared round trip: tap an action button, fill and submit the action screen, and hand its result
 * back to the detail. Outcomes are read from the server's live records, from direct GET calls,
 * from the detail's animation view model, or from the HTML its web views loaded.
 */
package cn.ym.wisdom

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.data.model.TopicAnimData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.ui.activity.TopicActionActivity
import cn.ym.wisdom.ui.activity.TopicDetailActivity
import cn.ym.wisdom.viewmodel.TopicAnimViewModel
import cn.ym.wisdom.viewmodel.TopicViewModel
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import java.util.Base64

class TopicTest : AppTest() {
    private val me = "13800000001"
    private lateinit var org: String
    private lateinit var id: String
    /**
     * Looked up on every read; the server's records are live objects, so ideas, bids and execs
     * show what later calls added.
     */
    private val topic get() = server.topicByTitle("城市绿化")

    /** A topic an org submitted and the platform approved (idea collection); the personal user logs in last. */
    private fun topic() {
        org = loginOrg()
        // opt 1 submits the topic, putting it under review; approveTopic accepts only a topic
        // under review, so a draft saved with opt 0 would make it throw. The answer's data is the
        // new topic's openId.
        id = call("ou/topic", """{"opt":1,"title":"城市绿化","introduction":"怎样绿化","context":"<p>详细要求</p>","imgs":[]}""", org).asString
        // The reward "100" is stored as "100.00", and the topic moves to idea collection, the
        // first stage a personal user can see.
        server.approveTopic(id, server.addCategory("环保"), "100")
    }

    /**
     * Compose's shared main dispatcher outlives a test, and a dispatch it scheduled just before the test's main looper
     * was reset never runs, which would stall it (and the bid pager on it) in the next test: clear that mark.
     */
    @Before
    fun unstickUiDispatcher() {
        // getDeclaredField throws if the dispatcher class has no such field, which fails every
        // test here at setup.
        val d = AndroidUiDispatcher.Main[ContinuationInterceptor]
        for (f in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(f).apply { isAccessible = true }.setBoolean(d, false)
    }

    /**
     * parentId 0 makes a first-level idea, which the server accepts only during idea collection;
     * the text goes into the JSON unescaped, so it must hold no quote or backslash.
     */
    private fun idea(token: String, text: String) = call(
        "app/topic/pu/detail/ideaNew", """{"topicOpenId":"$id","parentId":0,"context":"$text","imgs":[]}""", token)

    /**
     * The server takes an amount of 1 to 999999999 and 1 to 999 days, only while bidding is open;
     * a second bid by the same user replaces the first.
     */
    private fun bid(token: String, text: String, amount: Int = 300, day: Int = 5) = call(
        "app/topic/pu/detail/bid", """{"topicOpenId":"$id","context":"$text","amount":$amount,"day":$day,"imgs":[]}""", token)

    /** Ideas collected and refined, the org picks [token]'s idea, the plan is published: bidding is open. */
    private fun toBidding(token: String) {
        // Trace: the idea lands during idea collection. The two steps with empty text go on to
        // refinement and then to the org's choice, where the text is ignored. Selecting the idea
        // moves the topic to planning, and the last step stores the plan text and opens bidding.
        idea(token, "种树")
        server.nextStep(id, "")
        server.nextStep(id, "")
        // ideas[0] is the idea just added, the topic's only one.
        call("app/topic/ou/detail/selectIdead/${topic.ideas[0].id}", "{}", org)
        server.nextStep(id, "<p>先种后养</p>")
    }

    /**
     * Returns the envelope's data element as it is; the envelope's code is not checked.
     */
    private fun get(path: String, token: String) = JsonParser.parseString(OkHttpClient().newCall(
        Request.Builder().url(server.host() + "/" + path).header("Authorization", token).build()
    ).execute().body!!.string()).asJsonObject.get("data")

    private fun detail() = launch<TopicDetailActivity>(
        Intent(app, TopicDetailActivity::class.java).putExtra("ENTER_DATA", TopicSkipData(id))
    ).also { waitFor("城市绿化") }

    /** The detail's action button [name] opens the action screen: [work] fills it, its result goes back to the detail. */
    private fun act(detail: ActivityScenario<TopicDetailActivity>, name: String, work: (Activity) -> Unit) {
        waitFor(name)
        // Requiring text and a click action together picks the button itself rather than another
        // node that shows the same words.
        compose.onNode(hasText(name) and hasClickAction()).performClick()
        // The intent the detail started; delivering the result under this same intent lets the
        // detail's shadow match it to its request.
        val intent = nextStarted()!!
        val action = launchForResult<TopicActionActivity>(intent)
        lateinit var a: Activity
        action.onActivity { a = it }
        work(a)
        compose.onNodeWithText("提交").performClick()
        until { a.isFinishing }
        val result = action.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        detail.onActivity { shadowOf(it).receiveResult(intent, result.resultCode, result.resultData) }
    }

    /** Adds a picture through the picker: the gallery's answer is a small PNG file. */
    private fun pickPicture(a: Activity) {
        // hasText("", true) matches any node with text, since every text contains the empty
        // string, so its negation leaves the text-less icons; the last of them opens the picker.
        compose.onAllNodes(hasClickAction() and hasText("", true).not()).onLast().performClick()
        compose.onNodeWithText("从相册选择").performClick()
        val file = File(a.cacheDir, "pick.png").apply {
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="))
        }
        // The picker must have asked for content with ACTION_GET_CONTENT; its request is answered
        // with the file's URI.
        val request = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** The animation the detail plays. */
    private fun anim(detail: ActivityScenario<TopicDetailActivity>): TopicAnimData? {
        var data: TopicAnimData? = null
        // Reads the state's data once, at call time; null if the view model holds none.
        detail.onActivity { data = ViewModelProvider(it)[TopicAnimViewModel::class.java].animState.value.data }
        return data
    }

    /** The HTML the detail's web views show. */
    private fun html(detail: ActivityScenario<TopicDetailActivity>): String {
        // Every view of the tree, the root first, then each child's subtree in order.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        var html = ""
        // A web view with no data loaded adds an empty string; joinToString separates the parts
        // with commas.
        detail.onActivity { a -> html = all(a.window.decorView).filterIsInstance<WebView>().joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data ?: "" } }
        return html
    }

    /** Icons without text in the detail's list: the follow icon first, then each idea's praise icon. */
    private val listIcons
        get() = compose.onAllNodes(hasClickAction() and hasText("", true).not() and hasAnyAncestor(hasScrollToIndexAction()))

    /** The detail's list, or the last list shown (the bid dialog's). */
    private fun list() = compose.onAllNodes(hasScrollToIndexAction()).onLast()

    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]

    @Test
    fun detailTabs() {
        topic()
        val token = loginPersonal(me)
        toBidding(token)
        bid(token, "我能做")
        // chooseBid makes me's bid the winner and starts execution, the only stage in which the
        // winner may post an execution entry.
        server.chooseBid(id, me)
        call("app/topic/pu/detail/execHis", """{"topicOpenId":"$id","context":"已完成一半"}""", token)
        val detail = detail()
        waitFor("已完成一半")
        compose.onNodeWithText("想法收益").performClick()
        waitFor("种树")
        compose.onNodeWithText("方案招标").performClick()
        waitFor("我的竞标")
        // The bid's default amount of 300 shows here.
        compose.onNodeWithText("报价: 300 元").assertExists()
        // The my-bid answer carries the number of bids, 1 here. Once the list is scrolled to that
        // row, the published plan must reach a web view.
        list().performScrollToNode(hasText("1 人参与竞标"))
        until { "先种后养" in html(detail) }
        list().performScrollToIndex(0)
        compose.onNodeWithText("需求任务").performClick()
        // The own-bid card belongs to the bidding tab only.
        compose.onNodeWithText("我的竞标").assertDoesNotExist()
    }

    @Test
    fun allBidsPaged() {
        topic()
        val token = loginPersonal("13800000100")
        toBidding(token)
        // Eleven other users bid as 方案1 to 方案11, with mobiles 13800000102 to 13800000112 ("%02d"
        // of 2 to 12); the first login (…100) does not bid, and me only views.
        for (i in 1..11) bid(loginPersonal("138000001%02d".format(i + 1)), "方案$i")
        loginPersonal(me)
        detail()
        compose.onNodeWithText("方案招标").performClick()
        // The row lies far down the lazy list; scroll attempts are retried, their failures
        // swallowed, for up to 10 s until it exists.
        compose.waitUntil(10_000) { runCatching { list().performScrollToNode(hasText("11 人参与竞标")) }.isSuccess }
        compose.onNodeWithText("11 人参与竞标").performClick()
        waitFor("投标列表")
        val list = list()
        until { list.fetchSemanticsNode().config[SemanticsProperties.CollectionInfo].rowCount >= 12 }
        list.performScrollToIndex(10)
        // The server lists bids newest first, so 方案1 comes last; with pages of ten it arrives only
        // on the second page, and 方案2 appearing once shows the pages did not overlap.
        waitFor("方案1")
        compose.onAllNodesWithText("方案2").assertCountEquals(1)
    }

    @Test
    fun followAndUnfollow() {
        topic()
        val token = loginPersonal(me)
        val d = detail()
        var vm: TopicViewModel? = null
        d.onActivity { vm = ViewModelProvider(it)[TopicViewModel::class.java] }
        listIcons.onFirst().performClick()
        // The answer reaches the screen (its state leaves Loading) before the second tap, which a load would drop.
        until { get("home/pu/attention?pageNum=0&pageSize=10", token).asJsonObject["total"].asInt == 1 && vm!!.detailState.value.state != DataState.Loading }
        // The server toggles: the same call that followed now unfollows, dropping the total to 0.
        listIcons.onFirst().performClick()
        until { get("home/pu/attention?pageNum=0&pageSize=10", token).asJsonObject["total"].asInt == 0 }
    }

    @Test
    fun praiseAndUnpraise() {
        topic()
        idea(loginPersonal("13800000002"), "种树")
        val token = loginPersonal(me)
        detail()
        waitFor("种树")
        // subListSize 200 asks for up to that many sub-ideas; records[0] is the topic's only
        // first-level idea, and praised tells whether the token's user is in its praise set.
        val praised = { get("app/topic/detail/idea/$id?pageNum=0&pageSize=50&subListSize=200", token)
            .asJsonObject["records"].asJsonArray[0].asJsonObject["praised"].asBoolean }
        // The last text-less icon in the list is the idea's praise icon; the server flips this
        // user's praise on each call.
        listIcons.onLast().performClick()
        compose.waitUntil(10_000) { praised() }
        // The praise count shown goes to 1, then back to 0 after the second tap.
        waitFor("1")
        listIcons.onLast().performClick()
        compose.waitUntil(10_000) { !praised() }
        waitFor("0")
    }

    @Test
    fun newIdeaWithPicture() {
        topic()
        loginPersonal(me)
        val detail = detail()
        act(detail, "提交想法") { a ->
            waitFor("新增想法")
            field(0).performTextInput("屋顶种草")
            pickPicture(a)
        }
        val idea = topic.ideas.single()
        assertEquals("屋顶种草", idea.context)
        assertEquals(0, idea.parentId)
        assertNotNull(server.file(idea.imgs.single()))
        // The idea award is the server's default of 1.00, passed back in the submit answer.
        assertEquals(TopicAnimData("idea_award", "1.00"), anim(detail))
        waitFor("屋顶种草")
    }

    @Test
    fun refineIdea() {
        topic()
        idea(loginPersonal("13800000002"), "种树")
        // One step on, the topic is at refinement: the button becomes 细化想法, and only an idea with
        // a first-level parent is accepted.
        server.nextStep(id, "")
        loginPersonal(me)
        val detail = detail()
        act(detail, "细化想法") {
            waitFor("种树")
            // Submit is absent until an idea to refine is picked.
            compose.onNodeWithText("提交").assertDoesNotExist()
            compose.onAllNodesWithText("种树").onLast().performClick()
            field(0).performTextInput("种银杏")
        }
        val refined = topic.ideas.last()
        assertEquals("种银杏", refined.context)
        // The refinement points at the picked idea as its parent.
        assertEquals(topic.ideas[0].id, refined.parentId)
        waitFor("种银杏")
    }

    @Test
    fun bidWithPicture() {
        topic()
        val token = loginPersonal(me)
        toBidding(token)
        val detail = detail()
        act(detail, "我要投标") { a ->
            waitFor("投标金额")
            // Fields in order: amount, days, then the extra text.
            field(0).performTextInput("500")
            field(1).performTextInput("30")
            field(2).performTextInput("三个月完成")
            pickPicture(a)
        }
        val bid = topic.bids.single()
        assertEquals(listOf(500, 30, "三个月完成"), listOf(bid.amount, bid.day, bid.context))
        assertNotNull(server.file(bid.imgs.single()))
        assertEquals(TopicAnimData("bid_release"), anim(detail))
        // With a bid of its own on record, the detail's button turns to 修改投标.
        waitFor("修改投标")
    }

    @Test
    fun editOwnBid() {
        topic()
        val token = loginPersonal(me)
        toBidding(token)
        bid(token, "我能做", 300, 5)
        val detail = detail()
        act(detail, "修改投标") {
            waitFor("我能做")
            // The form is prefilled from the existing bid; waits until both numbers sit in text
            // fields.
            until { listOf("5", "300").all { compose.onAllNodes(hasSetTextAction() and hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
            compose.onNode(hasSetTextAction() and hasText("300")).performTextReplacement("280")
        }
        // Still a single bid: the server updates the user's bid instead of adding one.
        val bid = topic.bids.single()
        assertEquals(listOf(280, 5, "我能做"), listOf(bid.amount, bid.day, bid.context))
    }

    @Test
    fun execFollowUp() {
        topic()
        val token = loginPersonal(me)
        toBidding(token)
        bid(token, "我能做")
        server.chooseBid(id, me)
        val detail = detail()
        act(detail, "执行跟进") {
            field(0).performTextInput("树苗已到")
        }
        assertEquals("树苗已到", topic.execs.single().context)
        waitFor("树苗已到")
    }

    // --- rules the jobs rest on

    @Test
    fun submitNeedsText() {
        topic()
        loginPersonal(me)
        detail()
        compose.onNodeWithText("提交想法").performClick()
        launch<TopicActionActivity>(nextStarted()!!)
        compose.onNodeWithText("提交").assertIsNotEnabled()
        // Whitespace only keeps submit disabled; the next input appends, giving "   想法", which
        // enables it.
        field(0).performTextInput("   ")
        compose.onNodeWithText("提交").assertIsNotEnabled()
        field(0).performTextInput("想法")
        compose.onNodeWithText("提交").assertIsEnabled()
    }

    @Test
    fun bidNeedsAmountAndDays() {
        topic()
        toBidding(loginPersonal(me))
        detail()
        compose.onNodeWithText("我要投标").performClick()
        launch<TopicActionActivity>(nextStarted()!!)
        field(2).performTextInput("补充")
        // An amount of 0 keeps submit disabled even with 10 days, and so do 0 days with an amount
        // of 100; the server takes neither, since it requires at least 1 of each.
        field(0).performTextInput("0")
        field(1).performTextInput("10")
        compose.onNodeWithText("提交").assertIsNotEnabled()
        field(0).performTextReplacement("100")
        field(1).performTextReplacement("0")
        compose.onNodeWithText("提交").assertIsNotEnabled()
        field(1).performTextReplacement("10")
        compose.onNodeWithText("提交").assertIsEnabled()
    }

    @Test
    fun tabBeforeItsStepShowsNothing() {
        topic()
        loginPersonal(me)
        detail()
        // Before bidding, the later tabs are disabled, so the click opens no execution plan.
        compose.onNodeWithText("方案招标").assertIsNotEnabled().performClick()
        compose.onNodeWithText("执行结果").assertIsNotEnabled()
        compose.onNodeWithText("执行方案").assertDoesNotExist()
    }
}
