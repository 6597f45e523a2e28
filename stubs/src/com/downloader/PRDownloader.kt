// Stand-in for PRDownloader's entry point: starts, pauses, resumes and cancels downloads by id.
package com.downloader

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object PRDownloader {
    private val nextId = AtomicInteger(1)
    private val requests = ConcurrentHashMap<Int, DownloadRequest>()

    @JvmStatic
    fun download(url: String?, dirPath: String, fileName: String): DownloadRequestBuilder =
        DownloadRequestBuilder(url, dirPath, fileName)

    @JvmStatic
    fun pause(downloadId: Int) {
        requests[downloadId]?.pause()
    }

    @JvmStatic
    fun resume(downloadId: Int) {
        requests[downloadId]?.resume()
    }

    @JvmStatic
    fun cancel(downloadId: Int) {
        requests.remove(downloadId)?.cancel()
    }

    internal fun register(request: DownloadRequest): Int {
        // Ids are sequential here. PRDownloader derives each id from a hash of the URL, folder and
        // file name.
        val id = nextId.getAndIncrement()
        requests[id] = request
        return id
    }

    internal fun finished(downloadId: Int) {
        requests.remove(downloadId)
    }
}
