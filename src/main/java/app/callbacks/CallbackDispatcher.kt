/*
 * Implements many callback interfaces in one class: each method casts the stored target to the
 * type that callback expects and acts on it, and where several callbacks share a method signature
 * the integer tag picks the branch. Data comes in through the callback's argument and reaches the
 * target. Results go back as return values, or through completion sources, futures, latches or
 * views. The two constructor fields are the only shared state, and a method whose cast does not
 * match the target throws ClassCastException when called.
 */
package app.callbacks

import app.ads.BigNativeAdHelper
import app.ads.VideoEndCallback
import analytics.ForwardingReceiver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import camera.CaptureOptionsControl
import checks.ContextChecks
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzbl
import com.google.android.gms.internal.consent_sdk.zzbm
import com.google.android.gms.internal.consent_sdk.zzcr
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import com.pridetix.logomakerdesign.FinalActivity
import com.pridetix.logomakerdesign.MainActivity
import com.pridetix.logomakerdesign.R
import com.vungle.ads.internal.d_2
import com.vungle.ads.u0
import com.vungle.ads.w_2
import components.ComponentProvider
import components.DeferredComponent
import consent.ConsentFormDismissHandler
import converters.Converter
import crash.NativeComponent
import crash.NativeComponentProxy
import deferred.ContextPreparer
import deferred.Outcome
import deferred.PendingResult
import eventstore.EventStore
import events.BundleForwarder
import functions.ResultMapper
import loader.ContextLoader
import loader.ResultForwarder
import platform.Endpoint
import platform.PlatformSetup
import privacy.ConsentInfo
import results.Results
import runnables.TaskRunnable
import sessions.SessionEvent
import sessions.SessionEventCodec
import sessions.SessionEventLogger
import storage.StorageClient
import storage.StorageOptions
import surface.OutputSurface
import transforms.TransformFunction
import transport.PayloadTransform
import values.ValueChain
import java.io.IOException
import java.io.StringWriter
import java.util.concurrent.CountDownLatch

