/*
 * setValue marks the value as pending, and the wrapping observer clears that flag atomically, so
 * the first observer to run after a set consumes the value and the others skip it.
 */
package cn.ym.wisdom.core.event

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// Delivers each set value only once, to the first observer that consumes it.
class SingleLiveEvent <T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // The caller's observer is wrapped, so removing it by the original reference won't match
        // the registered wrapper.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call(data: T) {
        value = data
    }
}
