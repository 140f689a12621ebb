/*
 * Lets the user pick several tracks at once and add them either to favorites or to the playlist
 * whose ID comes in the intent. onCreate reads that ID and the tracks passed in the intent, hands
 * the tracks to AddMultiViewModel.loadData, and wires search, select-all, row taps and the add
 * button to the view model. initObserve reacts to the view model's two LiveData lists by
 * refreshing the adapter, the title, the add button and the select-all icon. Adding to a playlist
 * closes the screen only when AppViewModel.isDone emits, while adding favorites closes it at once.
 */
package com.calnorel.mymusicfpeapp.ui.add_multi

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.ActivityAddMultiBinding
import com.calnorel.mymusicfpeapp.model.AudioModel
import com.calnorel.mymusicfpeapp.utils.Common

class AddMultiActivity : BaseActivity() {
    private val binding: ActivityAddMultiBinding by lazy {
        ActivityAddMultiBinding.inflate(
            layoutInflater
        )
    }
    private val addMultiViewModel: AddMultiViewModel by lazy {
        ViewModelProvider(this)[AddMultiViewModel::class.java]
    }
    private val appViewModel: AppViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    private val adapter = AddMultiAdapter(::songClick)
    /**
     * 9999L is the default when the intent has no ID_PLAYLIST, and the add button treats it as the
     * favorites case rather than a real playlist.
     */
    private var playlistId = 9999L
    /**
     * Tracks passed in the intent under AUDIO_MODEL; it stays empty when that extra is missing.
     */
    private val listExisted = arrayListOf<AudioModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rcvList.adapter = adapter
        playlistId = intent.getLongExtra("ID_PLAYLIST", 9999L)
        val listAudio = intent.getParcelableArrayListExtra<AudioModel>("AUDIO_MODEL")
        listAudio?.let {
            listExisted.addAll(listAudio)
        }
        // Must run after listExisted is filled, so that the view model receives the passed tracks.
        addMultiViewModel.loadData(this, listExisted)
        binding.btnBack.setOnClickListener { this.finish() }
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Non-empty text filters the list, and clearing the field restores the full track list
            // through resetTrackData.
            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true) {
                    addMultiViewModel.filterListTrack(s.toString())
                } else {
                    addMultiViewModel.resetTrackData()
                }
            }
        })
        binding.btnSelectAll.setOnClickListener {
            // Uses the current listTrack, which may be filtered, so only the shown tracks go to
            // selectAll; nothing is selected if listTrack has no value yet.
            addMultiViewModel.listTrack.value?.let { addMultiViewModel.selectAll(it) }
            Common.hideKeyBoard(this, binding.edtSearch)
            setFlag()
        }
        binding.loading.setOnClickListener {
            Log.d("TAG", "onCreate: 12")
        }
        binding.btnAddNow.setOnClickListener {
            // With nothing selected, a toast is shown and the screen stays open.
            if (addMultiViewModel.listTrackSelected.value?.isNotEmpty() == true) {
                // Favorites path: each selected track is added and the screen closes right away
                // with RESULT_OK, without waiting for isDone.
                if (playlistId == 9999L) {
                    addMultiViewModel.listTrackSelected.value?.forEach {
                        appViewModel.addFavoriteSong(it)
                    }
                    setResult(RESULT_OK, Intent())
                    finish()
                } else {
                    // Playlist path: the loading view stays visible, and the isDone observer in
                    // initObserve closes the screen later.
                    Common.visible(binding.loading)
                    // Each track is converted to PlaylistEntity.AudioFile and sent with its
                    // 1-based position and the total, so the third of five selected tracks is sent
                    // with 3 and 5.
                    addMultiViewModel.listTrackSelected.value?.let { selected ->
                        selected.forEachIndexed { index, item ->
                            appViewModel.addAudioToPlaylist(
                                playlistId,
                                PlaylistEntity.AudioFile(
                                    audioFileId = item.id,
                                    title = item.title,
                                    artist = item.artist,
                                    dateAdded = item.dateAdded,
                                    dateModified = item.dateModified,
                                    album = item.album,
                                    duration = item.duration,
                                    path = item.path,
                                    displayName = item.displayName,
                                ), index + 1, selected.size
                            )
                        }
                    }
                }
            } else {
                Toast.makeText(this, getString(R.string.please_choose_songs), Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // Every scroll callback, even a small one, hides the keyboard and calls setFlag.
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Common.hideKeyBoard(this@AddMultiActivity, binding.edtSearch)
                setFlag()
            }
        })
        // Runs on every layout pass, and keyboardHeight is the gap between the root's height and
        // the bottom of the visible frame. For example, with a root 2000 px tall and a visible
        // bottom at 1900, the gap is 100, which is under 300 (15%), so setFlag is called.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val screenRect = Rect()
            binding.root.getWindowVisibleDisplayFrame(screenRect)
            val screenHeight = binding.root.height
            val keyboardHeight = screenHeight - screenRect.bottom
            // Keyboard hidden
            if (!(keyboardHeight > screenHeight * 0.15)) {
                setFlag()
            }
        }
        initObserve()
    }

    /**
     * Both observers set the select-all icon because either list can change on its own, through a
     * new filter result or a new selection.
     */
    private fun initObserve() {
        addMultiViewModel.listTrack.observe(this) {
            adapter.updateData(it)
            // As below, the ticked icon needs every shown track selected and a non-empty selection.
            if (addMultiViewModel.listTrackSelected.value?.let { selected -> selected.isNotEmpty() && selected.containsAll(it) } == true) {
                binding.icSelectAll.setImageResource(R.drawable.ic_tick_circle)
            } else {
                binding.icSelectAll.setImageResource(R.drawable.ic_select)
            }
        }
        // A non-empty selection shows the clear icon and a count in the title, so three selected
        // tracks give "3 " followed by the items_selected string; an empty selection dims the add
        // button to half alpha.
        addMultiViewModel.listTrackSelected.observe(this) {
            if (it.isNotEmpty()) {
                binding.btnBack.setImageResource(R.drawable.ic_clear)
                binding.txtTitle.text = "${it.size} ${getString(R.string.items_selected)}"
                binding.btnAddNow.alpha = 1f
            } else {
                binding.btnBack.setImageResource(R.drawable.ic_back_new)
                binding.txtTitle.text = getString(R.string.add_new_tracks)
                binding.btnAddNow.alpha = 0.5f
            }
            // This uses the same rule as the listTrack observer, and the icon falls back to
            // ic_select while listTrack has no value yet.
            if (addMultiViewModel.listTrack.value?.let { list -> it.containsAll(list) } == true) {
                if (it.isNotEmpty()) {
                    binding.icSelectAll.setImageResource(R.drawable.ic_tick_circle)
                } else {
                    binding.icSelectAll.setImageResource(R.drawable.ic_select)
                }
            } else {
                binding.icSelectAll.setImageResource(R.drawable.ic_select)
            }
            // Passing the selection to the adapter makes every row rebind with its current tick
            // state.
            adapter.updateDataSelected(it)
        }
        // Any emission hides the loading view and closes the screen with RESULT_OK, whatever the
        // emitted value is.
        appViewModel.isDone.observe(this) {
            Common.gone(binding.loading)
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    /**
     * setListSelected decides how the tapped track changes the selection; the activity only hides
     * the keyboard here.
     */
    private fun songClick(audio: AudioModel) {
        addMultiViewModel.setListSelected(audio)
        Common.hideKeyBoard(this, binding.edtSearch)
    }
}
