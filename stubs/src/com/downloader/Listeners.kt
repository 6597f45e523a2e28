// Stand-in for PRDownloader's listener interfaces (start or resume, cancel, progress, completion).
package com.downloader

fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()

    fun onError(error: Error?)
}
