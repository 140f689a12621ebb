/*
 * Feeds a RecyclerView a mixed list of online search results and native ads, and picks one of
 * three row layouts from the runtime class of each item. updateData replaces the row list and a
 * second list of VideoEntity objects; a song row reads the VideoEntity at its own adapter position
 * when it needs a stream link. Tapping a song row plays it, first fetching a stream link through
 * ApiServices when the model has no usable path. The download button takes the same route and then
 * queues a download, limited to three entries. Link results arrive on a callback and are applied
 * to the UI on the main dispatcher, after which the whole list is rebound with
 * notifyDataSetChanged.
 */
package com.calnorel.mymusicfpeapp.ui.search_online

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.aldevik.logeventlib.LogEventLibs
import com.bumptech.glide.Glide
import com.google.android.ads.nativetemplates.NativeUtils
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.databinding.ItemNativeAdmobBinding
import com.calnorel.mymusicfpeapp.databinding.ItemSongDownloadBinding
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.download.util.MDManager
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common
import com.music.searchapi.ApiServices
import com.music.searchapi.callback.GetMusicLinkCallback
import com.music.searchapi.`object`.VideoEntity
import com.lanvadex.nativetemplate.AdsSizeUtils
import com.lanvadex.nativetemplate.TopOnNativeRender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The three type constants map each element's class to a holder kind. An element of any other
 * class is treated as a song and is cast to AudioModel when bound.
 */
class SongOnlineAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Holds AudioModel entries mixed with TopOn and AdMob NativeAd objects in display order;
     * getItemCount and getItemViewType read only this list.
     */
    private val listData:MutableList<Any> = mutableListOf()
    /**
     * Indexed by adapter position in the song click handlers, so updateData is expected to supply
     * it in step with listData. It is internal, so other code in the module can read it directly.
     */
    internal val listVideoEntity:MutableList<VideoEntity> = mutableListOf()


    /**
     * These values only need to be distinct: getItemViewType returns them and onCreateViewHolder
     * compares against them.
     */
    private val TYPE_NORMAL: Int = 1
    private val TYPE_ADMOB: Int = 2
    private val TYPE_TOPON: Int = 3
    /**
     * Anything other than the two ad types falls through to the song layout, so a new view type
     * needs its own branch here and in getItemViewType. TopOn rows use a bare ATNativeAdView built
     * in code instead of an inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == TYPE_ADMOB){
            val  binding: ItemNativeAdmobBinding = ItemNativeAdmobBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return AdmobNativeViewHolder(binding)
        }
        if(viewType == TYPE_TOPON){
            return TopOnNativeViewHolder(ATNativeAdView(parent.context))
        }
        val binding = ItemSongDownloadBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return SongViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // The TopOn check comes first. The AdMob class is written with its full package because
        // the imported name NativeAd refers to the TopOn class.
        return if(listData[position] is NativeAd){
            TYPE_TOPON
        }else if(listData[position] is com.google.android.gms.ads.nativead.NativeAd){
            TYPE_ADMOB
        }else{
            TYPE_NORMAL
        }
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    /**
     * This returns the backing list itself, so it reflects later updateData calls and the caller's
     * additions show in the rows.
     */
    val currentList: MutableList<Any>
        get() = listData

    /**
     * Like currentList, this exposes the live backing list rather than a copy.
     */
    val currentListVideoEntity: MutableList<VideoEntity>
        get() = listVideoEntity

    /**
     * Each holder class matches exactly one view type, so only one of these independent checks
     * runs. For TopOn rows, any exception from the cast or from rendering is swallowed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is SongViewHolder){
            holder.setData(position)
        }
        if(holder is AdmobNativeViewHolder){
            holder.updateData(listData[position] as com.google.android.gms.ads.nativead.NativeAd)
        }
        if(holder is TopOnNativeViewHolder){
            try{
                holder.updateData(listData[position] as NativeAd)
            }catch (_: Exception){}
        }
    }

    /**
     * Both lists are cleared and refilled in place, so lists already obtained from currentList or
     * currentListVideoEntity see the new contents. notifyDataSetChanged rebinds every row because
     * no diff is computed.
     */
    fun updateData(list: List<Any>,listVideoEntities: List<VideoEntity>){
        listData.clear()
        listData.addAll(list)
        listVideoEntity.clear()
        listVideoEntity.addAll(listVideoEntities)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so it can read listData and listVideoEntity and call the enclosing adapter's
     * notifyDataSetChanged.
     */
    inner class SongViewHolder(val binding: ItemSongDownloadBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads the model by position instead of from a stored field, so the cast to AudioModel
         * relies on getItemViewType routing only non-ad items here. Every bind reattaches the
         * listeners, and they capture this position and model.
         */
        fun setData(position:Int) {
                val model = listData[position] as AudioModel
                val context = binding.root.context
                binding.apply {
                    txtTitle.text = model.title
                    // Glide shows the track icon both while loading and when loading the thumbnail
                    // fails.
                    Glide.with(context).load(model.imgThumb).placeholder(R.drawable.ic_track).error(R.drawable.ic_track).into(imgTrack)
                    txtSub.text = model.artist
                    txtDuration.text = AudioLoader.longToStringDuration(model.duration)

                    // Shows the spinner and hides the download button while the tap is handled;
                    // each branch below restores them.
                    root.setOnClickListener {
                        progressLoading.visibility = View.VISIBLE
                        imageDownload.visibility = View.GONE

                        // Without a usable path the stream link is fetched first
                        if (model.path != null && model.path != "null" && model.path != "") {
                            // playSongSelected gets a one-item list with start index 0.
                            // notifyDataSetChanged then rebinds every row, so the playing style
                            // below moves to the row that now matches presentAudioModel.
                            MusicPlayerRemote.playSongSelected(arrayListOf(model), 0)
                            imageDownload.visibility = View.VISIBLE
                            progressLoading.visibility = View.GONE
                            notifyDataSetChanged()

                        } else {
                            LogEventLibs.logPlayOnline(model.id.toString(), ConfigUtils.sourceSearch)

                            // The entity is taken at the same position as the row, before the
                            // coroutine starts.
                            val videoEntityItem = listVideoEntity[position]
                            // getLink is started from an IO coroutine and reports back through the
                            // callback, so UI work inside the callback is posted to
                            // Dispatchers.Main.
                            CoroutineScope(Dispatchers.IO).launch {
                                ApiServices.getLink(context,videoEntityItem, object : GetMusicLinkCallback{
                                    override fun onGetLinkSuccess(streamLink: String?) {
                                        // The link is written into the shared AudioModel as both
                                        // its playback path and its download link. When the link
                                        // is non-empty, a later tap or download on this row takes
                                        // the usable-path branch without fetching again.
                                        model.path = streamLink
                                        model.strLinkDownload = streamLink
                                        CoroutineScope(Dispatchers.Main).launch {
                                            MusicPlayerRemote.playSongSelected(arrayListOf(model), 0)
                                            imageDownload.visibility = View.VISIBLE
                                            progressLoading.visibility = View.GONE
                                            notifyDataSetChanged()
                                        }

                                        // Logged outside the Main coroutine, on whichever thread
                                        // delivered the callback.
                                        LogEventLibs.logGetLinkSuccess(videoEntityItem.videoId, ConfigUtils.sourceSearch)
                                    }

                                    // This callback only logs; playback waits for
                                    // onGetLinkSuccess.
                                    override fun onStreamLinkReceived(streamLink: String) {
                                        Log.e("Brin", "Brin")
                                    }

                                    // Restores the button in all cases. The toast appears only
                                    // when the row's context is an Activity that is neither
                                    // finishing nor destroyed; otherwise the only trace of the
                                    // failure is the log event.
                                    override fun onGetLinkFailed(exception: Exception?) {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            imageDownload.visibility = View.VISIBLE
                                            progressLoading.visibility = View.GONE
                                            binding.root.context.let {
                                                if (it is Activity && !it.isFinishing && !it.isDestroyed)
                                                    Toast.makeText(
                                                        binding.root.context, "load fail",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                            }
                                        }

                                        LogEventLibs.logGetLinkFailed(videoEntityItem.videoId, ConfigUtils.sourceSearch)
                                    }

                                })
                            }

                        }

                    }

                    // A row counts as playing when its model equals presentAudioModel and the
                    // queue is non-null and non-empty. The Lottie animation then replaces the
                    // thumbnail, and the title, subtitle and animation stroke take the tintIcon
                    // attribute color.
                    val listQueue = MusicPlayerRemote.getListQueue()
                    if (MusicPlayerRemote.presentAudioModel == model && listQueue != null && !listQueue.isEmpty()) {
                        Common.visible(gifPlaying)
                        Common.gone(imgTrack)
                        // Any value other than true pauses the animation.
                        if (MusicPlayerRemote.isPlaying==true) gifPlaying.playAnimation() else gifPlaying.pauseAnimation()
                        txtTitle.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.tintIcon))
                        txtSub.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.tintIcon))
                        gifPlaying.addValueCallback(KeyPath("**"), LottieProperty.STROKE_COLOR) { Common.getColorFromAttr(binding.root.context, R.attr.tintIcon) }
                    } else {
                        // Visibility and colors are reset explicitly because a recycled holder may
                        // still carry the playing style from an earlier row.
                        Common.visible(imgTrack)
                        Common.gone(gifPlaying)
                        txtTitle.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                        txtSub.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.subTextColor))
                    }

                    // Uses the same path test as the row tap. With a usable path the queue checks
                    // run at once; otherwise the link is fetched first and the same checks run on
                    // the main dispatcher.
                    imageDownload.setOnClickListener {
                        progressLoading.visibility = View.VISIBLE
                        imageDownload.visibility = View.GONE

                        if (model.path != null && model.path != "null" && model.path != "") {
                            // A path already in listUrlDownloading only gets a wait message. When
                            // the list already holds three or more entries the download is
                            // refused; for example, size 3 shows the limit message and size 2
                            // starts the mission.
                            if (DownloadManagerService.listUrlDownloading.contains(model.path)) {
                                MDManager.getInstance().showMessage(
                                    context,
                                    context.getString(R.string.the_song_is_downloading_please_wait)
                                )
                            } else if (DownloadManagerService.listUrlDownloading.size >= 3) {
                                MDManager.getInstance().showMessage(
                                    binding.root.context,
                                    binding.root.context.getString(R.string.only_download_up_to_3_songs_in_queue)
                                )
                            } else {
                                // A null title skips the download without any message in this
                                // branch, while the fetched-link branch substitutes an empty
                                // title. The current time in milliseconds is passed as
                                // startMission's third argument.
                                if (model.title != null) {
                                    MainActivity.startMission(
                                        model.path, model.title!!,
                                        System.currentTimeMillis().toString(), model.videoType, model.ccmixterReferrer
                                    )

                                    LogEventLibs.logDownloadMusic(model.id.toString(), ConfigUtils.sourceSearch)
                                }
                            }
                            // Restored synchronously, since this branch does no asynchronous work.
                            imageDownload.visibility = View.VISIBLE
                            progressLoading.visibility = View.GONE
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                // Unlike the play handler, this reads the entity inside the IO
                                // coroutine.
                                val videoEntityItem = listVideoEntity[position]
                                ApiServices.getLink(context,videoEntityItem, object : GetMusicLinkCallback{
                                    override fun onGetLinkSuccess(streamLink: String?) {
                                        model.path = streamLink
                                        model.strLinkDownload = streamLink
                                        CoroutineScope(Dispatchers.Main).launch {
                                            // The duplicate and limit checks run only after the
                                            // fetch, because the path to compare is known only
                                            // now.
                                            if (DownloadManagerService.listUrlDownloading.contains(model.path)) {
                                                MDManager.getInstance().showMessage(
                                                    context,
                                                    context.getString(R.string.the_song_is_downloading_please_wait)
                                                )
                                            } else if (DownloadManagerService.listUrlDownloading.size >= 3) {
                                                MDManager.getInstance().showMessage(
                                                    binding.root.context,
                                                    binding.root.context
                                                        .getString(R.string.only_download_up_to_3_songs_in_queue)
                                                )
                                            } else {
                                                // A null title becomes an empty string here, so the
                                                // mission still starts.
                                                MainActivity.startMission(
                                                    model.path, model.title ?: "",
                                                    System.currentTimeMillis().toString(), model.videoType, model.ccmixterReferrer
                                                )
                                                LogEventLibs.logDownloadMusic(model.id.toString(), ConfigUtils.sourceSearch)
                                            }
                                            // The button is restored here and on failure.
                                            imageDownload.visibility = View.VISIBLE
                                            progressLoading.visibility = View.GONE
                                        }

                                        LogEventLibs.logGetLinkSuccess(videoEntityItem.videoId, ConfigUtils.sourceSearch)
                                    }

                                    override fun onStreamLinkReceived(streamLink: String) {
                                        Log.e("Brin", "Brin")
                                    }

                                    // Same handling as a failed play, with a different toast text.
                                    override fun onGetLinkFailed(exception: Exception?) {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            imageDownload.visibility = View.VISIBLE
                                            progressLoading.visibility = View.GONE
                                            binding.root.context.let {
                                                if (it is Activity && !it.isFinishing && !it.isDestroyed)
                                                    Toast.makeText(
                                                        binding.root.context,
                                                        "download fail",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                            }
                                        }

                                        LogEventLibs.logGetLinkFailed(videoEntityItem.videoId, ConfigUtils.sourceSearch)
                                    }

                                })
                            }

                        }
                    }
                }
        }
    }
    /**
     * Each bind replaces llRoot's children with a fresh view from NativeUtils.getNativeAd, so a
     * recycled holder does not stack two ads. Any exception while building or attaching the view
     * is swallowed.
     */
    inner class AdmobNativeViewHolder(private val binding: ItemNativeAdmobBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun updateData(nativeAd: com.google.android.gms.ads.nativead.NativeAd) {
            try {
                val adView = NativeUtils.getNativeAd(binding.root.context, nativeAd, false)
                binding.apply {
                    llRoot.removeAllViews()
                    llRoot.addView(adView)
                }
            }catch (_: Exception){

            }
        }
    }
    /**
     * The holder's itemView is the ATNativeAdView itself, so the margins set below apply to the
     * whole row.
     */
    inner class TopOnNativeViewHolder(private val atNativeAdView: ATNativeAdView) :
        RecyclerView.ViewHolder(atNativeAdView) {

        fun updateData(nativeAd: NativeAd) {
            val context = atNativeAdView.context
            // Renders the ad first, then sets margins of 10dp on the left, top and right and zero
            // at the bottom, converted to pixels by dip2px.
            TopOnNativeRender(context,nativeAd,atNativeAdView, false).renderAndShowAds()
            // The cast expects FrameLayout.LayoutParams. Any exception it throws propagates to the
            // try/catch in onBindViewHolder.
            val params = atNativeAdView.layoutParams as FrameLayout.LayoutParams
            params.setMargins(AdsSizeUtils.dip2px(context, 10f),AdsSizeUtils.dip2px(context, 10f),AdsSizeUtils.dip2px(context, 10f),0)
            atNativeAdView.layoutParams = params
        }
    }
}
