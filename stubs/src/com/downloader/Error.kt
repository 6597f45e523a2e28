// Stand-in for PRDownloader's Error: why a download failed (a connection exception or the server's answer).
package com.downloader

class Error(
    val connectionException: Throwable? = null,
    val responseCode: Int = 0,
    val serverErrorMessage: String? = null
)
