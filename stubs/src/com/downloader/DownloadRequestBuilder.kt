// Stand-in for PRDownloader's DownloadRequestBuilder: holds the URL and target file until build().
package com.downloader

class DownloadRequestBuilder internal constructor(
    private val url: String?,
    private val dirPath: String,
    private val fileName: String
) {
    fun build(): DownloadRequest = DownloadRequest(url, dirPath, fileName)
}
