/*
 * Shows a bottom sheet where the user picks which song field to sort by and toggles its direction.
 * Once the view exists, updateData reads the stored sort key, gives each of the seven field
 * buttons a tap handler, and marks the active field with an arrow icon. A tap stores the new key
 * through ShPrefUtils, passes it to the listener given to setListener, then runs updateData again
 * so the handlers and icons follow the new key. Between taps, the stored key is the only state the
 * handlers share.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aldevik.logeventlib.LogEventLibs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.BottomSheetSortBinding
import com.calnorel.mymusicfpeapp.listener.BottomSheetSortListener
import com.calnorel.mymusicfpeapp.utils.Common
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

class BottomSheetSort : BottomSheetDialogFragment() {

    /**
     * Inflated from the fragment's own layoutInflater on first access and then kept for the
     * fragment's lifetime, so onCreateView returns this same root each time it runs.
     */
    private val binding by lazy { BottomSheetSortBinding.inflate(layoutInflater) }
    /**
     * Stays null until setListener is called; while it is null, taps still store the new key but
     * nobody is told about it.
     */
    private var listener: BottomSheetSortListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container parameters are not used; the view comes from the lazy binding
        // above.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // Runs only after the view exists, because it reaches into the binding's buttons and
        // icons.
        updateData()

    }

    private fun updateData() {
        // If the fragment has no context, nothing is read, logged or wired.
        context?.let {c->
            val typeCurrent = ShPrefUtils.getTypeSort(c)
            // Logs once when the sheet opens and again after each tap, each time with the freshly
            // read key.
            LogEventLibs.logSortSong(typeCurrent)

            // All seven buttons follow one toggle rule. A tap switches to DESC only when this
            // field's ASC key is current. From DESC, from another field or from an unknown key, it
            // goes to ASC. For example, starting at TITLE_ASC, two title taps give TITLE_DESC and
            // then TITLE_ASC. An artist tap while TITLE_DESC is active gives ARTIST_ASC.
            binding.btnTitle.setOnClickListener {
                if (typeCurrent == "SORT_BY_TITLE_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_TITLE_DESC")
                    listener?.onSort("SORT_BY_TITLE_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_TITLE_ASC")
                    listener?.onSort("SORT_BY_TITLE_ASC")
                }
                // Re-running updateData replaces these handlers with ones that captured the key
                // just written. Without it, the next tap would compare against the stale key and
                // write the same value again.
                updateData()
            }

            binding.btnArtist.setOnClickListener {
                if (typeCurrent == "SORT_BY_ARTIST_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_ARTIST_DESC")
                    listener?.onSort("SORT_BY_ARTIST_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_ARTIST_ASC")
                    listener?.onSort("SORT_BY_ARTIST_ASC")
                }
                updateData()
            }

            binding.btnAlbum.setOnClickListener {
                if (typeCurrent == "SORT_BY_ALBUM_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_ALBUM_DESC")
                    listener?.onSort("SORT_BY_ALBUM_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_ALBUM_ASC")
                    listener?.onSort("SORT_BY_ALBUM_ASC")
                }
                updateData()
            }

            binding.btnFileName.setOnClickListener {
                if (typeCurrent == "SORT_BY_FILENAME_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_FILENAME_DESC")
                    listener?.onSort("SORT_BY_FILENAME_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_FILENAME_ASC")
                    listener?.onSort("SORT_BY_FILENAME_ASC")
                }
                updateData()
            }

            binding.btnDuration.setOnClickListener {
                if (typeCurrent == "SORT_BY_DURATION_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_DURATION_DESC")
                    listener?.onSort("SORT_BY_DURATION_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_DURATION_ASC")
                    listener?.onSort("SORT_BY_DURATION_ASC")
                }
                updateData()
            }

            binding.btnDateAdded.setOnClickListener {
                if (typeCurrent == "SORT_BY_DATE_ADDED_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_DATE_ADDED_DESC")
                    listener?.onSort("SORT_BY_DATE_ADDED_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_DATE_ADDED_ASC")
                    listener?.onSort("SORT_BY_DATE_ADDED_ASC")
                }
                updateData()
            }

            binding.btnDateModified.setOnClickListener {
                if (typeCurrent == "SORT_BY_DATE_MODIFIED_ASC"){
                    ShPrefUtils.setTypeSort(c, "SORT_BY_DATE_MODIFIED_DESC")
                    listener?.onSort("SORT_BY_DATE_MODIFIED_DESC")
                }else{
                    ShPrefUtils.setTypeSort(c, "SORT_BY_DATE_MODIFIED_ASC")
                    listener?.onSort("SORT_BY_DATE_MODIFIED_ASC")
                }
                updateData()
            }

            // Each branch first hides every indicator and then shows only the active field's icon:
            // ic_down_round for ASC and ic_up_round for DESC. A key that matches no branch leaves
            // the icons as they were.
            when (typeCurrent) {
                "SORT_BY_TITLE_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icTitle)
                    binding.icTitle.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_TITLE_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icTitle)
                    binding.icTitle.setImageResource(R.drawable.ic_up_round)
                }

                "SORT_BY_ARTIST_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icArtist)
                    binding.icArtist.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_ARTIST_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icArtist)
                    binding.icArtist.setImageResource(R.drawable.ic_up_round)
                }

                "SORT_BY_ALBUM_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icAlbum)
                    binding.icAlbum.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_ALBUM_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icAlbum)
                    binding.icAlbum.setImageResource(R.drawable.ic_up_round)
                }

                "SORT_BY_FILENAME_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icFileName)
                    binding.icFileName.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_FILENAME_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icFileName)
                    binding.icFileName.setImageResource(R.drawable.ic_up_round)
                }

                "SORT_BY_DURATION_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icDuration)
                    binding.icDuration.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_DURATION_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icDuration)
                    binding.icDuration.setImageResource(R.drawable.ic_up_round)
                }

                "SORT_BY_DATE_ADDED_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icDateAdded)
                    binding.icDateAdded.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_DATE_ADDED_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icDateAdded)
                    binding.icDateAdded.setImageResource(R.drawable.ic_up_round)
                }

                "SORT_BY_DATE_MODIFIED_ASC" -> {
                    allInvisible()
                    Common.visible(binding.icDateModified)
                    binding.icDateModified.setImageResource(R.drawable.ic_down_round)
                }
                "SORT_BY_DATE_MODIFIED_DESC" -> {
                    allInvisible()
                    Common.visible(binding.icDateModified)
                    binding.icDateModified.setImageResource(R.drawable.ic_up_round)
                }
            }

        }
    }

    /**
     * Hides the indicator of all seven sort fields, so the branch that calls it can then show
     * exactly one.
     */
    private fun allInvisible(){
        Common.invisible(binding.icTitle)
        Common.invisible(binding.icArtist)
        Common.invisible(binding.icAlbum)
        Common.invisible(binding.icFileName)
        Common.invisible(binding.icDuration)
        Common.invisible(binding.icDateAdded)
        Common.invisible(binding.icDateModified)
    }


    /**
     * A later call replaces the earlier listener, and only the latest one receives onSort calls;
     * taps made before any call reach no listener.
     */
    fun setListener(listener: BottomSheetSortListener) {
        this.listener = listener
    }
}
