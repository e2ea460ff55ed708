/*
 * Shows a list of ThumbModel items as tiles and decides what happens when one is tapped. getView
 * reuses each row's AdapterThumbBinding through a ViewHolder tag, loads the thumbnail with
 * Picasso, and falls back to a colored tile with up to two capital letters of the name when there
 * is no URL or the load fails. A tap on the logo goes through setParentalControl, which may ask
 * for the stored password before performThumbClick chooses a destination. That destination depends
 * on whether the item has a nested list and on its mode: a sub-list screen, a token task, a
 * player, a browser or an ad dialog. Long presses and favourite taps are passed to the
 * MessageAdapterListener given at construction.
 */
package com.torridex.adapter.thumblist

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope

import com.torridex.R
import com.torridex.async.streamasync.MyDiltvTokenTask
import com.torridex.async.streamasync.MyPlanetTokenTask
import com.torridex.async.streamasync.MySwiftTokenTask
import com.torridex.databinding.AdapterThumbBinding
import com.torridex.databinding.DialogEnterPasswordBinding
import com.torridex.manager.SharedPreferenceManager
import com.torridex.models.channels.ThumbModel
import com.torridex.models.dialog.AffiliateAdsModel
import com.torridex.models.dialog.ApplicationAdsModel
import com.torridex.models.dialog.EarningModel
import com.torridex.models.dialog.WebAndVideoAdsModel
import com.torridex.ui.BrowserActivity
import com.torridex.ui.SubThumbListActivity
import com.torridex.ui.YoutubeListActivity
import com.torridex.ui.base.BaseActivity
import com.torridex.ui.dialog.AffiliateAdsDialog
import com.torridex.ui.dialog.ApplicationAdsDialog
import com.torridex.ui.dialog.EarningDialog
import com.torridex.ui.dialog.WebAndVideoAdsDialog
import com.torridex.utils.Utils
import com.torridex.utils.YoutubeUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.Locale

/**
 * thumbList may be null, and getCount then reports 0. The context must be an AppCompatActivity for
 * the video token branches in performThumbClick, because they cast it.
 */
