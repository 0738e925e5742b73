package loader

import android.content.Context
import java.lang.ref.WeakReference

/** Loads what a context holds; keeps the context only weakly, so it may be gone by then. */
class ContextLoader(val contextRef: WeakReference<Context>)
