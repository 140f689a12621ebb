/*
 * A bottom sheet that lets the user choose a sleep-timer length (15, 30, 45, 60 or 90 minutes, or
 * a typed number of minutes), start it through MusicPlayerRemote, or cancel one that is running.
 * Clicking an option only stores its index in tempSelect and redraws. The Set and Done buttons
 * turn minutes into milliseconds, start the timer, show a toast and dismiss. updateUi draws
 * everything from MusicPlayerRemote.timeLeft() and tempSelect, and a broadcast receiver calls it
 * again whenever "ACTION_UPDATE_SLEEP_TIMER" arrives, so the shown remaining time stays current
 * while the sheet is open.
 */
package com.calnorel.mymusicfpeapp.bottom_sheet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.BottomSheetSleepTimerBinding
import com.calnorel.mymusicfpeapp.service.MusicPlayerRemote
import com.calnorel.mymusicfpeapp.utils.AudioLoader
import com.calnorel.mymusicfpeapp.utils.Common

class BottomSheetSleepTimer : BottomSheetDialogFragment() {
    /**
     * Inflated lazily from the fragment's layoutInflater. onCreateView returns this same instance,
     * and its root context is used for receiver registration, colours and system services.
     */
    private val binding by lazy { BottomSheetSleepTimerBinding.inflate(layoutInflater) }

    /**
     * The value -1 means nothing is chosen yet: updateUi then highlights no option, and the Set
     * button only shows the "please select time" toast.
     */
    private var tempSelect = -1  /* 0-> 15 , 1-> 30 , 2-> 45 , 3->60 , 4->90 , 5->custom */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This registration is paired with the unregister call in onDismiss, and both use the
        // binding root's context.
        ContextCompat.registerReceiver(binding.root.context, musicServiceReceiver, IntentFilter().apply {
            addAction("ACTION_UPDATE_SLEEP_TIMER")
        }, ContextCompat.RECEIVER_EXPORTED)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Preset clicks start nothing by themselves. The timer begins only when Set reads
        // tempSelect.
        binding.m15.setOnClickListener {
            tempSelect = 0
            updateUi()
        }
        binding.m30.setOnClickListener {
            tempSelect = 1
            updateUi()
        }
        binding.m45.setOnClickListener {
            tempSelect = 2
            updateUi()
        }
        binding.m60.setOnClickListener {
            tempSelect = 3
            updateUi()
        }
        binding.m90.setOnClickListener {
            tempSelect = 4
            updateUi()
        }
        // Switches to the typing panel instead of redrawing. tempSelect becomes 5, so a later Set
        // click reads edtCustom.
        binding.custom.setOnClickListener {
            tempSelect = 5
            Common.visible(binding.viewCustom)
            Common.gone(binding.viewSelect)
            binding.edtCustom.requestFocus()
            showKeyboard()
        }

        binding.btnCancel.setOnClickListener { dismiss() }

        binding.btnSet.setOnClickListener {
            // Set also acts as reset: while a timer is running it cancels it and redraws, and the
            // sheet stays open. updateUi changes the button text to show which action applies.
            if (MusicPlayerRemote.timeLeft() > 0) {
                MusicPlayerRemote.cancelTimer()
                updateUi()
            } else
                when (tempSelect) {
                    0 -> {
                        // Minutes become milliseconds: 15 * 60 * 1000 = 900,000. The largest
                        // preset, 90 minutes, gives 5,400,000.
                        MusicPlayerRemote.startTimer(15 * 60 * 1000)
                        Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, 15))
                        dismiss()
                    }

