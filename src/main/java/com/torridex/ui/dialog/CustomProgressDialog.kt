/*
 * A progress dialog with no title bar, a transparent window, and a visible progress bar. The user
 * cannot cancel it. Its optional message can be set before or after the view exists: setMessage
 * always stores the text and writes it to the binding once there is one, and onCreate shows any
 * stored message after inflating.
 */
package com.torridex.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window

import com.torridex.R
import com.torridex.databinding.BlankBinding

class CustomProgressDialog : Dialog {
    var binding: BlankBinding? = null
    private var msg: String? = null

    /**
     * This constructor applies R.style.MyProgressStyle; the two-argument one lets the caller
     * choose the theme instead.
     */
    constructor(context: Context) : super(context, R.style.MyProgressStyle) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BlankBinding.inflate(layoutInflater)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        binding?.let {
            setContentView(it.root)
            it.progreebar.visibility = View.VISIBLE
        }
        // This shows a message that was set before onCreate, while binding was still null and the
        // text could only be stored.
        msg?.let { setMessage(it) }
        setCancelable(false)
    }

    /**
     * Before onCreate the message is kept and shown once the view is built.
     */
    fun setMessage(msg: String) {
        this.msg = msg
        // While binding is null these safe calls do nothing, so only the stored text in msg
        // remains.
        binding?.message?.visibility = View.VISIBLE
        binding?.message?.text = msg
    }
}
