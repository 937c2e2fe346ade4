/*
 * Wraps the remote withdraw-total request in a cold flow that emits Loading first and then one
 * CoreDataResult. Network exceptions become Toast, LoginLose or Error values instead of reaching
 * the collector.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MyWithdrawTotalFlow(private val repository: PersonalRepository) {

    fun result(): Flow<CoreDataResult<out String>> = flow {
              emit(CoreDataResult.Loading)
              try {
                  repository.remote.getMyWithdrawTotal().let {
                      // The expected type here is String, so the class check below is true. A null
                      // total therefore becomes Success("") rather than Error.
                      val result = when {
                         it != null -> CoreDataResult.Success(it)
                         // a null body only counts as success when the expected type is String
                         String::class.java == "".javaClass -> CoreDataResult.Success("")
                         else -> CoreDataResult.Error()
                      }
                      emit(result)
                  }
              } catch (e:ToastNetException) {
                  // Catch clauses are tried in order, so these specific network failures are
                  // mapped before the catch-all wraps anything else in Error.
                  emit(CoreDataResult.Toast(e.toast))
              } catch (e:LoginOutdatedNetException) {
                  emit(CoreDataResult.LoginLose)
              } catch (e:SystemNetException) {
                  emit(CoreDataResult.Toast(e.msg))
              } catch (e:Exception) {
                  emit(CoreDataResult.Error(e))
              }
          }
}
