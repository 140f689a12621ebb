/*
 * Hosts the home screen's actions: a sleep timer sheet, online search, settings, privacy and app
 * rating. The binding is inflated in onCreateView and the listeners are attached in onViewCreated,
 * so every listener reads the binding set there. Search is the only action that can go through a
 * full-screen ad first, depending on a flag in ConfigUtils.configApp. The other actions open their
 * screen or sheet directly.
 */
package com.calnorel.mymusicfpeapp.ui.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.ads.ConfigUtils
import com.calnorel.mymusicfpeapp.bottom_sheet.BottomSheetSleepTimer
import com.calnorel.mymusicfpeapp.databinding.FragmentHomeBinding
import com.calnorel.mymusicfpeapp.ui.main.PrivacyActivity
import com.calnorel.mymusicfpeapp.ui.search_online.SearchOnlineActivity
import com.calnorel.mymusicfpeapp.ui.setting.SettingActivity
import com.calnorel.mymusicfpeapp.utils.Common.setSafeOnClickListener

class HomeFragment : Fragment() {

    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before that call throws.
     */
    private lateinit var binding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap creates a new sleep timer sheet and shows it on the parent fragment manager.
        binding.btnTimer.setOnClickListener {
            BottomSheetSleepTimer().apply {
                show(this@HomeFragment.parentFragmentManager, tag)
            }
        }

        binding.viewSearch.setSafeOnClickListener {
            // When this flag is set, navigation happens in the ad call's callback rather than on
            // the tap itself.
            if (ConfigUtils.configApp.isEnableAdmob_gotoSearchScreen) {
                if (!isAdded || isDetached) return@setSafeOnClickListener
                AdsUtils.showAdsFullScreen(requireActivity()) {
                    // Checked again because the callback can run later, after the ad. By then the
                    // fragment may no longer be attached, and requireContext or requireActivity
                    // would throw.
                    if (!isAdded || isDetached) return@showAdsFullScreen
                    startActivity(Intent(requireContext(), SearchOnlineActivity::class.java))
                    requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
            } else {
                if (!isAdded || isDetached) return@setSafeOnClickListener
                startActivity(Intent(requireContext(), SearchOnlineActivity::class.java))
                requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

        binding.btnSetting.setOnClickListener {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }

        binding.btnPrivacy.setOnClickListener {
            startActivity(Intent(requireContext(), PrivacyActivity::class.java))
        }

        binding.btnRate.setOnClickListener {
            AdsUtils.rateAppNew(requireActivity())
        }
    }

}
