/*
 * Turns a URI chosen through a content picker into a local file path, and builds the picker intent
 * that produces such URIs. getPath tries the cases in order: a file: URI gives its own path, a
 * primary external-storage document is rebuilt from its document ID, and any other content: URI
 * falls back to reading the _data column through getDataColumn. Every other scheme, and any
 * provider that refuses, yields null, so callers must handle a missing path.
 */
package com.torridex.provider.ipaulpro.afilechooser.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract

/**
 * Helpers for picking a local file through the system's content pickers.
 */
object FileUtils {

    /** An ACTION_GET_CONTENT intent for any openable file. */
    @JvmStatic
    fun createGetContentIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }

    /**
     * The file system path behind a file: or content: URI; null when the URI is null or its
     * provider exposes no path.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // The scheme is compared without regard to case, so FILE: URIs also return their path
        // unchanged.
        if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        // Primary external storage documents name their path after "primary:".
        if (DocumentsContract.isDocumentUri(context, uri) && uri.authority == "com.android.externalstorage.documents") {
            // Example: the document ID "primary:Download/list.m3u" splits into "primary" and
            // "Download/list.m3u", which gives the external storage directory followed by
            // /Download/list.m3u. The ID "primary" alone gives the directory with a trailing
            // slash.
            val split = DocumentsContract.getDocumentId(uri).split(":")
            return if ("primary".equals(split[0], ignoreCase = true)) {
                Environment.getExternalStorageDirectory().toString() + "/" + split.getOrElse(1) { "" }
            } else {
                null
            }
        }
        // This is reached only by content: URIs that are not primary external-storage documents.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return getDataColumn(context, uri)
        }
        return null
    }

    private fun getDataColumn(context: Context, uri: Uri): String? {
        try {
            // use closes the cursor after it is read, and a null cursor goes straight to the null
            // result.
            context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex("_data")
                // A missing column gives index -1 and an empty cursor fails moveToFirst, so both
                // cases return null.
                if (index >= 0 && cursor.moveToFirst()) {
                    return cursor.getString(index)
                }
            }
        } catch (e: Exception) {
            // Providers that refuse the column or the query expose no path.
        }
        return null
    }
}
