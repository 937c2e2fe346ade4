/*
 * Turns calls on PersonalTopicRemoteData into cold flows of CoreDataResult, which a caller
 * collects to show a loading state and then an outcome. Most methods build the flow inline: they
 * emit Loading, make one remote call, emit Success for a non-null reply or Error for null, and
 * turn thrown network exceptions into Toast, LoginLose or Error. The two write paths built here,
 * addIdeaPerfect and addBid, first drop blank image entries from the intent and then build a
 * request object. The remaining methods return flows from helper methods whose names end in Flow.
 * The only shared state is the injected remote source, so methods can be called in any order, and
 * collecting an inline flow twice makes the remote call twice.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.PersonalTopicRemoteData
import cn.ym.wisdom.data.request.TopicBidRequest
import cn.ym.wisdom.data.request.TopicIdeaRequest
import cn.ym.wisdom.data.response.HomeTopicResponse
import cn.ym.wisdom.data.response.SimpleTopicResponse
import cn.ym.wisdom.data.response.TopicBidListResponse
import cn.ym.wisdom.data.response.TopicBidResponse
import cn.ym.wisdom.data.response.TopicCategoryResponse
import cn.ym.wisdom.data.response.TopicDetailResponse
import cn.ym.wisdom.data.response.TopicExecPlanResponse
import cn.ym.wisdom.data.response.TopicExecResponse
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse
import cn.ym.wisdom.data.response.TopicIdeaAwardResponse
import cn.ym.wisdom.data.response.TopicIdeaListResponse
import cn.ym.wisdom.data.response.TopicMyBidResponse
import cn.ym.wisdom.ui.intent.TopicUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The injected remote source is the only collaborator the inline flows use, and each of them calls
 * exactly one of its methods per collection.
 */
class PersonalTopicRepository @Inject constructor(val remote: PersonalTopicRemoteData) {

