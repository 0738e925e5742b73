package app.callbacks

import androidx.camera.core.impl.SessionProcessorSurface

/**
 * Request processor of a processing capture session: the output config id it starts from
 * ([startingOutputConfigId]) and the session processor surfaces it sends requests to ([surfaces]).
 */
class RequestProcessor(@JvmField val startingOutputConfigId: Int, @JvmField val surfaces: List<SessionProcessorSurface>)
