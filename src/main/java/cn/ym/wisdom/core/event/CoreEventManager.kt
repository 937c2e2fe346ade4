/*
 * A singleton hub for app-wide one-shot events: callers post a login-expired signal or a toast
 * text on the main thread, and observers of the read-only LiveData get each event once.
 */
package cn.ym.wisdom.core.event

import androidx.lifecycle.LiveData
import jakarta.inject.Inject
import javax.inject.Singleton

@Singleton
class CoreEventManager @Inject constructor() {
    private val _loginExpiredEvent = SingleLiveEvent<Unit>()
    val loginExpiredEvent: LiveData<Unit> = _loginExpiredEvent
    fun postLoginExpiredEvent() {
        _loginExpiredEvent.call(Unit)
    }

    private val _toastEvent = SingleLiveEvent<String>()
    val toastEvent: LiveData<String> = _toastEvent
    fun postToastEvent(toast: String) {
        _toastEvent.call(toast)
    }
}