class ThumbAdapter(val context: Context, var thumbList: ArrayList<ThumbModel>?, private val listener: MessageAdapterListener) : BaseAdapter(), Filterable {
    private val layoutinflater: LayoutInflater = (context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    /**
     * The init block below sets this to the same list object as thumbList, so both names refer to
     * one list until one of them is reassigned.
     */
    var filterList: ArrayList<ThumbModel>? = null
    /**
     * Created on the first getFilter call and then kept, so it holds whatever filterList referred
     * to at that moment.
     */
    var thumbFilter: ThumbFilter? = null

    /**
     * Later calls return the same ThumbFilter instead of building a new one.
     */
    override fun getFilter(): Filter {
        if (thumbFilter == null) {
            thumbFilter = ThumbFilter(filterList, this)
        }
        return thumbFilter!!
    }

    /**
     * Runs after the property initializers above, so filterList first becomes null and then takes
     * the constructor's list.
     */
    init {
        filterList = thumbList
    }

    /**
     * Stored as the row view's tag, so a recycled convertView keeps its binding and is not
     * inflated again.
     */
    class ViewHolder {
        var binding: AdapterThumbBinding? = null
    }

    /**
     * A null list counts as empty, so no rows are requested.
     */
    override fun getCount(): Int {
        return thumbList?.size ?: 0
    }

    /**
     * Returns the position itself rather than the model; code that needs the model reads thumbList
     * at that index.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Rows are recycled, so every visibility, text, color and click listener this method may
     * change is set again on each call. For example, a row that last showed a fallback tile has
     * rlCustomBg hidden again before it shows an item that has a thumbnail.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var viewHolder: ViewHolder
        if (view == null) {
            viewHolder = ViewHolder()
            val binding: AdapterThumbBinding = AdapterThumbBinding.inflate(LayoutInflater.from(parent.context))
            view = binding.root
            viewHolder.binding = binding
            // With a repeat limit of 1, the title and subtitle scroll only once each time they are
            // selected by the text-area tap below.
            binding.txtTitle.marqueeRepeatLimit = 1
            binding.txtSubTitle.marqueeRepeatLimit = 1
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }

        // The position is within getCount, so it indexes an existing entry of thumbList.
        val model: ThumbModel? = thumbList?.get(position)

        val binding: AdapterThumbBinding? = viewHolder.binding
        if (binding != null) {

            val title: String? = model?.name
            // Every tile starts in the "image loading" state: real logo, spinner and transparent
            // image background, with the custom tile hidden and its text cleared.
            binding.rlRealLogo.visibility = View.VISIBLE
            binding.rlLogoBg.visibility = View.VISIBLE
            binding.rlCustomBg.visibility = View.GONE
            binding.imgProgressBar.visibility = View.VISIBLE
            binding.ivScreenShot.visibility = View.VISIBLE
            binding.ivScreenShot.setBackgroundColor(context.resources.getColor(R.color.transparent))
            binding.vwSeprator.visibility = View.GONE
            binding.txtCustomLogo.text = ""

            // Website items show no favourite star. For other items the icon reflects is_favorite,
            // with true selecting the filled drawable.
            if (model?.mode.equals(ThumbModel.WEBSITE, ignoreCase = true)) {
                binding.iconFavourite.visibility = View.GONE
            } else {
                binding.iconFavourite.visibility = View.VISIBLE
                if (model?.is_favorite == true) {
                    binding.iconFavourite.setImageResource(R.drawable.favorite_selected)
                } else {
                    binding.iconFavourite.setImageResource(R.drawable.favorite)
                }

                // The lambda captures this bind's position and model, and it is replaced on every
                // bind so a recycled row never reports its previous item.
                binding.iconFavourite.setOnClickListener {
                    listener.onRowFavouriteClicked(position, model)
                }
            }


            // Only a non-null, non-empty URL is loaded; any other value goes straight to the
            // letter tile in the else branch.
            if (model?.thumbnail_url != null && !model.thumbnail_url.equals("", ignoreCase = true)) {
                Picasso.get()
                    .load(model.thumbnail_url)
                    .into(binding.ivScreenShot, object : Callback {
                        // Once the image has loaded, the spinner goes away, the separator appears
                        // and the image gets a white background.
                        override fun onSuccess() {
                            binding.imgProgressBar.visibility = View.GONE
                            binding.vwSeprator.visibility = View.VISIBLE
                            binding.ivScreenShot.setBackgroundColor(context.resources.getColor(R.color.white))
                        }

                        // A failed load switches this row to the letter tile, the same as the
                        // no-URL branch, except that ivScreenShot stays visible.
                        override fun onError(e: Exception) {
                            binding.imgProgressBar.visibility = View.GONE
                            binding.rlLogoBg.visibility = View.GONE
                            binding.vwSeprator.visibility = View.GONE
                            binding.rlCustomBg.visibility = View.VISIBLE

                            // The callback arrives after binding, so the tile color is applied
                            // only if the list still has an entry at this position. The color
                            // comes from the model captured at bind time.
                            if (thumbList != null && thumbList!!.size > position) {
                                binding.rlCustomBg.setBackgroundColor(model.color)
                            }

                            // Fallback logo: first one or two letters of the name
                            var logoText = ""
                            // For example, "news" gives "NE" and "a" gives "A". "A b" gives "A "
                            // at first, and the trim reduces it to "A".
                            if (title != null && !title.equals("", ignoreCase = true)) {
                                logoText = if (title.length == 1) {
                                    title.uppercase(Locale.getDefault()).substring(0, 1)
                                } else {
                                    title.uppercase(Locale.getDefault()).substring(0, 2)
                                }
                                binding.txtCustomLogo.text = logoText.trim()
                            }

                            // Uniform auto-sizing lets one or two letters scale to fill the tile.
                            TextViewCompat.setAutoSizeTextTypeWithDefaults(
                                binding.txtCustomLogo,
                                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                            )


                        }
                    })

                // Turns off Picasso's debug indicators, which would otherwise mark where each
                // image came from.
                Picasso.get().setIndicatorsEnabled(false)
            } else {
                // A load still running for this row's previous item must not change it later.
                Picasso.get().cancelRequest(binding.ivScreenShot)
                // With no URL, the image view itself is hidden, so only the colored letter tile
                // shows.
                binding.imgProgressBar.visibility = View.GONE
                binding.vwSeprator.visibility = View.GONE
                binding.rlLogoBg.visibility = View.GONE
                binding.rlCustomBg.visibility = View.VISIBLE
                binding.ivScreenShot.visibility = View.GONE


                // The letters follow the same one-or-two-letter rule as the error path, built from
                // the uppercased title.
                var logoText = ""
                if (title != null && !title.equals("", ignoreCase = true)) {
                    logoText = if (title.length == 1) {
                        title.uppercase(Locale.getDefault()).substring(0, 1)
                    } else {
                        title.uppercase(Locale.getDefault()).substring(0, 2)
                    }
                    binding.txtCustomLogo.text = logoText.trim()
                }

                // The tile takes its background color from the model whenever a model is present.
                if (model != null) {
                    binding.rlCustomBg.setBackgroundColor(model.color)
                }

                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    binding.txtCustomLogo,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )


            }


            binding.txtTitle.text = title

            // The text block is fixed at three subtitle lines. For example, a line height of 20 px
            // gives 60 px, so rows with and without a subtitle stay the same height.
            val titleHeight: Int = binding.txtSubTitle.lineHeight * 3
            val textLayoutParams: ViewGroup.LayoutParams = binding.rlText.layoutParams
            textLayoutParams.height = titleHeight

            // When there is a nested list, its size is appended to the subtitle. For example,
            // sub_name "Channels" with 12 nested items shows "Channels 12".
            if (model?.sub_name != null && model?.sub_name!!.isNotEmpty()) {
                binding.txtSubTitle.visibility = View.VISIBLE
                if (model?.thumbList?.isNotEmpty() == true && model?.thumbList!!.size > 0) {
                    binding.txtSubTitle.text = model?.sub_name + " " + model?.thumbList!!.size
                } else {
                    binding.txtSubTitle.text = model?.sub_name
                }
            } else {
                binding.txtSubTitle.visibility = View.GONE
            }


            // A marquee TextView scrolls only while it is selected, so tapping the text area
            // starts both titles moving.
            binding.rlText.setOnClickListener {
                binding.txtSubTitle.isSelected = true
                binding.txtTitle.isSelected = true
            }

            // Only items without a nested list react to a long press. Other rows have the listener
            // cleared, because a recycled row may still carry one from its previous item.
            if (model?.thumbList == null || model.thumbList!!.size == 0) {
                binding.rlRealLogo.setOnLongClickListener { v ->


                    if (model?.mode.equals(ThumbModel.WEBSITE, ignoreCase = true)) {
                        // Website items open either in the system browser or in BrowserActivity,
                        // following the same rule as a tap in performThumbClick.
                        if (model?.is_system_browser == true) {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.website_url))
                            context.startActivity(intent)
                        } else {
                            val intent = Intent(context, BrowserActivity::class.java).apply {
                                putExtra("extra_model", model)
                            }
                            context.startActivity(intent)
                        }
                    } else {
                        // All other modes notify the listener through both onRowLongClicked
                        // overloads, and the second one also receives this adapter.
                        listener.onRowLongClicked(position, model)
                        listener.onRowLongClicked(position, model, this)

                    }

                    // Returning true consumes the long press, so the logo's click listener does
                    // not fire as well.
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    return@setOnLongClickListener true

                }
            } else {
                binding.rlRealLogo.setOnLongClickListener(null)
            }

            // Every tap on the logo passes through the parental check before any navigation
            // happens.
            binding.rlRealLogo.setOnClickListener {

                setParentalControl(position)

            }
        }


        return view!!
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is missing, and that decides
     * the branch. An installed app with no launch intent is left alone. A missing app opens its
     * store details page. FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
     * context.
     */
    fun redirectToInstalledApp(packageName: String) {

        var isAppInstalled = false
        val packageManager = context.packageManager
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            isAppInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            isAppInstalled = false
        }

        if (isAppInstalled) {
            val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
            }
        } else {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=$packageName"
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

        }


    }

    /**
     * Returns true only if the package is installed and enabled. A missing package is caught and
     * gives false. packageName must be non-null: the !! throws a NullPointerException, which the
     * catch does not cover.
     */
    private fun isAppInstalled(packageName: String?): Boolean {
        val packageManager: PackageManager = context.packageManager

        return try {
            packageManager.getPackageInfo(packageName!!, PackageManager.GET_ACTIVITIES)
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(packageName, 0)

            applicationInfo.enabled
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }


    /**
     * Dispatches a tap in a fixed order. A non-empty nested list always opens
     * SubThumbListActivity. Otherwise the mode picks VIDEO, WEBSITE, WEB_AND_VIDEO, AFFILIATE,
     * APPLICATION or EARNING. Within VIDEO, the first matching field wins: both planet ids,
     * diltv_id, swift_id, stream URL, YouTube id, search keyword, then playlist id.
     */
    private fun performThumbClick(position: Int) {
        val model: ThumbModel? = thumbList?.get(position)
        if (model?.thumbList?.isNotEmpty() == true && model.thumbList!!.size > 0) {
            val intent = Intent(context, SubThumbListActivity::class.java).apply {
                putExtra("extra_title", model.name)
                putExtra("extra_list", model.thumbList)
                putExtra("extra_model", model)
            }
            context.startActivity(intent)
        } else {


            if (model?.mode.equals(ThumbModel.VIDEO, ignoreCase = true)) {


                if (model?.planet_category_id != null && model?.planet_channel_id != null) {

                    // These writes change the shared BaseActivity.tvResponse settings for every
                    // later reader. The category URL built here is what doInBackground receives
                    // below. If tvResponse or liveStreamSettings is null, the safe calls skip the
                    // writes and the task gets "".
                    BaseActivity.tvResponse?.liveStreamSettings?.planet_category_url = "${BaseActivity.tvResponse?.liveStreamSettings?.planet_url}api.php" + "?device_id="
                    BaseActivity.tvResponse?.liveStreamSettings?.planet_category_id = model?.planet_category_id
                    BaseActivity.tvResponse?.liveStreamSettings?.planet_channel_id = model?.planet_channel_id


                    val asyncTask = MyPlanetTokenTask(
                        context,
                        BaseActivity.tvResponse?.liveStreamSettings?.stream_Url,
                        model.name,
                        model.thumbnail_url,
                    )
                    // Throws ClassCastException unless the context is an AppCompatActivity. Its
                    // lifecycleScope is handed to Utils.executeAsyncTask.
                    val activity = context as AppCompatActivity
                    // The three lambdas wrap the task's onPreExecute, doInBackground and
                    // onPostExecute, and the background result is passed to the last one.
                    Utils.executeAsyncTask(activity.lifecycleScope,
                        {
                            asyncTask.onPreExecute()
                        },
                        {
                            return@executeAsyncTask asyncTask.doInBackground(
                                BaseActivity.tvResponse?.liveStreamSettings?.planet_category_url ?: ""
                            )
                        },
                        { result ->
                            asyncTask.onPostExecute(result)
                        }
                    )


                } else if (model?.diltv_id != null) {

                    // Uses the same three-step pattern as the planet branch, but doInBackground
                    // receives dhamaka_token_url, or "" when the settings are missing.
                    val asyncTask = MyDiltvTokenTask(
                        context,
                        model.diltv_id,
                        BaseActivity.tvResponse?.liveStreamSettings?.stream_Url,
                        model.name,
                        model.thumbnail_url,
                    )
                    val activity = context as AppCompatActivity
                    Utils.executeAsyncTask(activity.lifecycleScope,
                        {
                            asyncTask.onPreExecute()
                        },
                        {
                            return@executeAsyncTask asyncTask.doInBackground(
                                BaseActivity.tvResponse?.liveStreamSettings?.dhamaka_token_url ?: ""
                            )
                        },
                        { result ->
                            asyncTask.onPostExecute(result)
                        }
                    )


                } else if (model?.swift_id != null) {

                    // Same pattern again, with swift_token_url as the background input.
                    val asyncTask = MySwiftTokenTask(
                        context,
                        model.swift_id,
                        BaseActivity.tvResponse?.liveStreamSettings?.stream_Url,
                        model.name,
                        model.thumbnail_url,
                    )
                    val activity = context as AppCompatActivity
                    Utils.executeAsyncTask(activity.lifecycleScope,
                        {
                            asyncTask.onPreExecute()
                        },
                        {
                            return@executeAsyncTask asyncTask.doInBackground(
                                BaseActivity.tvResponse?.liveStreamSettings?.swift_token_url ?: ""
                            )
                        },
                        { result ->
                            asyncTask.onPostExecute(result)
                        }
                    )


                } else if (!model?.stream_video_url.equals("", ignoreCase = true)) {
                    // A direct stream URL goes straight to Utils.playStream without a token step.
                    Utils.playStream(
                        context,
                        model?.stream_video_url,
                        model?.name,
                        model?.thumbnail_url,
                        model?.stream_video_url,
                        "",
                        null
                    )
                } else if (!model?.youtube_video_id.equals("", ignoreCase = true)) {
                    // When is_play_in_youtube is true, the YouTube app intent is tried first. If
                    // no activity handles it, ActivityNotFoundException triggers the web watch
                    // page instead.
                    if (model?.is_play_in_youtube == true) {
                        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:${model.youtube_video_id}"))
                        val webIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=${model.youtube_video_id}")
                        )
                        appIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        try {
                            context.startActivity(appIntent)
                        } catch (ex: ActivityNotFoundException) {
                            context.startActivity(webIntent)
                        }

                    } else {
                        // Otherwise the video plays through YoutubeUtils. The ?: true default only
                        // applies when the model itself is null.
                        YoutubeUtils.playYoutubeVideo(
                            context,
                            model?.youtube_video_id,
                            model?.name,
                            model?.thumbnail_url,
                            model?.is_play_in_youtube ?: true
                        )
                    }
                } else if (!model?.youtube_search_playlist_keyword.equals("", ignoreCase = true)) {
                    // A search keyword and a playlist id both open YoutubeListActivity and pass
                    // the whole model.
                    context.startActivity(Intent(context, YoutubeListActivity::class.java).apply {
                        putExtra("extra_model", model)
                    })
                } else if (!model?.youtube_playlist_id.equals("", ignoreCase = true)) {
                    context.startActivity(Intent(context, YoutubeListActivity::class.java).apply {
                        putExtra("extra_model", model)
                    })
                }

            } else if (model?.mode.equals(ThumbModel.WEBSITE, ignoreCase = true)) {
                // Website items open either in the system browser or in the in-app
                // BrowserActivity, depending on is_system_browser.
                if (model?.is_system_browser == true) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(model.website_url))
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, BrowserActivity::class.java).apply {
                        putExtra("extra_model", model)
                    }
                    context.startActivity(intent)
                }
            } else if (model?.mode.equals(ThumbModel.WEB_AND_VIDEO, ignoreCase = true)) {
                // The dialog models copy fields from the item. Missing strings become "" and a
                // missing browser flag becomes true.
                val webAndVideoAdsModel = WebAndVideoAdsModel().apply {
                    thumb_url = model?.thumbnail_url ?: ""
                    description = model?.description ?: ""
                    full_title = model?.full_title ?: ""
                    banner_url = model?.banner_url ?: ""
                    website_url = model?.website_url ?: ""
                    is_system_browser = model?.is_system_browser ?: true
                }

                context.startActivity(Intent(context, WebAndVideoAdsDialog::class.java).apply {
                    putExtra("extra_model", webAndVideoAdsModel)
                })
            } else if (model?.mode.equals(ThumbModel.AFFILIATE, ignoreCase = true)) {
                val affiliateAdsModel = AffiliateAdsModel().apply {
                    thumbUrl = model?.thumbnail_url ?: ""
                    description = model?.description ?: ""
                    fullTitle = model?.full_title ?: ""
                    bannerUrl = model?.banner_url ?: ""
                    websiteUrl = model?.website_url ?: ""
                    isSystemBrowser = model?.is_system_browser ?: true
                }
                context.startActivity(Intent(context, AffiliateAdsDialog::class.java).apply {
                    putExtra("extra_model", affiliateAdsModel)
                })
            } else if (model?.mode.equals(ThumbModel.APPLICATION, ignoreCase = true)) {
                val applicationAdsModel = ApplicationAdsModel().apply {
                    thumbUrl = model?.thumbnail_url ?: ""
                    description = model?.description ?: ""
                    fullTitle = model?.full_title ?: ""
                    imageUrl = model?.banner_url ?: ""
                    packageId = model?.application_package_id ?: ""
                    filename = model?.application_filename ?: ""
                    downloadUrl = model?.application_download_url ?: ""
                    // The website URL falls back to the store page only when website_url is
                    // exactly empty. For example, "" with package "x.y" gives a store URI with
                    // id=x.y, while a null website_url fails the equals test and becomes "".
                    websiteUrl =
                        if (model?.website_url.equals(
                                "",
                                ignoreCase = true
                            )
                        ) "market://details?id=${model?.application_package_id}"
                        else model?.website_url ?: ""
                    isSystemBrowser = model?.is_system_browser ?: true
                    progressDownloadingMessage = model?.progress_downloading_message ?: ""
                    progressInstallMessage = model?.progress_install_message ?: ""

                }
                context.startActivity(Intent(context, ApplicationAdsDialog::class.java).apply {
                    putExtra("extra_model", applicationAdsModel)
                })
            } else if (model?.mode.equals(ThumbModel.EARNING, ignoreCase = true)) {
                // The earning dialog gets the referral code and video fields in addition to the
                // application and website fields, and applies the same empty-website rule below.
                val earningModel = EarningModel().apply {
                    referralCode = model?.referral_code ?: ""
                    youtubeVideoId = model?.youtube_video_id ?: ""
                    streamVideoUrl = model?.stream_video_url ?: ""

                    description = model?.description ?: ""
                    fullTitle = model?.full_title ?: ""
                    bannerUrl = model?.banner_url ?: ""
                    applicationPackageId = model?.application_package_id ?: ""
                    applicationFilename = model?.application_filename ?: ""
                    applicationDownloadUrl = model?.application_download_url ?: ""

                    progressDownloadingMessage = model?.progress_downloading_message ?: ""
                    progressInstallMessage = model?.progress_install_message ?: ""

                    websiteUrl =
                        if (model?.website_url.equals(
                                "",
                                ignoreCase = true
                            )
                        ) "market://details?id=${model?.application_package_id}"
                        else model?.website_url ?: ""
                    isSystemBrowser = model?.is_system_browser ?: true
                    isPlayInYoutube = model?.is_play_in_youtube ?: true

                }
                context.startActivity(Intent(context, EarningDialog::class.java).apply {
                    putExtra("extra_model", earningModel)
                })
            }
        }
    }


    /**
     * Items with is_password_protected set need the password saved under "parental_password"
     * before performThumbClick runs. Other items go through directly.
     */
    private fun setParentalControl(position: Int) {
        val model: ThumbModel? = thumbList?.get(position)
        if (model?.is_password_protected == true) {

            val savedPass: String = SharedPreferenceManager.getString("parental_password", "")

            val builder =
                AlertDialog.Builder(context)
            // The layout has three password fields. All are hidden and have errors cleared, then
            // only the enter field is shown.
            val binding = DialogEnterPasswordBinding.inflate(LayoutInflater.from(context))
            val dialogView: View = binding.root
            builder.setPositiveButton("ok", null)
            builder.setNegativeButton("cancel", null)

            builder.setView(dialogView)

            binding.txtInputEnterPassword.isErrorEnabled = false
            binding.txtInputConfirmPassword.isErrorEnabled = false
            binding.txtInputNewPassword.isErrorEnabled = false

            binding.txtInputEnterPassword.visibility = View.GONE
            binding.txtInputConfirmPassword.visibility = View.GONE
            binding.txtInputNewPassword.visibility = View.GONE

            binding.txtInputEnterPassword.visibility = View.VISIBLE
            builder.setTitle("Enter Your Password")

            val dialog = builder.create()
            // The positive button is rebound so a wrong password keeps the dialog open
            dialog.setOnShowListener {
                // getButton returns the button only after the dialog is shown, so the click
                // handler is attached in this show listener.
                val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setOnClickListener {

                    // An empty entry shows "Password is required" and a mismatch shows "Wrong
                    // Password", and both keep the dialog open. A match clears the error, runs
                    // performThumbClick and only then dismisses the dialog.
                    if (binding.etEnterPassword.text.toString() == "") {
                        binding.txtInputEnterPassword.isErrorEnabled = true
                        binding.txtInputEnterPassword.error = "Password is required"
                    } else if (binding.etEnterPassword.text.toString() != savedPass) {
                        binding.txtInputEnterPassword.isErrorEnabled = true
                        binding.txtInputEnterPassword.error = "Wrong Password"
                    } else {
                        binding.txtInputEnterPassword.error = ""
                        binding.txtInputEnterPassword.isErrorEnabled = false
                        performThumbClick(position)
                        dialog.dismiss()
                    }

                }
            }
            dialog.show()
        } else {
            performThumbClick(position)
        }
    }

    /**
     * Callbacks the hosting screen implements. Each position given to them indexes thumbList.
     */
    interface MessageAdapterListener {
        fun onRowLongClicked(position: Int, thumbModel: ThumbModel?, adapter: Adapter)
        fun onRowLongClicked(position: Int, thumbModel: ThumbModel?)
        fun onRowFavouriteClicked(position: Int, thumbModel: ThumbModel?)
        fun onThumbClicked(position: Int, thumbModel: ThumbModel?)
    }

}
