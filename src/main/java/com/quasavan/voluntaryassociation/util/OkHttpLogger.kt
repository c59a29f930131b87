package com.quasavan.voluntaryassociation.util

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Drops every line, so an HttpLoggingInterceptor using it prints nothing at any level.
 */
class OkHttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        // HTTP log output is discarded
    }
}
