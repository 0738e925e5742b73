package com.pridetix.logomakerdesign

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.BannerAdHelper
import app.ads.BigNativeAdHelper
import app.callbacks.CallbackDispatcher
import app.ui.AdapterStatusLogger
import app.ui.SplashAnimationCoroutine
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.internal.consent_sdk.zza
import databinding.ActivityMainBinding
import kotlinx.coroutines.launch

/**
 * Start screen: the splash frames play, then the main content shows a big native ad, a banner and
 * the start control that opens the editor. Mobile Ads starts and the consent information is
 * requested at the same time.
 */
class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    var bigNativeAdHelper: BigNativeAdHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TSTLOG_MAIN_ACTIVITY", "MainActivity onCreate")
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MobileAds.initialize(this, AdapterStatusLogger())
        // Once the consent information is up to date, CallbackDispatcher shows the consent form if
        // ads may not be requested yet.
        zza.zza(this).zzb().requestConsentInfoUpdate(this, CallbackDispatcher(this, 14))

        // Home on the final screen exits back here (EXIT, IS_FROM_FINAL): the app has already
        // started, so the main content shows at once, without the splash.
        if (intent.getBooleanExtra("EXIT", false) || intent.getBooleanExtra("IS_FROM_FINAL", false)) {
            binding.mainContent.visibility = View.VISIBLE
            binding.splashScreen.splashContainer.visibility = View.INVISIBLE
        } else {
            lifecycleScope.launch { SplashAnimationCoroutine(this@MainActivity).run() }
        }

        binding.btnStart.setOnClickListener { startActivity(Intent(this, EditorActivity::class.java)) }
        if (getString(R.string.main_native_ad_is_shown) == "true") {
            bigNativeAdHelper = BigNativeAdHelper(this, binding.bigNativeAdFrame, getString(R.string.main_native_ad_id))
            bigNativeAdHelper?.refreshAd()
        }
        if (getString(R.string.main_banner_ad_is_shown) == "true") {
            BannerAdHelper(this).showBannerAd(binding.bannerAdFrame, getString(R.string.main_banner_ad_id))
        }
    }

    override fun onDestroy() {
        // The native ad shown last is released with the screen.
        bigNativeAdHelper?.nativeAd?.destroy()
        super.onDestroy()
    }
}
