/*
 * Settings screen that fills its rows once in onCreate and turns each tap into another screen, a
 * dialog or an intent. The binding is inflated on first use, which here is setContentView. The
 * language row shows the label for the code stored in prefs.
 */
package com.calnorel.mymusicfpeapp.ui.setting

import android.content.Intent
import android.os.Bundle
import com.calnorel.mymusicfpeapp.BuildConfig
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.ads.AdsUtils
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.databinding.ActivitySettingBinding
import com.calnorel.mymusicfpeapp.dialog.LanguageDialog
import com.calnorel.mymusicfpeapp.download.util.Utility
import com.calnorel.mymusicfpeapp.ui.main.PrivacyActivity
import com.calnorel.mymusicfpeapp.ui.theme.ChangeThemeActivity
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

/**
 * The settings screen: language, theme, privacy policy, rating, sharing the app, and the version
 * and download folder shown as text. A language change recreates this screen through
 * BaseActivity, which refreshes the shown language.
 */
class SettingActivity : BaseActivity() {
    /**
     * lazy delays inflation until onCreate first reads the binding, when layoutInflater is usable.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener { finish() }

        // languageName maps ar, en, es, fr and pt to their labels, and every other code, such as
        // "de", to the default-language label.
        binding.textSubLanguage.text = languageName(ShPrefUtils.getLanguage(this))
        binding.layoutLanguage.setOnClickListener {
            LanguageDialog(this).show()
        }

        binding.layoutTheme.setOnClickListener {
            startActivity(Intent(this, ChangeThemeActivity::class.java))
        }

        binding.layoutPrivacy.setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }

        binding.layoutRateApp.setOnClickListener {
            AdsUtils.rateAppNew(this)
        }

        binding.layoutShare.setOnClickListener {
            shareApp()
        }

        binding.textVersion.text = BuildConfig.VERSION_NAME
        // Reading the path also creates the folder if it is missing.
        binding.textDownloadPath.text = Utility.getPathDownload().absolutePath
    }

    /**
     * The label of a stored language code, as listed in LanguageDialog.
     */
    private fun languageName(code: String): String = getString(
        when (code) {
            "ar" -> R.string.arabic
            "en" -> R.string.english
            "es" -> R.string.spanish
            "fr" -> R.string.france
            "pt" -> R.string.portuguese
            else -> R.string.default_language
        }
    )

    /**
     * Sends the app's store link as text through the system share sheet.
     */
    private fun shareApp() {
        // Plain text with the app's name as subject.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=$packageName"
            )
        }
        // The chooser makes the user pick the target app each time, instead of a remembered
        // default.
        startActivity(Intent.createChooser(intent, getString(R.string.share_app)))
    }
}
