/*
 * Shows the player's current queue in a list where rows can be dragged by a handle, removed or
 * cleared, and lets the user cycle the repeat mode, toggle shuffle and see a banner ad. Data flows
 * from MusicPlayerRemote into QueueViewModel, whose LiveData observers update the adapter, the
 * saved preferences and the "N tracks (x/N)" header, and push each non-empty queue back to
 * MusicPlayerRemote. Drags change only the adapter until the finger lifts, and then the new order
 * is committed to the view model. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy redraws rows when the player reports a song or status change.
 */
package com.calnorel.mymusicfpeapp.ui.queue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.TypefaceSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.databinding.ActivityQueueBinding
import com.calnorel.mymusicfpeapp.databinding.DialogClearQueueBinding
import com.calnorel.mymusicfpeapp.databinding.DialogRemoveQueueBinding
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.Constant.KEY_THEME_LIGHT
import com.calnorel.mymusicfpeapp.utils.Constant.KEY_THEME_SYSTEM
import com.calnorel.mymusicfpeapp.utils.Constant.REPEAT_MODE_ALL
import com.calnorel.mymusicfpeapp.utils.Constant.REPEAT_MODE_OFF
import com.calnorel.mymusicfpeapp.utils.Constant.REPEAT_MODE_ONE
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

