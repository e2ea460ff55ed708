/*
 * Shows a non-cancelable, wrap-content progress dialog with a transparent window background and a
 * label taken from title, which defaults to a loading message.
 */
package com.torridex.ads.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import com.torridex.R
import com.torridex.databinding.DialogProgressbarBinding

data class ProgressDialog(val cntxt : Context, val title: String = "Ads will loading...")
    : Dialog(cntxt, R.style.App_Dialog_Theme)
{

    private var dialogbinding: DialogProgressbarBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding is inflated from cntxt, and its root becomes the content view before the
        // label text is set.
        dialogbinding = DialogProgressbarBinding.inflate(LayoutInflater.from(cntxt))

        dialogbinding?.let {
            setContentView(it.root)
            it.progressbarLabel.text = title
        }

        setCanceledOnTouchOutside(false)
        val params = WindowManager.LayoutParams()

        // Starting from the window's current attributes means only width and height change, so the
        // window shrinks to the size of its content.
        params.copyFrom(window?.attributes)
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window?.attributes = params
        // Together with setCanceledOnTouchOutside(false), this stops back presses and outside taps
        // from closing the dialog, so it stays until code dismisses it.
        setCancelable(false)

        window?.setBackgroundDrawable( ColorDrawable(TRANSPARENT))


    }

}
