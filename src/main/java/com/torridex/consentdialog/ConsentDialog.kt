/*
 * The Builder collects the text, the icon, which main buttons appear and two listeners, and build
 * makes one dialog that reads those settings in onCreate. The layout holds three pages, and
 * showPage keeps exactly one of them visible; the back buttons return to the main page. Choices
 * only go to the selection listener: nothing here dismisses the dialog after a choice, so the
 * listener decides when to close it.
 */
package com.torridex.consentdialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.torridex.R
import com.torridex.databinding.ConsentDialogLayoutBinding

/**
 * Asks whether ads may be personalised: personalised, non-personalised (after its explanation) or
 * the paid ad-free option, with the ad partners' privacy policies one tap away. Built by Builder;
 * the Builder's settings are read when the dialog is first shown.
 */
class ConsentDialog private constructor(context: Context, private val builder: Builder) :
    Dialog(context, R.style.App_Dialog_Theme) {

    /**
     * Null until onCreate inflates the layout; showPage does nothing before then.
     */
    private var binding: ConsentDialogLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ConsentDialogLayoutBinding.inflate(LayoutInflater.from(context))
        binding = view
        setContentView(view.root)

        // Builder settings are read here, at first show, so changes made after that have no
        // effect.
        view.appName.text = builder.appName
        view.appIcon.setImageDrawable(builder.icon)
        // Each option defaults to off, so a builder with no with-call shows no main buttons.
        view.personalisedMainButton.visibility = if (builder.personalisedOption) View.VISIBLE else View.GONE
        view.nonpersonalisedMainButton.visibility = if (builder.nonPersonalisedOption) View.VISIBLE else View.GONE
        view.paidMainButton.visibility = if (builder.paidOption) View.VISIBLE else View.GONE

        view.personalisedMainButton.setOnClickListener { builder.selectionListener?.onPersonalisedAdsSelected() }
        // The non-personalised choice takes two taps: this opens its explanation page, and the
        // agree button there reports the choice.
        view.nonpersonalisedMainButton.setOnClickListener { showPage(view.nonPersonalisedLayout) }
        view.agreeButtonNonPersonalised.setOnClickListener { builder.selectionListener?.onNonPersonalisedAdsSelected() }
        view.paidMainButton.setOnClickListener { builder.selectionListener?.onPaidServiceSelected() }
        view.listProvidersLearnHow.setOnClickListener { showPage(view.providerUrlLayout) }
        view.NonProvidersLearnHow.setOnClickListener { showPage(view.providerUrlLayout) }
        view.backButtonNonPersonalised.setOnClickListener { showPage(view.mainLayout) }
        view.backButtonProviderPolicy.setOnClickListener { showPage(view.mainLayout) }
        view.explanationLabel.setOnClickListener {
            builder.privacyPolicyClickListener?.onPrivacyPolicyClicked(builder.privacyUrl)
        }

        // The first entry is the prompt; picking a partner opens its privacy policy.
        val names = listOf(context.getString(R.string.spinner_main_label)) + builder.providers.map { it.name ?: "" }
        view.spinnerProviders.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, names)
        view.spinnerProviders.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, item: View?, position: Int, id: Long) {
                // The spinner also reports position 0 when the adapter is set and after the reset
                // below; both are ignored. Example: position 2 opens the policy of providers[1].
                if (position == 0) return
                val url = builder.providers[position - 1].privacyPolicyUrl ?: ""
                builder.privacyPolicyClickListener?.onPrivacyPolicyClicked(url)
                // Returning to the prompt lets the same partner be picked again, since reselecting
                // the current item reports nothing.
                view.spinnerProviders.setSelection(0)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        showPage(view.mainLayout)
    }

    private fun showPage(page: View) {
        val view = binding ?: return
        for (each in listOf(view.mainLayout, view.nonPersonalisedLayout, view.providerUrlLayout)) {
            each.visibility = if (each === page) View.VISIBLE else View.GONE
        }
    }

    /** The choice is made: the dialog closes for good. */
    override fun hide() {
        // dismiss also runs onStop and any dismiss listener, which a plain hide would skip.
        dismiss()
    }

    /**
     * The order of providers is the order of the spinner entries.
     */
    class Builder(private val context: Context, val providers: List<AdProviders>) {

        interface PrivacyPolicyClickListener {
            fun onPrivacyPolicyClicked(privacyUrl: String)
        }

        internal var appName: String = ""
        internal var icon: Drawable? = null
        internal var privacyUrl: String = ""
        internal var paidOption = false
        internal var personalisedOption = false
        internal var nonPersonalisedOption = false
        internal var selectionListener: ConsentSelectionListener? = null
        internal var privacyPolicyClickListener: PrivacyPolicyClickListener? = null
        private var dialog: ConsentDialog? = null

        /**
         * Every setter returns the builder for chaining; the with-options can only switch an
         * option on.
         */
        fun appName(name: String) = apply { appName = name }

        fun icon(drawable: Drawable?) = apply { icon = drawable }

        fun privacyUrl(url: String) = apply { privacyUrl = url }

        fun withPaidOption() = apply { paidOption = true }

        fun withPersonalisedAdsOption() = apply { personalisedOption = true }

        fun withNonPersonalisedAdsOption() = apply { nonPersonalisedOption = true }

        fun withSelectionListeners(listener: ConsentSelectionListener) = apply { selectionListener = listener }

        fun withPrivacyPolicyClickListener(listener: PrivacyPolicyClickListener) =
            apply { privacyPolicyClickListener = listener }

        /** The dialog of this builder; building again returns the same dialog. */
        fun build(): ConsentDialog {
            // The dialog reads the builder at its first show, so settings changed between build
            // and show still apply.
            return dialog ?: ConsentDialog(context, this).also { dialog = it }
        }
    }
}
