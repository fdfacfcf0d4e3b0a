package com.bytedance.ttgame.base;

/** The envelope every SDK server answer has: a code (0 is success) and a message. */
public class BaseResponse {
    public int code;
    public String message;
}
