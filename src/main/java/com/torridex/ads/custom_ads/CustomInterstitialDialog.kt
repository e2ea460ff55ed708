/*
 * A full-screen dialog with a transparent background that shows a given bitmap. Tapping the image
 * opens querekaLink in a browser, and the close button dismisses the dialog. destroy dismisses it
 * and ignores any exception that dismiss throws.
 */
package com.torridex.ads.custom_ads

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.torridex.databinding.CustomInterstitialAdsBinding

internal data class CustomInterstitialDialog(val cntxt : Context, val querekaLink: String, val bitmap: Bitmap)
    : Dialog(cntxt, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
{

    private var dialogbinding: CustomInterstitialAdsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The null check keeps a single binding for the dialog if onCreate runs more than once.
        if (dialogbinding == null) {
            dialogbinding = CustomInterstitialAdsBinding.inflate(LayoutInflater.from(cntxt))
        }

        dialogbinding?.let {

            setContentView(it.root)

            it.btnClose.setOnClickListener {
                dismiss()
            }

            it.ivInterstitialImage.visibility = View.VISIBLE
            it.ivInterstitialImage.setOnClickListener {
                openPage()
            }
            it.ivInterstitialImage.setImageBitmap(bitmap)

        }

        // Outside taps are ignored, but setCancelable is left at its default, so the back button
        // can still close the dialog.
        setCanceledOnTouchOutside(false)
        val params = WindowManager.LayoutParams()

        // Copying the current attributes keeps the window's other settings; only the size is
        // forced to fill the screen.
        params.copyFrom(window?.attributes)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        window?.attributes = params

        window?.setBackgroundDrawable( ColorDrawable(TRANSPARENT))

    }

    // Prefers Chrome, falls back to any browser
    private fun openPage() {
        // startActivity throws when no Chrome activity can take the intent, which triggers the
        // retry without a package; if the retry also fails, nothing happens.
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(querekaLink))
            browserIntent.setPackage("com.android.chrome")
            context.startActivity(browserIntent)
        } catch (ex: Exception) {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(querekaLink))
                context.startActivity(browserIntent)
            } catch (_: Exception) { }
        }
    }

    fun destroy() {
        try {
            this.dismiss()
        } catch (e: Exception) {}
    }
}
