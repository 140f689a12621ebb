/*
 * Implements ATBannerListener for a banner placed in adContainer; only a load failure has an
 * effect, hiding the container, and every other callback is left empty.
 */
package com.calnorel.mymusicfpeapp.ui.main.playlist

import android.view.View
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

//  Banner Ad Listener
class BannerAdListener(private val adContainer: FrameLayout) : ATBannerListener {

    override fun onBannerLoaded() {
    }

    override fun onBannerFailed(error: AdError?) {
        // Hides the container rather than the banner itself, so a failed load takes up no space in
        // the layout.
        adContainer.visibility = View.GONE
    }

    override fun onBannerClicked(adInfo: ATAdInfo?) {
    }

    override fun onBannerShow(adInfo: ATAdInfo?) {
    }

    override fun onBannerClose(adInfo: ATAdInfo?) {
    }

    override fun onBannerAutoRefreshed(adInfo: ATAdInfo?) {
    }

    override fun onBannerAutoRefreshFail(error: AdError?) {
    }
}
