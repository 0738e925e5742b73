// Stands in for Firebase Performance's NetworkRequestMetric proto: one network request's metric.
package com.google.firebase.perf.v1

class NetworkRequestMetric
