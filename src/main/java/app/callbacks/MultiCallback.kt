/*
 * Acts as one shared object for many callback interfaces, each method casting target to the single
 * type it needs. attachCompleter and execute branch on kind, while the other methods ignore kind
 * and always treat target the same way. attachCompleter either starts work that finishes a future
 * later, or only stores the completer on the target, and it returns a text label for the call.
 * apply moves a processing capture session from state 2 to 3 and flushes what was pending. The
 * remaining methods forward image-pick results, web messages, ad load failures and loaded native
 * ads to their targets.
 */
package app.callbacks

import android.app.Activity
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.SessionProcessorSurface
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Preconditions
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import app.ads.AdCounter
import app.ads.SmallNativeAdHelper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import com.pridetix.logomakerdesign.EditorActivity
import com.pridetix.logomakerdesign.R
import com.google.common.util.concurrent.ListenableFuture
import org.json.JSONException
import java.util.ArrayList
import java.util.Collections

/**
 * Shared callback object; [kind] selects which of the implemented callbacks it acts as,
 * and [target] is the object the callback works on.
 */
class MultiCallback(
    val target: Any?,
    val kind: Int
) :
    CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    n.a_2,
    androidx.camera.core.f_2.i_2.b_2,
    j6.b_2.a_2,
    q8.b_2,
    SuccessContinuation<Any?, Any?>,
    WebViewCompat.WebMessageListener,
    ActivityResultCallback<ActivityResult>,
    NativeAd.OnNativeAdLoadedListener,
    he.c_2,
    re.o_2.b_2
{
    // Dispatches on kind and returns a text label for the call. Kinds not listed here, such as 3,
    // 4 and 7, fall to the else branch, whose cast throws ClassCastException unless target is a
    // ListenableFuture or null.
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        0 -> {
            // The completer is not finished here. It goes into a task posted on the control's
            // executor, so the future completes from that task.
            val t = target as CameraControlImpl
            t.executor.execute(CameraControlTask(0, t, completer))
            "updateSessionConfigAsync"
        }
        1 -> {
            val t = target as CapturePipeline.AePreCaptureTask
            val focusMeteringControl = t.cameraControl.focusMeteringControl
            if (!focusMeteringControl.isActive) {
                completer.setException(CameraControl.OperationCanceledException("Camera is not active."));
            } else {
                // One single-shot request uses the metering control's template and the repeating
                // surface, with the AE precapture trigger set to START. The completer goes to
                // AePrecaptureCallback, so the future resolves from that capture callback.
                val builder = CaptureConfig.Builder()
                builder.templateType = focusMeteringControl.template
                builder.isUseRepeatingSurface = true

                val options = MutableOptionsBundle.create()
                options.insertOption(
                    Camera2ImplConfig.createCaptureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER),
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                builder.addImplementationOptions(Camera2ImplConfig(OptionsBundle.from(options)))
                builder.addCameraCaptureCallback(AePrecaptureCallback(completer))
                focusMeteringControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.build()))
            }
            t.pipelineState.aePrecaptureTriggered = true
            "AePreCapture"
        }
        2 -> {
            val t = target as CapturePipeline.ResultListener
            // Only stores the completer on the target; nothing completes it here.
            t.completer = completer
            "waitFor3AResult"
        }
        5 -> {
            // Kinds 5 and 8 only store the completer in a field on the target, like kind 2. For
            // kind 5, the label includes the target's string form.
            val t = target as v.q_2
            t.d = completer
            "WaitForRepeatingRequestStart[$t]"
        }
        6 -> {
            val t = target as w.b_2
            // Kind 6 works like kind 0: a task built from code 7, the target and the completer is
            // posted to the target's executor d.
            t.d.execute(f.q_2(7, t, completer))
            "clearCaptureRequestOptions";
        }
        8 -> {
            val t = target as y.x_2
            t.f = completer
            "RequestCompleteFuture";
        }
        else -> {
            // A null target passes the cast, and the target, completer and a direct executor are
            // handed to a helper. The label embeds the target's string form.
            val t = target as ListenableFuture<Any?>?
            c0.f_2.e(false, t, completer, CameraXExecutors.directExecutor())
            "nonCancellationPropagating[$target]"
        }
    }

    // Requires state 2 and moves it to 3. The pending capture requests and parameters are handled
    // only after the state is 3.
    override fun apply(value: Any?): Any? {
        val t = target as ProcessingCaptureSession
        val state = t.state
        Preconditions.checkState(state == 2,
            "Invalid state state:" + ProcessorState.nameOf(state))
        val sessionProcessorSurfaces = ArrayList<SessionProcessorSurface>()
        // checkState throws IllegalStateException at the first surface that is not a
        // SessionProcessorSurface. This happens before the state changes, so the session stays in
        // state 2.
        for (surface in t.sessionConfig.surfaces) {
            Preconditions.checkState(surface is SessionProcessorSurface, "Surface must be SessionProcessorSurface")
            sessionProcessorSurfaces.add(surface as SessionProcessorSurface)
        }
        RequestProcessor(t.startingOutputConfigId, sessionProcessorSurfaces)
        t.sessionProcessor.e()
        t.state = 3
        val captureRequests = t.pendingCaptureRequests
        // Pending capture requests are issued only when present. This method does not clear that
        // field, unlike the pending parameters below.
        if (captureRequests != null) {
            t.issueCaptureRequests(captureRequests)
        }
        // The pending parameters are passed on and then cleared, so they are handled at most once.
        if (null != t.pendingParameters) {
            t.setParameters(t.pendingParameters)
            t.pendingParameters = null
        }
        return null
    }

    // Kinds 10 and 12 return their target call's result, while kind 11 and every other kind return
    // null. The default branch passes each pending item from t.b.B() to t.c.b with the value 1.
    override fun execute(): Any? = when(kind) {
        10 -> (target as i6.d_2).z()
        11 -> {
            (target as h6.j_2).i.b()
            null
        }
        12 -> (target as i6.c_2).e()
        else -> {
            val t = target as h6.l_2
            for (pendingCapture in t.b.B()) {
                t.c.b(pendingCapture, 1)
            }
            null
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK is handled. A missing intent or URI skips the image load but still
        // highlights the background button. Any exception from either call is printed and
        // swallowed, so it does not leave this callback.
        val t = target as EditorActivity
        if (result.resultCode == Activity.RESULT_OK) {
            val dataIntent = result.data
            val uri = dataIntent?.data

            try {
                if (uri != null) {
                    t.loadPickedImage(uri, t.currentMode, false, false, false)
                }
                t.highlightBackgroundButton()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun c(provider: q8.a_2?) {
        // Locking on t makes the conditional add to t.c and the forwarding to t.b one step for any
        // other code that also synchronizes on t.
        val t = target as n8.a_2
        synchronized(t) {
            // provider is recorded in t.c only when t.b is a q8.c_2; it is forwarded to t.b in every
            // case.
            if (t.b is q8.c_2) {
                t.c.add(provider)
            }
            t.b.c(provider)
        }
    }

    @Throws(JSONException::class)
    override fun onPostMessage(
        webView: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) {
        // Every argument is forwarded unchanged, and a JSONException from the handler propagates
        // to the caller as declared.
        val t = this.target as WebViewBridgeInterface
        t.onHandleInvocation(
            webView,
            message,
            sourceOrigin,
            isMainFrame,
            replyProxy
        )
    }

    override fun then(data: Any?): Task<Any?> {
        // The incoming data is ignored, and an already completed task holding target is returned.
        // A chained task therefore continues with target, or with null when target is null.
        val t = this.target as com.google.firebase.remoteconfig.internal.b_2.a_2?
        return Tasks.forResult<Any?>(t)
    }

    override fun a(data: Any?) {
        // data must be a Throwable, or the cast throws. t.k(null) runs before logging and
        // reporting. An md.c_2 exception is first updated from t.m and t.c, then its code a is
        // reported. An md.a_2 exception reports its code unchanged. Any other Throwable, such as a
        // RuntimeException, reports 600. The listener t.i is optional, but the FailedToLoadEvent
        // is always sent.
        val t = this.target as net.nend.android.a_2
        val exception = data as Throwable
        t.k(null)
        AdCounter.log(Log.ERROR, "Failed to load ad.", exception)

        if (exception is md.c_2) {
            exception.e = t.m
            exception.a(t.c)
            t.i?.onFailedToLoad(t, exception.a)
            bd.f_2.h(
                "FailedToLoadEvent", exception.a,
                exception.b
            )
        } else if (exception is md.a_2) {
            t.i?.onFailedToLoad(t, exception.a)
            bd.f_2.h(
                "FailedToLoadEvent", exception.a,
                exception.b
            )
        } else {
            t.i?.onFailedToLoad(t, 600)
            bd.f_2.h(
                "FailedToLoadEvent",
                600,
                "Internal error at nendSDK Video process."
            )
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // If the activity is destroyed, finishing or changing configuration, the new ad is
        // destroyed and nothing is inflated. The previously shown ad is then left in place.
        val t = target as SmallNativeAdHelper
        val activityContext = t.activity

        if (activityContext.isDestroyed || activityContext.isFinishing || activityContext.isChangingConfigurations)
        {
            nativeAd.destroy()
            return
        }

        // Destroy the old one
        t.currentNativeAd?.destroy()

        // Set the new one
        t.currentNativeAd = nativeAd

        // The view is inflated without a parent, so it gets layout params only when it is added to
        // the container at the end.
        val adView = activityContext.layoutInflater
            .inflate(R.layout.small_native_ad, null) as NativeAdView

        // Map views
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        // Headline
        if (nativeAd.headline == null)
            // Every asset below follows one rule: a null value hides its view, and otherwise the
            // value is shown and the view made VISIBLE. Text views and stars use INVISIBLE,
            // keeping their space, while the icon uses GONE. The layout must contain each id, or
            // the !! throws NullPointerException.
            adView.headlineView!!.visibility = View.INVISIBLE
        else {
            adView.headlineView!!.visibility = View.VISIBLE
            (adView.headlineView as TextView).text = nativeAd.headline
        }

        // Body
        if (nativeAd.body == null)
            adView.bodyView!!.visibility = View.INVISIBLE
        else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        // CTA button
        if (nativeAd.callToAction == null)
            adView.callToActionView!!.visibility = View.INVISIBLE
        else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // Icon
        if (nativeAd.icon == null) adView.iconView!!.visibility = View.GONE
        else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        // Price
        if (nativeAd.price == null)
            adView.priceView!!.visibility = View.INVISIBLE
        else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        // Store
        if (nativeAd.store == null)
            adView.storeView!!.visibility = View.INVISIBLE
        else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        // Stars
        if (nativeAd.starRating == null)
            adView.starRatingView!!.visibility = View.INVISIBLE
        else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            // The rating is converted to float because RatingBar takes a float rating.
            adView.starRatingView!!.visibility = View.VISIBLE
        }

        // Advertiser
        if (nativeAd.advertiser == null)
            adView.advertiserView!!.visibility = View.INVISIBLE
        else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }

        // setNativeAd runs only after every asset view has been assigned and filled, so the ad is
        // registered with the completed view.
        adView.setNativeAd(nativeAd)

        // Swap into container
        t.container.removeAllViews()
        // The container is emptied first, so it holds only the newest ad view.
        t.container.addView(adView)
    }
}
