package com.bytedance.ttgame.module.account.link;

/** The link service's result callback: the SDK's callback under the link package's name. */
public interface ICallback<T> extends com.bytedance.ttgame.framework.module.callback.ICallback<T> {
}
