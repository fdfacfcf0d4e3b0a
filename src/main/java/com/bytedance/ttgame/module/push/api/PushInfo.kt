package com.bytedance.ttgame.module.push.api

/**
 * What a push carries to the game.
 */
class PushInfo
