/*
 * Writes a bitmap as PNG into the app's cache and wraps it in a share Intent. The file is
 * cacheDir/shared-images/filename, overwritten by each call with the same name; a FileProvider
 * content URI for that same path is then attached with a read grant, so the receiving app can open
 * it without direct file access.
 */
package com.weldaza.fma.core.compose.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.withContext

suspend fun Bitmap.createShareIntent(
    context: Context,
    filename: String = "image.png",
    quality: Int = 100
): Intent {
    return withContext(coroutineContext) {
        //Save it in cache directory
        val imageFolder = File(context.cacheDir, "shared-images")
        // The result is ignored, so a folder left by an earlier call is fine.
        imageFolder.mkdirs()
        val file = FileOutputStream("${imageFolder.path}/$filename")
        compress(Bitmap.CompressFormat.PNG, quality, file)
        file.close()
        //Note that 'authority' parameter must match the one declared in AndroidManifest file
        val uri: Uri =
            FileProvider.getUriForFile(
                context,
                "com.weldaza.bsma.fileprovider",
                File(File(context.cacheDir, "shared-images"), filename)
            )
                ?: throw Exception("File could not be saved")
        Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the receiver cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, context.contentResolver.getType(uri))
        }
    }
}
