/*
 * Lets the user type a query, shows saved-history and online suggestions while typing, and runs a
 * search whose results become playable AudioModel rows with paged loading. Each text edit calls
 * getSuggestText, which reads matching history on IO and fetches suggestion JSON over OkHttp. It
 * then shows them through suggestAdapter on the main thread unless isSearching is set. Choosing a
 * suggestion or pressing an IME action goes through onClickSuggest. That sets isSearching, calls
 * ApiServices.search, fills the companion listSong and listVideo, switches to searchAdapter and
 * may insert a native ad at row 2. Scrolling near the end calls loadMoreItem, where nextPage and
 * isLoadingMore allow one page request at a time.
 */
package com.calnorel.mymusicfpeapp.ui.search_online

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.aldevik.logeventlib.LogEventLibs
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.base.BaseActivityWithBottomSong
import com.calnorel.mymusicfpeapp.database.DatabaseSearchHistory
import com.calnorel.mymusicfpeapp.databinding.ActivitySearchOnlineBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.model.SuggestItem
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.LogAdsRevenueUtils
import com.music.SearchCallback2
import com.music.searchapi.ApiServices
import com.music.searchapi.`object`.VideoEntity
import com.lanvadex.nativetemplate.AdsSizeUtils
import java.io.IOException
import java.util.ArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException

