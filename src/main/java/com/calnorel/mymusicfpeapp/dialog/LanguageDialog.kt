/*
 * Shows a language picker in a dialog and, on confirm, saves the chosen code, applies it as the
 * app locale and broadcasts a recreate action. updateUI loads a fixed language list, marks the
 * saved language as current in the adapter, and wires the OK and Cancel buttons. The OK path
 * writes the code through ShPrefUtils, sets MainActivity.isChangeTheme, switches locale with
 * LocaleManager on Android 13 and later or AppCompatDelegate below it, then logs the change.
 */
package com.calnorel.mymusicfpeapp.dialog

import android.app.Dialog
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.aldevik.logeventlib.LogEventLibs
import com.calnorel.mymusicfpeapp.R
import com.calnorel.mymusicfpeapp.databinding.DialogLanguageBinding
import com.calnorel.mymusicfpeapp.model.LanguageItem
import com.calnorel.mymusicfpeapp.ui.main.MainActivity
import com.calnorel.mymusicfpeapp.ui.setting.LanguageAdapter
import com.calnorel.mymusicfpeapp.utils.Constant
import com.calnorel.mymusicfpeapp.utils.ShPrefUtils

class LanguageDialog(context: Context) : Dialog(context) {
    /**
     * Inflated on first access, which happens in init through setContentView.
     */
    private val binding: DialogLanguageBinding by lazy {
        DialogLanguageBinding.inflate(layoutInflater)
    }
    private val adapter = LanguageAdapter()

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        updateUI()
        dismiss()
    }

    private fun updateUI() {
        binding.recyclerLanguage.adapter = adapter
        val listData=getListData()
        val language=ShPrefUtils.getLanguage(context)
        // Only the saved code is filled in; the display name is left empty.
        val item=LanguageItem(language,"")

        adapter.updateData(listData,item)
        binding.textOk.setOnClickListener {
            MainActivity.isChangeTheme=true
            // With no current language in the adapter, this falls back to the same code as the
            // first list entry.
            val code=adapter.currentLanguage?.code?:""
            ShPrefUtils.setLanguage(context, code)

            // LocaleManager is available from API 33; older versions go through AppCompat's
            // per-app locale support.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getSystemService(LocaleManager::class.java).applicationLocales=
                    LocaleList.forLanguageTags(code)
            } else {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
            }
            // Sent after the locale is applied so receivers of this action act on the new setting.
            context.sendBroadcast( Intent().setAction(Constant.ACTION_RECREATE))

            LogEventLibs.logChangeLanguage(code)
            dismiss()
        }
        binding.textCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The first entry holds the default option with an empty code; the rest carry language tags
     * later passed to forLanguageTags.
     */
    private fun getListData(): List<LanguageItem> {
        val listData= mutableListOf<LanguageItem>()
        listData.add(LanguageItem("",context.getString(R.string.default_language)))
        listData.add(LanguageItem("ar",context.getString(R.string.arabic)))
        listData.add(LanguageItem("en",context.getString(R.string.english)))
        listData.add(LanguageItem("es",context.getString(R.string.spanish)))
        listData.add(LanguageItem("fr",context.getString(R.string.france)))
        listData.add(LanguageItem("pt",context.getString(R.string.portuguese)))
        return listData
    }


}
