/*
 * Catches uncaught exceptions from manual game-scene runs. Unlike the two auto-job handlers, it
 * logs the message to Timber at info level, and it also writes it to GeasLog.
 */
package com.bytedance.ttgame.module.geas

import gsdk.impl.geas.DEFAULT.GeasLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class GameExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler  {
    companion object {
        private val TAG = "{gsdk_udp}"
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag(TAG).i("game Exception!!!!: ${exception.localizedMessage}")
        GeasLog.log("game Exception!!!!: ${exception.localizedMessage}")
    }
}
