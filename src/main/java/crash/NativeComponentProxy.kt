package crash

import java.util.concurrent.atomic.AtomicReference

/** Stands for the native component until it is available; [componentRef] holds it then. */
class NativeComponentProxy {
    val componentRef = AtomicReference<NativeComponent?>(null)
}
