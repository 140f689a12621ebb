/*
 * Lets the user preview one of three theme modes and then apply it. The screen keeps a pending
 * choice in ChangeThemeViewModel, starting from the value ShPrefUtils has stored. The three option
 * buttons only change that pending value, and the observer redraws the icons, the preview image
 * and the use button from it. Pressing the use button compares the pending choice with the stored
 * one. Only when they differ does it store the choice, set MainActivity.isChangeTheme, log it and
 * broadcast ACTION_RECREATE; otherwise it shows a toast.
 */
package com.calnorel.mymusicfpeapp.ui.theme

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.Toast
import androidx.activity.viewModels
import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.base.BaseActivity
import com.calnorel.mymusicfpeapp.databinding.ActivityChangeThemeBinding
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.utils.Constant.KEY_THEME_DARK
import com.calnorel.mymusicfpeapp.utils.Constant.KEY_THEME_LIGHT
import com.calnorel.mymusicfpeapp.utils.Constant.KEY_THEME_SYSTEM
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

class ChangeThemeActivity : BaseActivity() {
    private val binding by lazy { ActivityChangeThemeBinding.inflate(layoutInflater) }
    private val themeViewModel: ChangeThemeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            finish()
        }
        // Seeding from storage before observing makes the first observer call draw the saved theme
        // as selected, in its using state. The call runs in every onCreate, so after recreation it
        // overwrites any pending choice kept in the retained view model.
        themeViewModel.setTypeTheme(ShPrefUtils.getTypeTheme(this))
        // Each branch compares the pending choice with the stored one to style the button. If they
        // are equal, it shows bg_using, the using label and the theme's textColor. If they differ,
        // it shows bg_use, use_now and textColorInvert. Example: stored dark, user taps light, so
        // the light icon turns on, the light preview shows and the button reads use_now. A code
        // outside the three keys redraws nothing.
        themeViewModel.typeTheme.observe(this) { state ->
            when (state) {
                KEY_THEME_LIGHT -> {
                    binding.imgDark.setImageResource(R.drawable.ic_dark_off)
                    binding.imgLight.setImageResource(R.drawable.ic_light_on)
                    binding.imgSystem.setImageResource(R.drawable.ic_system_off)
                    binding.imgPreview.setImageResource(R.drawable.img_light_theme)

                    if (ShPrefUtils.getTypeTheme(this) == KEY_THEME_LIGHT) {
                        binding.btnUse.setBackgroundResource(R.drawable.bg_using)
                        binding.btnUse.text = getString(R.string.using)
                        // The colour is resolved from this activity's current theme, so it follows
                        // the theme the screen was created with, not the pending choice.
                        val typedValue = TypedValue()
                        theme.resolveAttribute(R.attr.textColor, typedValue, true)
                        val colorText = typedValue.data
                        binding.btnUse.setTextColor(colorText)
                    }
                    else {
                        binding.btnUse.setBackgroundResource(R.drawable.bg_use)
                        binding.btnUse.text = getString(R.string.use_now)
                        val typedValue = TypedValue()
                        theme.resolveAttribute(R.attr.textColorInvert, typedValue, true)
                        val colorTextInvert = typedValue.data
                        binding.btnUse.setTextColor(colorTextInvert)
                    }
                }
                KEY_THEME_DARK -> {
                    binding.imgDark.setImageResource(R.drawable.ic_dark_on)
                    binding.imgLight.setImageResource(R.drawable.ic_light_off)
                    binding.imgSystem.setImageResource(R.drawable.ic_system_off)
                    binding.imgPreview.setImageResource(R.drawable.img_dark_theme)

                    if (ShPrefUtils.getTypeTheme(this) == KEY_THEME_DARK) {
                        binding.btnUse.setBackgroundResource(R.drawable.bg_using)
                        binding.btnUse.text = getString(R.string.using)
                        val typedValue = TypedValue()
                        theme.resolveAttribute(R.attr.textColor, typedValue, true)
                        val colorText = typedValue.data
                        binding.btnUse.setTextColor(colorText)

                    }
                    else {
                        binding.btnUse.setBackgroundResource(R.drawable.bg_use)
                        binding.btnUse.text = getString(R.string.use_now)
                        val typedValue = TypedValue()
                        theme.resolveAttribute(R.attr.textColorInvert, typedValue, true)
                        val colorTextInvert = typedValue.data
                        binding.btnUse.setTextColor(colorTextInvert)
                    }
                }
                KEY_THEME_SYSTEM -> {
                    binding.imgDark.setImageResource(R.drawable.ic_dark_off)
                    binding.imgLight.setImageResource(R.drawable.ic_light_off)
                    binding.imgSystem.setImageResource(R.drawable.ic_system_on)

                    if (ShPrefUtils.getTypeTheme(this) == KEY_THEME_SYSTEM) {
                        binding.btnUse.setBackgroundResource(R.drawable.bg_using)
                        binding.btnUse.text = getString(R.string.using)
                        val typedValue = TypedValue()
                        theme.resolveAttribute(R.attr.textColor, typedValue, true)
                        val colorText = typedValue.data
                        binding.btnUse.setTextColor(colorText)

                    }
                    else {
                        binding.btnUse.setBackgroundResource(R.drawable.bg_use)
                        binding.btnUse.text = getString(R.string.use_now)
                        val typedValue = TypedValue()
                        theme.resolveAttribute(R.attr.textColorInvert, typedValue, true)
                        val colorTextInvert = typedValue.data
                        binding.btnUse.setTextColor(colorTextInvert)
                    }

                    // System mode has no fixed preview image, so it shows the one that matches the
                    // inherited isDarkMode flag.
                    if (isDarkMode) {
                        binding.imgPreview.setImageResource(R.drawable.img_dark_theme)
                    }
                    else {
                        binding.imgPreview.setImageResource(R.drawable.img_light_theme)
                    }
                }
            }
        }
        // The option buttons change only the pending value; nothing is saved until btnUse is
        // pressed.
        binding.btnDark.setOnClickListener {
            themeViewModel.setTypeTheme(KEY_THEME_DARK)
        }

        binding.btnLight.setOnClickListener {
            themeViewModel.setTypeTheme(KEY_THEME_LIGHT)
        }

        binding.btnSystem.setOnClickListener {
            themeViewModel.setTypeTheme(KEY_THEME_SYSTEM)
        }

        binding.btnUse.setOnClickListener {
            // The pending value is checked against storage, not against a cached copy, so the
            // check sees the latest saved theme.
            val currentTheme = themeViewModel.typeTheme.value
            val savedTheme = ShPrefUtils.getTypeTheme(this)
            if (currentTheme != savedTheme) {
                // The flag and the stored theme are both set before the broadcast is sent.
                MainActivity.isChangeTheme = true
                themeViewModel.typeTheme.value?.let { themeCode ->
                    ShPrefUtils.setTypeTheme(this, themeCode)

                    when (themeCode) {
                        KEY_THEME_LIGHT -> LogEventLibs.logChangeTheme("theme light")

                        KEY_THEME_DARK -> LogEventLibs.logChangeTheme("theme dark")

                        KEY_THEME_SYSTEM -> LogEventLibs.logChangeTheme("theme system")
                    }
                }
                // Only an action string is broadcast; this activity does not finish or recreate
                // itself here.
                sendBroadcast(Intent("ACTION_RECREATE"))
            } else {
                // The pending choice already matches the stored theme, so there is nothing to
                // apply.
                Toast.makeText(this, getString(R.string.this_theme_is_being_used), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
