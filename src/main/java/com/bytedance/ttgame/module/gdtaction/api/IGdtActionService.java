/*
 * Module API for this action service: start it, with or without an Activity, set a user id, upload
 * named events with JSON extras, and forward permission results.
 */
package com.bytedance.ttgame.module.gdtaction.api;

import android.app.Activity;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import org.json.JSONObject;

public interface IGdtActionService extends IModuleApi {
  void start();

  void setUserUniqueId(String userId);

  void uploadCustom(String eventName, JSONObject extra);

  void start(Activity activity);

  void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions,
      int[] grantResults);
}
