package com.bytedance.ttgame.module.push.api

/**
 * Told how adding a local notification went.
 */
interface ILocalPushCallback
