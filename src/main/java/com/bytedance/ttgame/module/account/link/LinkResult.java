package com.bytedance.ttgame.module.account.link;

/** The outcome of a third-party link call. */
public class LinkResult {
}
