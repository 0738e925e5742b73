// Stands in for CameraX camera2's Camera2CameraControl (obfuscated w.b): capture request [options],
// changed on executor [d].
package w

import androidx.camera.core.impl.Config
import java.util.concurrent.Executor

class b_2(@JvmField val d: Executor) {
    val options = LinkedHashMap<Config.Option<*>, Any?>()
}
