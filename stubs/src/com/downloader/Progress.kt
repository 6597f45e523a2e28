// Stand-in for PRDownloader's Progress: bytes written so far and the file's full size.
package com.downloader

class Progress(val currentBytes: Long, val totalBytes: Long)
