// Stand-in for PRDownloader's DownloadRequest: downloads a URL to a file on a background thread, with
// callbacks on the main thread; a resume continues the partial file with a Range header.
package com.downloader

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadRequest internal constructor(
    private val url: String?,
    private val dirPath: String,
    private val fileName: String
) {
    private enum class State { RUNNING, PAUSED, CANCELLED, DONE }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var onStartOrResumeListener: OnStartOrResumeListener? = null
    private var onCancelListener: OnCancelListener? = null
    private var onProgressListener: OnProgressListener? = null
    private var onDownloadListener: OnDownloadListener? = null
    private var downloadId = 0

    @Volatile
    private var state = State.PAUSED

    @Volatile
    private var generation = 0
    private var worker: Thread? = null

    private val tempFile get() = File(dirPath, "$fileName.temp")

    /**
     * PRDownloader's request also takes an OnPauseListener. Here a pause gives no callback.
     */
    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener): DownloadRequest {
        onStartOrResumeListener = listener
        return this
    }

    fun setOnCancelListener(listener: OnCancelListener): DownloadRequest {
        onCancelListener = listener
        return this
    }

    fun setOnProgressListener(listener: OnProgressListener): DownloadRequest {
        onProgressListener = listener
        return this
    }

    fun start(listener: OnDownloadListener): Int {
        onDownloadListener = listener
        downloadId = PRDownloader.register(this)
        tempFile.delete()
        run()
        return downloadId
    }

    @Synchronized
    internal fun pause() {
        if (state == State.RUNNING) state = State.PAUSED
    }

    @Synchronized
    internal fun resume() {
        if (state == State.PAUSED) run()
    }

    @Synchronized
    internal fun cancel() {
        val wasRunning = worker?.isAlive == true
        state = State.CANCELLED
        if (!wasRunning) {
            tempFile.delete()
            mainHandler.post { onCancelListener?.onCancel() }
        }
    }

    @Synchronized
    private fun run() {
        state = State.RUNNING
        val run = ++generation
        val previous = worker
        mainHandler.post { onStartOrResumeListener?.onStartOrResume() }
        worker = Thread({
            previous?.join()
            download(run)
        }, "PRDownloader-$downloadId").apply { start() }
    }

    private fun isCurrent(run: Int) = state == State.RUNNING && run == generation

    private fun download(run: Int) {
        if (!isCurrent(run)) {
            finish(tempFile, run)
            return
        }
        var connection: HttpURLConnection? = null
        try {
            File(dirPath).mkdirs()
            val file = tempFile
            val done = if (file.exists()) file.length() else 0L
            connection = URL(url).openConnection() as HttpURLConnection
            // Both timeouts are fixed at 20 seconds. PRDownloader has the same defaults but lets
            // its builder or config change them.
            connection.connectTimeout = 20_000
            connection.readTimeout = 20_000
            if (done > 0) connection.setRequestProperty("Range", "bytes=$done-")
            val code = connection.responseCode
            if (code >= 400) {
                val message = connection.errorStream?.bufferedReader()?.use { it.readText() }
                    ?: connection.responseMessage
                fail(Error(responseCode = code, serverErrorMessage = message), run)
                return
            }
            val append = code == HttpURLConnection.HTTP_PARTIAL
            var current = if (append) done else 0L
            val length = connection.contentLengthLong
            val total = if (length < 0) -1L else current + length
            var lastReport = 0L
            connection.inputStream.use { input ->
                FileOutputStream(file, append).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    while (true) {
                        if (!isCurrent(run)) break
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        current += read
                        val now = SystemClock.uptimeMillis()
                        if (total > 0 && (now - lastReport >= REPORT_INTERVAL_MS || current == total)) {
                            lastReport = now
                            val progress = Progress(current, total)
                            mainHandler.post { onProgressListener?.onProgress(progress) }
                        }
                    }
                }
            }
            finish(file, run)
        } catch (e: Exception) {
            if (isCurrent(run)) fail(Error(connectionException = e), run) else finish(tempFile, run)
        } finally {
            connection?.disconnect()
        }
    }

    @Synchronized
    private fun finish(file: File, run: Int) {
        if (run != generation) return
        when (state) {
            State.RUNNING -> {
                val target = File(dirPath, fileName)
                target.delete()
                if (!file.renameTo(target)) {
                    fail(Error(connectionException = IOException("Cannot write $target")), run)
                    return
                }
                state = State.DONE
                PRDownloader.finished(downloadId)
                mainHandler.post { onDownloadListener?.onDownloadComplete() }
            }
            State.CANCELLED -> {
                file.delete()
                mainHandler.post { onCancelListener?.onCancel() }
            }
            else -> Unit
        }
    }

    @Synchronized
    private fun fail(error: Error, run: Int) {
        if (run != generation) return
        if (state == State.CANCELLED) {
            finish(tempFile, run)
            return
        }
        state = State.DONE
        PRDownloader.finished(downloadId)
        tempFile.delete()
        mainHandler.post { onDownloadListener?.onError(error) }
    }

    private companion object {
        const val BUFFER_SIZE = 8192
        const val REPORT_INTERVAL_MS = 200L
    }
}
