/*
 * Hosts the app's main screen: a six-page tab pager of music sections, a side drawer, a bottom
 * banner ad and a mini player bar for the current song. On creation it sets up in-app updates and
 * ads, requests permissions, reads or restores the music service's queue, registers a broadcast
 * receiver, and starts and binds the download service. The download service's binder and manager
 * are kept in companion fields so startMission can queue downloads from anywhere. Broadcasts with
 * app-defined actions refresh the shared AppViewModel or toggle the mini player. On destroy,
 * unless a theme change is in progress, the queue and position are saved to preferences and both
 * services are unbound and stopped.
 */
package com.calnorel.mymusicfpeapp.ui.main

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.audiofx.AudioEffect
import android.os.Bundle
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeAdView
import com.aldevik.logeventlib.LogEventLibs
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.AppViewModelFactory
import com.calnorel.mymusicfpeapp.InAppUpdatesHelper
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivityWithBottomSong
import com.calnorel.mymusicfpeapp.databinding.ActivityMainBinding
import com.calnorel.mymusicfpeapp.databinding.BottomSheetBackBinding
import com.calnorel.mymusicfpeapp.databinding.NavHeaderBinding
import com.calnorel.mymusicfpeapp.download.get.DownloadManager
import com.calnorel.mymusicfpeapp.download.service.DownloadManagerService
import com.calnorel.mymusicfpeapp.download.util.Utility
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.service.MusicService
import com.calnorel.mymusicfpeapp.ui.main.album.AlbumFragment
import com.calnorel.mymusicfpeapp.ui.main.artist.ArtistFragment
import com.calnorel.mymusicfpeapp.ui.main.download.DownloadFragment
import com.calnorel.mymusicfpeapp.ui.main.home.HomeFragment
import com.calnorel.mymusicfpeapp.ui.main.playlist.PlaylistFragment
import com.calnorel.mymusicfpeapp.ui.main.track.TrackFragment
import com.calnorel.mymusicfpeapp.ui.search.SearchFragment
import com.calnorel.mymusicfpeapp.ui.setting.SettingActivity
import com.calnorel.mymusicfpeapp.ui.theme.ChangeThemeActivity
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.calnorel.mymusicfpeapp.utils.PermissionUtils
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import com.lanvadex.nativetemplate.TopOnNativeRender
import java.io.File

