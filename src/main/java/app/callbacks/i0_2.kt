package app.callbacks

import androidx.camera.core.impl.SessionProcessorSurface

/**
 * Request processor of a processing capture session: the output config id it starts from ([a])
 * and the session processor surfaces it sends requests to ([b]).
 */
class i0_2(@JvmField val a: Int, @JvmField val b: List<SessionProcessorSurface>)
