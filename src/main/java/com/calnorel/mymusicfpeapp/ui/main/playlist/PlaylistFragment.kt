/*
 * Shows the user's playlists and a favorites count in one scrolling screen. From there the user
 * can create playlists, open each row's menu, and go to the detail activities. All data comes from
 * an activity-scoped AppViewModel: onViewCreated wires the buttons, attaches observers to
 * allFavoriteSongs and playlists, then asks for a reload, and the observers push results into the
 * adapter and the empty-state views. A broadcast receiver, registered in onViewCreated and
 * unregistered in onDestroyView, asks for the same reload when an "UPDATE_LIST_PLAYLIST" broadcast
 * arrives.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.AppViewModel
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.database.PlaylistEntity
import com.calnorel.mymusicfpeapp.databinding.DialogCreatePlaylistBinding
import com.calnorel.mymusicfpeapp.databinding.FragmentPlaylistBinding
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.utils.Common
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlaylistFragment : Fragment() {

    companion object {
        /**
         * Assigned in onViewCreated, so it refers to the fragment whose view was created most
         * recently.
         */
        var mInstance: PlaylistFragment? = null
    }

    /**
     * Inflated on first access and kept for the fragment's whole life, so every call to
     * onCreateView returns the same root view.
     */
    private val binding by lazy { FragmentPlaylistBinding.inflate(layoutInflater) }

    /**
     * Scoped to the hosting activity, so other fragments of that activity share this instance and
     * its LiveData.
     */
    val appViewModel: AppViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }

    /**
     * Method references route the adapter's two callbacks: moreClick for a row's menu and
     * playListClick for a tap on the row.
     */
    private val adapter = PlaylistAdapter(this::moreClick, this::playListClick)

    // Reloads the playlists shortly after another screen reports a change
    private val updateListReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "UPDATE_LIST_PLAYLIST" -> {
                    // Waits 500 ms on the IO dispatcher before reloading; the new list reaches the
                    // screen through the playlists observer, not through this coroutine.
                    lifecycleScope.launch(Dispatchers.IO) {
                        delay(500)
                        appViewModel.getAllPlaylistsWithAudioCount()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each created view has exactly one
        // registration.
        requireContext().unregisterReceiver(updateListReceiver)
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

        binding.btnCreate.setOnClickListener {
            showDialogCreate()
        }

        binding.btnCreateNew.setOnClickListener {
            showDialogCreate()
        }

        binding.rcvPlaylist.adapter = adapter


        binding.btnMoreFav.setOnClickListener {
            Common.moreClickFavorite(appViewModel, parentFragmentManager, requireContext(), requireActivity())
        }

        binding.refresh.setOnRefreshListener {
            // The spinner stays on until the playlists observer receives data and sets
            // isRefreshing back to false.
            binding.refresh.isRefreshing = true
            appViewModel.getAllPlaylistsWithAudioCount()
        }

        binding.btnFav.setOnClickListener {
            // If the favorites LiveData has no value yet, the tap does nothing.
            val favoriteAudioFiles = appViewModel.allFavoriteSongs.value
            if (favoriteAudioFiles != null) {
                // Copied into an ArrayList because putParcelableArrayListExtra only accepts that
                // type.
                val list =
                    ArrayList<PlaylistEntity.FavoriteAudioFile>().apply {
                        addAll(favoriteAudioFiles)
                    }
                val intent = Intent(requireContext(), FavoriteViewActivity::class.java)
                intent.putParcelableArrayListExtra(
                    "KEY_PLAYLIST",
                    list
                )
                startActivity(intent)
            }

        }

        Common.setSafeOnClickListener(binding.viewSearch) {
            // Search opens only when the host is MainActivity; under any other host the tap is
            // ignored.
            if (activity is MainActivity) {
                (activity as MainActivity).showFragmentSearch()
            }
        }

        // Shows the scroll-to-top button once the favorites row has scrolled out of view
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            binding.imageScrollToTop.visibility =
                if (!Common.isViewVisible(binding.scrollView, binding.btnFav)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        })

        binding.imageScrollToTop.setOnClickListener {
            binding.scrollView.fullScroll(View.FOCUS_UP)
            binding.scrollView.fullScroll(View.FOCUS_UP)
        }

        // Observers are attached before the first load so that the result of that load is
        // delivered to them.
        initObserver()
        appViewModel.getAllPlaylistsWithAudioCount()


        val filter = IntentFilter().apply {
            addAction("UPDATE_LIST_PLAYLIST")
        }
        // RECEIVER_EXPORTED lets broadcasts with this action from outside the app reach the
        // receiver too.
        ContextCompat.registerReceiver(
            requireContext(),
            updateListReceiver,
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun showDialogCreate() {

        val dialogBinding = DialogCreatePlaylistBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).create()

        val window = dialog.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()


        // Waits for the dialog to appear before focusing the field and opening the keyboard
        lifecycleScope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher because it touches views; the 500 ms delay gives the
            // dialog time to show first.
            delay(500)
            dialogBinding.edtPlaylist.requestFocus()
            Common.showKeyBoard(requireContext(), dialogBinding.edtPlaylist)
        }



        dialogBinding.edtPlaylist.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 50, for example "My mix" gives "6/50"; this
                // listener only displays the count and does not block longer names.
                dialogBinding.txtCount.text = "${s?.length}/50"
            }
        })

        dialogBinding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.btnSave.setOnClickListener {

            // Surrounding spaces are removed, so "  Rock " is saved as "Rock", and input made only
            // of spaces counts as empty.
            val name = dialogBinding.edtPlaylist.text.toString().trim()

            if (name.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_enter_name_of_playlist),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // The duplicate check is exact and case-sensitive against the currently loaded list,
            // so "rock" is accepted when "Rock" exists. If playlists has no value yet, no check is
            // made.
            appViewModel.playlists.value?.forEach {
                if (it.playlist.name == name) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.this_name_is_existed),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
            }


            // The dialog closes right away; the new playlist appears when the view model updates
            // playlists.
            appViewModel.addPlaylist(name)
            LogEventLibs.logCreatePlaylist("")
            dialog.dismiss()
        }
    }

    private fun initObserver() {

        appViewModel.allFavoriteSongs.observe(viewLifecycleOwner) { favoriteSongs ->
            if (favoriteSongs.size == 0) {
                binding.txtNumberFav.text = "0 ${getString(R.string.track_)}"
            } else {
                val countText = resources.getQuantityString(
                    R.plurals.song_count,
                    favoriteSongs.size,
                    favoriteSongs.size
                )
                binding.txtNumberFav.text = countText
            }
        }

        appViewModel.playlists.observe(viewLifecycleOwner) { playlists ->
            if (playlists.isEmpty()) {
                Common.visible(binding.layoutEmpty)
                Common.gone(binding.btnCreate)
                Common.gone(binding.rcvPlaylist)
            } else {
                Common.gone(binding.layoutEmpty)
                Common.visible(binding.btnCreate)
                Common.visible(binding.rcvPlaylist)
            }

            adapter.updateData(playlists)
            // Ends a pull-to-refresh started in the refresh listener; it has no effect when no
            // refresh was running.
            binding.refresh.isRefreshing = false
        }
    }

    fun moreClick(playlist: PlaylistEntity.PlaylistWithAudioCount) {
        // The first lambda handles the rename choice and the trailing lambda the delete choice.
        // Deletion goes through a confirmation dialog before the view model removes the playlist.
        Common.moreClickPlaylist(
            appViewModel,
            viewLifecycleOwner,
            parentFragmentManager,
            requireContext(),
            requireActivity(),
            playlist,
            {
                showDialogRename(playlist)
            }
        ) {
            Common.showDialogDeletePlaylist(requireActivity(), playlist.playlist) {
                appViewModel.deletePlaylist(playlist.playlist)
            }
        }
    }

    fun playListClick(playlist: PlaylistEntity.PlaylistWithAudioCount) {
        // Each tap attaches a new observer for the view's lifetime, and every value that LiveData
        // emits starts PlaylistViewActivity with the full playlist and its audio files.
        appViewModel.getPlaylistWithAudioFiles(playlist.playlist.playlistId)
            .observe(viewLifecycleOwner) {
                val intent = Intent(requireContext(), PlaylistViewActivity::class.java)
                intent.putExtra("KEY_PLAYLIST", it as Parcelable)
                startActivity(intent)
            }
    }

    private fun showDialogRename(
        playlist: PlaylistEntity.PlaylistWithAudioCount,
    ) {
        // The trailing callback is empty, so this fragment does nothing further once the rename
        // finishes.
        Common.showDialogRenamePlaylist(
            appViewModel,
            requireContext(),
            requireActivity(),
            playlist,
        ) {
        }
    }



}
