// Stands in for Firebase Performance's PerfMetric proto: one metric; Builder.d sets its network request metric.
package com.google.firebase.perf.v1

class PerfMetric private constructor(val networkRequestMetric: NetworkRequestMetric?) {

    class Builder internal constructor() {
        private var networkRequestMetric: NetworkRequestMetric? = null

        fun d(metric: NetworkRequestMetric?): Builder {
            networkRequestMetric = metric
            return this
        }

        fun build(): PerfMetric = PerfMetric(networkRequestMetric)
    }

    companion object {
        fun newBuilder(): Builder = Builder()
    }
}
