/*
 * Stateless helpers grouped by concern: view tweaks, theme colours, click throttling and gestures,
 * queue shuffling, toasts, in-app broadcasts, confirm and playlist-name dialogs, bottom-sheet
 * menus and file helpers. The menu helpers turn playlist rows into AudioModel lists and hand them
 * to private play, queue and playlist actions, which skip empty lists and show the added toast.
 * The playlist dialogs share createDialog, watchNameLength, focusWithKeyboard and
 * isValidPlaylistName. Every listener lives only as long as the view it is set on.
 */
package com.calnorel.mymusicfpeapp.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetAddPlaylistMulti
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetMoreArtist
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetPlaylist
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.CustomToastBinding
import com.calnorel.mymusicfpeapp.databinding.DialogCreatePlaylistBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetArtistListener
import com.calnorel.mymusicfpeapp.listener.BottomSheetPlaylistListener
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.player.PlayerActivity
import com.calnorel.mymusicfpeapp.ui.queue.QueueActivity
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlin.random.Random

/**
 * Helpers shared by the screens: view visibility, theme colours, keyboard, dialogs and menus for
 * playlists, artists and albums, toasts, the app's own broadcasts and file sharing.
 * Several helpers exist in a plain form and in an extension form; the extension forms carry a
 * JvmName so both compile to distinct JVM methods.
 */
object Common {

    /**
     * Shown in the name counter as count/50. watchNameLength only displays it and does not shorten
     * the text.
     */
    private const val PLAYLIST_NAME_MAX = 50
    /**
     * Milliseconds, compared with SystemClock.elapsedRealtime. That clock keeps counting through
     * wall-clock changes, so changing the clock cannot shorten or stretch the wait.
     */
    private const val SAFE_CLICK_INTERVAL = 1000L

    // ---- Views ----

    fun visible(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmName("visibleExt")
    fun View.visible() = visible(this)

    fun gone(view: View) {
        view.visibility = View.GONE
    }

    @JvmName("goneExt")
    fun View.gone() = gone(this)

    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    @JvmName("invisibleExt")
    fun View.invisible() = invisible(this)

    /**
     * Changes only the margins that are given; a view whose layout params carry no margins is left
     * as it is.
     */
    fun View.updateMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        // as? gives null for params without margins, and the elvis then returns before anything
        // changes.
        val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.setMargins(
            left ?: params.leftMargin,
            top ?: params.topMargin,
            right ?: params.rightMargin,
            bottom ?: params.bottomMargin
        )
        // Reassigning the params makes the view request a new layout, which applies the new
        // margins.
        layoutParams = params
    }

