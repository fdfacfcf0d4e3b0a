/*
 * Tracks the device's real display size and notifies one callback when it changes. The constructor
 * measures a baseline, and onChange measures again on each configuration change, calling the
 * callback only if the width or height differs. getScreenSize returns the cached value without
 * measuring. The onStart/onStop flag gates onChange, so changes that arrive while stopped are
 * ignored and leave the baseline untouched.
 */
package com.elderex.h1game;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSizeUtils {

    private ScreenSize lastScreenSize = new ScreenSize();
    private OnConfChangedCallback onConfChangedCallback = null;
    private boolean isActive = false;

    public void setOnConfigurationChangedListener(OnConfChangedCallback callback){
        this.onConfChangedCallback = callback;
    }

    private final Context mContext;

    @SuppressWarnings("deprecation")
    private ScreenSize getNewScreenSize(){
        // A null context, window manager or display yields a 0x0 size rather than null.
        if(mContext == null) return new ScreenSize();

        WindowManager w = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        ScreenSize screenSize = null;

        if (w != null)
        {
            Display display = w.getDefaultDisplay();
            if (null != display)
            {
                // getRealMetrics measures the full display, including the areas taken by the
                // system bars.
                display.getRealMetrics(dm);
                screenSize = new ScreenSize();
                screenSize.width = dm.widthPixels;
                screenSize.height = dm.heightPixels;
            }
        }
        if (null == screenSize)
        {
            screenSize = new ScreenSize();
        }
        return screenSize;
    }
    public ScreenSize getScreenSize(){
        return lastScreenSize;
    }
    public ScreenSize getScreenSizeForceUpdate(){
        lastScreenSize = getNewScreenSize() ;
        return lastScreenSize;
    }

    public ScreenSizeUtils(Context ctx){
        mContext = ctx;
        if (ctx != null)
        {
            getScreenSizeForceUpdate();
        }
    }

    public void onChange(Configuration conf)
    {
        if(!isActive)
            return ;

        ScreenSize newScreenSize = getNewScreenSize();
        boolean isChanged = false;

        // A rotation swaps the values, for example 1080x2340 becomes 2340x1080, and that counts as
        // a change. The callback fires only in that case.
        if(lastScreenSize.width != newScreenSize.width || lastScreenSize.height != newScreenSize.height)
        {
            isChanged = true;
            lastScreenSize = newScreenSize;
        }
        if (null != onConfChangedCallback)
        {
            if (isChanged)
            {
                Log.v("MainActivity", String.format("Screen Conf Changed. W:%d H:%d", newScreenSize.width, newScreenSize.height));
                onConfChangedCallback.OnChange();
            }
        }
        else
        {
            Log.v("MainActivity", "No Conf Callback Assigned." );
        }
    }

    public void onStop(){
        isActive = false ;
    }

    public void onStart(){
        isActive = true ;
    }

    public interface OnConfChangedCallback
    {
        public void OnChange();
    };

}
