/*
 * Mutable pixel width and height pair; both stay 0 when no size was measured.
 */
package com.elderex.h1game;

public class ScreenSize {
    public int width = 0;
    public int height = 0;
}
