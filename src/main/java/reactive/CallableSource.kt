package reactive

import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

/** A source that runs callable once on executor as soon as it is made; as a Future it gives the result. */
class CallableSource(executor: Executor, callable: Callable<Any>) : FutureTask<Any>(callable) {

    init {
        executor.execute(this)
    }
}
