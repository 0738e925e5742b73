// Stands in for CameraX camera2's Camera2ImplConfig (obfuscated q.a): capture request options as a config.
package q

import android.hardware.camera2.CaptureRequest

class a_2(config: z.a1_2) : z.a1_2(config.options) {
    companion object {
        /** The config option for a capture request key. */
        fun <T> H(key: CaptureRequest.Key<T>): z.Option<T> = z.Option("camera2.captureRequest.option." + key.name, key)
    }
}
