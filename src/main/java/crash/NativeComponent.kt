package crash

/** The native crash reporting component, once it has been loaded. */
interface NativeComponent
