/*
 * Shows the artist list from a view model shared with the host activity and routes each list
 * action to playback, navigation or search. Click handlers go to ArtistAdapter when it is built,
 * and onViewCreated wires the list, pull-to-refresh, the empty-state button and the scroll-to-top
 * button before subscribing to listArtist and isRefresh. Play-all and shuffle read listTrack, not
 * the artist list, and save the shuffle preference before playback starts.
 */
package com.calnorel.mymusicfpeapp.ui.main.artist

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
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.FragmentArtistBinding
import com.calnorel.mymusicfpeapp.model.ArtistWithAudioModel
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils
import kotlin.random.Random

class ArtistFragment : Fragment() {
    companion object {
        /**
         * Set in onViewCreated, so it points at the most recent instance whose view was created.
         */
        var mInstance: ArtistFragment? = null
    }

    /**
     * Created once per fragment and reused, so onCreateView returns the same root each time and
     * ignores the inflater and container it is passed.
     */
    private val binding by lazy { FragmentArtistBinding.inflate(layoutInflater) }
    private val adapter = ArtistAdapter(::moreClick, ::playAllClick, ::shuffleClick, ::artistClick, ::searchClick, false)
    /**
     * Scoped to the activity, so the data is shared with whatever else in that activity uses
     * AppViewModel.
     */
    private val appViewModel: AppViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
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
        // Show the scroll-to-top button only once the first item has scrolled out of view
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast requires the list to use a LinearLayoutManager, or it throws.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                binding.imageScrollToTop.visibility =
                    if (firstVisibleItemPosition > 0) View.VISIBLE else View.GONE
            }
        })
        binding.imageScrollToTop.setOnClickListener {
            binding.rcvList.smoothScrollToPosition(0)
        }

        initObserver()
    }

    private fun initObserver() {
        appViewModel.listArtist.observe(viewLifecycleOwner) {
            // An empty list swaps the list for the empty-state layout, and the adapter is still
            // updated so old rows do not remain.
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
            // Only false stops the spinner, since a swipe already shows it while loading runs.
            if (!it) binding.layoutRefresh.isRefreshing = false
        }
    }

    fun moreClick(artist: ArtistWithAudioModel) {
        Common.moreClickArtist(parentFragmentManager, requireContext(), requireActivity(), artist)
    }

    private fun playAllClick() {
        ShPrefUtils.setIsShuffle(requireContext(), false)
        // Does nothing if listTrack has no value yet; otherwise playback starts at the first
        // track.
        val listTrack = appViewModel.listTrack.value
        if (listTrack != null) {
            MusicPlayerRemote.playSongSelected(listTrack, 0)
        }
    }

    private fun shuffleClick() {
        ShPrefUtils.setIsShuffle(requireContext(), true)
        val listTrack = appViewModel.listTrack.value
        if (listTrack != null) {
            // Picks a start index in [0, size), for example 0 to 4 for five tracks. The list must
            // not be empty, because nextInt needs an upper bound above 0.
            MusicPlayerRemote.playSongSelectedAndShuffle(listTrack, Random.nextInt(0, listTrack.size))
        }
    }

    fun artistClick(artist: ArtistWithAudioModel) {
        // The artist is passed through MainActivity.artist rather than an Intent extra, so it is
        // set before the activity starts.
        MainActivity.artist = artist
        startActivity(Intent(requireContext(), ArtistViewActivity::class.java))
    }

    private fun searchClick() {
        val mainActivity = activity
        // Search opens only when the host is MainActivity; in any other host the click does
        // nothing.
        if (mainActivity is MainActivity) {
            mainActivity.showFragmentSearch()
        }
    }
}
