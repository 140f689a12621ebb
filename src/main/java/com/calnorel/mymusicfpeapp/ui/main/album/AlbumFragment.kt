/*
 * Shows the album list in a RecyclerView backed by the activity-scoped AppViewModel, and swaps to
 * an empty-state layout with a search-and-download button when the list is empty. Pull-to-refresh
 * asks the view model to reload, and the isRefresh LiveData stops the spinner. Adapter callbacks
 * come back to this fragment: tapping an album opens AlbumViewActivity, play-all and shuffle start
 * listTrack through MusicPlayerRemote, more opens the album menu from Common, and search asks
 * MainActivity for its search fragment.
 */
package com.calnorel.mymusicfpeapp.ui.main.album

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.FragmentAlbumBinding
import com.calnorel.mymusicfpeapp.model.AlbumWithAudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import kotlin.random.Random

class AlbumFragment : Fragment() {

    companion object {
        /**
         * Set in onViewCreated to the most recent instance whose view was created; nothing here
         * clears it.
         */
        var mInstance: AlbumFragment? = null
    }

    /**
     * Inflated lazily once per fragment instance, so every onCreateView call returns the same root
     * view.
     */
    private val binding: FragmentAlbumBinding by lazy {
        FragmentAlbumBinding.inflate(layoutInflater)
    }
    /**
     * The method references are bound at construction, so the adapter calls back into this
     * instance.
     */
    private val adapter =
        AlbumAdapter(this::moreClick, this::playAllClick, this::shuffleClick, this::albumClick,
            this::searchClick, false)
    /**
     * Scoped to the host activity, so this fragment shares the same view model and its LiveData
     * with the activity.
     */
    private val appViewModel: AppViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInstance = this
        binding.rcvList.adapter = adapter
        binding.layoutRefresh.setOnRefreshListener {
            appViewModel.loadData(requireContext())
        }

        binding.layoutEmpty.btnSearchAndDownload.setOnClickListener {
            startActivity(Intent(requireContext(), SearchOnlineActivity::class.java))
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // The button shows once the first visible position is past 0, meaning item 0 has scrolled
        // fully out of view. The cast requires the list to use a LinearLayoutManager.
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstItemVisible = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                binding.imageScrollToTop.visibility =
                    if (firstItemVisible > 0) View.VISIBLE else View.GONE
            }
        })

        binding.imageScrollToTop.setOnClickListener {
            binding.rcvList.smoothScrollToPosition(0)
        }

        initObserver()
    }

    private fun initObserver() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed rather than when
        // the fragment is.
        appViewModel.listAlbum.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                Common.gone(binding.rcvList)
                Common.visible(binding.layoutEmpty.root)
            } else {
                Common.visible(binding.rcvList)
                Common.gone(binding.layoutEmpty.root)
            }
            adapter.updateData(it)
        }

        appViewModel.isRefresh.observe(viewLifecycleOwner) {
            // Only false is handled, because the swipe gesture itself starts the spinner.
            if (!it) {
                binding.layoutRefresh.isRefreshing = false
            }
        }
    }

    fun moreClick(album: AlbumWithAudioModel) {
        Common.moreClickAlbum(parentFragmentManager, requireContext(), requireActivity(), album)
    }

    private fun playAllClick() {
        // The shuffle flag is saved before playback starts, so the stored preference matches the
        // chosen mode.
        ShPrefUtils.setIsShuffle(requireContext(), false)
        appViewModel.listTrack.value?.let {
            MusicPlayerRemote.playSongSelected(it, 0)
        }
    }

    private fun shuffleClick() {
        ShPrefUtils.setIsShuffle(requireContext(), true)
        appViewModel.listTrack.value?.let {
            // The start index is drawn from 0 up to size minus 1; for example, 10 tracks give a
            // start between 0 and 9.
            MusicPlayerRemote.playSongSelectedAndShuffle(it, Random.nextInt(0, it.size))
        }
    }

    fun albumClick(album: AlbumWithAudioModel) {
        // The album is passed as Gson JSON under "KEY_ALBUM", so the receiving activity must read
        // that same key.
        val json = Gson().toJson(album)
        startActivity(Intent(requireContext(), AlbumViewActivity::class.java).apply {
            putExtra("KEY_ALBUM", json)
        })
    }

    private fun searchClick() {
        // Runs only when hosted by MainActivity; otherwise the click does nothing.
        if (activity is MainActivity) {
            (activity as MainActivity).showFragmentSearch()
        }
    }
}
