/*
 * Exposes a FileProvider subclass whose helper builds content URIs for files under this app's
 * provider authority.
 */
package com.bytedance.ttgame.module.push.fileprovider

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

class BtdPushFileProvider : FileProvider() {

    companion object {

        fun getFileUri(context: Context, file: File): Uri {
            // getUriForFile throws IllegalArgumentException if this authority or the file's path
            // is not configured.
            return getUriForFile(context, "${context.packageName}.btdpushfileprovider", file)
        }
    }
}
