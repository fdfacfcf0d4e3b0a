package com.bytedance.ttgame.module.account.link;

/** The scopes a third-party link asks for. */
public class ScopeInfo {
}
