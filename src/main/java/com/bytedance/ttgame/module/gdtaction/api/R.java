package com.bytedance.ttgame.module.gdtaction.api;

public final class R {
  private R() {
  }

}
