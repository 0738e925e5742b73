package deferred

/** A value that is already known, so nothing has to be loaded for it. */
class Outcome(val value: Any?)
