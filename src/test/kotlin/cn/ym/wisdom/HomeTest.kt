/*
 * Exercises the personal home screens under Robolectric: banners, task hall, cases, think tank, my
 * tasks, achievements, follows, categories and search. Each test first builds data on the
 * StubServer. The org posts topics, the server approves them, and the personal user joins through
 * token-carrying HTTP calls. Only then is a screen shown. Taps are verified through the intent the
 * app records, with skipId reading the opened id from ENTER_DATA.
 */
package cn.ym.wisdom

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import cn.ym.wisdom.data.model.CaseSkipData
import cn.ym.wisdom.data.model.TopicSkipData
import cn.ym.wisdom.ui.activity.HomeCaseDetailActivity
import cn.ym.wisdom.ui.activity.PAchievementActivity
import cn.ym.wisdom.ui.activity.PAttentionActivity
import cn.ym.wisdom.ui.activity.PMainActivity
import cn.ym.wisdom.ui.activity.PTaskActivity
import cn.ym.wisdom.ui.activity.TopicDetailActivity
import cn.ym.wisdom.ui.activity.TopicListActivity
import cn.ym.wisdom.ui.activity.TopicSearchListActivity
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The fixed coordinates in the drags and clicks below assume this screen size.
 */
@Config(qualifiers = "w400dp-h1000dp")
class HomeTest : AppTest() {
    /**
     * Tokens from loginOrg and loginPersonal; setUp logs in the personal user last, so the app's
     * stored session is the personal one.
     */
    private lateinit var org: String
    private lateinit var user: String
    private var cat = 0
    private val noText = SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }

    /** An org with a category, then a personal user logged in (the app's session). */
    private fun setUp() {
        // The org logs in first because topic needs its token, and the category must exist before
        // topics are approved into it.
        org = loginOrg()
        cat = server.addCategory("科技")
        user = loginPersonal()
    }

    /** A topic the org submitted and the stand-in approved into a category; returns its openId. */
    private fun topic(title: String, category: Int = cat): String {
        // The response data is the new topic's openId, which approveTopic then files under the
        // category.
        val id = call("ou/topic", """{"opt":1,"title":"$title","introduction":"${title}简介","context":"内容","imgs":[]}""", org)
            .asString
        server.approveTopic(id, category, "100")
        return id
    }

    /**
     * A top-level idea, parentId 0, from the personal user; it is what makes a topic show among
     * that user's tasks.
     */
    private fun idea(id: String) =
        call("app/topic/pu/detail/ideaNew", """{"topicOpenId":"$id","parentId":0,"context":"想法","imgs":[]}""", user)

    /** A topic taken through every step to a success case (the user's idea chosen, the user's bid won). */
    private fun case(title: String): String {
        val id = topic(title)
        // Order matters: the idea must exist before the steps advance, the org selects the first
        // idea by its server id, and the bid must exist before chooseBid picks the user's mobile.
        idea(id)
        server.nextStep(id, "")
        server.nextStep(id, "")
        call("app/topic/ou/detail/selectIdead/${server.topicByTitle(title).ideas[0].id}", "{}", org)
        server.nextStep(id, "方案")
        call("app/topic/pu/detail/bid", """{"topicOpenId":"$id","context":"投标","amount":100,"day":10,"imgs":[]}""", user)
        server.chooseBid(id, "13800000001")
        server.nextStep(id, "成果")
        return id
    }

    /** Follows the app to the screen it started last. */
    private inline fun <reified A : Activity> follow() = show<A>(started<A>())

    /** A drag held at its end until the screen settles, then let go. */
    private fun drag(from: Offset, to: Offset) {
        // Moving through the midpoint sends more than one move event, and advancing the Compose
        // clock 1000ms before up() lets the gesture's animation run.
        compose.onRoot().performTouchInput { down(from); moveTo((from + to) / 2f); moveTo(to) }
        compose.mainClock.advanceTimeBy(1000)
        compose.onRoot().performTouchInput { up() }
    }

    /**
     * GET is sent without a body, since OkHttp rejects one on GET; other methods send an empty
     * body, and the answer's data field is returned.
     */
    private fun http(method: String, path: String) = JsonParser.parseString(OkHttpClient().newCall(
        Request.Builder().url(server.host() + "/" + path).header("Authorization", user)
            .method(method, if (method == "GET") null else ByteArray(0).toRequestBody()).build()
    ).execute().body!!.string()).asJsonObject.get("data")

    /**
     * Topic and case screens receive different Serializable types under ENTER_DATA; anything else
     * fails with the extra printed.
     */
    private fun skipId(intent: Intent) = when (val d = intent.getSerializableExtra("ENTER_DATA")) {
        is TopicSkipData -> d.id
        is CaseSkipData -> d.id
        else -> error("no skip data: $d")
    }

    @Test
    fun homeShowsBannersTasksAndCasesAndRefreshes() {
        setUp()
        topic("城市绿化")
        topic("社区养老")
        case("旧城改造")
        show<PMainActivity>()
        waitFor("城市绿化")
        // The banner caption shows the newest open topic, the task hall lists both.
        compose.onAllNodesWithText("社区养老").assertCountEquals(2)
        compose.onNodeWithText("优秀案例").performClick()
        waitFor("旧城改造")
        compose.onNodeWithText("全民任务").performClick()
        // Added after the screen loaded, so it can only appear after the downward drag refreshes
        // the list.
        val added = topic("乡村振兴")
        drag(Offset(200f, 500f), Offset(200f, 900f))
        waitFor("乡村振兴")
        // onLast because the newest topic also appears in the banner caption.
        compose.onAllNodesWithText("乡村振兴").onLast().performClick()
        assertEquals(added, skipId(started<TopicDetailActivity>()))
    }

    @Test
    fun successCaseOpensItsPage() {
        setUp()
        val id = case("旧城改造")
        show<PMainActivity>()
        waitFor("优秀案例")
        compose.onNodeWithText("优秀案例").performClick()
        waitFor("旧城改造")
        compose.onNodeWithText("旧城改造").performClick()
        val scenario = show<HomeCaseDetailActivity>(started<HomeCaseDetailActivity>().also { assertEquals(id, skipId(it)) })
        var url: String? = null
        // Walks the view tree inside onActivity and polls until the WebView's shadow records a
        // loaded URL.
        compose.waitUntil(10_000) {
            scenario.onActivity { url = webView(it.window.decorView)?.let { v -> shadowOf(v).lastLoadedUrl } }
            url != null
        }
        assertEquals(server.host() + "/h5/case/" + id, url)
        compose.onNodeWithText("暂时不可查看哟~").assertDoesNotExist()
    }

    @Test
    fun caseWithAmountIsMasked() {
        setUp()
        val id = case("旧城改造")
        // A non-zero caseAmount on the server's topic makes the detail screen show the masked
        // notice.
        server.topicByTitle("旧城改造").caseAmount = 5
        launch<HomeCaseDetailActivity>(Intent(app, HomeCaseDetailActivity::class.java).putExtra("ENTER_DATA", CaseSkipData(id)))
        waitFor("暂时不可查看哟~")
    }

    /**
     * Depth-first search returning this view or its first WebView descendant, or null if none.
     */
    private fun webView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun myTasksListTheTopicsTakenPartIn() {
        setUp()
        val id = topic("城市绿化")
        // A second topic with no idea from the user, which must stay out of my tasks.
        topic("社区养老")
        idea(id)
        show<PMainActivity>()
        waitFor("我的任务")
        compose.onNodeWithText("我的任务").performClick()
        follow<PTaskActivity>()
        waitFor("进行中")
        compose.onNodeWithText("社区养老").assertDoesNotExist()
        compose.onNodeWithText("城市绿化").performClick()
        assertEquals(id, skipId(started<TopicDetailActivity>()))
    }

    @Test
    fun emptyListsShowTheirEmptyView() {
        setUp()
        // A fresh user has neither tasks nor follows, so both lists show the empty view.
        show<PTaskActivity>()
        waitFor("空空如也~")
        show<PAttentionActivity>()
        waitFor("空空如也~")
    }

    @Test
    fun achievementsShowTotalsAndRanking() {
        setUp()
        idea(topic("城市绿化"))
        server.creditAmount("13800000001", "5", "平台奖励")
        show<PMainActivity>()
        waitFor("成就展示")
        compose.onNodeWithText("成就展示").performClick()
        follow<PAchievementActivity>()
        waitFor("用户0001")
        // Expects "6.00" in exactly two nodes after the idea and the credit of 5.
        compose.onAllNodesWithText("6.00").assertCountEquals(2)
    }

    @Test
    fun followedTopicIsUnfollowedBySwipe() {
        setUp()
        val id = topic("城市绿化")
        http("PUT", "home/pu/attention/$id")
        // Each pass creates a topic and follows it at once through PUT on the attention path.
        for (i in 1..10) http("PUT", "home/pu/attention/${topic("话题$i")}")
        show<PMainActivity>()
        waitFor("我的关注")
        compose.onNodeWithText("我的关注").performClick()
        follow<PAttentionActivity>()
        // The first followed topic is the eleventh, on the second page.
        compose.waitUntil(10_000) { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("城市绿化")) }.isSuccess }
        compose.onNodeWithText("城市绿化").performClick()
        assertEquals(id, skipId(started<TopicDetailActivity>()))
        // Bounds are read afresh on each call because rows shift as they open and close.
        val bounds = { text: String -> compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot }
        val y = bounds("城市绿化").center.y
        // The row's resting left edge, compared later to show it ended closed.
        val x = bounds("城市绿化").left
        // Opening another row closes this one; a short drag then leaves it closed.
        drag(Offset(300f, y), Offset(200f, y))
        drag(Offset(300f, bounds("话题1").center.y), Offset(200f, bounds("话题1").center.y))
        drag(Offset(300f, y), Offset(280f, y))
        compose.waitForIdle()
        assertEquals(x, bounds("城市绿化").left)
        drag(Offset(300f, y), Offset(200f, y))
        // Clicks 20px from the right edge on the row's line, where the opened row exposes its
        // action.
        compose.onRoot().performTouchInput { click(Offset(width - 20f, y)) }
        waitFor("是否取消关注?")
        compose.onNodeWithText("确认").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("城市绿化").fetchSemanticsNodes().isEmpty() }
        // Ten follows must remain on the server after one is removed.
        assertEquals(10, http("GET", "home/pu/attention").asJsonObject.getAsJsonArray("records").size())
    }

    @Test
    fun aSingleTopicShowsInTheBannerAndTheThinkTank() {
        setUp()
        val id = topic("城市绿化")
        show<PMainActivity>()
        // Requires exactly two nodes, banner and list, showing the single topic.
        until { compose.onAllNodesWithText("城市绿化").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("智库").performClick()
        waitFor("最高佣金：")
        // Taps a fixed point on the think tank tab; with a single topic, only that topic can open.
        compose.onRoot().performTouchInput { click(Offset(200f, 400f)) }
        assertEquals(id, skipId(started<TopicDetailActivity>()))
    }

    @Test
    fun thinkTankTabShowsTopics() {
        setUp()
        topic("城市绿化")
        val id = topic("社区养老")
        show<PMainActivity>()
        waitFor("智库")
        compose.onNodeWithText("智库").performClick()
        waitFor("最高佣金：")
        // With two topics the same point opens 社区养老, the one created later.
        compose.onRoot().performTouchInput { click(Offset(200f, 400f)) }
        assertEquals(id, skipId(started<TopicDetailActivity>()))
        compose.onNodeWithText("都不想要，寻求更优案例").performClick()
        started<TopicListActivity>()
    }

    @Test
    fun topicsByCategory() {
        setUp()
        val edu = server.addCategory("教育")
        topic("城市绿化")
        val id = topic("乡村教师", edu)
        show<TopicListActivity>()
        waitFor("城市绿化")
        compose.onNodeWithText("乡村教师").assertDoesNotExist()
        // A leftward swipe at y 880 moves to the next category, where only 乡村教师 shows.
        drag(Offset(350f, 880f), Offset(150f, 880f))
        waitFor("乡村教师")
        compose.onNodeWithText("城市绿化").assertDoesNotExist()
        compose.onNodeWithText("乡村教师").performClick()
        assertEquals(id, skipId(started<TopicDetailActivity>()))
    }

    @Test
    fun searchFindsTopicsByText() {
        setUp()
        val id = topic("城市绿化")
        topic("社区养老")
        show<PMainActivity>()
        waitFor("首页")
        // The first clickable node without text is taken as the search entry on "首页".
        compose.onAllNodes(hasClickAction() and noText)[0].performClick()
        follow<TopicSearchListActivity>()
        compose.onNode(hasSetTextAction()).performTextInput("绿化")
        waitFor("城市绿化")
        compose.onNodeWithText("社区养老").assertDoesNotExist()
        compose.onNodeWithText("城市绿化").performClick()
        assertEquals(id, skipId(started<TopicDetailActivity>()))
        // performTextInput appends, so the query becomes "绿化无此", which matches no topic and shows
        // the empty text.
        compose.onNode(hasSetTextAction()).performTextInput("无此")
        waitFor("暂无案例~")
    }
}