    /**
     * Unlike the other methods, this one is not suspend, but that changes nothing about timing:
     * the flow body, including request building, runs only when the flow is collected.
     */
    fun addIdeaPerfect(intent: TopicUIIntent.CreateIdeaPerfect) = flow<CoreDataResult<TopicIdeaAwardResponse>> {
        // Loading is emitted before the try block, so the collector receives it even when building
        // the request or the remote call fails right away.
        emit(CoreDataResult.Loading)
        try {
            // filterTo copies into a fresh ArrayList and leaves the intent's list untouched,
            // dropping entries that are empty or only whitespace; for example, ["a.jpg", "", " "]
            // becomes ["a.jpg"].
            val netImage = intent.netImage.filterTo(ArrayList()) { it.isNotBlank() }
            // The arguments are positional, so their order (id, parentId, text, filtered images)
            // must match the parameter order of TopicIdeaRequest.
            val request = TopicIdeaRequest(intent.id, intent.parentId, intent.text, netImage)
            val addIdea = remote.addIdea(request)
            // A null reply means the call completed without a usable body, and it is not treated
            // as success here.
            if (addIdea != null) {
                emit(CoreDataResult.Success(addIdea))
            } else if (TopicIdeaAwardResponse::class.java == String()::class.java) {
                // an empty body counts as success only when a String is expected
                emit(CoreDataResult.Success(String() as TopicIdeaAwardResponse))
            } else {
                // Error is built with no argument for a null reply, while the catch-all below
                // passes the exception, so a collector can tell an empty reply from a thrown
                // failure.
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            // Kotlin tests catch clauses from top to bottom, so the three network exception types
            // are matched before the general Exception clause; moving that clause higher would
            // report all of them as plain Error.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            //登录状态失效
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // SystemNetException reaches the user through the same Toast variant as
            // ToastNetException, but its text comes from the msg field rather than toast.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // Any other failure, including one raised while building the request, ends as Error
            // carrying the exception.
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * page and size are forwarded to the remote call unchanged, with no range check here, so zero
     * or negative values reach it as given.
     */
    fun getBidList(id: String, page: Int, size: Int) = flow<CoreDataResult<TopicBidListResponse>> {
        emit(CoreDataResult.Loading)
        try {
            val bidList = remote.getBidList(id, page, size)
            if (bidList != null) {
                emit(CoreDataResult.Success(bidList))
            } else if (TopicBidListResponse::class.java == String()::class.java) {
                // an empty body counts as success only when a String is expected
                emit(CoreDataResult.Success(String() as TopicBidListResponse))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            //登录状态失效
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }

    /**
     * Calling this suspend function only builds the flow and returns at once; the network request
     * starts when a collector subscribes.
     */
    suspend fun getList4Home(): Flow<CoreDataResult<ArrayList<HomeTopicResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                // This call takes no arguments, so repeated collections always request the same
                // home list.
                val response = remote.getList4Home()
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * Same shape as getList4Home: Loading, then the category list on a non-null reply, otherwise
     * Error or a mapped exception.
     */
    suspend fun getCategoryList(): Flow<CoreDataResult<ArrayList<TopicCategoryResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getCategoryList()
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * typeId is passed through untouched; an empty or unknown id reaches the remote call as is.
     */
    suspend fun getList4Category(typeId: String): Flow<CoreDataResult<ArrayList<SimpleTopicResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getList4Category(typeId)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * searchText is not trimmed or checked for emptiness here, so an empty query still triggers a
     * remote call.
     */
    suspend fun getList4Search(searchText: String): Flow<CoreDataResult<ArrayList<SimpleTopicResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getList4Search(searchText)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * The id is forwarded unchanged, and the response object is emitted as received, without any
     * post-processing.
     */
    suspend fun getDetail(id: String): Flow<CoreDataResult<TopicDetailResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getDetail(id)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * The Int returned by the remote call is wrapped in Success unchanged; a null reply becomes
     * Error, the same as in the other methods.
     */
    suspend fun invertAttention(id: String): Flow<CoreDataResult<Int>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.invertAttention(id)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * childCount travels alongside the paging values into the remote call; all four arguments are
     * forwarded in this order and without changes.
     */
    suspend fun getIdeaList(
        id: String,
        page: Int,
        size: Int,
        childCount: Int,
    ): Flow<CoreDataResult<TopicIdeaListResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getIdeaList(id, page, size, childCount)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * Loading, one remote call with the given id, then Success, Error or a mapped exception,
     * following the same pattern as getDetail.
     */
    suspend fun getExecPlan(id: String): Flow<CoreDataResult<TopicExecPlanResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getExecPlan(id)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * The id is passed straight to the remote call, and a null reply is reported as Error, not as
     * an empty result.
     */
    suspend fun getMyBid(id: String): Flow<CoreDataResult<TopicMyBidResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getMyBid(id)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * The list from the remote call is emitted as the same ArrayList instance, with no filtering
     * or sorting applied here.
     */
    suspend fun getExecHistoryList(id: String): Flow<CoreDataResult<ArrayList<TopicExecResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getExecHistoryList(id)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * The request is built from the intent in addIdeaFlow, as addBid builds its own here.
     */
    suspend fun addIdea(intent: TopicUIIntent.CreateIdea): Flow<CoreDataResult<TopicIdeaAwardResponse>> =
        addIdeaFlow(intent)

    /**
     * This method follows the same single-call pattern, and its result list is passed through
     * unchanged.
     */
    suspend fun getFirstIdeaList(id: String): Flow<CoreDataResult<ArrayList<TopicFirstIdeaResponse>>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                val response = remote.getFirstIdeaList(id)
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * This is a suspend function that only returns the flow; the request object is built inside
     * the flow body, so it is rebuilt on every collection.
     */
    suspend fun addBid(intent: TopicUIIntent.DetailBidCreate): Flow<CoreDataResult<TopicBidResponse>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                // The request renames intent fields on the way out: id is sent as topicOpenId and
                // text as context, while amount and day pass through unchanged.
                val response = remote.addBid(
                    TopicBidRequest(
                        topicOpenId = intent.id,
                        context = intent.text,
                        amount = intent.amount,
                        day = intent.day,
                        imgs = arrayListOf<String>().apply {
                            // This loop keeps only non-blank image entries, applying the same rule
                            // as addIdeaPerfect; for example, ["", "b.png", "  "] leaves ["b.png"]
                            // in imgs.
                            intent.netImage.forEach {
                                if (it.isNotBlank()) {
                                    add(it)
                                }
                            }
                        }
                    )
                )
                // A null reply from the bid call falls through to the branches below instead of
                // being reported as Success.
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else if (TopicBidResponse::class.java == "".javaClass) {
                    // Only taken when the response type is String
                    emit(CoreDataResult.Success("" as TopicBidResponse))
                } else {
                    // Error with no cause here marks an empty reply, in contrast with the
                    // catch-all clause, which passes the exception on.
                    emit(CoreDataResult.Error())
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }

    /**
     * The request is built in addExecHistoryFlow; the result is typed as TopicBidResponse, the
     * same type addBid returns.
     */
    suspend fun addExecHistory(intent: TopicUIIntent.DetailExecHistoryCreate): Flow<CoreDataResult<TopicBidResponse>> =
        addExecHistoryFlow(intent)

    /**
     * This returns the flow from invertTopicPraiseFlow directly, passing the id through; the Int
     * result type matches invertAttention.
     */
    suspend fun invertTopicPraise(id: String): Flow<CoreDataResult<Int>> =
        invertTopicPraiseFlow(id)

    /**
     * This returns the flow from invertIdeaPraiseFlow directly, with the id unchanged, and adds no
     * handling of its own.
     */
    suspend fun invertIdeaPraise(id: String): Flow<CoreDataResult<Int>> =
        invertIdeaPraiseFlow(id)
}