class QueueActivity : BaseActivity() {
    /**
     * Inflated on the first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same view tree.
     */
    private val binding by lazy { ActivityQueueBinding.inflate(layoutInflater) }
    private val queueViewModel by viewModels<QueueViewModel>()
    /**
     * The adapter reports a handle touch, a remove request and a row tap through these three
     * callbacks, so it never touches the player or the view model itself.
     */
    private val adapter = QueueAdapter(::startDrag, ::openDialogRemove, ::clickItem)
    private val itemTouchHelperCallback = object : ItemTouchHelper.Callback() {
        // Long-press dragging is off, so a drag starts only when the adapter calls startDrag, for
        // example from a drag handle.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Only vertical drags are allowed; the swipe flags are 0, so onSwiped is never
            // reached.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        // Called once for each row the dragged item passes, so the adapter order changes step by
        // step while the view model stays untouched until the drag ends.
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition

            // Keep the playing index pointing at the same song while it is moved
            if (MusicPlayerRemote.currentPos != null && (fromPosition == MusicPlayerRemote.currentPos)) {
                // Example: the playing song is at 3 and is dragged to 4, so the current position
                // becomes 4.
                MusicPlayerRemote.setCurrentPos(toPosition)
            } else if (MusicPlayerRemote.currentPos != null && (toPosition == MusicPlayerRemote.currentPos)) {
                // Example: the playing song is at 3 and the row at 4 is dragged up to 3, which
                // pushes the playing song down to 4, the old fromPosition.
                MusicPlayerRemote.setCurrentPos(fromPosition)
            }
            (recyclerView.adapter as QueueAdapter).moveItem(fromPosition, toPosition)
            return true

        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // IDLE means the finger was lifted, so the final order is committed once; the list
            // goes first because the currentPos observer reads listQueue.value to build the
            // header.
            if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                queueViewModel.updateListQueue(adapter.getData())
                if (MusicPlayerRemote.currentPos != null) {
                    queueViewModel.updateCurrentPos(MusicPlayerRemote.currentPos!!)
                }
            }
        }
    }
    private val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)

    /**
     * Keeps the list and header in step with the player while this screen is open; the action
     * strings must match the ones the player's side sends.
     */
    private val musicServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The song changed, so the playing index is re-read and every row is redrawn.
            if (intent.action == "UPDATE_NAME_SONG") {
                if (MusicPlayerRemote.currentPos != null) {
                    queueViewModel.updateCurrentPos(MusicPlayerRemote.currentPos!!)
                    adapter.notifyDataSetChanged()
                }
            }
            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                // Only the play or pause state changed, so the rows are redrawn without touching
                // the position.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Returns an anchored adaptive banner size as wide as the screen in dp: for example 1080 px at
     * density 2.75 gives 392 dp.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display: Display? = this.windowManager.defaultDisplay

        val outMetrics = DisplayMetrics()
        display!!.getMetrics(outMetrics)

        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density

        val adWidth = (widthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Ad loading catches its own exceptions, so a failure there does not stop the rest of
        // onCreate.
        loadAdsBanner()
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.rcvQueue.adapter = adapter
        itemTouchHelper.attachToRecyclerView(binding.rcvQueue)
        binding.btnRepeat.setOnClickListener {
            // The saved preference, not the LiveData, decides the next mode; a stored value
            // outside the three known modes matches no branch, so the click does nothing.
            val repeatMode = ShPrefUtils.getRepeatMode(this)
            // Cycle: off (0) -> all (2) -> one (1) -> off (0)
            when (repeatMode) {
                REPEAT_MODE_OFF -> {
                    queueViewModel.updateModeRepeat(REPEAT_MODE_ALL)
                }
                REPEAT_MODE_ALL -> {
                    queueViewModel.updateModeRepeat(REPEAT_MODE_ONE)
                }
                REPEAT_MODE_ONE -> {
                    queueViewModel.updateModeRepeat(REPEAT_MODE_OFF)
                }
            }
        }
        binding.btnShuffle.setOnClickListener {
            // The saved flag decides the direction: shuffled goes back to the restored order,
            // unshuffled gets shuffled, and the isShuffle observer saves the new flag.
            if (ShPrefUtils.getIsShuffle(this)) {
                MusicPlayerRemote.restoreList()
                queueViewModel.updateShuffle(false)
            } else {
                MusicPlayerRemote.shuffleList()
                queueViewModel.updateShuffle(true)
            }
            // Shuffling and restoring reorder the player's queue and move the playing index, so
            // both are read back into the view model.
            if (MusicPlayerRemote.getListQueue() != null) {
                queueViewModel.updateListQueue(MusicPlayerRemote.getListQueue()!!)
            }
            if (MusicPlayerRemote.currentPos != null) {
                queueViewModel.updateCurrentPos(MusicPlayerRemote.currentPos!!)
            }
        }
        binding.btnClear.setOnClickListener {
            showDialogClear()
        }

        // Observers are attached before the first values are pushed, and the list is set before
        // the position so the first header render finds the list.
        initObserve()
        if (MusicPlayerRemote.getListQueue() != null) {
            queueViewModel.updateListQueue(MusicPlayerRemote.getListQueue()!!)
        }
        if (MusicPlayerRemote.currentPos != null) {
            queueViewModel.updateCurrentPos(MusicPlayerRemote.currentPos!!)
        }
        if (MusicPlayerRemote.getListQueue() != null) {
            // Finds the playing song's row so the list opens scrolled to it rather than to the
            // top.
            val index =
                MusicPlayerRemote.getListQueue()!!.indexOf(MusicPlayerRemote.presentAudioModel)
            binding.rcvQueue.scrollToPosition(index)
        }
        queueViewModel.updateModeRepeat(ShPrefUtils.getRepeatMode(this))
        queueViewModel.updateShuffle(ShPrefUtils.getIsShuffle(this))
        // Registered last so broadcasts only arrive once the adapter and observers are in place;
        // the matching unregister is in onDestroy.
        registerAllBroadcast()
    }


    private fun showDialogClear() {
        val binding = DialogClearQueueBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this).setView(binding.root).create()
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
        binding.btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        binding.btnClear.setOnClickListener {
            // Emptying the queue triggers the listQueue observer, which clears the player's queue
            // and closes this screen.
            queueViewModel.clearListQueue()
            alertDialog.dismiss()
        }
    }

    private fun initObserve() {
        // Runs on every queue change, whether it comes from a drag, a removal, a shuffle or a
        // clear.
        queueViewModel.listQueue.observe(this) {
            adapter.updateData(it)
            if (it.isEmpty()) {
                MusicPlayerRemote.clearListQueue()
                // White text is used unless the theme is light, or the theme follows the system
                // and the system is in light mode, in which case near-black text is used.
                if (ShPrefUtils.getTypeTheme(this) != KEY_THEME_LIGHT && (ShPrefUtils.getTypeTheme(this) != KEY_THEME_SYSTEM || isDarkMode)) {
                    binding.txtNumberSong.text =
                        Html.fromHtml(
                            "0 " + resources.getString(R.string.track_) + " (<font color='#FFFFFF'>0/</font>" + "0)",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                } else {
                    binding.txtNumberSong.text =
                        Html.fromHtml(
                            "0 " + resources.getString(R.string.track_) + " (<font color='#0A0A0A'>0/</font>" + "0)",
                            Html.FROM_HTML_MODE_LEGACY
                        )
                }
                // An empty queue leaves nothing to show, so the screen closes after writing the
                // 0/0 header.
                finish()
                return@observe
            }
            // Each non-empty list is written back to the player, so a reorder or removal made here
            // changes what plays next.
            MusicPlayerRemote.updateQueueMusic(it)
        }
        queueViewModel.modeRepeat.observe(this) {
            // Saves the mode, which the repeat button reads back on its next click.
            ShPrefUtils.saveRepeatMode(this, it)
            binding.btnRepeat.setImageResource(
                when (it) {
                    REPEAT_MODE_OFF -> {
                        R.drawable.ic_repeat_off_new
                    }

                    REPEAT_MODE_ALL -> {
                        R.drawable.ic_repeat_on_new
                    }

                    REPEAT_MODE_ONE -> {
                        R.drawable.ic_repeat_one_new
                    }

                    else -> {
                        R.drawable.ic_repeat_off_new
                    }
                }
            )
        }
        queueViewModel.isShuffle.observe(this) {
            // Saves the flag that the shuffle button reads to decide its next action.
            ShPrefUtils.setIsShuffle(this, it)
            if (it) {
                binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_on)
            } else {
                binding.btnShuffle.setImageResource(R.drawable.ic_shuffle_off)
            }
        }
        queueViewModel.currentPos.observe(this) {
            // The stored index starts at 0, so 1 is added for display: index 4 in a 12-song queue
            // gives "12 tracks (5/12)" with "5/" coloured.
            val position = it + 1
            val list = queueViewModel.listQueue.value
            if (list != null) {
                // A list of one song uses the singular track_ string; longer lists use tracks_.
                if (list.size > 1) {
                    if (ShPrefUtils.getTypeTheme(this) != KEY_THEME_LIGHT && (ShPrefUtils.getTypeTheme(this) != KEY_THEME_SYSTEM || isDarkMode)) {
                        binding.txtNumberSong.text =
                            Html.fromHtml(
                                list.size.toString() + " " + resources.getString(R.string.tracks_) + " (<font color='#FFFFFF'>" + position + "/</font>" + list.size + ")",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                    } else {
                        binding.txtNumberSong.text =
                            Html.fromHtml(
                                list.size.toString() + " " + resources.getString(R.string.tracks_) + " (<font color='#0A0A0A'>" + position + "/</font>" + list.size + ")",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                    }
                } else {
                    if (ShPrefUtils.getTypeTheme(this) != KEY_THEME_LIGHT && (ShPrefUtils.getTypeTheme(this) != KEY_THEME_SYSTEM || isDarkMode)) {
                        binding.txtNumberSong.text =
                            Html.fromHtml(
                                list.size.toString() + " " + resources.getString(R.string.track_) + " (<font color='#FFFFFF'>" + position + "/</font>" + list.size + ")",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                    } else {
                        binding.txtNumberSong.text =
                            Html.fromHtml(
                                list.size.toString() + " " + resources.getString(R.string.track_) + " (<font color='#0A0A0A'>" + position + "/</font>" + list.size + ")",
                                Html.FROM_HTML_MODE_LEGACY
                            )
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(musicServiceReceiver)
    }

    private fun registerAllBroadcast() {
        // ContextCompat takes an explicit exported flag, which newer Android versions require for
        // receivers registered at runtime.
        ContextCompat.registerReceiver(
            this, musicServiceReceiver, IntentFilter().apply {
                addAction("UPDATE_NAME_SONG")
                addAction("UPDATE_PLAYBACK_STATUS")
            }, ContextCompat.RECEIVER_EXPORTED
        )
    }


    private fun clickItem(position: Int) {
        // The tapped row's index is passed straight to the player, so it relies on the adapter
        // order matching the player's queue.
        MusicPlayerRemote.playSongAt(position)
    }

    /**
     * Called by the adapter so a drag can start without a long press, which is turned off in the
     * callback.
     */
    private fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    private fun openDialogRemove(position: Int, nameSong: String) {
        val binding = DialogRemoveQueueBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this).setView(binding.root).create()
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
        binding.btnCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        // The space after the prompt means the name starts at prompt length + 1, and the span
        // stops before " ?". Example: a 30-character prompt and the name "Intro" give a span from
        // 31 to 36.
        val str =
            SpannableString(getString(R.string.do_you_want_to_remove_the_file) + " $nameSong ?")
        // Song name is shown in the semibold font
        str.setSpan(
            ResourcesCompat.getFont(
                this,
                R.font.inter_semibold_600
            )?.let { CustomTypefaceSpan(it) }, getString(R.string.do_you_want_to_remove_the_file).length + 1, getString(
                R.string.do_you_want_to_remove_the_file
            ).length + 1 + nameSong.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtDetail.setText(str)
        binding.btnRemove.setOnClickListener {
            // Uses the position captured when the dialog opened; the listQueue observer then
            // pushes the shorter list to the player and closes the screen if it became empty.
            queueViewModel.removeAtPosition(position)
            alertDialog.dismiss()
        }


    }

    private fun loadAdsBanner() {
        try {
            // When the banner flag is off, the method returns before anything is added, so the
            // container keeps its layout content.
            if (!ConfigUtils.configApp.isEnableAdmob_banner_home) {
                return
            }
            val linBanner: FrameLayout = binding.adContainer

            ConfigUtils.configApp(this)
            if (ConfigUtils.configApp.isToponads) {
                val bannerView = ATBannerView(this)
                bannerView.setPlacementId("YOUR_TOPON_PLACEMENT_ID")
                val width = resources.displayMetrics.widthPixels
                // The banner is kept at a 6.4:1 ratio of the screen width: 1080 px wide gives 168
                // px tall.
                val height = (width / 6.4f).toInt()
                bannerView.layoutParams = FrameLayout.LayoutParams(width, height)
                linBanner.removeAllViews()
                linBanner.setPadding(0, 0, 0, 5)
                linBanner.addView(bannerView)
                bannerView.setBannerAdListener(object : ATBannerListener {
                    override fun onBannerLoaded() {
                    }

                    override fun onBannerFailed(adError: AdError?) {
                        // The whole container is hidden so a failed banner leaves no empty space.
                        linBanner.isVisible = false
                    }

                    override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerShow(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerClose(atAdInfo: ATAdInfo?) {

                    }

                    override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerAutoRefreshFail(adError: AdError?) {
                    }
                })
                bannerView.loadAd()
            } else {
                val adRequest = AdRequest.Builder().build()
                val adView = AdView(this)
                // The AdMob path clears the container too, so only one banner view is ever inside
                // it.
                linBanner.removeAllViews()
                linBanner.addView(adView)
                adView.adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID"
                // The adaptive size comes from the screen width in dp computed by getAdSize.
                adView.setAdSize(getAdSize())
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // As on the other ad path, a load failure hides the container.
                        linBanner.isVisible = false
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.isVisible = true
                        // The paid-event listener is attached only after a load, and each paid
                        // event logs its revenue with the "banner" format and "banner_home"
                        // placement labels.
                        adView.onPaidEventListener = object : OnPaidEventListener {
                            override fun onPaidEvent(adValue: AdValue) {
                                LogAdsRevenueUtils.logAdRevenueEvent(
                                    this@QueueActivity.applicationContext,
                                    adValue,
                                    adView.responseInfo,
                                    "banner",
                                    "banner_home"
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building the banner is logged and swallowed, so the queue
            // screen still opens.
            Log.e("123", e.message.toString())
        }
    }

    /**
     * The family name passed to TypefaceSpan is not used: both overrides replace the paint's
     * typeface with the given Typeface, so text is measured and drawn in the same font.
     */
    class CustomTypefaceSpan(private val newTypeface: Typeface) : TypefaceSpan("") {
        override fun updateDrawState(ds: TextPaint) {
            applyCustomTypeFace(ds, newTypeface)
        }

        /**
         * Measuring with the same typeface as drawing keeps the line width right for the bold song
         * name.
         */
        override fun updateMeasureState(paint: TextPaint) {
            applyCustomTypeFace(paint, newTypeface)
        }

        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            paint.typeface = tf
        }
    }
}
