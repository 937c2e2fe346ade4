/*
 * An abstract ViewModel base that routes UI intents through a shared flow: processIntent emits
 * each intent, and a collector started at construction hands them in order to the subclass's
 * handleIntents. Subclasses start work through launchOrReplaceJob, which keeps a reference to the
 * most recent job. Result flows go through handleCommon for error, toast, loading and
 * login-expired side effects, and then through onSuccess to consume the data.
 */
package cn.ym.wisdom.core.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.event.CoreEventManager
import cn.ym.wisdom.core.ui.ICoreUIIntent
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.core.utils.extension.isNotLoading
import cn.ym.wisdom.core.utils.logE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class CoreViewModel<T : ICoreUIIntent>(private val coreEventManager: CoreEventManager) : ViewModel() {

    /**
     * The flow has no replay or buffer, so each emit waits for the collector, and a slow
     * handleIntents holds back later intents.
     */
    private val intents = MutableSharedFlow<T>()

    /**
     * Holds only the latest job, and earlier jobs keep running unless cancelCurrent is true.
     */
    private var currentJob: Job? = null

    init {
        setupIntentsCollector()
    }

    private fun setupIntentsCollector() {
        viewModelScope.launch {
            intents.collect { handleIntents(it) }
        }
    }

    open fun processIntent(intent: T) =
        viewModelScope.launch {
            intents.emit(intent)
        }

    protected abstract suspend fun handleIntents(intent: T)

    protected fun launchOrReplaceJob(cancelCurrent: Boolean = false, block: suspend CoroutineScope.() -> Unit) {
        if (cancelCurrent) currentJob?.cancel()
        currentJob = viewModelScope.launch(block = block)
    }

    /**
     * onExpend runs for Error, Toast and LoginLose, but not for Loading or Success; the operator
     * only adds side effects and passes every item on unchanged.
     */
    internal fun <T> Flow<CoreDataResult<T>>.handleCommon(
        onLoading: () -> Unit = {},
        onError: (Throwable?) -> Unit = {},
        onToast: (String) -> Unit = {},
        onExpend: () -> Unit,
    ) = onEach {
        when (it) {
            is CoreDataResult.Error -> {
                logE("REQUEST ERROR -> ${it.exception}")
                onError(it.exception)
                onExpend()
            }

            is CoreDataResult.Toast -> {
                showToast(it.text)
                onToast(it.text)
                onExpend()
            }

            is CoreDataResult.Loading -> {
                onLoading()
            }
            is CoreDataResult.LoginLose -> {
                coreEventManager.postLoginExpiredEvent()
                onExpend()
            }

            is CoreDataResult.Success -> Unit
        }
    }

    protected fun showToast(text: String) = coreEventManager.postToastEvent(text)

    /**
     * Collects the flow until it completes, so handleCommon side effects chained upstream fire
     * here too, and items that are not Success are skipped.
     */
    suspend inline fun <T> Flow<CoreDataResult<T>>.onSuccess(crossinline onSuccess: (T) -> Unit) {
        collect {
            if (it is CoreDataResult.Success) {
                onSuccess(it.data)
            }
        }
    }

    // Returns the flow only when the check passes and its state is not loading, otherwise null
    protected fun <T : ICoreUIState> MutableStateFlow<T>.ifNotLoading(checkBlock: () -> Boolean = { true }): MutableStateFlow<T>? =
        this.takeIf { checkBlock() && value.isNotLoading() }
}
