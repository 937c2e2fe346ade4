/*
 * Walks the first launch in order: the launcher's agreement dialog, then StartActivity's splash
 * until its skip text disappears, then the identity choice, whose first option starts
 * PersonalLoginActivity. Robolectric only records started activities, so each next screen is
 * launched from the recorded intent. show() runs after each step and needs the UI idle first.
 */
package cn.ym.wisdom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cn.ym.wisdom.ui.activity.PersonalLoginActivity
import cn.ym.wisdom.ui.activity.StartActivity
import cn.ym.wisdom.ui.activity.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The app's start: the stand-in runs, the app starts from the manifest's launcher (YMApplication, then
 * WelcomeActivity) and each screen's text is printed as it comes; with native graphics
 * (-Drobolectric.graphicsMode=NATIVE) a screenshot of each is written to target/start/.
 */
@Config(qualifiers = "w360dp-h780dp")
class StartApp : AppTest() {
    @Test
    fun firstRun() {
        println("stand-in backend: ${server.host()}")
        // The same intent the launcher uses is launched here, so the app's own entry activity
        // opens.
        launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        show("1-agreement")
        compose.onNodeWithText("温馨提示").assertExists()
        compose.onNodeWithText("同意").performClick()
        launch<StartActivity>(started<StartActivity>())
        waitFor("s跳过", true)
        show("2-splash")
        println("  GET open: agreement pages ${YMApplication.configHelper.getUserAgreement()}, ${YMApplication.configHelper.getPrivacyAgreement()}")
        // The agreement URLs come from the server's configuration and are already fetched by the
        // time the splash shows.
        assertEquals(server.host() + "/h5/userAgreement", YMApplication.configHelper.getUserAgreement())
        // The splash leaves on its own; this waits up to 10 seconds for the skip text to vanish.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("跳过", true)).fetchSemanticsNodes().isEmpty() }
        show("3-identity")
        // The identity screen offers exactly two tap targets, and the first one leads to the
        // personal login.
        assertEquals(2, compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size)
        compose.onAllNodes(hasClickAction())[0].performClick()
        started<PersonalLoginActivity>()
    }

    /** Prints what the screen shows (its text, and the tap areas without text) and writes its screenshot (native graphics). */
    private fun show(name: String) {
        compose.waitForIdle()
        val roots = compose.onAllNodes(isRoot()).fetchSemanticsNodes()
        println("== $name")
        fun walk(n: SemanticsNode) {
            val text = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text
            if (text != null) println("  $text")
            else if (SemanticsActions.OnClick in n.config && n.size.width > 0) n.boundsInRoot.run { println("  [tap area ${width.toInt()}x${height.toInt()} at ${left.toInt()},${top.toInt()}]") }
            n.children.forEach(::walk)
        }
        roots.forEach(::walk)
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        // Screenshots are written only under native graphics.
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        // The windows' views (activity, then dialogs above it) drawn in their places on one bitmap.
        val views = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").filter { it.isShown }
        val out = Bitmap.createBitmap(views[0].width, views[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        for (v in views) {
            // Each window is shifted to its on-screen position before it draws.
            val at = IntArray(2).also(v::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            v.draw(canvas)
            canvas.restore()
        }
        // The path is relative to the working directory, and missing folders are created.
        val file = File("target/start/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> screenshot ${file.absolutePath}")
    }
}
