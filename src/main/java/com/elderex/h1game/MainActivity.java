/*
 * Hosts the Unity player and bridges the game to Android and the RocketCn game SDK. Lifecycle
 * callbacks are forwarded to RocketCn and to its API, share and deeplink components, and static
 * helpers expose device, screen, calendar and system queries to game scripts. onCreate stores the
 * instance in the static mainActiviy, which most static helpers read; those that check it return a
 * fallback value (0, -1, false or an empty string) until onCreate has run. The shake and
 * screen-size watchers are created lazily by their setter methods, follow the activity's resume
 * and pause, and are dropped when the setter gets null. ThreadRunnable carries string arguments
 * into tasks posted to the UI thread.
 */
package com.elderex.h1game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ttgame.module.deeplink.api.IDeeplinkService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.unity3d.player.UnityPlayerActivity;

import gbsdk.reader.ChannelReader;

import java.io.File;
import java.nio.IntBuffer;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
    /**
     * Assigned only in onCreate. Static helpers use it as their context and as the UI-thread
     * target, and treat null as meaning the activity has not been created yet.
     */
    private static Activity mainActiviy;
    private boolean bInitSDK = false;
    private int width;
    private int height;
    
    /**
     * Non-null only while a shake callback is set, so onResume and onPause touch the accelerometer
     * only in that state.
     */
    private ShakeUtils mShakeUtils ;
    /**
     * Created by the first calendar helper that finds an activity, then reused by all of them.
     */
    static private CalendarUtils mCalendarUtils ;
    /**
     * Static so getScreenSize can read it. It is non-null from a setOnConfigurationChangedListener
     * call with a callback until one with null.
     */
    static private ScreenSizeUtils mScreenSizeUtils ;
    /**
     * Filled once from the installed APK in onCreate, so getAttributionEx returns an empty string
     * before that.
     */
    static private String m_sAttributionEx = "";
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super .onCreate(savedInstanceState);
        Log.i(TAG, "onCreate.");
        // Logs the URI the activity was launched with, when there is one.
        if(getIntent()!=null && getIntent().getData()!=null){
            Log.i(TAG, getIntent().getData().toString());
        }else {
            Log.i(TAG, "onCreate  getIntent().getData() is null.");
        }
        // Must be set before any static helper can reach the activity or the UI thread.
        mainActiviy = this;
        Window window = getWindow();
        // Clears the flags that would turn the screen on, show the window over the lock screen, or
        // dismiss the keyguard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // layoutInDisplayCutoutMode exists from API 28. SHORT_EDGES lets the game draw into the
        // cutout area on the short edges, and the UI flags hide the status bar while laying the
        // window out behind it.
        if (android.os.Build.VERSION.SDK_INT >= 28)
        {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_FULLSCREEN;

            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
        m_sAttributionEx = ChannelReader.getAttributionExFromApk( getApplicationContext() );
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart.");
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        // Re-registers the accelerometer listener that onPause removed.
        if(null != mShakeUtils)
            mShakeUtils.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent.");
        if(getIntent()!=null && getIntent().getData()!=null){
            Log.i(TAG, getIntent().getData().toString());
        }else {
            Log.i(TAG, "onNewIntent  getIntent().getData() is null.");
        }
        // The new intent goes first to the SDK core, then to the API and deeplink components; each
        // component is null-checked before use.
        RocketCn.getInstance().onNewIntent(this, intent);

        IRocketCnApi rocketApi = RocketCn.getInstance().getComponent(IRocketCnApi.class);
        if (rocketApi != null) {
            rocketApi.handleIntent(intent);
        }

        IDeeplinkService iDeeplinkService = RocketCn.getInstance().getComponent(IDeeplinkService.class);
        if (iDeeplinkService != null) {
            iDeeplinkService.parseNewIntent(intent);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        RocketCn.getInstance().onRestart(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the SDK core first, then to the share component so it can finish a
        // pending share flow.
        RocketCn.getInstance().onActivityResultForCurrent(this, requestCode, resultCode, data);

        IShareService iShareService = RocketCn.getInstance().getComponent(IShareService.class);
        if (iShareService != null) {
            iShareService.handleShareResultOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        // Unregisters the sensor listener while the activity is in the background.
        if(null != mShakeUtils)
            mShakeUtils.onStop();
    }

    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        Log.v(TAG, "onDestroy End.");
    }
    
    public String getMemoryInfo()
    {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);
        String s = "Pss : " + mi.getTotalPss();
        s = s + ", PrivateDirty : " + mi.getTotalPrivateDirty();
        return s;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RocketCn.getInstance().getComponent(IRocketCnApi.class).dispatchPermissionResult(this, requestCode, permissions, grantResults);
        IShareService iShareService = RocketCn.getInstance().getComponent(IShareService.class);
        if(iShareService != null) {
            iShareService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Screen-size changes are tracked only after setOnConfigurationChangedListener has created
        // the watcher.
        if (null != MainActivity.mScreenSizeUtils)
        {
            MainActivity.mScreenSizeUtils.onChange(newConfig);
        }
    }
    
    
    //////////// System Options //////////////
    
    public void setShakeListener(ShakeUtils.OnShakeListenerCallBack callback)
    {
        // A null callback stops the sensor listener and drops the watcher, so onResume and onPause
        // skip the sensor afterwards. A non-null callback reuses the watcher or creates one, swaps
        // in the callback and registers the listener immediately.
        if (callback == null)
        {
            if (null != mShakeUtils)
            {
                mShakeUtils.onStop();
            }
            
            mShakeUtils = null ;
        }
        else
        {
            if (null == mShakeUtils)
            {
                mShakeUtils = new ShakeUtils(this);
            }
            
            mShakeUtils.setOnShakeListener(callback);
            
            mShakeUtils.onStart();
        }
    }
    
    public void setOnConfigurationChangedListener(ScreenSizeUtils.OnConfChangedCallback callback)
    {
        // The watcher is created first, and its constructor records the current size as the
        // baseline. A null callback then deactivates it and clears the static reference, after
        // which getScreenSize returns a 0x0 ScreenSize.
        if (null == MainActivity.mScreenSizeUtils)
        {
            MainActivity.mScreenSizeUtils = new ScreenSizeUtils(this);
        }
        if(callback == null)
        {
            MainActivity.mScreenSizeUtils.onStop();
            MainActivity.mScreenSizeUtils = null;
        }
        else
        {
            MainActivity.mScreenSizeUtils.setOnConfigurationChangedListener(callback);
            MainActivity.mScreenSizeUtils.onStart();
        }
    }
    
    /**
     * Posts the task to the UI thread when the activity exists; otherwise the task runs on a new
     * background thread.
     */
    private static void runTaskInUiThread(Runnable runnable)
    {
        if (null != mainActiviy)
        {
            mainActiviy.runOnUiThread(runnable);
        }
        else
        {
            new Thread(runnable).start();
        }
    }
    
    public static void setBrightness(int arg)
    {
        if (null == mainActiviy)
            return;
        // The level travels as the string paramString1 and is parsed back to an int inside run.
        // For example, setBrightness(128) stores "128" and applies 128.
        ThreadRunnable r = new ThreadRunnable(String.valueOf(arg), "", "", true)
        {
            @Override
            public void run()
            {
                SystemOptions.setBrightness(MainActivity.mainActiviy, Integer.parseInt(paramString1));
            }
        };

        runTaskInUiThread(r);
    }    
    
    public static void saveBrightness( int arg )
    {
        if(null == mainActiviy)
            return ;
        // Runs on the caller's thread, unlike setBrightness, which is posted to the UI thread.
        SystemOptions.saveBrightness(mainActiviy.getApplicationContext(), arg);
    }
    
    /** return current system battery value. return 0 when no activity is available */
    public static int getSystemBattery()
    {
        if (null == mainActiviy)
        {
            return 0;
        }
        else
        {
            return SystemOptions.getSystemBattery(mainActiviy.getApplicationContext());
        }
    }

    
    /** return current wifi signal strength. return -1 when no activity is available */
    public static int getWifiSignalLevel()
    {
        if (null == mainActiviy)
        {
            return -1;
        }
        else
        {
            return SystemOptions.getWifiSignalStrength(mainActiviy);
        }
    }
    
    /** return current telephone signal strength. return -1 when no activity is available */
    public static int getTeleSignalLevel()
    {
        if (null == mainActiviy)
            return -1;
        return SystemOptions.getTeleSignalStrenght(mainActiviy);
    }
    
    
    public static boolean isWifiIsLocationEnabled()
    {
        if (null == mainActiviy)
            return false;
        Context ctx = mainActiviy.getApplicationContext();
        // The location check is delegated only on API 27 and newer. Below that, the method reports
        // true without checking.
        if (Build.VERSION.SDK_INT >= 27)
        {
            return SystemOptions.isLocationEnabled(ctx);
        }
        else
        {
            return true;
        }
    }
    
    public static String getWifiMac()
    {
        if (null == mainActiviy)
            return "";
        return SystemOptions.getWifiMac(mainActiviy);
    }
    
    public static int getMSAALevel()
    {
        ThreadRunnable r = new ThreadRunnable("", "", "", true)
        {
            @Override
            public void run()
            {
                IntBuffer buffer = IntBuffer.allocate(10);
                GLES30.glGetIntegerv(GLES30.GL_SAMPLES,buffer);
                SDKUtil.LogInfo("Unity",String.format("MainActivity isMsaa = %s count = %d", Arrays.toString(buffer.array()),buffer.limit()));
            }
        };
        runTaskInUiThread(r);

        return 0;
    }
    
    /**
     * Callers pass times in seconds, and each is multiplied by 1000 before delegation, so 90
     * becomes 90000 ms. remindersInterval is passed through unscaled. Returns -1 before onCreate;
     * otherwise it returns whatever CalendarUtils returns.
     */
    public static int addEventToCalendar(String title, String location, long startTime,
            long endTime, long remindersInterval, String description)
    {
        if (null == mainActiviy)
        {
            return -1;
        }
        if (null == mCalendarUtils)
        {
            Context ctx = mainActiviy.getApplicationContext();
            mCalendarUtils = new CalendarUtils(MainActivity.mainActiviy, ctx);
        }
        return mCalendarUtils.addCalendarEvent(title, location, startTime * 1000, endTime * 1000,
                remindersInterval, description);
    };
    
    
    public static boolean isCalendarEventExists(String title, String location,
            long startTime, long endTime)
    {
        if (null == mainActiviy)
        {
            return false;
        }
        // Uses the same lazy creation and seconds-to-milliseconds conversion as
        // addEventToCalendar.
        if (null == mCalendarUtils)
        {
            Context ctx = mainActiviy.getApplicationContext();
            mCalendarUtils = new CalendarUtils(MainActivity.mainActiviy, ctx);
        }
        return mCalendarUtils.isEventExists(title, location, startTime * 1000, endTime * 1000 );
    }

    public static void deleteCalendarEvent( String title, String location, long startTime,
            long endTime)
    {
        if (null == mainActiviy)
        {
            return ;
        }
        if (null == mCalendarUtils)
        {
            Context ctx = mainActiviy.getApplicationContext();
            mCalendarUtils = new CalendarUtils(MainActivity.mainActiviy, ctx);
        }
        mCalendarUtils.deleteEvent(title, location, startTime * 1000, endTime * 1000);
    }
    
    public static void openCalendarEvent( String title, String location, long startTime,
            long endTime)
    {
        if (null == mainActiviy)
        {
            return ;
        }
        if (null == mCalendarUtils)
        {
            Context ctx = mainActiviy.getApplicationContext();
            mCalendarUtils = new CalendarUtils(MainActivity.mainActiviy, ctx);
        }
        mCalendarUtils.openEvent(title, location, startTime * 1000, endTime * 1000);
    }
    
    public static ScreenSize getScreenSize()
    {
        // Returns the size cached at the last detected change, not a fresh measurement. The result
        // is 0x0 while no watcher exists.
        return (MainActivity.mScreenSizeUtils == null) ? new ScreenSize()
                : MainActivity.mScreenSizeUtils.getScreenSize();
    }
    
    public static boolean hasNotchInScreen()
    {
        // Both notch helpers report "no notch" (false, and 0 for the height) before onCreate.
        return (MainActivity.mainActiviy == null) ? false
                : SystemOptions.hasNotchInScreen(MainActivity.mainActiviy);
    }
    
    public static int getNotchHeight()
    {
        return (MainActivity.mainActiviy == null) ? 0
                : SystemOptions.getNotchHeight(MainActivity.mainActiviy);
    }
    
    public static boolean isAppInstalled(String sBundleID)
    {
        if(null == MainActivity.mainActiviy)
            return false;
        
        PackageManager packageManager = MainActivity.mainActiviy.getApplicationContext().getPackageManager();

        try {
            // The lookup itself is the test: NameNotFoundException signals that no package with
            // that id is installed.
            packageManager.getPackageInfo(sBundleID, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
    public static void quit()
    {
        if(null == MainActivity.mainActiviy)
            return ;
        // Kills the process at once without finishing the activity, so onPause and onDestroy do
        // not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /** 返回版本信息， @return API Level.(for example. 23 is Android 6.0) */
    public static int getAndroidVersion()
    {
        return android.os.Build.VERSION.SDK_INT;
    }
    
    /*返回Cpu架构信息，* @return 支持的ABI列表（逗号分隔），异常时返回空串 */
    public static String getCpuAbi()
    {
        try
        {
            StringBuilder cpuAbi = new StringBuilder();
            // SUPPORTED_ABIS exists from API 21 and lists ABIs in preference order. They are
            // joined with commas, so {arm64-v8a, armeabi-v7a} gives "arm64-v8a,armeabi-v7a". Older
            // devices fall back to the single CPU_ABI value.
            if (android.os.Build.VERSION.SDK_INT >= 21
                    && android.os.Build.SUPPORTED_ABIS.length > 0)
            {
                for (int i = 0; i < android.os.Build.SUPPORTED_ABIS.length; i++)
                {
                    cpuAbi.append(android.os.Build.SUPPORTED_ABIS[i]);
                    if (i != (android.os.Build.SUPPORTED_ABIS.length - 1))
                    {
                        cpuAbi.append(",");
                    }
                }
            }
            else
            {
                cpuAbi = new StringBuilder(android.os.Build.CPU_ABI);
            }
            if (TextUtils.isEmpty(cpuAbi.toString()))
            {
                return "";
            }
            return cpuAbi.toString();
        }
        catch (Exception e)
        {
            Log.w("getCpuAbi exception", "" + e.toString());
            return "";
        }
    }

    public static void testCrash()
    {
        ThreadRunnable r = new ThreadRunnable("", "", "", true)
        {
            @Override
            public void run()
            {
                String s = null;
                Log.i("bqt", s.toString());
            }
        };
        runTaskInUiThread(r);
    }

    /**
     * Registers a receiver on mainActiviy for "lebian.error.action", so it must be called after
     * onCreate. Each broadcast's error id and message are reported through the SDK as a monitor
     * event and as a custom event, then logged. Every call registers one more receiver.
     */
    public static void OpenRegisterReceiver( )
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("lebian.error.action");

        BroadcastReceiver mErrorBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try
                {
                    Bundle bundle = intent.getExtras();
                    // Bundle.getInt returns 0 for an absent key, and getString returns null.
                    int errorId = bundle.getInt("lb_error_id");
                    String errorMsg = bundle.getString("lb_error_msg");
                    JSONObject jobject = new JSONObject();
                    jobject.put("lb_error_id",errorId);
                    jobject.put("lb_error_msg",errorMsg);
                    RocketCn.getInstance().getComponent(IRocketCnApi.class).monitorEvent("lebian_errorcode", jobject, null, null);

                    JSONObject cjobject = new JSONObject();
                    cjobject.put("lb_error_id",errorId);
                    cjobject.put("lb_error_msg",errorMsg);
                    RocketCn.getInstance().getComponent(IRocketCnApi.class).onEvent("LebianErrorCode",cjobject);
                    Log.e("LebianErrorCode", "lb_error_id:" + errorId + "  lb_error_msg: " + errorMsg);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        };
        mainActiviy.registerReceiver(mErrorBroadcast, intentFilter);

    }
    /**
     * Shows an alert with the device-default alert theme on mainActiviy. Because it builds and
     * shows the dialog directly, call it on the UI thread after onCreate.
     */
    public static void ShowDialog( String title , String msg , String positiveButtonText , DialogInterface.OnClickListener positiveButtonClickListener , String negativeButtonText , DialogInterface.OnClickListener negativeButtonClickListener )
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActiviy, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        builder.setTitle(title) ;
        builder.setMessage(msg);
        
        builder.setPositiveButton( positiveButtonText, positiveButtonClickListener );
        builder.setNegativeButton( negativeButtonText, negativeButtonClickListener );
        
        AlertDialog alert = builder.create();
        alert.show();
    }
    
    /**
     * Returns the free bytes on the data partition.
     */
    static public long GetFreeDiskSpace()
    {
        File path = Environment.getDataDirectory(); 
        StatFs stat = new StatFs(path.getPath()); 
        
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            return stat.getAvailableBytes();
        }
        else
        {
            // Before API 18 the value is derived as available blocks times block size. The cast to
            // long comes first, so 1,000,000 blocks of 4096 bytes gives 4,096,000,000 without int
            // overflow.
            return stat.getAvailableBlocks() * (long)stat.getBlockSize();
        }
    }
    
    static public String GetDir( String name )
    {
        if ( null == mainActiviy )
        return "" ;
        // getDir creates the named app-private directory if it is absent and returns its absolute
        // path. The result is an empty string before onCreate.
        return mainActiviy.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
    }
    
    static public void hideCoverView( )
    {
    }
    
    public void showCoverView( )
    {
    }
    
    static public String getAttributionEx( )
    {
        return m_sAttributionEx;
    }
    
    /**
     * Stores its arguments at construction so an anonymous subclass can read them later in run, on
     * whichever thread executes it.
     */
    public static abstract class ThreadRunnable implements Runnable 
    {
        String paramString1;
        String paramString2;
        String paramString3;
        boolean paramBoolean;
        public ThreadRunnable(String paramString1, String paramString2,
                String paramString3, boolean paramBoolean) {
            this.paramString1 = paramString1;
            this.paramString2 = paramString2;
            this.paramString3 = paramString3;
            this.paramBoolean = paramBoolean;
        }
    }
}
