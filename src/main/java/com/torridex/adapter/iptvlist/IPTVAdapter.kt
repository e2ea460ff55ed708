/*
 * Binds saved playlists into RecyclerView rows and keeps a multi-selection keyed by row position.
 * Taps on the icon, star and row, and long presses, go to a MessageAdapterListener along with the
 * row's position. toggleSelection and clearSelections change the selection and ask for a rebind.
 * onBindViewHolder then calls applyIconAnimation, which uses currentSelectedIndex and the
 * played-flip set to decide whether a row's icon flips or just shows its final face. getFilter
 * gives an IPTVFilter the full list, and the filter swaps iptvModelList for a narrowed one.
 * removeData leaves the selection keys as they are.
 */
package com.torridex.adapter.iptvlist

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.PorterDuff
import android.text.format.DateFormat
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torridex.R
import com.torridex.models.channels.IPTVModel
import java.util.Date
import java.util.Locale

/**
 * Rows of saved playlists. filterList is the full list (the caller's list object); iptvModelList
 * is what is shown: the same object until a search filter replaces it. Selected rows show a
 * flipped icon and the activated background.
 */
class IPTVAdapter(
    private val mContext: Context,
    var iptvModelList: ArrayList<IPTVModel?>,
    private val listener: MessageAdapterListener
) : RecyclerView.Adapter<IPTVAdapter.MyViewHolder>(), Filterable {

    /**
     * Captured once at construction, so it keeps naming the caller's list after a filter reassigns
     * iptvModelList.
     */
    val filterList: ArrayList<IPTVModel?> = iptvModelList
    /**
     * Created on the first getFilter call and reused after that.
     */
    private var iptvFilter: IPTVFilter? = null
    /**
     * Maps each selected position to true. A deselected position is deleted rather than set false,
     * so size() is exactly the number of selected rows.
     */
    private val selectedItemsArray = SparseBooleanArray()

    // Rows whose icon flip has played, so a rebind does not replay it.
    private val animationItemsIndex = SparseBooleanArray()
    /**
     * Set by clearSelections so rows that had flipped to their back face flip back when rebound.
     * It stays set until resetAnimationIndex is called.
     */
    private var reverseAllAnimations = false

    // The row toggled last: only it animates; -1 when none.
    private var currentSelectedIndex = -1

    interface MessageAdapterListener {
        fun onIconClicked(position: Int)
        fun onIconImportantClicked(position: Int)
        fun onMessageRowClicked(position: Int)
        fun onRowLongClicked(position: Int)
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no view lookups; iconFront
     * and iconBack are the two faces that applyIconAnimation swaps.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txtPlaylistName: TextView = view.findViewById(R.id.txt_Playlist_Name)
        val txtPlaylistUrl: TextView = view.findViewById(R.id.txt_Playlist_Url)
        val timestamp: TextView = view.findViewById(R.id.timestamp)
        val iconText: TextView = view.findViewById(R.id.icon_text)
        val iconStar: ImageView = view.findViewById(R.id.icon_star)
        val iconProfile: ImageView = view.findViewById(R.id.icon_profile)
        val iconBack: RelativeLayout = view.findViewById(R.id.icon_back)
        val iconFront: RelativeLayout = view.findViewById(R.id.icon_front)
        val iconContainer: RelativeLayout = view.findViewById(R.id.icon_container)
        val messageContainer: View = view.findViewById(R.id.message_container)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_iptv, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null entry returns early, so a recycled row keeps whatever it showed before.
        val model = iptvModelList[position] ?: return
        holder.txtPlaylistName.text = model.playlist_Name
        holder.txtPlaylistUrl.text = model.playlist_Url
        // Date takes epoch milliseconds; with "dd MMM" the text reads like "05 Mar".
        holder.timestamp.text = DateFormat.format("dd MMM", Date(model.timestamp))
        // Only the first character, uppercased; an empty name gives an empty badge.
        holder.iconText.text = model.playlist_Name.take(1).uppercase(Locale.getDefault())
        // Set on every bind because rows are recycled and could carry another position's state.
        holder.itemView.isActivated = selectedItemsArray.get(position, false)

        holder.iconStar.setImageResource(
            if (model.isImportant) R.drawable.ic_star_yellow_24dp else R.drawable.ic_star_border_black_24dp
        )
        holder.iconProfile.setImageResource(R.drawable.bg_circle)
        // -1 means no colour was chosen, so the default circle colour is used; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        holder.iconProfile.setColorFilter(
            if (model.color != -1) model.color else ContextCompat.getColor(mContext, R.color.bg_circle_default),
            PorterDuff.Mode.SRC_IN
        )
        applyIconAnimation(holder, position)

        // The listeners read adapterPosition at tap time rather than capturing position, so a row
        // that moved since binding reports where it is now.
        holder.iconContainer.setOnClickListener { listener.onIconClicked(holder.adapterPosition) }
        holder.iconStar.setOnClickListener { listener.onIconImportantClicked(holder.adapterPosition) }
        holder.messageContainer.setOnClickListener { listener.onMessageRowClicked(holder.adapterPosition) }
        holder.messageContainer.setOnLongClickListener {
            listener.onRowLongClicked(holder.adapterPosition)
            it.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS)
            // Returning true consumes the long press so no click follows it.
            true
        }
    }

    /**
     * The face the row ends on is made visible at full alpha before any flip, so a row that skips
     * the animation still shows the right face. A flip plays only for the row just toggled or,
     * while reverseAllAnimations is set, for rows that had flipped.
     */
    private fun applyIconAnimation(holder: MyViewHolder, position: Int) {
        if (selectedItemsArray.get(position, false)) {
            holder.iconFront.visibility = View.GONE
            holder.iconBack.visibility = View.VISIBLE
            holder.iconBack.alpha = 1f
            if (currentSelectedIndex == position) {
                flip(holder.iconBack, holder.iconFront, R.anim.card_flip_left_in, R.anim.card_flip_right_out)
                // Cleared so that rebinding this row on scroll does not replay the flip.
                currentSelectedIndex = -1
            }
        } else {
            holder.iconBack.visibility = View.GONE
            holder.iconFront.visibility = View.VISIBLE
            holder.iconFront.alpha = 1f
            // After clearSelections every row lands in this branch. Example: rows 2 and 5 were
            // selected, so both are still in animationItemsIndex and flip back to the front, while
            // every other row just shows its front.
            if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
                flip(holder.iconFront, holder.iconBack, R.anim.card_flip_right_in, R.anim.card_flip_left_out)
                currentSelectedIndex = -1
            }
        }
    }

    /**
     * Inflates both animators from XML on each call and starts them together, one face turning in
     * while the other turns out.
     */
    private fun flip(show: View, hide: View, inAnim: Int, outAnim: Int) {
        val inSet = AnimatorInflater.loadAnimator(mContext, inAnim)
        inSet.setTarget(show)
        val outSet = AnimatorInflater.loadAnimator(mContext, outAnim)
        outSet.setTarget(hide)
        AnimatorSet().apply { playTogether(inSet, outSet) }.start()
    }

    override fun getItemCount(): Int = iptvModelList.size

    override fun getFilter(): Filter {
        if (iptvFilter == null) {
            iptvFilter = IPTVFilter(filterList, this)
        }
        return iptvFilter!!
    }

    /**
     * Records pos as the one row to animate, then flips its membership in both sets;
     * notifyItemChanged rebinds only that row, which runs applyIconAnimation.
     */
    fun toggleSelection(pos: Int) {
        currentSelectedIndex = pos
        if (selectedItemsArray.get(pos, false)) {
            selectedItemsArray.delete(pos)
            animationItemsIndex.delete(pos)
        } else {
            selectedItemsArray.put(pos, true)
            animationItemsIndex.put(pos, true)
        }
        notifyItemChanged(pos)
    }

    /**
     * Empties the selection but keeps animationItemsIndex, which the reverse flips read;
     * notifyDataSetChanged rebinds every row.
     */
    fun clearSelections() {
        reverseAllAnimations = true
        selectedItemsArray.clear()
        notifyDataSetChanged()
    }

    val selectedItemCount: Int
        get() = selectedItemsArray.size()

    /** Selected positions in ascending order. */
    val selectedItems: List<Int>
        get() = (0 until selectedItemsArray.size()).map { selectedItemsArray.keyAt(it) }

    /**
     * Removes from the shown list without notifying the RecyclerView. It also drops the pending
     * animated row so a shifted position does not flip.
     */
    fun removeData(position: Int) {
        iptvModelList.removeAt(position)
        resetCurrentIndex()
    }

    /**
     * Ends the reverse pass started by clearSelections.
     */
    fun resetAnimationIndex() {
        reverseAllAnimations = false
        animationItemsIndex.clear()
    }

    private fun resetCurrentIndex() {
        currentSelectedIndex = -1
    }
}