/** Implements many unrelated callbacks; [tag] selects the behaviour where several callbacks share a method. */
class CallbackDispatcher(@JvmField val target: Any?, @JvmField val tag: Int) :
    ValueChain.ValueMapper, CallbackToFutureAdapter.Resolver<Any?>, ResultMapper, TransformFunction,
    EventStore.CursorFunction, Converter, BundleForwarder, DeferredComponent.ComponentReadyListener,
    Continuation<Any?, Any?>, PayloadTransform, WebViewCompat.WebMessageListener,
    ActivityResultCallback<ActivityResult>, ConsentInfo.ConsentListener, NativeAd.OnNativeAdLoadedListener,
    d_2.b_2, Endpoint.DestinationProvider, ContextPreparer {

    /**
     * A non-null outcome short-circuits into an already completed result, so no context is read
     * and no storage work starts; otherwise the caller gets a pending result that a background
     * task completes later.
     */
    override fun prepareContext(value: Any?): Any? {
        val loader = target as ContextLoader
        val outcome = value as Outcome?
        if (outcome != null) {
            return Results.completed(outcome.value)
        }
        val context = loader.contextRef.get()
        val pending = PendingResult<Any?>()
        // Checks and platform setup run on the calling thread and finish before the storage client
        // exists, so any exception here propagates before a pending result is handed out.
        ContextChecks.verify(context)
        PlatformSetup.initialize(context)
        // Context.MODE_PRIVATE is the standard Android private mode flag passed to the storage
        // options.
        val client = StorageClient(context, StorageOptions(context, Context.MODE_PRIVATE, null))
        // The client's executor completes the pending result in the background
        client.executor.execute(TaskRunnable(19, client, ResultForwarder(pending)))
        // The pending result returns at once, usually before the executor task has completed it.
        return pending
    }

    /**
     * Tags 3 and 5 act only through side effects and yield null; any other tag encodes a session
     * event and yields its bytes.
     */
    override fun apply(value: Any?): Any? = when (this.tag) {
        3 -> with(target as androidx.camera.view.a_2) {
            a(PreviewView.StreamState.STREAMING)
            null
        }
        5 -> {
            // Groups metadata by event id, creating a set the first time an id is seen; rows
            // (7,"a","x") and (7,"b","y") leave map[7] holding two entries.
            val map = target as MutableMap<Long, MutableSet<EventStore.Metadata>>
            val cursor = value as Cursor
            // Reads from the cursor's current position to its end; the cursor is not closed here.
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                map.getOrPut(eventId) { HashSet() }
                    .add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
            }
            null
        }
        else ->
            with(target as SessionEventLogger) {
                val event = value as SessionEvent
                val writer = StringWriter()
                try {
                    // Encoding goes through an in-memory writer, so the whole event ends up as one
                    // string that is both logged and returned.
                    SessionEventCodec.ENCODER.encode(event, writer)
                } catch (e: IOException) {
                    // A StringWriter does not fail; any partial output is used as is
                }
                val encoded = writer.toString()
                Log.d("EventGDTLogger", "Session Event: $encoded")
                // Non-ASCII characters take more than one UTF-8 byte, so the array can be longer
                // than the string.
                encoded.toByteArray(Charsets.UTF_8)
            }
    }

    /**
     * The result's code and data are not inspected; the image URI is deleted for any outcome, and
     * a null imageUri throws NullPointerException, which the catch below also absorbs.
     */
    override fun onActivityResult(result: ActivityResult) {
        with(target as FinalActivity) {
            try {
                contentResolver.delete(imageUri!!, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The debug message is written only when debug logging is enabled for the FirebaseCrashlytics
     * tag; a provider value that is not a NativeComponent throws here, before componentRef
     * changes.
     */
    override fun onNativeComponentReady(provider: ComponentProvider) {
        (target as NativeComponentProxy).run {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
            }
            componentRef.set(provider.get() as NativeComponent)
        }
    }

    /**
     * Pure pass-through: the bundle, null included, goes unchanged to the receiver's delegate.
     */
    override fun forwardBundle(bundle: Bundle?) {
        with(target as ForwardingReceiver) {
            delegate.forwardBundle(bundle)
        }
    }

    /**
     * The target itself is the destination, so a null target yields a null destination.
     */
    override fun getDestination(): String? {
        return target as String?
    }

    /**
     * A fresh dismiss handler is created per call and shared by both listeners given to the form
     * loader; when ads can already be requested, nothing happens.
     */
    override fun onConsentInfoUpdateSuccess() {
        with(target as MainActivity) {
            val dismissHandler = ConsentFormDismissHandler()
            // Loads and shows the consent form while ads may not be requested yet
            if (!zza.zza(this).zzb().canRequestAds()) {
                val formLoader = zza.zza(this).zzc()
                zzcr.zza()
                formLoader.zzb(zzbl(this, dismissHandler), zzbm(dismissHandler))
            }
        }
    }

    /**
     * Tag 16 routes the view to w_2, every other tag to u0; the view, possibly null, is passed
     * through unchanged.
     */
    override fun onImpression(view: View?) {
        when (this.tag) {
            16 -> w_2.a(target as w_2, view)
            else -> u0.c(target as u0, view)
        }
    }

    /**
     * An ad that arrives after the activity began finishing, being destroyed or changing
     * configuration is destroyed at once and never shown.
     */
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        with(target as BigNativeAdHelper) {
            if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) {
                nativeAd.destroy()
                return
            }
            // The previously held ad is destroyed before being replaced, so only the newest ad
            // stays referenced.
            this.nativeAd?.run { destroy() }
            this.nativeAd = nativeAd
            // Inflated without a parent; it is attached to frameLayout only after every asset is
            // bound.
            val adView = activity
                .layoutInflater
                .inflate(R.layout.big_native_ad, null) as NativeAdView
            // Asset views are registered before setNativeAd below, which is the order the Google
            // Mobile Ads SDK expects for tracking clicks and impressions.
            adView.headlineView = adView.findViewById(R.id.big_native_ad_headline)
            adView.bodyView = adView.findViewById(R.id.big_native_ad_body)
            adView.callToActionView = adView.findViewById(R.id.big_native_ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.big_native_ad_app_icon)
            adView.priceView = adView.findViewById(R.id.big_native_ad_price)
            adView.starRatingView = adView.findViewById(R.id.big_native_ad_stars)
            adView.storeView = adView.findViewById(R.id.big_native_ad_store)
            adView.advertiserView = adView.findViewById(R.id.big_native_ad_advertiser)
            adView.mediaView = adView.findViewById<MediaView>(R.id.big_native_ad_media)
            val mediaContent = nativeAd.mediaContent
            if (mediaContent != null) {
                adView.mediaView?.setMediaContent(mediaContent)
            }
            // Missing text assets use INVISIBLE, which keeps their layout space, while a missing
            // icon uses GONE and frees its space.
            if (nativeAd.headline == null) {
                adView.headlineView!!.visibility = View.INVISIBLE
            } else {
                adView.headlineView!!.visibility = View.VISIBLE
                (adView.headlineView as TextView).text = nativeAd.headline
            }
            if (nativeAd.body == null) {
                adView.bodyView!!.visibility = View.INVISIBLE
            } else {
                adView.bodyView!!.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as Button).text = nativeAd.callToAction
            }
            if (nativeAd.icon == null) {
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                adView.iconView!!.visibility = View.VISIBLE
            }
            if (nativeAd.price == null) {
                adView.priceView!!.visibility = View.INVISIBLE
            } else {
                adView.priceView!!.visibility = View.VISIBLE
                (adView.priceView as TextView).text = nativeAd.price
            }
            if (nativeAd.store == null) {
                adView.storeView!!.visibility = View.INVISIBLE
            } else {
                adView.storeView!!.visibility = View.VISIBLE
                (adView.storeView as TextView).text = nativeAd.store
            }
            if (nativeAd.starRating == null) {
                adView.starRatingView!!.visibility = View.INVISIBLE
            } else {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView!!.visibility = View.VISIBLE
            }
            if (nativeAd.advertiser == null) {
                adView.advertiserView!!.visibility = View.INVISIBLE
            } else {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView!!.visibility = View.VISIBLE
            }
            // Binding happens after all asset views are filled, so the SDK sees the final content.
            adView.setNativeAd(nativeAd)
            val videoController = nativeAd.mediaContent?.videoController
            // The video callback is attached only when the media content really holds video, not
            // for image-only ads.
            if (videoController != null && videoController.hasVideoContent()) {
                videoController.setVideoLifecycleCallbacks(VideoEndCallback())
            }
            // Clearing the container first leaves exactly one ad view shown after each load.
            frameLayout.run {
                removeAllViews()
                addView(adView)
            }
        }
    }

    /**
     * Forwards every argument unchanged to the bridge; no filtering by origin or frame happens
     * here.
     */
    override fun onPostMessage(view: WebView, message: WebMessageCompat, sourceOrigin: Uri,
        isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy) {
        (target as WebViewBridgeInterface).onHandleCallback(view, message,
            sourceOrigin, isMainFrame, replyProxy)
    }

    /**
     * Tag 9 counts down the latch whatever the task outcome; other tags copy a success or
     * exception into the completion source, and an unsuccessful task without an exception leaves
     * the source incomplete.
     */
    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            9 -> (target as CountDownLatch).countDown()
            else -> {
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    source.setResult(task.result)
                } else if (task.exception != null) {
                    source.setException(task.exception!!)
                }
            }
        }
        // The continuation's own result is always null; its effect lies only in the latch or the
        // completion source.
        return null
    }

    /**
     * The returned string is the label CallbackToFutureAdapter attaches to the future for
     * debugging; it does not complete the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (tag) {
            // Tag 1 hands the completer to a runnable on the target's executor, so completion
            // happens on that executor.
            1 -> with(target as CaptureOptionsControl) {
                executor.execute(RunnableDispatcher(6, this, completer))
                "addCaptureRequestOptions"
            }
            else -> {
                (target as OutputSurface).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
        }
    }
}