                    1 -> {
                        MusicPlayerRemote.startTimer(30 * 60 * 1000)
                        Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, 30))
                        dismiss()
                    }

                    2 -> {
                        MusicPlayerRemote.startTimer(45 * 60 * 1000)
                        Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, 45))
                        dismiss()
                    }

                    3 -> {
                        MusicPlayerRemote.startTimer(60 * 60 * 1000)
                        Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, 60))
                        dismiss()
                    }

                    4 -> {
                        MusicPlayerRemote.startTimer(90 * 60 * 1000)
                        Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, 90))
                        dismiss()
                    }

                    5 -> {
                        // If the custom field is empty, the typing panel opens again instead of
                        // starting a timer.
                        if (binding.edtCustom.text.isNullOrEmpty()) {
                            Common.visible(binding.viewCustom)
                            Common.gone(binding.viewSelect)
                            binding.edtCustom.requestFocus()
                            showKeyboard()
                        } else {
                            // The typed minutes are parsed as a Long before scaling. For example,
                            // "20" becomes 20 * 60 * 1000 = 1,200,000 ms.
                            MusicPlayerRemote.startTimer(binding.edtCustom.text.toString().toLong() * 60 * 1000)
                            Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, binding.edtCustom.text.toString().toLong()))
                            dismiss()
                        }
                    }

                    else -> {
                        // Reached only while tempSelect is still -1, because every click handler
                        // sets a value from 0 to 5.
                        Toast.makeText(requireContext(), getString(R.string.please_select_time), Toast.LENGTH_SHORT).show()
                    }
                }
        }

        // Returns to the preset panel without changing tempSelect or starting anything.
        binding.btnCancel1.setOnClickListener {
            hideKeyboard()
            Common.visible(binding.viewSelect)
            Common.gone(binding.viewCustom)
        }
        // Done starts the custom timer directly, without going through Set. updateUi runs before
        // startTimer, so it draws the custom option as selected rather than the running-timer
        // state, just before the sheet is dismissed.
        binding.btnDone.setOnClickListener {
            if (binding.edtCustom.text?.isNotEmpty() == true) {
                Common.visible(binding.viewSelect)
                Common.gone(binding.viewCustom)
                hideKeyboard()
                tempSelect = 5
                updateUi()
                MusicPlayerRemote.startTimer(binding.edtCustom.text.toString().toLong() * 60 * 1000)
                Common.showToastAddedCustom(requireActivity(), getString(R.string.turn_off_later, binding.edtCustom.text.toString().toLong()))
                dismiss()
            } else Toast.makeText(binding.root.context, getString(R.string.enter_number_of_minutes), Toast.LENGTH_SHORT).show()
        }

        // Drawing once at creation means a sheet reopened during a running timer shows the
        // remaining time and the reset label right away.
        updateUi()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Unregisters from the same context used in onCreateView.
        binding.root.context.unregisterReceiver(musicServiceReceiver)
    }

    /**
     * Every intent with this action triggers a full redraw. Other actions, or a null intent with
     * its null action, match no branch and are ignored.
     */
    private val musicServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "ACTION_UPDATE_SLEEP_TIMER" -> {
                    updateUi()
                }
            }
        }
    }

    /**
     * Running state takes priority: if timeLeft() is positive, tempSelect is not consulted at all.
     * Otherwise the options are re-enabled and the stored choice is highlighted.
     */
    private fun updateUi() {
        if (MusicPlayerRemote.timeLeft() > 0) {
            disableClickAll()
            unBorderAll()
            binding.btnSet.text = getString(R.string.reset)
            binding.custom.setBackgroundResource(R.drawable.bg_timer_selected)
            // txtCustomNoTime is shared: it shows the remaining time formatted by AudioLoader
            // while a timer runs, and the "custom" label otherwise.
            binding.txtCustomNoTime.text = AudioLoader.longToStringDuration(MusicPlayerRemote.timeLeft())
            binding.txtCustomNoTime.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.tintIcon))
        } else {
            binding.btnSet.text = getString(R.string.set_timer)
            enableClickAll()
            binding.txtCustomNoTime.text = getString(R.string.custom)
            binding.txtCustomNoTime.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
            // Each branch first clears all six backgrounds with unBorderAll and then marks a
            // single option, so at most one option is ever highlighted.
            when (tempSelect) {
                -1 -> {
                    unBorderAll()
                }

                0 -> {
                    unBorderAll()
                    binding.m15.setBackgroundResource(R.drawable.bg_timer_select)
                    binding.txt15.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.mins15.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.txt15.text = "15"
                }

                1 -> {
                    unBorderAll()
                    binding.m30.setBackgroundResource(R.drawable.bg_timer_select)
                    binding.txt30.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.mins30.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.txt30.text = "30"
                }

                2 -> {
                    unBorderAll()
                    binding.m45.setBackgroundResource(R.drawable.bg_timer_select)
                    binding.txt45.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.mins45.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.txt45.text = "45"
                }

                3 -> {
                    unBorderAll()
                    binding.m60.setBackgroundResource(R.drawable.bg_timer_select)
                    binding.txt60.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.mins60.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.txt60.text = "60"
                }

                4 -> {
                    unBorderAll()
                    binding.m90.setBackgroundResource(R.drawable.bg_timer_select)
                    binding.txt90.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.mins90.setTextColor(Common.getColorFromAttr(binding.root.context, R.attr.textColor))
                    binding.txt90.text = "90"
                }

                5 -> {
                    // Only the custom branch changes mCustom and txtCustomNoTime visibility. The
                    // other branches leave them as they are.
                    Common.gone(binding.mCustom)
                    Common.visible(binding.txtCustomNoTime)
                    unBorderAll()
                    binding.custom.setBackgroundResource(R.drawable.bg_timer_select)
                }
            }
        }
    }

    /**
     * Locks the choices while a timer runs, so the selection cannot change until it is reset.
     * enableClickAll undoes this.
     */
    private fun disableClickAll() {
        binding.m15.isEnabled = false
        binding.m30.isEnabled = false
        binding.m45.isEnabled = false
        binding.m60.isEnabled = false
        binding.m90.isEnabled = false
        binding.custom.isEnabled = false
    }

    private fun enableClickAll() {
        binding.m15.isEnabled = true
        binding.m30.isEnabled = true
        binding.m45.isEnabled = true
        binding.m60.isEnabled = true
        binding.m90.isEnabled = true
        binding.custom.isEnabled = true
    }

    /**
     * Resets the same six views that disableClickAll and enableClickAll toggle. Callers then set
     * at most one of them to a selected background.
     */
    private fun unBorderAll() {
        binding.custom.setBackgroundResource(R.drawable.bg_timer_unselected)
        binding.m15.setBackgroundResource(R.drawable.bg_timer_unselected)
        binding.m30.setBackgroundResource(R.drawable.bg_timer_unselected)
        binding.m45.setBackgroundResource(R.drawable.bg_timer_unselected)
        binding.m60.setBackgroundResource(R.drawable.bg_timer_unselected)
        binding.m90.setBackgroundResource(R.drawable.bg_timer_unselected)
    }

    private fun hideKeyboard() {
        // Any exception is swallowed, so a failure to hide the keyboard never stops the click
        // handlers that call this. After the view is destroyed, view is null and a null token is
        // passed.
        try {
            val inputMethodManager = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (_: Exception) {

        }
    }

    /**
     * Callers request focus on edtCustom first, so the soft keyboard has a focused target.
     * SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
     */
    private fun showKeyboard() {
        val imm = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.edtCustom, InputMethodManager.SHOW_IMPLICIT)
    }

}
