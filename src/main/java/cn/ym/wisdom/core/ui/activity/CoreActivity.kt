/*
 * Base activity that turns on edge-to-edge drawing, asks the subclass to prepare data and then
 * sets its Compose content, and reacts to the injected event manager's login-expired and toast
 * events. Helpers build launch intents and finish with RESULT_OK. Each carries either a whole
 * Bundle or one Serializable under ExtrasConfig.ENTER_DATA, which takeSkipData reads back. Results
 * started through launchAction arrive in launchResult.
 */
package cn.ym.wisdom.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import cn.ym.wisdom.core.conf.ExtrasConfig
import cn.ym.wisdom.core.event.CoreEventManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
// 核心Activity类，用于处理Activity的一些公共方法
abstract class CoreActivity : Hilt_CoreActivity() {

  @Inject lateinit var eventManager: CoreEventManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()

    // Runs before setContent, so the subclass's data is ready before FillTheme is first composed.
    prepareData()
    setContent { FillTheme() }

    // Observers are bound to this activity as lifecycle owner, and logout does nothing unless
    // overridden.
    eventManager.loginExpiredEvent.observe(this) { logout() }
    eventManager.toastEvent.observe(this) { showToastView(it) }
  }

  protected open fun showToastView(toastText: String?) {
    // Null, empty or whitespace-only text shows nothing.
    if (toastText.isNullOrBlank().not()) {
      Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
    }
  }

  protected open fun onSuccessFinish(extras: Bundle? = null) {
    val intent = Intent()
    extras?.let { intent.putExtras(it) }
    setResult(RESULT_OK, intent)
    finish()
  }

  protected open fun onSuccessDataFinish(extras: Serializable? = null) {
    val intent = Intent()
    extras?.let { intent.putExtra(ExtrasConfig.ENTER_DATA, it) }
    setResult(RESULT_OK, intent)
    finish()
  }

  // 只返回类型与 T 完全一致的数据
  protected inline fun <reified T> takeSkipData(): T? {
    // The class must match exactly, so a subclass of T or any other stored type yields null
    // instead of a cast failure.
    return intent?.extras?.takeIf { it.containsKey(ExtrasConfig.ENTER_DATA) }?.getSerializable(ExtrasConfig.ENTER_DATA)
      ?.takeIf { it.javaClass == T::class.java } as T?
  }

  /**
   * Same lookup, but on a given intent, such as the data intent of an ActivityResult.
   */
  protected inline fun <reified T> takeSkipData(intent: Intent?): T? {
    return intent?.extras?.takeIf { it.containsKey(ExtrasConfig.ENTER_DATA) }?.getSerializable(ExtrasConfig.ENTER_DATA)
      ?.takeIf { it.javaClass == T::class.java } as T?
  }

  protected inline fun <reified clz : ComponentActivity> skipIntent(extras: Bundle? = null): Intent {
    val intent = Intent(this, clz::class.java)
    extras?.let { intent.putExtras(it) }
    return intent
  }

  protected inline fun <reified clz : ComponentActivity> skipDataIntent(extras: Serializable? = null): Intent {
    val intent = Intent(this, clz::class.java)
    extras?.let { intent.putExtra(ExtrasConfig.ENTER_DATA, it) }
    return intent
  }

  @Composable protected abstract fun FillTheme()
  protected open fun launchResult(result: ActivityResult){}
  protected open fun logout(){}

  protected abstract fun prepareData()
  /**
   * Registered during field initialisation, before the activity is started, as the result API
   * requires; each launch reports back to launchResult.
   */
  protected val launchAction = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(), this::launchResult
  )
}
