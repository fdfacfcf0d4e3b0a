/*
 * Helpers that read a bundled JSON config and reach into the game SDK by reflection.
 * initConfigJson fills configJsonMap at startup, and getAppId and getMainActivity later read its
 * nested "app" object. The device id, open id, sandbox flag and verification calls go through a
 * singleton obtained from its static getInstance method. The access token and the Retrofit service
 * come from a module manager class found under one of two names. Reflection failures are caught
 * and become empty strings, false or null, and are logged under TAG.
 */
package com.bytedance.ttgame.channel.commondep

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

private var TAG = "gsdk_common_dep"

/**
 * Stays null until initConfigJson parses the asset successfully, and the getters below assume it
 * is set.
 */
var configJsonMap: Map<String, Any>? = null
    get() = field

/**
 * Gson turns a JSON object into a map whose nested objects are maps too, which is why the "app"
 * lookups cast to Map. If the file is missing or malformed, the exception is printed and
 * configJsonMap keeps its previous value.
 */
fun initConfigJson(app: Application) {
    try {
        val inputStream = app.assets.open("config.json")
        val gson = Gson()
        configJsonMap = BufferedReader(InputStreamReader(inputStream)).use { gson.fromJson(it, MutableMap::class.java) as Map<String, Any>? }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Precondition: initConfigJson must have loaded a config that has an "app" object, or the !!
 * throws NullPointerException. An app_id that is not a string throws ClassCastException.
 */
fun getAppId(): String? {
    val app = configJsonMap!!["app"] as Map<*, *>?
    return app!!["app_id"] as String?
}

/**
 * Same lookup and preconditions as getAppId, but reads main_activity.
 */
fun getMainActivity(): String? {
    val app = configJsonMap!!["app"] as Map<*, *>?
    return app!!["main_activity"] as String?
}

/**
 * Cache for getDeviceId, where empty means no id has been obtained yet.
 */
private var did: String = ""

fun getDeviceId(context: Context): String {

    // do/while(false) gives a block that break can leave, jumping straight to the log line. A
    // non-empty cached id returns early, but an empty result is not cached, so the next call tries
    // again.
    do {
        if (did.isNotEmpty()) {
            return did
        }

        try {
            val rocketCnClazz = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
            val getInstanceMethod = rocketCnClazz.getDeclaredMethod("getInstance")
            val getDeviceIDMethod = rocketCnClazz.getDeclaredMethod("getDeviceID", Context::class.java)
            // A null or non-String result becomes an empty string through as? and the elvis
            // fallback.
            did = getDeviceIDMethod.invoke(getInstanceMethod.invoke(null), context.applicationContext) as? String ?: ""
        } catch (e: java.lang.Exception) {
            // The failure leaves did unchanged and, unlike the sibling helpers, prints no stack
            // trace.
            break
        }
    } while (false)

    Log.d(TAG, "get device id: $did")
    return did
}

/**
 * Same reflective path as getDeviceId but without a cache, so each call asks the SDK again and
 * returns an empty string on any failure.
 */
fun getSdkOpenId(context: Context): String {
    var openID = ""

    do {
        try {
            val rocketCnClazz = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
            val getInstanceMethod = rocketCnClazz.getDeclaredMethod("getInstance")
            val getSdkOpenIdMethod = rocketCnClazz.getDeclaredMethod("getSdkOpenId", Context::class.java)
            openID = getSdkOpenIdMethod.invoke(getInstanceMethod.invoke(null), context.applicationContext) as? String ?: ""
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            break
        }
    } while (false)

    Log.d(TAG, "get sdk open id: $openID")
    return openID
}

fun getAccessToken(context: Context): String {
    var accessToken = ""

    do {
        try {
            val iGameSDKConfigServiceClazz = Class.forName("com.bytedance.ttgame.main.internal.IGameSdkConfigService")
            val serviceObj = moduleManagerGetService(iGameSDKConfigServiceClazz)
            // A null result fails the String cast, which lands in the catch and returns an empty
            // string.
            accessToken = iGameSDKConfigServiceClazz.getDeclaredMethod("getAccessToken").invoke(serviceObj) as String
        } catch (e: Exception) {
            Log.e(TAG, "Fail to get access token")
            e.printStackTrace()
            return ""
        }
    } while (false)

    // Only the length is logged, so the token value never appears in logcat.
    Log.d(TAG, "get access token, length: ${accessToken.length}")
    return accessToken
}

/**
 * Reads the static INSTANCE field of the module manager class, which is the field a Kotlin object
 * exposes, and calls its getService(Class). If neither manager class is found, the !! throws
 * inside the try, so the result is null, as it is for any other reflection failure.
 */
private fun moduleManagerGetService(classParam: Class<*>): Any? {
    try {
        return getModuleManagerClass()!!.run {
            val ModuleManagerInstance = this.getDeclaredField("INSTANCE").get(this)
            return@run this.getDeclaredMethod("getService", Class::class.java).invoke(ModuleManagerInstance, classParam)
        }
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get an object")
        e.printStackTrace()
    }
    return null
}

/**
 * Tries the first package name, tries the second only if the first is not found, and returns null
 * when both lookups fail.
 */
private fun getModuleManagerClass(): Class<out Any>? {
    var moduleManagerClazz: Class<out Any>? = null

    try {
        moduleManagerClazz = Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager")
    } catch (e: java.lang.Exception) {
        Log.w(TAG, "Fail to find module manager class by way 1")
    }
    if (moduleManagerClazz == null){
        try {
            moduleManagerClazz = Class.forName("com.bytedance.ttgame.framework.module.spi.ModuleManager")
        } catch (e: java.lang.Exception) {
            Log.w(TAG, "Fail to find module manager class by way 2")
        }
    }
    return moduleManagerClazz
}

fun isHgame(context: Context): Boolean {
    val pkgName = context.packageName
    return pkgName.startsWith("com.elderex.h1game")
}

/**
 * Loads the listener interface by name and builds a dynamic proxy for it, so every callback
 * reaches RealVerifyListenerHandler, then passes that proxy to isVerifyV2 along with the activity.
 * Throwable is caught, so errors such as a missing class only produce a debug log.
 */
fun invokeGsdkIsVerifyV2(activity: Activity) {
    try {
        val rocketCnClazz = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
        val rocketCnInstance = rocketCnClazz.getDeclaredMethod("getInstance").invoke(null)
        val realVerifyListenerClazz = Class.forName("com.bytedance.ttgame.rocketapi.account.IRealVerifyListener")
        val isVerifyV2Method = rocketCnClazz.getDeclaredMethod("isVerifyV2", Activity::class.java,realVerifyListenerClazz)
        isVerifyV2Method.invoke(rocketCnInstance, activity, Proxy.newProxyInstance(realVerifyListenerClazz.classLoader,
            arrayOf(realVerifyListenerClazz), RealVerifyListenerHandler()));
        Log.d("gsdk_common_dep", "succ to invoke gsdk IsVerifyV2")
    } catch (e: Throwable) {
        Log.d("gsdk_common_dep", "fail to invoke gsdk IsVerifyV2")
    }
}

/**
 * Shows a long toast from a new background thread: Looper.prepare gives that thread the message
 * queue Toast needs, and Looper.loop keeps the thread running so the toast can be displayed. The
 * caller then sleeps 3000 ms, blocking its own thread so the toast has time to appear before any
 * following code runs.
 */
fun toastAfterDeath(app: Application, msg: String) {
    Executors.newSingleThreadExecutor().execute(object : Runnable {
        override fun run() {
            try {
                Looper.prepare()

                Toast.makeText(app, msg, Toast.LENGTH_LONG).show()
                Looper.loop()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    })

    try {
        Thread.sleep(3000)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun isSandboxEnable(context: Context): Boolean {
    var isSandbox = false
    do {
        try {
            val rocketCnClazz = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn")
            val getInstanceMethod = rocketCnClazz.getDeclaredMethod("getInstance")
            val isSandboxEnableMethod = rocketCnClazz.getDeclaredMethod("isSandboxEnable", Context::class.java)
            // A null return fails the Boolean cast and falls into the catch, leaving isSandbox
            // false.
            isSandbox = isSandboxEnableMethod.invoke(getInstanceMethod.invoke(null), context.applicationContext) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            break
        }
    } while (false)

    Log.d(TAG, "is Sandbox Enable: $isSandbox")
    return isSandbox
}


/**
 * Picks the sandbox host when isSandboxEnable returns true and the production host otherwise, then
 * asks the module manager's retrofit service for a client bound to that host. Returns null when
 * the service cannot be obtained.
 */
fun getRetrofit(context: Context): IRetrofit? {
    val originRetrofitService = moduleManagerGetService(IRetrofitService::class.java) as IRetrofitService?
    val gsdkHost = if (isSandboxEnable(context)) "https://sandbox.api.example" else "https://api.example"
    return originRetrofitService?.createNewRetrofit(gsdkHost)
}
