package com.bytedance.ttgame.module.pay.api;

/** A purchase in the mainland payment flow, the one TTPayService pays. */
public class CnPayInfo extends PayInfo {
}
