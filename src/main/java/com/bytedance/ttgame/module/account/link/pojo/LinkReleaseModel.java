package com.bytedance.ttgame.module.account.link.pojo;

/** Which third-party link to release. */
public class LinkReleaseModel {
}
