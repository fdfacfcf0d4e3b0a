/*
 * Detects shakes from accelerometer readings and calls one listener per shake. onStart registers
 * for the default accelerometer and onStop unregisters. onSensorChanged handles at most one
 * reading every 70 ms and turns the change since the last handled reading into a speed. It fires
 * the listener when that speed reaches 2500, then ignores readings for 1000 ms.
 */
package com.elderex.h1game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class ShakeUtils implements SensorEventListener {

    private static final int UPTATE_INTERVAL_TIME = 70;
    private Context mContext ;
    private SensorManager sensorManager ;
    private Sensor sensor ;

    // 手机上一个位置时重力感应坐标
    private float lastX = 0, lastY = 0, lastZ = 0;
    // 更新时间
    private long lastUpdateTime;
    // 速度阙值
    private static final int SPEED_SHRESHOLD = 2500;
    // 震动间隔时间
    private static final int SHAKE_INTERVAL_TIME = 1000;
    // 上一次震动时间
    private long lastShakeTime;
    // 震动监听器
    private OnShakeListenerCallBack onShakeListener;
    // 这是一个监听器的接口
    public interface OnShakeListenerCallBack {
        public void onShake();
    }

    public ShakeUtils(Context ctx){
        sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        this.onShakeListener = listener;
    }

    public void onStart() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onStop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();

        // 如果现在时间距上次震动还距离1s那么不进行新的震动
        if (currentTime - lastShakeTime < SHAKE_INTERVAL_TIME) {
            return;
        }

        long timeInterval = currentTime - lastUpdateTime;
        // 设置更新频率
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentTime;

        // 传感器信息
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        // 手机位置偏移量
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Deltas of 12, 16 and 0 have magnitude 20, and over 80 ms that gives 20 / 80 * 10000 =
        // 2500, which fires. On the first reading lastUpdateTime is 0, so the interval is the
        // whole clock value and the speed is near zero; that reading only seeds the last position.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / timeInterval * 10000;

        // 达到速度阙值，发出提示
        if (speed >= SPEED_SHRESHOLD) {
            Log.v("MainActivity", "shake trigger !!!!");
            // Starts the 1000 ms quiet period checked at the top of this method.
            lastShakeTime = System.currentTimeMillis();
            if(null != onShakeListener)
                onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
