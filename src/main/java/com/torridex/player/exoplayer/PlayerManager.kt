/*
 * Keeps one media queue in step with whichever of two players is active: a local ExoPlayer or a
 * CastPlayer tied to a cast session. Queue edits change both the mediaQueue list and the active
 * player's playlist. Player callbacks recompute currentItemIndex, and maybeSetCurrentItemAndNotify
 * reports each change to the Listener. When a cast session starts or ends, setCurrentPlayer
 * carries the position and play state over, empties the old player and loads the whole queue into
 * the new one. Two dialog methods let the user pick audio and subtitle languages on the local
 * player and store the chosen row in SharedPreferences.
 */
package com.torridex.player.exoplayer

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torridex.R
import java.util.Locale

/**
 * Registered as Player.Listener on both players and as the cast session listener, so any callback
 * below may come from either player.
 */
class PlayerManager(
    private val context: Context,
    private val listener: Listener,
    private val playerView: StyledPlayerView,
    castContext: CastContext?
) : Player.Listener, SessionAvailabilityListener {

    /** Listener for events.  */
    interface Listener {
        /** Called when the currently played item of the media queue changes.  */
        fun onQueuePositionChanged(previousIndex: Int, newIndex: Int)

        /** Called when a video or audio track is not supported.  */
        fun onUnsupportedTrack(trackType: Int)
    }

    /**
     * Built in init; the audio and subtitle dialogs always act on this player, even while casting.
     */
    val localPlayer: Player
    private val castPlayer: CastPlayer
    /**
     * Mirror of the active player's playlist; each edit is applied to both at the same index so
     * that indexes sent to the player keep matching this list.
     */
    private val mediaQueue: MutableList<MediaItem>
    /**
     * The same instance is passed to localPlayer's builder, so the parameter changes in
     * setSubtitle reach that player.
     */
    var trackSelector : DefaultTrackSelector? = null

    /**
     * Null only until init calls setCurrentPlayer; the many !! uses below rely on that.
     */
    var activePlayer: Player? = null

    /**
     * Index into mediaQueue of the item being played, or C.INDEX_UNSET when idle, ended or
     * released.
     */
    private var currentItemIndex = 0
    /**
     * Compared by identity, so the same Tracks object is never reported twice.
     */
    private var lastSeenTracks: Tracks? = null


    /**
     * AUDIO_TRACK and SUBTITLE_TRACK name SharedPreferences files; the SELECTED_ keys hold the
     * dialog row last chosen in each.
     */
    val AUDIO_TRACK = "audio_track"
    val SELECTED_AUDIO_TRACK = "selected_audio_track"
    val SUBTITLE_TRACK = "subtitle_track"
    val SELECTED_SUBTITLE_TRACK = "selected_subtitle_track"

    /** Returns the index of the currently played item.  */
    fun getCurrentItemIndex(): Int {
        return currentItemIndex
    }


    /**
     * The index and listener are updated first, then the player seeks and starts playing.
     */
    fun selectQueueItem(itemIndex: Int) {
        setCurrentItem(itemIndex)
    }


    /**
     * Appending to the end of both lists keeps their indexes equal.
     */
    fun addItem(item: MediaItem) {
        mediaQueue.add(item)
        activePlayer?.addMediaItem(item)
    }

    /**
     * Removes only the head of the queue; an empty queue is left alone.
     */
    fun clearItem( ) {
        if (mediaQueue.size > 0) {
            val item = mediaQueue[0]
            removeItem(item)
        }
    }

    /** Returns the size of the media mediaQueue.  */
    fun getMediaQueueSize(): Int {
        return mediaQueue.size
    }

    /** Returns the item at the given index in the media mediaQueue.  */
    fun getItem(position: Int): MediaItem {
        return mediaQueue[position]
    }

    /**
     * Removes the given item from the media mediaQueue.
     *
     * @param item The item to remove.
     * @return Whether the removal was successful.
     */
    fun removeItem(item: MediaItem): Boolean {
        // indexOf uses equals, so with duplicate items only the first match is removed.
        val index = mediaQueue.indexOf(item)
        if (index == -1) {
            return false
        }
        // The player's playlist is changed first, then the list, at the same index.
        activePlayer!!.removeMediaItem(index)
        mediaQueue.removeAt(index)
        // Example: with 5 items playing index 4, removing index 4 leaves size 4, so the index
        // becomes C.INDEX_UNSET; removing index 1 while playing index 3 moves it to 2. Removing
        // the current item anywhere else keeps the index, which then names the following item.
        if (index == currentItemIndex && index == mediaQueue.size) {
            maybeSetCurrentItemAndNotify(C.INDEX_UNSET)
        } else if (index < currentItemIndex) {
            maybeSetCurrentItemAndNotify(currentItemIndex - 1)
        }
        return true
    }

    /**
     * Moves an item within the queue.
     *
     * @param item The item to move.
     * @param newIndex The target index of the item in the queue.
     * @return Whether the item move was successful.
     */
    fun moveItem(item: MediaItem, newIndex: Int): Boolean {
        val index = mediaQueue.indexOf(item)
        if (index == -1) {
            return false
        }
        activePlayer!!.moveMediaItem(index, newIndex)
        // removeAt returns the item, which is inserted at newIndex in the shortened list, the same
        // way the player's moveMediaItem places it.
        mediaQueue.add(newIndex, mediaQueue.removeAt(index))
        // Example: with 5 items playing index 2, moving index 0 to 3 shifts the current item to 1,
        // moving index 4 to 1 shifts it to 3, and moving index 2 itself makes newIndex current.
        if (index == currentItemIndex) {
            maybeSetCurrentItemAndNotify(newIndex)
        } else if (index < currentItemIndex && newIndex >= currentItemIndex) {
            maybeSetCurrentItemAndNotify(currentItemIndex - 1)
        } else if (index > currentItemIndex && newIndex <= currentItemIndex) {
            maybeSetCurrentItemAndNotify(currentItemIndex + 1)
        }
        return true
    }

    fun dispatchKeyEvent(event: KeyEvent?) : Boolean{
        // A null event throws NullPointerException here.
        return playerView.dispatchKeyEvent(event!!)
    }

    /** Releases the manager and the players that it holds.  */
    fun release ( ) {
        currentItemIndex = C.INDEX_UNSET
        mediaQueue.clear()

        // The session listener is removed before release, so later session changes no longer call
        // setCurrentPlayer.
        castPlayer.setSessionAvailabilityListener(null)
        castPlayer.release()

        playerView.player = null
        localPlayer.release()
    }

    /**
     * These three callbacks all recompute the index from the active player, so auto-advance, seeks
     * and playlist changes reach the Listener.
     */
    override fun onPlaybackStateChanged(playbackState: Int ) {
        updateCurrentItemIndex()
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        updateCurrentItemIndex()
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        updateCurrentItemIndex()
    }

    override fun onTracksChanged(tracks: Tracks ) {
        // Only the local player's tracks are checked.
        if (activePlayer !== localPlayer || tracks === lastSeenTracks) {
            return
        }
        // Passing true counts tracks that exceed the device's declared capabilities as supported,
        // so the Listener hears only when no track of the type is usable even then.
        if (tracks.containsType(C.TRACK_TYPE_VIDEO)
            && !tracks.isTypeSupported( C.TRACK_TYPE_VIDEO,  true)
        ) {
            listener.onUnsupportedTrack(C.TRACK_TYPE_VIDEO)
        }
        if (tracks.containsType(C.TRACK_TYPE_AUDIO)
            && !tracks.isTypeSupported( C.TRACK_TYPE_AUDIO,  true)
        ) {
            listener.onUnsupportedTrack(C.TRACK_TYPE_AUDIO)
        }
        // Stored after both checks, so a repeat call with this object returns early.
        lastSeenTracks = tracks
    }

    // CastPlayer.SessionAvailabilityListener implementation.

    override fun onCastSessionAvailable() {
        // A new session moves playback to the cast player; its end moves it back to the local one.
        setCurrentPlayer(castPlayer)
    }

    override fun onCastSessionUnavailable() {
        setCurrentPlayer(localPlayer)
    }

    // Internal methods.

    private fun updateCurrentItemIndex() {
        // Idle and ended map to C.INDEX_UNSET; any other state takes the player's
        // currentMediaItemIndex.
        val playbackState = activePlayer!!.playbackState
        maybeSetCurrentItemAndNotify(
            if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED)
                activePlayer!!.currentMediaItemIndex else C.INDEX_UNSET
        )
    }

    private fun setCurrentPlayer(player: Player) {
        // Repeated calls for the active player do nothing, so the queue is not reloaded.
        if (activePlayer === player) {
            return
        }


        // View management.
        playerView.player = player
        // On the cast player the controller hides neither on touch nor by timeout; the local
        // player gets the default timeout back and its artwork cleared.
        playerView.setControllerHideOnTouch(player === localPlayer)
        if (player === castPlayer) {
            playerView.controllerShowTimeoutMs = 0
            playerView.showController()
        } else /* player == localPlayer */ {
            playerView.controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS
            playerView.setDefaultArtwork(null)
        }

        // Player state management.
        var playbackPositionMs = C.TIME_UNSET
        // With no previous player, or one that has ended, the new player starts paused with no
        // item or position chosen.
        var windowIndex = C.INDEX_UNSET
        var playWhenReady = false
        if (activePlayer != null) {
            val playbackState = activePlayer!!.playbackState
            if (playbackState != Player.STATE_ENDED) {
                // sign times position gives its absolute value, e.g. -300 becomes 300.
                val sign = (activePlayer!!.currentPosition < 0).let {
                    if(it) -1 else 1
                }
                playbackPositionMs = sign * (activePlayer!!.currentPosition)
                playWhenReady = activePlayer!!.playWhenReady
                windowIndex = activePlayer!!.currentMediaItemIndex
                // If the old player's item differs from currentItemIndex, the tracked index wins
                // and playback starts at that item's default position.
                if (windowIndex != currentItemIndex) {
                    playbackPositionMs = C.TIME_UNSET
                    windowIndex = currentItemIndex
                }
            }
            // The old player is stopped and emptied before the swap, so only the active player
            // holds the queue.
            activePlayer!!.stop()
            activePlayer!!.clearMediaItems()
        }
        // The new player then gets the whole queue at the carried-over index and position, the
        // play flag, and prepare, in that order.
        activePlayer = player

        // Media queue management.
        activePlayer!!.setMediaItems(mediaQueue, windowIndex, playbackPositionMs)
        activePlayer!!.playWhenReady = playWhenReady
        activePlayer!!.prepare()
    }

    private fun setCurrentItem(itemIndex: Int) {
        maybeSetCurrentItemAndNotify(itemIndex)
        if (activePlayer!!.currentTimeline.windowCount != mediaQueue.size) {
            // The player's timeline is out of sync with the queue: send the whole queue again.
            activePlayer!!.setMediaItems(
                mediaQueue,  itemIndex,  C.TIME_UNSET)
        } else {
            activePlayer!!.seekTo(itemIndex, C.TIME_UNSET)
        }
        // Playback starts after a selection even if it was paused.
        activePlayer!!.playWhenReady = true
    }

    private fun maybeSetCurrentItemAndNotify(currentItemIndex: Int) {
        // The Listener hears only real changes; C.INDEX_UNSET can be the old or the new value.
        if (this.currentItemIndex != currentItemIndex) {
            val oldIndex = this.currentItemIndex
            this.currentItemIndex = currentItemIndex
            listener.onQueuePositionChanged(oldIndex, currentItemIndex)
        }
    }

    /**
     * Pauses the local player and lists one row per audio track group by its first format's
     * language. The single-choice dialog preselects the saved row. A pick sets that language as
     * preferred, resumes playback and saves the row; cancelling only resumes.
     */
    fun setAudioTrack() {
        if (localPlayer == null) {
            return
        }

        if (localPlayer.isPlaying) {
            localPlayer.pause()
        }
        val sp = context.getSharedPreferences(AUDIO_TRACK, Context.MODE_PRIVATE)
       // Row 0 is preselected when nothing has been saved.
       var trackIndex =sp.getInt(SELECTED_AUDIO_TRACK, 0)
        val  audioList: MutableList<String> = ArrayList()
        val trackGroups =  localPlayer.currentTracks.groups
        for ( i in trackGroups.indices) {
            val trackGroup = trackGroups[i].mediaTrackGroup
            val format = trackGroup.getFormat(0)
            if (trackGroup.type == C.TRACK_TYPE_AUDIO) {
                audioList.add(format.language.toString())
            }
        }

        // With no audio groups, a single default_language row is shown and preselected.
        if (audioList.isEmpty()) {
            val language = context.getString(R.string.default_language)
            audioList.add(language)
            trackIndex = 0
        }

        // Language codes are shown as display names in the device's locale, e.g. "en" as
        // "English", while audioList keeps the raw codes used for selection.
        val audioNames = audioList.map { audio ->
            if (audio != context.getString(R.string.default_language)) {
                Locale(audio).displayLanguage
            } else audio
        }.toTypedArray()

        MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.select_language))
            .setOnCancelListener { dialog: DialogInterface ->
                dialog.dismiss()
                localPlayer.play()
            }.setSingleChoiceItems(audioNames, trackIndex) { dialog: DialogInterface, which: Int ->
                localPlayer.trackSelectionParameters =
                    localPlayer.trackSelectionParameters.buildUpon().setMaxVideoSizeSd()
                        .setPreferredAudioLanguage(audioList[which])
                        .build()
                // The parameters built above also cap video at SD size on every pick, not only the
                // audio language.
                localPlayer.play()
                // The row position is saved, not the language, so the next dialog preselects by
                // position.
                val editor = context.getSharedPreferences(AUDIO_TRACK,  Context.MODE_PRIVATE).edit()
                editor.putInt(SELECTED_AUDIO_TRACK, which)
                editor.apply()
                dialog.dismiss()
            }.show()
    }

    /**
     * Pauses the local player and lists an off row followed by one row per text track group. Row 0
     * and cancel disable renderer 2. Other rows enable it and set the preferred text language; the
     * chosen row is saved.
     */
    fun setSubtitle(): Boolean {
        if (localPlayer == null) {
            return false
        }

        if (localPlayer.isPlaying) {
            localPlayer.pause()
        }

        val sp = context.getSharedPreferences(SUBTITLE_TRACK, Context.MODE_PRIVATE)
        val trackIndex = sp.getInt(SELECTED_SUBTITLE_TRACK, 0)
        var isSubtitle = false
        val subtitleList: MutableList<String> = ArrayList()
        var index = 0
        val language = context.getString(R.string.off_subtitle)
        subtitleList.add(language)

        val trackGroups =  localPlayer.currentTracks.groups
        for ( i in trackGroups.indices) {
            val trackGroup = trackGroups[i].mediaTrackGroup
            if (trackGroup.type == C.TRACK_TYPE_TEXT) {
                subtitleList.add(trackGroup.getFormat(0).language.toString())
            }
        }
        // This lambda's index shadows the outer var; row 0 keeps its off text and other codes
        // become display names.
        val subtitles = subtitleList.mapIndexed { index, sub ->
            if (index == 0) sub else {
                Locale(sub).displayLanguage
            }
        }.toTypedArray()
        // subtitleList always holds the off row, so the saved row is always copied into index.
        if (subtitleList.isNotEmpty()) {
            index = trackIndex
        }

        MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.select_subtitle))
            .setOnCancelListener { dialog: DialogInterface ->
                trackSelector?.setParameters(
                    trackSelector!!.buildUponParameters()
                        .setRendererDisabled(2, true)) // renderer index 2 is the text renderer
                dialog.dismiss()
                localPlayer.play()
            }.setSingleChoiceItems(subtitles, index) { dialog: DialogInterface, i: Int ->
                if (i == 0) {
                    trackSelector?.setParameters(
                        trackSelector!!.buildUponParameters()
                            .setRendererDisabled(2, true))
                } else {
                    // Built upon the current parameters, so the audio choices are kept.
                    trackSelector?.setParameters(
                        trackSelector!!.buildUponParameters()
                            .setRendererDisabled(2, false) // in case it was previously disabled
                            .setPreferredTextLanguage(subtitleList[i]))
                }
                isSubtitle = i != 0
                localPlayer.play()
                val editor =
                    context.getSharedPreferences(SUBTITLE_TRACK, Context.MODE_PRIVATE).edit()
                // The row position is saved, so the next dialog preselects by position.
                editor.putInt(SELECTED_SUBTITLE_TRACK, i)
                editor.apply()
                dialog.dismiss()
            }.show()
        return isSubtitle
    }

    init {
        // The selector is created first because the player builder takes it.
        trackSelector = DefaultTrackSelector(context)
        localPlayer = ExoPlayer.Builder(context).setTrackSelector(trackSelector!!).build()
        mediaQueue = ArrayList()
        // Stays unset until a playback callback reports an item.
        currentItemIndex = C.INDEX_UNSET

        localPlayer.addListener(this)

        CastPlayer.DEVICE_INFO
        // castContext must not be null; a null value throws NullPointerException here.
        castPlayer = CastPlayer(castContext!!)
        castPlayer.addListener(this)
        castPlayer.setSessionAvailabilityListener(this)
        // Starts on the cast player if a session already exists; setCurrentPlayer then loads the
        // queue into the chosen player.
        setCurrentPlayer(if (castPlayer.isCastSessionAvailable()) castPlayer else localPlayer)
    }


}
