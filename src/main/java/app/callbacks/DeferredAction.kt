/*
 * Holds three untyped targets and an integer kind, and when run, casts the targets to the types
 * that kind needs and makes one call with them. Nothing is checked before casting, so the kind
 * passed in decides how each target must be typed, and a mismatch surfaces as ClassCastException
 * inside run. Kind 0 and kind 3 update callback or surface state directly. Kind 5 hands work to an
 * executor. Most other kinds forward all three targets to one static call, and every kind not
 * listed falls to a final branch that records a cache key.
 */
package app.callbacks

import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraCaptureCallback
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.inmobi.media.o8_2
import com.inmobi.media.w8_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.ue_2
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import net.nend.android.NendAdNative
import java.util.concurrent.Executor

/**
 * Runnable that performs one of several deferred calls on its three targets,
 * chosen by [kind].
 */
@Suppress("UNCHECKED_CAST")
class DeferredAction(
    val target1: Any?,
    val target2: Any?,
    val target3: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 adds t3 to the callback list and also stores it as the key for executor
                // t2 in the map. Both updates are made, so the list and the map stay in step.
                val t1 = target1 as CameraControlImpl
                val t2 = target2 as Executor?
                val t3 = target3 as CameraCaptureCallback?
                val callbackSet = t1.captureCallbackSet
                callbackSet.callbacks.add(t3)
                callbackSet.executors.put(t3, t2)
            }

            3 -> {
                // Kind 3 first calls surfaceCallback.a(). If flag g is set, g is cleared, t2.b()
                // runs and t2.g is set to null, and nothing is stored. Otherwise t2, t3 and t2's
                // size are stored on the callback and its f flag is cleared.
                val t1 = target1 as androidx.camera.view.d_2
                val t2 = target2 as androidx.camera.core.o_2
                val t3 = target3 as androidx.camera.view.c_2.a_2?
                val surfaceCallback = t1.f
                surfaceCallback.a()
                if (surfaceCallback.g) {
                    surfaceCallback.g = false
                    t2.b()
                    t2.g.set(null)
                } else {
                    surfaceCallback.b = t2
                    surfaceCallback.d = t3
                    val size: Size = t2.b
                    surfaceCallback.a = size
                    surfaceCallback.f = false
                    // When surfaceCallback.b() returns false, the holder is given the request's
                    // size as a fixed size. For example, a 1280x720 request calls
                    // setFixedSize(1280, 720), and a new Surface is then awaited.
                    if (!surfaceCallback.b()) {
                        Logger.d("SurfaceViewImpl", "Wait for new Surface creation.")
                        surfaceCallback.`this$0`.e.holder.setFixedSize(size.width, size.height)
                    }
                }
            }

            4 -> {
                val t2 = target2 as View?
                val t3 = target3 as Rect
                androidx.fragment.app.g0_2.g(t2, t3)
            }

            5 -> {
                // Kind 5 wraps t2 and t3 into one task and runs it on t1's executor a, so the work
                // happens there rather than on the thread that calls run.
                val t1 = target1 as m8.f_2
                val t2 = target2 as Runnable?
                val t3 = target3 as m8.g_2.b_2?
                val task = f.q_2(t2, t3)
                t1.a.execute(task)
            }

            6 -> {
                // Kinds 6 to 12 cast their targets to nullable types and pass all three,
                // unchanged, to a single call. A null target is therefore not rejected here.
                val t1 = target1 as GaugeManager?
                val t2 = target2 as String?
                val t3 = target3 as z9.b_2?
                GaugeManager.c(t1, t2, t3)
            }

            7 -> {
                val t1 = target1 as x9.d_2
                val t2 = target2 as NetworkRequestMetric?
                val t3 = target3 as z9.b_2?
                val builder = PerfMetric.newBuilder()
                builder.d(t2)
                t1.e(builder, t3)
            }

            8 -> {
                val t1 = target1 as o8_2?
                val t2 = target2 as w8_2?
                val t3 = target3 as ViewGroup?
                o8_2.a(t1, t2, t3)
            }

            9 -> {
                val t1 = target1 as ue_2?
                val t2 = target2 as AdapterNativeAdData?
                val t3 = target3 as AdapterNativeAdViewBinder?
                ue_2.Q(t1, t2, t3)
            }
            10 -> {
                val t1 = target1 as LoadOperationState?
                val t2 = target2 as UnityAds.UnityAdsLoadError?
                val t3 = target3 as String?
                LoadOperationState.b(t1, t2, t3)
            }
            11 -> {
                val t1 = target1 as IUnityAdsInitializationListener?
                val t2 = target2 as UnityAds.UnityAdsInitializationError?
                val t3 = target3 as String?
                SdkProperties.a(t1, t2, t3)
            }
            12 -> {
                val t1 = target1 as WebView?
                val t2 = target2 as String?
                val t3 = target3 as ValueCallback<String>?
                WebView.a(t1, t2, t3)
            }
            else -> {
                // Reached for every kind not matched above, including 1, 2 and anything above 12.
                // t1 and t3 are cast as non-null, while t2 may be null. A null t2, or a t2 whose j
                // is null, ends in t3.onFailure().
                val t1 = target1 as de.b_2
                val t2 = target2 as NendAdNative?
                val t3 = target3 as kd.i_2.a_2
                if (t2 != null) {
                    if (t2.j == null) {
                        t3.onFailure()
                    } else {
                        // Keep the list of recent cache keys short
                        val cacheKeyList = t1.b.i
                        cacheKeyList.add(t2.j!!)
                        // The check runs after each add, so a list holding four keys grows to five
                        // and then loses its oldest entry at index 0, leaving four. A list that
                        // starts with fewer than five entries therefore never keeps more than four
                        // after this step.
                        if (5 == cacheKeyList.size) {
                            cacheKeyList.removeAt(0)
                        }

                        // t3.a is called only after the key has been recorded in the list.
                        t3.a(t2);
                    }
                } else {
                    t3.onFailure();
                }
            }
        }

    }
}