    /**
     * A click listener that ignores further clicks for one second after a handled one, so a double
     * tap does not open a screen twice.
     */
    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        // Kept per listener in the closure, so each view is throttled on its own. -1 means no
        // click has been handled yet.
        var lastClickTime = -1L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Ignored clicks do not move the time. Example: clicks at 5000, 5600 and 6100 ms run,
            // are skipped and run, since 600 < 1000 and 1100 ≥ 1000.
            if (lastClickTime >= 0 && now - lastClickTime < SAFE_CLICK_INTERVAL) return@setOnClickListener
            lastClickTime = now
            onSafeClick(it)
        }
    }

    @JvmName("setSafeOnClickListenerExt")
    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) = setSafeOnClickListener(this, onSafeClick)

    /**
     * Resolves a colour attribute of the context's theme, e.g. R.attr.tintIcon.
     */
    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        // With resolveRefs true, attributes that point at other resources are followed, so data
        // holds the final value, read as an ARGB colour.
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    @ColorInt
    @JvmName("getColorFromAttrExt")
    fun Context.getColorFromAttr(@AttrRes attr: Int): Int = getColorFromAttr(this, attr)

    /**
     * Shows fullText with every occurrence of key (ignoring case) in the given colour, as used to
     * highlight the search text in the lists.
     */
    fun setColoredText(textView: TextView, fullText: String, key: String, @ColorInt color: Int) {
        val spannable = SpannableString(fullText)
        // An empty key is skipped because indexOf would keep returning the same index and the loop
        // would never end.
        if (key.isNotEmpty()) {
            var start = fullText.indexOf(key, ignoreCase = true)
            while (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    start + key.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The next search starts after this match, so matches never overlap. Example:
                // "Lalala" with key "la" colours 0–2, 2–4 and 4–6.
                start = fullText.indexOf(key, start + key.length, ignoreCase = true)
            }
        }
        textView.text = spannable
    }

    @JvmName("setColoredTextExt")
    fun TextView.setColoredText(fullText: String, key: String, @ColorInt color: Int) =
        setColoredText(this, fullText, key, color)

    /**
     * True when some part of view lies inside the visible part of scrollView. view must be a
     * descendant of scrollView.
     */
    fun isViewVisible(scrollView: View, view: View): Boolean {
        // Offset of view inside the scroll content, summed up the parent chain.
        var top = 0
        var current: View = view
        while (current !== scrollView) {
            top += current.top
            // A parent that is not a View means the top of the hierarchy was reached without
            // meeting scrollView, so the answer is false.
            current = current.parent as? View ?: return false
        }
        val visibleTop = scrollView.scrollY
        val visibleBottom = visibleTop + scrollView.height
        // Overlap test against the window scrollY..scrollY+height. Example: top 800, height 100,
        // scrollY 500 and height 400 give 900 > 500 and 800 < 900, so the view is visible.
        return top + view.height > visibleTop && top < visibleBottom
    }

    fun showKeyBoard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view should already hold focus for the request to open the keyboard, as
        // focusWithKeyboard arranges.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyBoard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides by the view's window token, so any view in the same window works.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * An upward fling on the mini player opens the player screen, the counterpart of the downward
     * fling that closes it in PlayerActivity. Taps still reach the view's click listener.
     */
    fun setOnSwipeListener(view: View, activity: Activity) {
        val gestureDetector = GestureDetector(activity, SwipeUpGestureListener(activity))
        // Returns the detector's result: true only for a fling it handled, so every other event
        // goes on to the view's own handling.
        view.setOnTouchListener { _, event ->
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
    }

    private class SwipeUpGestureListener(val activity: Activity) :
        GestureDetector.SimpleOnGestureListener() {
        /**
         * Both limits are raw pixels and pixels per second, the units GestureDetector reports.
         * They do not scale with screen density.
         */
        private val swipeThreshold = 100
        private val swipeVelocityThreshold = 100

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, vX: Float, vY: Float): Boolean {
            // The fling's start event can be missing, and without it no distance can be measured.
            if (e1 == null) return false
            val distanceY = e2.y - e1.y
            val distanceX = e2.x - e1.x
            // Accepts a mostly vertical fling longer than 100 px and faster than 100 px/s.
            // Example: start y 900, end y 700 and x moved 30 give distanceY −200, which passes and
            // opens the player.
            if (abs(distanceX) <= abs(distanceY) &&
                abs(distanceY) > swipeThreshold && abs(vY) > swipeVelocityThreshold
            ) {
                // Screen y grows downward, so a negative distance is an upward swipe.
                if (distanceY < 0) {
                    activity.startActivity(Intent(activity, PlayerActivity::class.java))
                    @Suppress("DEPRECATION")
                    activity.overridePendingTransition(R.anim.enter_from_bot, R.anim.fade_out)
                }
                // A downward fling that passes the limits is consumed too, even though it opens
                // nothing.
                return true
            }
            return false
        }
    }

    /**
     * True when the active network is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no network, which gives false.
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    // ---- Queue ----

    /**
     * A shuffled copy of list with list[position] first, so playing index 0 plays the chosen song.
     * A position outside the list (e.g. -1 with no current song) shuffles everything.
     */
    fun shuffleList(list: ArrayList<AudioModel>, position: Int): ArrayList<AudioModel> {
        // Copies first, so the caller's list keeps its order.
        val result = ArrayList(list)
        if (position in result.indices) {
            val first = result.removeAt(position)
            result.shuffle()
            // Example: [A,B,C,D] with position 2 removes C, shuffles [A,B,D] to, say, [D,A,B] and
            // returns [C,D,A,B]. An empty list has no indices and takes the else branch.
            result.add(0, first)
        } else {
            result.shuffle()
        }
        return result
    }

    // ---- Toasts ----

    /**
     * The app's toast telling how many songs were added to the playing queue.
     */
    fun showToastAdded(activity: Activity, list: List<AudioModel>) {
        // The count picks the plural form and is also filled into the text as the number.
        showToastAddedCustom(
            activity,
            activity.resources.getQuantityString(
                R.plurals.added_title_to_the_playing_queue,
                list.size,
                list.size
            )
        )
    }

    fun showToastAddedCustom(activity: Activity, text: String) {
        val binding = CustomToastBinding.inflate(LayoutInflater.from(activity))
        binding.txtAdd.text = text
        val toast = Toast(activity.applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.show()
    }

    @JvmName("showToastAddedCustomExt")
    fun Activity.showToastAddedCustom(text: String) = showToastAddedCustom(this, text)

    // ---- Broadcasts (kept inside the app; receivers are registered by the screens) ----

    /**
     * Tells the screens and the player that the song's file is gone.
     */
    fun sendBroadcastDelete(context: Context, audio: AudioModel) {
        // setPackage limits delivery to this app's own receivers. The song travels as an extra
        // under Constant.AUDIO_MODEL.
        context.sendBroadcast(
            Intent(Constant.ACTION_DELETE)
                .setPackage(context.packageName)
                .putExtra(Constant.AUDIO_MODEL, audio)
        )
        // Logged after the broadcast is sent, with the song's id, title and artist.
        LogEventLibs.logDeleteSong(audio.id.toString(), audio.title, audio.artist, "")
    }

    fun sendBroadcastUpdatePlaylist(context: Context) {
        // Carries no extras: the action alone is the signal.
        context.sendBroadcast(Intent(Constant.UPDATE_LIST_PLAYLIST).setPackage(context.packageName))
    }

    /**
     * MainActivity re-sorts the track list with the stored sort type on this broadcast.
     */
    fun sendBroadcastChangeSort(context: Context) {
        context.sendBroadcast(Intent(Constant.ACTION_SORT).setPackage(context.packageName))
    }

    // ---- Dialogs ----

    private fun createDialog(activity: Activity, view: View): AlertDialog {
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        // A transparent window lets the inflated layout's own background show in place of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    /**
     * "prompt name ?" with the name in the semi-bold font.
     */
    private fun questionWithName(activity: Activity, prompt: String, name: String?): SpannableString {
        // Example: prompt "Remove" and name "Song" give "Remove Song ?", with the span over 7..11,
        // just after the space. A null name gives an empty span.
        val text = SpannableString("$prompt ${name.orEmpty()} ?")
        val semiBold: Typeface? = ResourcesCompat.getFont(activity, R.font.inter_semibold_600)
        // getFont can return null, and the text is then used without the font.
        if (semiBold != null) {
            text.setSpan(
                QueueActivity.CustomTypefaceSpan(semiBold),
                prompt.length + 1,
                prompt.length + 1 + name.orEmpty().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return text
    }

    /**
     * A confirm dialog on layout dialog_remove_file; the delete button closes it and runs onConfirm.
     */
    private fun showConfirmDialog(activity: Activity, title: String, detail: CharSequence, onConfirm: () -> Unit) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_file, null)
        val dialog = createDialog(activity, view)
        view.findViewById<TextView>(R.id.txtTitle).text = title
        view.findViewById<TextView>(R.id.txtDetail).text = detail
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.btnDelete).setOnClickListener {
            // Dismissed before onConfirm, so the dialog is already closing whatever onConfirm then
            // does.
            dialog.dismiss()
            onConfirm()
        }
        dialog.show()
    }

    /**
     * Asks before a song is deleted from the device. onConfirm (the caller's delete of the file and
     * its media-library row) runs only when the user confirms.
     */
    fun openDialogRemove(activity: Activity, audio: AudioModel, onConfirm: () -> Unit) {
        showConfirmDialog(
            activity,
            activity.getString(R.string.delete_from_device),
            questionWithName(activity, activity.getString(R.string.do_you_want_to_remove_the_file), audio.title),
            onConfirm
        )
    }

    fun showDialogDeletePlaylist(activity: Activity, playlist: PlaylistEntity.Playlist, onConfirm: () -> Unit) {
        showConfirmDialog(
            activity,
            activity.getString(R.string.delete_playlist),
            questionWithName(activity, activity.getString(R.string.do_you_want_to_delete_playlist), playlist.name)
        ) {
            onConfirm()
            // Logged only after the caller's delete has run.
            LogEventLibs.logDeletePlaylist(playlist.name)
        }
    }

    /**
     * Checks a typed playlist name: not empty, and not the name of another playlist
     * (exceptId is the playlist being renamed). Shows the reason and returns false when refused.
     */
    private fun isValidPlaylistName(
        context: Context,
        appViewModel: AppViewModel,
        name: String,
        exceptId: Long? = null
    ): Boolean {
        if (name.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.please_enter_name_of_playlist), Toast.LENGTH_SHORT).show()
            return false
        }
        // Names compare exactly, including case. When exceptId is null every playlist counts, so
        // on create any playlist with that name refuses it. On rename the playlist itself is
        // skipped, so keeping its own name passes. If the playlists are not loaded yet, value is
        // null and no clash is found.
        val exists = appViewModel.playlists.value?.any {
            it.playlist.name == name && it.playlist.playlistId != exceptId
        } == true
        if (exists) {
            Toast.makeText(context, context.getString(R.string.this_name_is_existed), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun watchNameLength(edtPlaylist: EditText, txtCount: TextView) {
        // Filled right away so a prefilled name shows its length before any typing. The watcher
        // updates it after every change.
        txtCount.text = "${edtPlaylist.text.length}/$PLAYLIST_NAME_MAX"
        edtPlaylist.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                txtCount.text = "${s?.length}/$PLAYLIST_NAME_MAX"
            }
        })
    }

    private fun focusWithKeyboard(context: Context, editText: EditText) {
        // Waits for the dialog to appear before focusing the field and opening the keyboard.
        editText.postDelayed({
            editText.requestFocus()
            showKeyBoard(context, editText)
        }, 500)
    }

    /**
     * The create-playlist dialog; a valid name (trimmed, not empty, not taken) goes to onCreate,
     * which creates the playlist.
     */
    fun showDialogCreate(activity: Activity, appViewModel: AppViewModel, onCreate: (String) -> Unit) {
        val dialogBinding = DialogCreatePlaylistBinding.inflate(LayoutInflater.from(activity))
        val dialog = createDialog(activity, dialogBinding.root)
        dialog.show()
        focusWithKeyboard(activity, dialogBinding.edtPlaylist)
        watchNameLength(dialogBinding.edtPlaylist, dialogBinding.txtCount)
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnSave.setOnClickListener {
            // Trimmed, so a name of only spaces counts as empty. On refusal the dialog stays open
            // for another try, and onCreate runs before the dialog is dismissed.
            val name = dialogBinding.edtPlaylist.text.toString().trim()
            if (!isValidPlaylistName(activity, appViewModel, name)) return@setOnClickListener
            onCreate(name)
            dialog.dismiss()
        }
    }

    @JvmName("showDialogCreateExt")
    fun Activity.showDialogCreate(appViewModel: AppViewModel, onCreate: (String) -> Unit) =
        showDialogCreate(this, appViewModel, onCreate)

    /**
     * The rename dialog (layout dialog_rename_playlist), prefilled with the current name. A valid
     * new name is stored, then onDone runs.
     */
    fun showDialogRenamePlaylist(
        appViewModel: AppViewModel,
        context: Context,
        activity: Activity,
        playlist: PlaylistEntity.PlaylistWithAudioCount,
        onDone: () -> Unit
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_rename_playlist, null)
        val dialog = createDialog(activity, view)
        val edtPlaylist = view.findViewById<EditText>(R.id.edtPlaylist)
        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        // setText runs before watchNameLength adds its watcher, so the counter starts from the
        // prefilled name's length.
        edtPlaylist.setText(playlist.playlist.name)
        // Puts the cursor after the last character.
        edtPlaylist.setSelection(edtPlaylist.text.length)
        watchNameLength(edtPlaylist, txtCount)
        dialog.show()
        focusWithKeyboard(context, edtPlaylist)
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.btnSave).setOnClickListener {
            val name = edtPlaylist.text.toString().trim()
            if (!isValidPlaylistName(context, appViewModel, name, playlist.playlist.playlistId)) {
                return@setOnClickListener
            }
            // The new name is stored through the view model before onDone runs. A refused name
            // returns early and leaves the dialog open.
            appViewModel.updatePlaylistName(playlist.playlist.playlistId, name)
            onDone()
            dialog.dismiss()
        }
    }

    // ---- Menus ----

    private fun toAudioModel(audio: PlaylistEntity.AudioFile) = AudioModel(
        audio.audioFileId,
        audio.title,
        audio.artist,
        audio.dateAdded,
        audio.dateModified,
        audio.album,
        audio.duration,
        audio.path,
        audio.displayName
    )

    /**
     * Builds the AudioModel by position, so the argument order must match the AudioModel
     * constructor. Favourites supply id where playlist rows supply audioFileId.
     */
    private fun toAudioModel(audio: PlaylistEntity.FavoriteAudioFile) = AudioModel(
        audio.id,
        audio.title,
        audio.artist,
        audio.dateAdded,
        audio.dateModified,
        audio.album,
        audio.duration,
        audio.path,
        audio.displayName
    )

    /**
     * The reverse mapping, used to hand songs to the add-to-playlist sheet as AudioFile rows.
     */
    private fun toAudioFile(audio: AudioModel) = PlaylistEntity.AudioFile(
        audio.id,
        audio.title,
        audio.artist,
        audio.dateAdded,
        audio.dateModified,
        audio.album,
        audio.duration,
        audio.path,
        audio.displayName
    )

    /**
     * Plays the whole list: shuffled from a random song when shuffle is on, otherwise from the
     * first song.
     */
    private fun playAll(activity: Activity, list: ArrayList<AudioModel>) {
        // The empty check comes first because Random.nextInt(0, 0) would throw. With five songs
        // the start index is 0 to 4.
        if (list.isEmpty()) return
        if (ShPrefUtils.getIsShuffle(activity)) {
            MusicPlayerRemote.playSongSelectedAndShuffle(list, Random.nextInt(0, list.size))
        } else {
            MusicPlayerRemote.playSongSelected(list, 0)
        }
        // The toast reports the size of the whole list.
        showToastAdded(activity, list)
    }

    private fun playNext(activity: Activity, list: ArrayList<AudioModel>) {
        // Empty lists return early, so no toast ever reports zero songs added.
        if (list.isEmpty()) return
        MusicPlayerRemote.addPlayNext(list)
        showToastAdded(activity, list)
    }

    private fun addToQueue(activity: Activity, list: ArrayList<AudioModel>) {
        if (list.isEmpty()) return
        MusicPlayerRemote.addPlayingQueue(list)
        showToastAdded(activity, list)
    }

    private fun addAllToPlaylist(fm: FragmentManager, list: List<AudioModel>) {
        if (list.isEmpty()) return
        // Converted to AudioFile rows in a new ArrayList for the sheet's factory.
        val sheet = BottomSheetAddPlaylistMulti.newInstance(ArrayList(list.map { toAudioFile(it) }))
        sheet.show(fm, sheet.tag)
    }

    private fun showArtistMenu(fm: FragmentManager, activity: Activity, info: Any, fromArtist: Boolean, listTrack: ArrayList<AudioModel>) {
        val sheet = BottomSheetMoreArtist.newInstance(info, fromArtist)
        sheet.setListener(object : BottomSheetArtistListener {
            // Each action gets a fresh copy of the track list, so the model's list and the list
            // handed to the player stay separate.
            override fun onPlayClicked(audio: Any) = playAll(activity, ArrayList(listTrack))
            override fun onPlayNextClicked(audio: Any) = playNext(activity, ArrayList(listTrack))
            override fun onAddQueueClicked(audio: Any) = addToQueue(activity, ArrayList(listTrack))
            override fun onAddToPlaylistClicked(audio: Any) = addAllToPlaylist(fm, listTrack)
        })
        sheet.show(fm, sheet.tag)
    }

    /**
     * The artist menu: play, play next, add to queue, or add all the artist's songs to a playlist.
     */
    fun moreClickArtist(fm: FragmentManager, context: Context, activity: Activity, artist: ArtistWithAudioModel) {
        // fromArtist true tells the sheet the info is an artist. moreClickAlbum passes false with
        // an album.
        showArtistMenu(fm, activity, artist, true, artist.listTrack)
    }

    /**
     * The album menu, the same actions as moreClickArtist for the album's songs.
     */
    fun moreClickAlbum(fm: FragmentManager, context: Context, activity: Activity, album: AlbumWithAudioModel) {
        showArtistMenu(fm, activity, album, false, album.listTrack)
    }

    /**
     * The playlist menu. Play, play next, add to queue and add to playlist load the playlist's
     * songs first (observed with owner); rename and delete are left to the caller.
     */
    fun moreClickPlaylist(
        appViewModel: AppViewModel,
        owner: LifecycleOwner,
        fm: FragmentManager,
        context: Context,
        activity: Activity,
        playlist: PlaylistEntity.PlaylistWithAudioCount,
        onRename: () -> Unit,
        onDelete: () -> Unit
    ) {
        fun withSongs(action: (ArrayList<AudioModel>) -> Unit) {
            // Loads the playlist's rows by id and maps them to AudioModel before running the
            // action. A null result runs nothing.
            appViewModel.getPlaylistWithAudioFiles(playlist.playlist.playlistId).observe(owner) { data ->
                data?.let { action(ArrayList(it.audioFiles.map { audio -> toAudioModel(audio) })) }
            }
        }

        // false marks a regular playlist. moreClickFavorite passes true with no playlist.
        val sheet = BottomSheetPlaylist.newInstance(false, playlist, playlist.playlist.name, playlist.audioCount)
        sheet.setListener(object : BottomSheetPlaylistListener {
            override fun onPlayClicked(audio: Any) = withSongs { playAll(activity, it) }
            override fun onPlayNextClicked(audio: Any) = withSongs { playNext(activity, it) }
            override fun onAddQueueClicked(audio: Any) = withSongs { addToQueue(activity, it) }
            override fun onAddToPlaylistClicked(audio: Any) = withSongs { addAllToPlaylist(fm, it) }
            override fun onRenameClick() = onRename()
            override fun onDeleteClick() = onDelete()
        })
        sheet.show(fm, sheet.tag)
    }

    /**
     * The favourites menu: the same song actions on the favourite songs, and "clear my favorite"
     * (after a confirm) in place of delete.
     */
    fun moreClickFavorite(appViewModel: AppViewModel, fm: FragmentManager, context: Context, activity: Activity) {
        // Read at tap time, so the actions use whatever favourites are loaded by then. Before
        // loading the list is empty, and the play and queue actions do nothing.
        fun favorites() = ArrayList(appViewModel.allFavoriteSongs.value.orEmpty().map { toAudioModel(it) })

        // The count is read once, when the menu opens.
        val count = appViewModel.allFavoriteSongs.value?.size ?: 0
        val sheet = BottomSheetPlaylist.newInstance(true, null, context.getString(R.string.my_favorite), count)
        sheet.setListener(object : BottomSheetPlaylistListener {
            override fun onPlayClicked(audio: Any) = playAll(activity, favorites())
            override fun onPlayNextClicked(audio: Any) = playNext(activity, favorites())
            override fun onAddQueueClicked(audio: Any) = addToQueue(activity, favorites())
            override fun onAddToPlaylistClicked(audio: Any) = addAllToPlaylist(fm, favorites())
            override fun onRenameClick() {}
            override fun onDeleteClick() {
                showConfirmDialog(
                    activity,
                    context.getString(R.string.clear_my_favorite),
                    context.getString(R.string.do_you_want_to_clear_my_favorite)
                ) {
                    // Runs only after the user confirms in the dialog.
                    appViewModel.deleteAllFavoriteSong()
                }
            }
        })
        sheet.show(fm, sheet.tag)
    }

    // ---- Files ----

    /**
     * Size of the file as text, e.g. "3.42 MB".
     */
    fun getAudioFileSize(path: String): String {
        val bytes = File(path).length()
        return when {
            // Binary units with two decimals and a dot, via Locale.US. Example: 3,586,129 bytes /
            // 1,048,576 = 3.42 MB. A missing file has length 0 and gives "0 B".
            bytes >= 1024L * 1024L -> String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024f))
            bytes >= 1024L -> String.format(Locale.US, "%.2f KB", bytes / 1024f)
            else -> "$bytes B"
        }
    }

    /**
     * The genre the media library holds for the song, or "unknown".
     */
    fun Context.getGenreForAudioFile(audioId: Long): String? {
        try {
            // The genre rows for one audio id on the external volume.
            val uri = MediaStore.Audio.Genres.getContentUriForAudioId("external", audioId.toInt())
            // use closes the cursor on every path, including the early return.
            contentResolver.query(uri, arrayOf(MediaStore.Audio.Genres.NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME))
                    // A null or empty name falls through to "unknown", as does any exception, so
                    // the result is never null.
                    if (!name.isNullOrEmpty()) return name
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getString(R.string.unknown)
    }

    /**
     * A content:// uri for the file through the app's FileProvider (declared in the manifest with
     * R.xml.file_paths), or null when the file is outside the shared paths.
     */
    fun getAudioFileUri(context: Context, path: String): Uri? {
        return try {
            // The authority must equal the one the provider declares, here the package name plus
            // ".provider".
            FileProvider.getUriForFile(context, "${context.packageName}.provider", File(path))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun shareAudioFile(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "audio/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the chosen app open the content uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // A chooser is shown every time instead of a remembered default app.
        val chooser = Intent.createChooser(intent, context.getString(R.string.share_track))
        context.startActivity(chooser)
    }
}