class SearchOnlineActivity : BaseActivityWithBottomSong() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivitySearchOnlineBinding.inflate(layoutInflater) }
    private val searchAdapter by lazy { SongOnlineAdapter() }
    /**
     * The adapter gets two callbacks. onGetSuggest only puts the text in the box, which starts a
     * new suggestion fetch through the watcher. onClickSuggest runs a full search.
     */
    private val suggestAdapter = SuggestAdapter(this::onGetSuggest, this::onClickSuggest)
    private val databaseSearch by lazy { DatabaseSearchHistory(this) }
    companion object {
        /**
         * Shared by every instance of the activity. It holds only the first page of the latest
         * search and is cleared and refilled on each search; load-more pages are not added here.
         */
        val listSong = mutableListOf<AudioModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupBottomSong()
        LogEventLibs.logSearchOnlineScreen()
        binding.btnCancel.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs for every change, including the setText calls in onClickSuggest and
            // onGetSuggest and the clear button.
            override fun afterTextChanged(s: Editable?) {

                // A null Editable gives null, which is not 0, so it falls to the clear icon.
                if (s?.length == 0) {
                    binding.imageDeleteText.setImageResource(R.drawable.ic_search)
                } else {
                    binding.imageDeleteText.setImageResource(R.drawable.ic_clear)
                }
                // Any edit ends search mode so later suggestion answers are shown again. In
                // onClickSuggest, setText runs this watcher before isSearching becomes true, so
                // the suggestion fetch it starts is dropped when it returns.
                isSearching = false
                // One request per edit, including an empty query after the box is cleared.
                getSuggestText(s?.toString() ?: "")
                binding.layoutEmpty.visibility = View.GONE

            }
        })
        binding.layoutEmpty.visibility = View.GONE
        binding.edtSearch.requestFocus()

        // Xử lý sự kiện nhấn vào biểu tượng
        binding.imageDeleteText.setOnClickListener {
            // Clearing fires the watcher, which restores the search icon, hides the empty layout
            // and fetches suggestions for an empty query.
            binding.edtSearch.setText("") // Xóa nội dung
        }
        // The listener returns true for every action, so the IME action is consumed even when the
        // box is empty and nothing is searched.
        binding.edtSearch.setOnEditorActionListener { v, actionId, event ->
            // Kiểm tra nếu phím được nhấn là "Done", "Go", hoặc "Search"
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEARCH
            ) {
                // Lấy nội dung của EditText
                if (binding.edtSearch.text.isNullOrEmpty().not()) {
                    onClickSuggest(binding.edtSearch.text.toString())
                }

            }
            true // Trả về true nếu sự kiện đã được xử lý, false nếu không
        }
        registerAllBroadcast()
        // A null queue counts as empty, so the bottom bar starts hidden.
        if (MusicPlayerRemote.getListQueue().isNullOrEmpty()) {
            Common.gone(binding.bottomSong)
        } else {
            Common.visible(binding.bottomSong)
        }
        // Runs on every layout pass of the root view. The keyboard height is taken as root height
        // minus the bottom of the visible frame.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = binding.root.height

            // Kiểm tra nếu bàn phím bật lên
            val keypadHeight = screenHeight - r.bottom
            // Example: root height 2000 and r.bottom 1200 give 800, above 300, so nothing happens.
            // With r.bottom 2000 the result is 0, and setFlag() runs.
            if (keypadHeight > screenHeight * 0.15) {
            } else {
                setFlag()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerAllBroadcast in onCreate, which registers this receiver once.
        unregisterReceiver(musicServiceReceiver)
    }

    private fun registerAllBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("UPDATE_PLAYBACK_STATUS")
        intentFilter.addAction("UPDATE_NAME_SONG")
        intentFilter.addAction("ACTION_CLEAR_QUEUE")
        // The three action strings here are the ones onReceive compares against.
        ContextCompat.registerReceiver(this, musicServiceReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    private val musicServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The checks are separate ifs, but an intent has one action, so at most one branch
            // runs.
            if (intent.action == "UPDATE_PLAYBACK_STATUS") {
                searchAdapter.notifyDataSetChanged()
            }
            if (intent.action == "UPDATE_NAME_SONG") {
                // The bottom bar is shown only when the intent carries an AUDIO_MODEL extra;
                // otherwise the broadcast changes nothing.
                val audio = intent.getParcelableExtra<AudioModel>("AUDIO_MODEL")
                if (audio != null) {
                    searchAdapter.notifyDataSetChanged()
                    Common.visible(binding.bottomSong)
                }
            }
            if (intent.action == "ACTION_CLEAR_QUEUE") {
                Common.gone(binding.bottomSong)
            }
        }
    }

    private fun getSuggestText(query: String) {
        // The query is percent-encoded, so "&", "#" and "+" stay part of it. The system property
        // standin.server points the suggestion host at a local stand-in.
        val url =
            (System.getProperty("standin.server") ?: "https://suggestqueries.google.com") + "/complete/search?q=" + Uri.encode(query) + "&client=firefox"
        // Only exceptions thrown inside the IO coroutine, such as a failing history read, reach
        // this handler. The OkHttp callbacks run later on OkHttp's own threads, outside this
        // coroutine.
        val handler = CoroutineExceptionHandler { _, throwable ->
            Log.e("123", throwable.message.toString())
        }

        lifecycleScope.launch(Dispatchers.IO + handler) {
            // History is read before the request, and its entries are placed ahead of the online
            // suggestions.
            val listHistory = databaseSearch.getHistoriesFromString(query)
            val keyData: MutableList<String> = ArrayList()
            // A new client is built for every keystroke's request.
            val okHttpClient = OkHttpClient.Builder().build()
            val request = Request.Builder()
                .get()
                .url(url)
                .build()

            // enqueue returns at once, so the coroutine finishes before the answer arrives in the
            // callback below.
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Xử lý lỗi khi không thể kết nối đến server
                    Log.e("OkHttp", "Lỗi khi gọi API: ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        val body = response.body?.string()
                        // A body that is not a JSON array with the suggestion strings at index 1
                        // lists nothing.
                        val root = try { JSONArray(body) } catch (e: JSONException) { return }
                        // Example: the body ["ab",["abc","abd"]] gives keyData abc and abd; a
                        // missing or non-array index 1 returns without updating the list.
                        val jSONArray = root.optJSONArray(1) ?: return
                        for (i in 0 until jSONArray.length()) {
                            keyData.add(jSONArray[i].toString())
                        }
                        // The list holds history items first, tagged TYPE_HISTORY, then online
                        // items, tagged TYPE_ONLINE.
                        val listSuggest = mutableListOf<SuggestItem>()
                        listHistory.map { history ->
                            listSuggest.add(SuggestItem(history, SuggestItem.TYPE_HISTORY))
                        }
                        keyData.map { suggestion ->
                            listSuggest.add(SuggestItem(suggestion, SuggestItem.TYPE_ONLINE))
                        }
                        // Phản hồi thành công, lấy body của phản hồi
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Suggestions answered after a search began don't replace its results.
                            if (isSearching) return@launch
                            // Reassigning the adapter replaces any search results currently shown.
                            binding.recyclerViewList.adapter = suggestAdapter
                            suggestAdapter.updateData(listSuggest, query)
                        }
                    } else {
                        // Xử lý phản hồi không thành công
                        Log.e("OkHttp", "Phản hồi lỗi: ${response.code}")
                        // The success path reads the body with string(), which consumes it; this
                        // path closes the unread response.
                        response.close()
                    }
                }
            })

        }
    }

    private fun onGetSuggest(item: String) {
        // setText fires the watcher, so the picked text starts its own suggestion fetch; the
        // cursor is moved to the end.
        binding.edtSearch.setText(item)
        binding.edtSearch.setSelection(item.length)
    }
    /**
     * Holds the first-page VideoEntity objects in the same order as the companion listSong, and is
     * passed to the adapter with it.
     */
    val listVideo = mutableListOf<VideoEntity>()
    private fun onClickSuggest(item: String) {

        // Offline, it shows an empty result list and the empty layout. It returns without logging,
        // saving history or setting isSearching.
        if (Common.isNetworkAvailable(this).not()) {
            binding.recyclerViewList.adapter = searchAdapter
            val listSongError = mutableListOf<AudioModel>()
            searchAdapter.updateData(listSongError, listVideo)
            binding.progressSearching.visibility = View.GONE
            binding.recyclerViewList.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.VISIBLE
            return
        }
        // sourceSearch still holds the value left by the previous search, because this search
        // updates it only when results arrive.
        LogEventLibs.logSearchOnline(item,ConfigUtils.sourceSearch)
        binding.edtSearch.setText(item)
        binding.edtSearch.setSelection(item.length)
        isSearching = true
        Common.hideKeyBoard(this, binding.edtSearch)
        setFlag()
        binding.progressSearching.visibility = View.VISIBLE
        binding.layoutEmpty.visibility = View.GONE
        binding.recyclerViewList.visibility = View.GONE
        lifecycleScope.launch(Dispatchers.IO) {

            // Each result must be a VideoEntity; the cast below throws otherwise.
            ApiServices.search(this@SearchOnlineActivity, item) { results, nextPageToken ->
                nextPage = nextPageToken
                isLoadingMore = false
                val listDataVideo = results.map { video -> video as VideoEntity }.toMutableList()
                val listSong = mutableListOf<AudioModel>()
                listDataVideo.map { video ->
                    val model = AudioModel(
                        9999,
                        video.videoTile,
                        video.artist_name,
                        0L,
                        0L,
                        null,
                        video.duration * 1000L,
                        video.stream_link,
                        null,
                        video.image_link,
                        video.videoType,
                        video.ccmixterReferrer,
                        true
                    )
                    // After the loop, sourceSearch holds the videoType of the last result; with no
                    // results it keeps its earlier value.
                    ConfigUtils.sourceSearch = video.videoType
                    listSong.add(model)
                }
                // The shared list is replaced, not appended.
                SearchOnlineActivity.listSong.clear()
                SearchOnlineActivity.listSong.addAll(listSong)
                listVideo.clear()
                listVideo.addAll(listDataVideo)
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.recyclerViewList.adapter = searchAdapter
                    searchAdapter.updateData(listSong, listVideo)
                    binding.progressSearching.visibility = View.GONE
                    binding.recyclerViewList.visibility = View.VISIBLE
                    if (listDataVideo.isEmpty()) {
                        binding.layoutEmpty.visibility = View.VISIBLE
                    } else {
                        binding.layoutEmpty.visibility = View.GONE
                    }
                    // The config is refreshed before the ad flags are read, so one ad load is
                    // tried after each search's results are shown.
                    ConfigUtils.configApp(this@SearchOnlineActivity)
                    if(ConfigUtils.configApp.isEnableAdmob_NativeSearchScreen()){
                        if (ConfigUtils.configApp.isToponads()) {
                            loadNativeAdsTopOn()
                        } else {
                            loadNativeAdmob()
                        }
                    }


                }
                // Success or error is logged only by whether the result list is empty.
                if (results.isNotEmpty()) {
                    LogEventLibs.logSearchSuccess(item,ConfigUtils.sourceSearch)
                } else {
                    LogEventLibs.logSearchError(item,ConfigUtils.sourceSearch)
                }
            }
            try {
                // Any exception from the history write is swallowed so it does not end the
                // coroutine.
                databaseSearch.addHistoryIfNotExist(item)
            }catch (e:Exception){

            }

        }
        // Loading more triggers when the total item count is at most the last visible position
        // plus 3. Example: 20 items with position 17 visible gives 20 <= 20, so the next page is
        // requested.
        binding.recyclerViewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                if (!isLoadingMore && visibleItemCount <= (lastVisibleItemPosition + 3)) {
                    loadMoreItem()
                }
            }
        })
    }

    /**
     * Set in loadMoreItem and cleared by both the search and searchMore callbacks, so only one
     * page request runs at a time.
     */
    private var isLoadingMore = false
    private fun loadMoreItem() {
        if (isLoadingMore) return
        // No token means the last search has no further page.
        if (nextPage == null) return
        isLoadingMore = true
        binding.progressLoadMore.visibility = View.VISIBLE
        // The next page uses whatever text is in the box now, not the query of the first page.
        val text=binding.edtSearch.text.toString()
        lifecycleScope.launch(Dispatchers.IO) {
            ApiServices.searchMore(
                this@SearchOnlineActivity,text , nextPage,
                SearchCallback2 { results, nextPageToken ->
                    isLoadingMore = false
                    nextPage = nextPageToken
                    // On null results the spinner is hidden and nextPage keeps the token just
                    // received.
                    if (results == null) {
                        lifecycleScope.launch(Dispatchers.Main) { binding.progressLoadMore.visibility = View.GONE }
                        return@SearchCallback2

                    }
                    val listDataVideo = results.map { video -> video as VideoEntity }.toMutableList()
                    val listSong = mutableListOf<AudioModel>()
                    listDataVideo.map { item ->
                        val model = AudioModel(
                            9999,
                            item.videoTile,
                            item.artist_name,
                            0L,
                            0L,
                            null,
                            item.duration * 1000L,
                            item.stream_link,
                            null,
                            item.image_link,
                            item.videoType,
                            item.ccmixterReferrer,
                            true
                        )
                        ConfigUtils.sourceSearch = item.videoType
                        listSong.add(model)
                    }
                    // Later pages are appended straight into the adapter's own lists on Main,
                    // together with the full refresh.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Pages are appended to the adapter's lists, which start from the first
                        // page's song list and listVideo.
                        searchAdapter.currentList.addAll(listSong)
                        searchAdapter.currentListVideoEntity.addAll(listDataVideo)
                        binding.progressLoadMore.visibility = View.GONE
                        searchAdapter.notifyDataSetChanged()
                    }
                })
        }

    }
    /**
     * True from onClickSuggest until the next text edit; suggestion answers that arrive meanwhile
     * are ignored.
     */
    private var isSearching = false
    /**
     * Opaque paging token from the search API; null until a search returns one.
     */
    private var nextPage: Any? = null

    /**
     * Needs at least three rows, and index 2 must not already hold a NativeAd. The ad is inserted
     * at index 2, and the video list gets a copy of its entry 2 at the same place. Example: ten
     * songs become eleven rows with the ad at 2. Old song 2 moves to 3, and video entry 3 (the
     * copy) still matches it.
     */
    fun loadNativeAdmob() {
        val adLoader = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

            .forNativeAd { nativeAd ->
                if (searchAdapter.currentList.size >= 3) {
                    if (searchAdapter.currentList[2] is NativeAd) {

                    } else {
                        searchAdapter.currentList.add(2, nativeAd)
                        searchAdapter.currentListVideoEntity.add(
                            2, searchAdapter.currentListVideoEntity[2]
                        )
                        searchAdapter.notifyDataSetChanged()
                    }

                }
                // Each paid event logs the ad's revenue under the "native" format and the
                // "native_search" placement.
                nativeAd.setOnPaidEventListener { adValue ->
                    LogAdsRevenueUtils.logAdRevenueEvent(
                        applicationContext,
                        adValue,
                        nativeAd.responseInfo,
                        "native",
                        "native_search"
                    )
                }

            }
            .withNativeAdOptions(NativeAdOptions.Builder().build()).build()

        adLoader.loadAd(
            AdRequest.Builder().build()
        )

    }

    /**
     * Same row-2 insertion as loadNativeAdmob, using the anythink native API. It also skips the
     * insertion when getNativeAd returns null.
     */
    fun loadNativeAdsTopOn() {
        val context = this
        val atn = ATNative(context, "YOUR_TOPON_PLACEMENT_ID", null)
        atn.setAdListener(object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                val ad = atn.getNativeAd()
                if (searchAdapter.currentList.size >= 3) {
                    if (ad != null) {

                        if (searchAdapter.currentList[2] is com.anythink.nativead.api.NativeAd) {

                        } else {
                            searchAdapter.currentList.add(2, ad)
                            searchAdapter.currentListVideoEntity.add(
                                2, searchAdapter.currentListVideoEntity[2]
                            )
                            searchAdapter.notifyDataSetChanged()
                        }

                    }

                }

            }

            override fun onNativeAdLoadFail(adError: AdError) {
                // A failed load is only logged, and the result list is left unchanged.
                Log.e("123", adError.desc)
            }


        })
        // The local extras from AdsSizeUtils are set before the request is made.
        atn.setLocalExtra(AdsSizeUtils.getLocalExtra(context))
        atn.makeAdRequest()
    }

}
