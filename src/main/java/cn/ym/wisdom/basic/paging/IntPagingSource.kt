/*
 * Integer-keyed PagingSource that fetches through loadPage, numbering pages from firstPage and
 * asking hasNext whether another page follows; by default a full page means more data.
 */
package cn.ym.wisdom.basic.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

class IntPagingSource<T : Any>(
    private val firstPage: Int = 0,
    private val hasNext: (page: Int, size: Int, data: List<T>) -> Boolean = { _, size, data ->
        data.size >= size
    },
    private val loadPage: suspend (page: Int, size: Int) -> List<T>,
) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        // Recovers the nearest page's own key from a neighbour: prevKey 2 gives 3, else nextKey 4
        // gives 3.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        return try {
            val page = params.key ?: firstPage
            val pageSize = params.loadSize
            val data = loadPage(page, pageSize)
            LoadResult.Page(
                data = data,
                prevKey = if (page == firstPage) null else page - 1,
                nextKey = if (hasNext(page, pageSize, data)) page + 1 else null,
            )
        } catch (e: Exception) {
            // Any exception from loadPage becomes an error result instead of propagating.
            LoadResult.Error(e)
        }
    }
}