class MainActivity : BaseActivityWithBottomSong() {
    /**
     * Lazily inflated, so the first access in onCreate creates it; the header binding and every
     * click handler go through this same instance.
     */
    private val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }
    /**
     * Stays null when the remote in-app update setting is 0 or any value other than 1 or 2, so the
     * later safe call skips the update check.
     */
    private var inAppUpdatesHelper: InAppUpdatesHelper? = null

    /**
     * Binds the first header view of the navigation drawer; the drawer buttons wired in
     * initEventClickOnDrawer live in this header.
     */
    private val headerBinding: NavHeaderBinding by lazy {
        NavHeaderBinding.bind(binding.navigationView.getHeaderView(0))
    }

    /**
     * Copies the download service's binder and its DownloadManager into the companion fields on
     * connect; until this callback runs, startMission returns without doing anything.
     * Disconnection leaves the old references in place.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mBinder =
                service as DownloadManagerService.DMBinder
            mManager = mBinder!!.downloadManager
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    companion object {
        /**
         * Picks a name in the download folder that no existing file uses by appending -1, -2 and
         * so on. Example: if "song.mp3" and "song-1.mp3" exist, the loop checks song-1, then
         * song-2, and returns "song-2.mp3". The existence check and the later file creation are
         * separate steps.
         */
        private fun generateUniqueFileNameMp3(baseName: String): String {
            var uniqueName = baseName
            var count = 0

            // Tạo file ban đầu với đuôi .mp3
            var file = File(Utility.getPathDownload(), "$uniqueName.mp3")

            // Kiểm tra nếu file đã tồn tại, thêm số thứ tự vào tên file
            while (file.exists()) {
                count++
                uniqueName = "$baseName-$count" // Thêm số thứ tự vào cuối tên file
                file = File(Utility.getPathDownload(), "$uniqueName.mp3")
            }

            // Trả về tên file cuối cùng (kèm đuôi .mp3)
            return "$uniqueName.mp3"
        }

        /**
         * Strips characters not allowed in file names. Trace for "AC/DC: Live?": the slash becomes
         * a backslash and the colon becomes a dash, then the regex removes the backslash and the
         * question mark, giving "ACDC- Live".
         */
        private fun formatMp3FileName(fileName: String): String {
            // Loại bỏ các ký tự đặc biệt như \, /, :, *, ?, ", <, >, |
            val invalidChars = "[\\\\/:*?\"<>|]".toRegex()
            var uniqueName = fileName.replace("/", "\\").replace(":", "-")
                .replace(invalidChars, "")

            // After the regex pass, hash signs are dropped and three exact casings of one
            // substring are rewritten; any other casing passes through unchanged.
            uniqueName = uniqueName.replace("#", "")
            uniqueName = uniqueName.replace("Kism", "Kis")
            uniqueName = uniqueName.replace("kism", "kis")
            uniqueName = uniqueName.replace("KISM", "kis")

            return uniqueName

        }

        /**
         * Kept in the companion so other screens can call startMission without a reference to this
         * activity; both fields are set by mConnection.
         */
        var mManager: DownloadManager? = null
        var mBinder: DownloadManagerService.DMBinder? = null
        /**
         * When true, onDestroy skips saving the queue and stopping the services, and then resets
         * the flag, so a recreation for a theme change keeps playback and downloads running.
         */
        var isChangeTheme = false
        var artist: ArtistWithAudioModel? = null

        // Start download music
        fun startMission(
            url: String?,
            name: String,
            kind: String?,
            source: String?,
            referer: String?
        ) {
            if (mManager == null || mBinder == null) {
                return
            }

            val missionId =
                mManager!!.startMission(
                    url,
                    generateUniqueFileNameMp3(formatMp3FileName(name)),
                    kind,
                    source,
                    referer
                )

            DownloadManagerService.listUrlDownloading.add(url)
            mBinder!!.onMissionAdded(mManager!!.getMission(missionId))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A value of 1 builds the helper with 1 and a value of 2 builds it with 0; the helper then
        // queries update info and runs its flow through inAppUpdatesLauncher.
        if (ConfigUtils.configApp.get_showInappUpdate() != 0) {
            if (ConfigUtils.configApp.get_showInappUpdate() == 1)
                inAppUpdatesHelper = InAppUpdatesHelper(this, 1)
            if (ConfigUtils.configApp.get_showInappUpdate() == 2)
                inAppUpdatesHelper = InAppUpdatesHelper(this, 0)
            inAppUpdatesHelper?.getAppUpdateInfo(inAppUpdatesLauncher)
        }
        AdsUtils.loadAdsFullScreen(this)
        loadAdsBanner()
        setupBottomSong()
        PermissionUtils.requestPermission(this)
        overrideBackPressToExit()

        binding.btnMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }

        // Data is loaded here only when permissions are already granted; otherwise
        // onRequestPermissionsResult loads it once request code 100 comes back with the
        // permissions granted.
        if (PermissionUtils.havePermissions(this))
            appViewModel.loadData(this)

        initEventClickOnDrawer()
        initViewPager()

        binding.btnTheme.setOnClickListener { startActivity(Intent(this, ChangeThemeActivity::class.java)) }

        //Bot Song
        // Kiểm tra nếu service đang chạy và AudioModel không null
        if (MusicPlayerRemote.isServiceRunning(this)) {
            val audio = MusicPlayerRemote.presentAudioModel
            //Visible nếu có dữ liệu
            audio?.let {
                Common.visible(binding.bottomSong)
            }

            // Title, artist and play icon are set even when no audio model exists; the texts then
            // become null, and the bar is made visible only when a model is present.
            binding.txtTitleBot.text = audio?.title
            binding.txtArtistBot.text = audio?.artist
            if (MusicPlayerRemote.isPlaying == true) {
                binding.btnPlay.setImageResource(R.drawable.ic_pause_small)
            } else {
                binding.btnPlay.setImageResource(R.drawable.ic_play_small)
            }
        } else {
            // When the music service is not running, it is started and bound; once bound, the
            // queue and position saved by onDestroy are restored, and an empty saved list leaves
            // the queue untouched. Any exception is swallowed so the screen still opens.
            try {
                MusicPlayerRemote.startService(this)
                MusicPlayerRemote.bindService(this) {
                    //Load song cuối cùng
                    //Get luôn vị trí current trong queue
                    val audioFileList = ShPrefUtils.getAudioFileList(this)
                    if (audioFileList.isNotEmpty()) {
                        MusicPlayerRemote.addPlayingQueueMain(
                            audioFileList,
                            ShPrefUtils.getPosInQueue(this)
                        )
                    }
                }
            } catch (e: Exception) {

            }

        }

        // Paired with unregisterReceiver in onDestroy.
        registerAllBroadcast()

        //Start service Download
        try {
            // The service is started as well as bound, so unbinding alone does not end it;
            // mConnection fills the companion references once binding completes.
            val serviceIntent = Intent()
            serviceIntent.setClass(this@MainActivity, DownloadManagerService::class.java)
            startService(serviceIntent)
            bindService(serviceIntent, mConnection, BIND_AUTO_CREATE)
        } catch (e: Exception) {

        }

        // Also called from the exit sheet after it places a native ad.
        AdsUtils.initNativeExit(this)
        with(Common) { binding.navigationView.updateMargin(bottom = 500) }
    }


    /**
     * Listens only for these five app-defined action strings; RECEIVER_NOT_EXPORTED keeps other
     * apps from delivering them.
     */
    private fun registerAllBroadcast() {
        ContextCompat.registerReceiver(
            this,
            musicServiceReceiver,
            IntentFilter().apply {
                addAction("ACTION_DELETE")
                addAction("ACTION_SORT")
                addAction("ACTION_FINISH_DOWNLOAD")
                addAction("ACTION_CLEAR_QUEUE")
                addAction("UPDATE_NAME_SONG")
            },

            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Dispatches on the action string; each branch checks its own action, so an intent runs only
     * its matching branch.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "ACTION_DELETE") {
                val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                // Runs for every delete broadcast, even one without an AUDIO_MODEL extra. It
                // prunes entries whose files are gone before the given song is removed from
                // tracks, the play queue and favorites.
                appViewModel.removeNonExistentAudioFiles()
                if (audioModel != null) {
                    appViewModel.removeItemInTrack(audioModel)
                    MusicPlayerRemote.removeAudioFromList(audioModel)
                    appViewModel.deleteFavoriteSong(audioModel)
                }
            }
            if (intent.action == "ACTION_SORT") {
                // A null sort type means none has been saved, and the list is left as it is.
                val type = ShPrefUtils.getTypeSort(this@MainActivity)
                if (type != null)
                    appViewModel.sortListTrack(type)
            }
            if (intent.action == "ACTION_FINISH_DOWNLOAD") {
                // Reloads all data so the new file appears, then logs the completion with an empty
                // first argument and the current search source from ConfigUtils.
                appViewModel.loadData(this@MainActivity)
                LogEventLibs.logDownloadCompleteMusic(
                    "",
                    ConfigUtils.sourceSearch
                )
            }
            if (intent.action == "ACTION_CLEAR_QUEUE") {
                // Hides the mini player when the queue is cleared; UPDATE_NAME_SONG shows it again
                // only when a song model is attached.
                Common.gone(binding.bottomSong)
            }
            if (intent.action == "UPDATE_NAME_SONG") {
                val audioModel = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                if (audioModel != null) {
                    Common.visible(binding.bottomSong)
                }
            }

        }
    }

    /**
     * Registered with this activity as lifecycle owner, so the callback is active only while the
     * activity is started. Fragments added with addToBackStack, such as the search screen, are
     * popped first; with an empty stack, the exit sheet is shown instead of finishing.
     */
    private fun overrideBackPressToExit() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    try {
                        val bottomSheetBackPress = BottomSheetBackPress()
                        bottomSheetBackPress.show(
                            supportFragmentManager,
                            bottomSheetBackPress.tag
                        )
                    } catch (_: Exception) {

                    }
                }
            }
        })
    }

    private fun initEventClickOnDrawer() {
        // Only sends the task to the background; the activity is not finished, so onDestroy and
        // its saving do not run here.
        headerBinding.btnExit.setOnClickListener {
            moveTaskToBack(true)
            binding.drawerLayout.closeDrawers()
        }

        // A fixed literal, not read from package info.
        headerBinding.txtVersion.text = "6042.020725"

        headerBinding.btnTheme.setOnClickListener {
            startActivity(Intent(this, ChangeThemeActivity::class.java))
            binding.drawerLayout.closeDrawers()
        }

        // Opens the system audio-effect panel for the music player's session, tagged as music
        // content; if no app handles the intent, a toast is shown instead.
        headerBinding.btnEqualizer.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            try {
                val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                intent.putExtra(
                    AudioEffect.EXTRA_AUDIO_SESSION,
                    MusicPlayerRemote.getMediaSessionId()
                )
                intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
                intent.putExtra(
                    AudioEffect.EXTRA_CONTENT_TYPE,
                    AudioEffect.CONTENT_TYPE_MUSIC
                )
                if ((intent.resolveActivity(packageManager) != null)) {
                    startActivityForResult(intent, 10)
                } else {
                    Toast.makeText(this, "Equalizer is not available", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Page 1 is DownloadFragment, following the adapter's list order.
        headerBinding.btnDownloaded.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            binding.viewPager.setCurrentItem(1)
        }
        headerBinding.btnSetting.setOnClickListener {
            startActivity(Intent(this, SettingActivity::class.java))
            binding.drawerLayout.closeDrawers()
        }
    }


    /**
     * Tab titles must follow the same order as the adapter's fragment list; positions outside 0 to
     * 5 fall back to the home title.
     */
    private fun initViewPager() {
        val adapter = ViewPagerAdapter(this)
        binding.viewPager.adapter = adapter
        // With six pages and a limit of 5, every page is within range of any other, so all six
        // pages are created and kept.
        binding.viewPager.offscreenPageLimit = 5
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.home)
                1 -> getString(R.string.download)
                2 -> getString(R.string.track)
                3 -> getString(R.string.artist)
                4 -> getString(R.string.album)
                5 -> getString(R.string.playlist)
                else -> getString(R.string.home)
            }
        }.attach()
        // Hides the soft keyboard on every scroll-state change, so a keyboard opened on one page
        // does not stay over the next.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                hideKeyboard()
            }
        })
    }

    /**
     * Lazy, so it is created on first use in onCreate or in the receiver; the factory receives the
     * application.
     */
    private val appViewModel: AppViewModel by lazy {
        ViewModelProvider(
            this, AppViewModelFactory(this.application)
        )[AppViewModel::class.java]
    }

    /**
     * Serves a fixed list of six fragment instances created with the adapter; createFragment
     * returns the instance at that index, so the list order sets the page positions used by the
     * tabs and the drawer.
     */
    class ViewPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        private val fragments =
            listOf(
                HomeFragment(),
                DownloadFragment(),
                TrackFragment(),
                ArtistFragment(),
                AlbumFragment(),
                PlaylistFragment()
            )
        override fun getItemCount(): Int = fragments.size

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * currentFocus may be null, which gives a null token; any failure is ignored.
     */
    private fun hideKeyboard() {
        try {
            val inputMethodManager = getSystemService(
                INPUT_METHOD_SERVICE
            ) as InputMethodManager

            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } catch (_: Exception) {
        }
    }

    /**
     * Unregisters the receiver first, then either clears the theme-change flag or saves state and
     * tears down the services. Each teardown block has its own try, so one failing call does not
     * skip the others.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(musicServiceReceiver)
        if (isChangeTheme) {
            isChangeTheme = false
        } else {
            // A null queue is saved as an empty list, so the next start restores nothing; the
            // position is saved only when it is known.
            if (MusicPlayerRemote.getListQueue() != null) {
                MusicPlayerRemote.getListQueue()?.let {
                    ShPrefUtils.saveAudioFileList(
                        this,
                        it
                    )
                }
            } else {
                ShPrefUtils.saveAudioFileList(this, arrayListOf())
            }
            MusicPlayerRemote.currentPos?.let { ShPrefUtils.savePosInQueue(this, it) }


            try {
                // Unbinding alone would leave the started download service running, so both calls
                // are made.
                unbindService(mConnection)
                stopService(Intent(this, DownloadManagerService::class.java))
            } catch (_: Exception) {
            }
            try {
                MusicPlayerRemote.unbindService(this)
                MusicPlayerRemote.stopService(this)
            } catch (_: Exception) {
            }

            try {
                stopService(Intent(this, MusicService::class.java))
            } catch (_: Exception) {
            }
        }

    }

    /**
     * Replaces whatever is in fragmentContainer with a new search screen and adds it to the back
     * stack, so the back callback pops it before offering exit.
     */
    fun showFragmentSearch() {
        val fragment = SearchFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .addToBackStack(null)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()
    }


    /**
     * Returns an index from 0 to 5 in adapter order.
     */
    fun getCurrentViewPager(): Int {
        return binding.viewPager.currentItem
    }

    /**
     * Only request code 100 is handled; data loads only if PermissionUtils now reports the
     * permissions granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (requestCode == 100) {
            if (PermissionUtils.havePermissions(this)) {
                appViewModel.loadData(this)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Registered in a property initializer, which runs before onCreate; result launchers must be
     * registered before the activity is started. The result is only logged.
     */
    private val inAppUpdatesLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                Log.i("TAG", "Update flow success! Result code: " + result.resultCode)
            } else {
                Log.i("TAG", "Update flow failed! Result code: " + result.resultCode)
            }
        }

    /**
     * Does nothing when the home banner flag is off; that flag is read before
     * ConfigUtils.configApp(this) is called, so it comes from the configuration already loaded.
     * One of two ad views goes into adContainer, depending on isToponads, and any exception is
     * logged rather than thrown.
     */
    private fun loadAdsBanner() {
        try {
            if (!ConfigUtils.configApp.isEnableAdmob_banner_home) {
                return
            }
            val adContainer = binding.adContainer
            ConfigUtils.configApp(this)
            if (ConfigUtils.configApp.isToponads) {
                // Tạo ATBannerView
                val atBannerView = ATBannerView(this)
                atBannerView.setPlacementId("YOUR_TOPON_BANNER_PLACEMENT_ID")

                // Đặt layout cho ATBannerView
                val screenWidth = resources.displayMetrics.widthPixels
                // Height is width divided by 6.4: a screen 1080 pixels wide gets a banner 1080 by
                // 168 pixels.
                val layoutParams = FrameLayout.LayoutParams(
                    screenWidth,
                    (screenWidth / 6.4f).toInt()
                )
                atBannerView.layoutParams = layoutParams

                // Thêm ATBannerView vào adContainer
                adContainer.removeAllViews()
                adContainer.setPadding(0, 0, 0, 5)
                adContainer.addView(atBannerView)

                atBannerView.setBannerAdListener(object : ATBannerListener {
                    override fun onBannerLoaded() {
                    }

                    override fun onBannerFailed(error: AdError?) {
                        // Hides the whole container on load failure, so no empty strip remains.
                        adContainer.visibility = View.GONE
                    }

                    override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                    }

                    override fun onBannerShow(atAdInfo: ATAdInfo) {
                    }

                    override fun onBannerClose(atAdInfo: ATAdInfo) {
                    }

                    override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                    }

                    override fun onBannerAutoRefreshFail(error: AdError?) {
                    }
                })
                // Load quảng cáo
                atBannerView.loadAd()
            } else {
                // Uses the anchored adaptive size from adSize; the listener is set after loadAd is
                // called, and a failure hides the container.
                val adRequest = AdRequest.Builder().build()
                val adView = AdView(this)
                adContainer.removeAllViews()
                adContainer.addView(adView)
                adView.adUnitId = "YOUR_ADMOB_BANNER_UNIT_ID"
                adView.adSize = adSize
                adView.loadAd(adRequest)
                adView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        adContainer.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adView.visibility = View.VISIBLE
                        // The paid listener is attached only after a successful load, and it
                        // reports each revenue value with the response info under fixed banner
                        // labels.
                        adView.onPaidEventListener = OnPaidEventListener { adValue ->
                            LogAdsRevenueUtils.logAdRevenueEvent(
                                applicationContext,
                                adValue, adView.responseInfo, "banner", "banner_home"
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("123", e.message.toString())
        }
    }

    /**
     * Converts screen width to density-independent units for the adaptive size: 1080 pixels at
     * density 2.75 give 392.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidthPixels = outMetrics.widthPixels.toFloat()
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    /**
     * Exit confirmation sheet shown by the back callback; it can show the exit native ad held in
     * AdsUtils through either ad path, depending on isToponads.
     */
    class BottomSheetBackPress : BottomSheetDialogFragment() {
        private lateinit var binding: BottomSheetBackBinding
        /**
         * Forces the sheet fully expanded each time it starts, so the whole layout shows instead
         * of only the peek height.
         */
        override fun onStart() {
            super.onStart()
            val bottomSheet =
                (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = BottomSheetBackBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Sends the task to the background rather than finishing it, then closes the sheet.
            binding.btnExit.setOnClickListener {
                requireActivity().moveTaskToBack(true)
                dismiss()
            }
            binding.btnCancel.setOnClickListener { dismiss() }


            //Load native if have
            ConfigUtils.configApp(requireContext())
            // Nothing is shown when the exit-native flag is off. Otherwise, on the first path, the
            // cached template view is moved into adView and initNativeExit is called again; with
            // no cached view, only initNativeExit is called.
            if (ConfigUtils.configApp.isEnableAdmob_nativeExitApp) {
                if (!ConfigUtils.configApp.isToponads) {
                    if (AdsUtils.templateView != null) {
                        try {
                            binding.adView.removeAllViews()
                            binding.adView.addView(AdsUtils.templateView)
                            binding.adView.visibility = View.VISIBLE
                            AdsUtils.initNativeExit(requireActivity())
                        } catch (_: Exception) {
                        }
                    } else {
                        try {
                            AdsUtils.initNativeExit(requireActivity())
                        } catch (_: Exception) {
                        }
                    }
                } else {
                    // The second path renders the cached native ad into a new ATNativeAdView; the
                    // view is added only if rendering left it without a parent, and initNativeExit
                    // runs after it is shown or when no ad is cached.
                    val atNative = AdsUtils.atNative
                    val atNativeAd = atNative?.nativeAd
                    if (atNativeAd != null) {
                        try {
                            val nativeAdView = ATNativeAdView(binding.root.context)
                            nativeAdView.removeAllViews()
                            val topOnNativeRender =
                                TopOnNativeRender(binding.root.context, atNativeAd, nativeAdView, false)
                            topOnNativeRender.renderAndShowAds()
                            binding.adView.removeAllViews()
                            if (nativeAdView.parent == null) {
                                binding.adView.addView(
                                    nativeAdView,
                                    FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT
                                    )
                                )
                                binding.adView.visibility = View.VISIBLE
                                AdsUtils.initNativeExit(requireActivity())
                            }
                        } catch (_: Exception) {
                        }
                    } else {
                        try {
                            AdsUtils.initNativeExit(requireActivity())
                        } catch (_: Exception) {
                        }

                    }
                }
            }
        }
    }
}
