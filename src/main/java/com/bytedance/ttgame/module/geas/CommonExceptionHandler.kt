/*
 * Catches uncaught exceptions from the common auto job. It writes the message as a Timber warning
 * and to GeasLog and takes no further action, so that job ends for good.
 */
package com.bytedance.ttgame.module.geas

import gsdk.impl.geas.DEFAULT.GeasLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class CommonExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler  {
    companion object {
        private val TAG = "{gsdk_udp}"
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag(TAG).w("common Exception!!!!: ${exception.localizedMessage}")
        GeasLog.log("common Exception!!!!: ${exception.localizedMessage}")
    }
}
