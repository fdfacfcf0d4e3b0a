/*
 * Sends three kinds of friend-chain request through a new retrofit instance for GSDK_SERVER_URL: a
 * permission check, a friend-chain info fetch, and an exchange that enriches an already loaded
 * friend list. Each request's parameters come from the main internal service (aid) and the game
 * config service (access_token) when those services are present, plus a platform code. Each method
 * reports its outcome asynchronously through the caller's ICallback. Failures are turned into a
 * code and message on a result object. Only the permission check also reports to
 * FriendChainReporter. The exchange merges nicknames and avatars from the local FriendInfo list
 * into the server JSON through fillFriendInfo.
 */
package gsdk.impl.friendchain.DEFAULT;

import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.account.api.LoginLogger;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.impl.R;
import com.bytedance.ttgame.rocket.friendchain.ChainPermissionResponse;
import com.bytedance.ttgame.rocket.friendchain.FriendChainApi;
import com.bytedance.ttgame.rocketapi.account.internal.FriendInfo;
import com.bytedance.ttgame.rocketapi.account.internal.FriendsInfoResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendChainPermissionManager {

  /**
   * Asks the server whether the platform has friend-chain permission. On success it reports the
   * elapsed time and the permission flag; on every failure path it reports the code and message.
   */
  public static void getFriendChainPermission(int platformCode,
      final ICallback<ChainPermissionResponse> callback) {
    // The start time is taken before the request is built, so the reported cost covers both setup
    // and the network round trip.
    final long startTime = System.currentTimeMillis();
    IRetrofitService retrofitService = ModuleManager
        .INSTANCE
        .getService(IRetrofitService.class);

    // Without a retrofit service the method returns at once and the callback is not invoked.
    if (retrofitService == null) {
      return;
    }
    IRetrofit retrofitInstance =
        retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    FriendChainApi friendChainApi = retrofitInstance.create(FriendChainApi.class);

    Map<String, Object> params = new HashMap<>();

    IMainInternalService mainInternalService =
        ModuleManager.INSTANCE.getService(IMainInternalService.class);
    if (mainInternalService != null) {
      params.put("aid", mainInternalService.getSdkConfig().appId);
    }

    IGameSdkConfigService gameSdkConfigService =
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
    if (gameSdkConfigService != null) {
      params.put("access_token", gameSdkConfigService.getAccessToken());
    }
    params.put("platform_code", platformCode);

    // This placeholder carries the failure code and message. The success path passes the server's
    // body object instead.
    final ChainPermissionResponse resultModelTmp = new ChainPermissionResponse();
    friendChainApi.hasFriendChainPermission(true, params).enqueue(new Callback<ChainPermissionResponse>() {

      @Override
      public void onResponse(Call<ChainPermissionResponse> call, SsResponse<ChainPermissionResponse> response) {
        // An HTTP-level failure or a missing response becomes code -1 with message "fail", and the
        // body is not inspected.
        if (response == null || !response.isSuccessful()) {
          resultModelTmp.code = -1;
          resultModelTmp.message = "fail";
          callback.onFailed(resultModelTmp);
          FriendChainReporter.reportPermissionError(platformCode, resultModelTmp.code, resultModelTmp.message);
        } else {
          ChainPermissionResponse resultModel = response.body();
          // Only a body with code 0 counts as success. onSuccess is called even when data is null,
          // but the permission status is reported only when data is present.
          if (resultModel != null && resultModel.code == 0) {
            callback.onSuccess(resultModel);
            long costTime = System.currentTimeMillis() - startTime;
            if (resultModel.data != null) {
              FriendChainReporter.reportPermissionStatus(costTime, platformCode, resultModel.data.hasPermission);
            }
          } else {
            // A successful HTTP response with a null body falls back to -1 and "fail". A non-zero
            // code keeps the server's own code and message.
            int errorCode = -1;
            String errMsg = "fail";
            if (resultModel != null) {
              errorCode = resultModel.code;
              errMsg = resultModel.message;
            }
            resultModelTmp.code = errorCode;
            resultModelTmp.message = errMsg;
            callback.onFailed(resultModelTmp);
            FriendChainReporter.reportPermissionError(platformCode,  resultModelTmp.code, resultModelTmp.message);
          }
        }
      }

      @Override
      public void onFailure(Call<ChainPermissionResponse> call, Throwable throwable) {
        // A transport error becomes code -293001 with the throwable's message, which may be null.
        resultModelTmp.code = -293001;
        resultModelTmp.message = throwable.getMessage();
        callback.onFailed(resultModelTmp);
        FriendChainReporter.reportPermissionError(platformCode,  resultModelTmp.code, resultModelTmp.message);
      }
    });

  }

  /**
   * Fetches friend-chain info for a platform, with want_role_info set from needRoleInfo. Unlike
   * the permission check, nothing is sent to FriendChainReporter.
   */
  public static void getFriendChainInfo(int platformCode,
      boolean needRoleInfo,
      final ICallback<FriendChainResponse> callback) {
    IRetrofitService retrofitService = ModuleManager
        .INSTANCE
        .getService(IRetrofitService.class);

    if (retrofitService == null) {
      return;
    }
    IRetrofit retrofitInstance =
        retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    FriendChainApi friendChainApi = retrofitInstance.create(FriendChainApi.class);

    Map<String, Object> params = new HashMap<>();

    IMainInternalService mainInternalService =
        ModuleManager.INSTANCE.getService(IMainInternalService.class);
    if (mainInternalService != null) {
      params.put("aid", mainInternalService.getSdkConfig().appId);
    }

    IGameSdkConfigService gameSdkConfigService =
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
    if (gameSdkConfigService != null) {
      params.put("access_token", gameSdkConfigService.getAccessToken());
    }
    params.put("platform_code", platformCode);
    params.put("want_role_info", needRoleInfo);

    final FriendChainResponse resultModelTmp = new FriendChainResponse();
    friendChainApi.showFriendChainInfo(true, params).enqueue(new Callback<FriendChainResponse>() {

      @Override
      public void onResponse(Call<FriendChainResponse> call, SsResponse<FriendChainResponse> response) {
        // An unsuccessful HTTP response still carries the server's code and message when it has a
        // body. Only when there is no response or no body does it fall back to -299999 and
        // "response is null".
        if (response == null || !response.isSuccessful()) {
          if (response != null && response.body() != null) {
            resultModelTmp.code = response.body().code;
            resultModelTmp.message = response.body().message;
          } else {
            resultModelTmp.code = -299999;
            resultModelTmp.message = "response is null";
          }
          callback.onFailed(resultModelTmp);
        } else {
          FriendChainResponse resultModel = response.body();

          // On a successful HTTP status the body object itself is passed to onSuccess. A non-zero
          // code is passed to onFailed with the same object, its code and message reassigned to
          // their own values.
          if (resultModel != null && resultModel.code == 0) {
            callback.onSuccess(resultModel);
          } else {
            int errorCode = -299999;
            String errMsg = "未知错误";
            if (resultModel != null) {
              errorCode = resultModel.code;
              errMsg = resultModel.message;
            } else {
              // A null body gets a fresh object, so onFailed always receives a non-null result
              // holding -299999 and "未知错误".
              resultModel = new FriendChainResponse();
            }
            resultModel.code = errorCode;
            resultModel.message = errMsg;
            callback.onFailed(resultModel);
          }
        }
      }

      @Override
      public void onFailure(Call<FriendChainResponse> call, Throwable throwable) {
        resultModelTmp.code = -293001;
        resultModelTmp.message = throwable.getMessage();
        callback.onFailed(resultModelTmp);
      }
    });
  }

  /**
   * Sends the open IDs of an already loaded friend list to the server. The returned data is then
   * enriched with the local nickname and avatar of each matching friend, and individualFriendInfo
   * is applied to "individual_list". platformCode and needRoleInfo are read from friendChainModel,
   * which must be non-null.
   */
  public static void queryFriendChainInfo(FriendChainModel friendChainModel,
      FriendsInfoResult friendsInfoResult,
      FriendInfo individualFriendInfo,
      ICallback<FriendChainInfoResult> callback) {
    IRetrofitService retrofitService = ModuleManager
        .INSTANCE
        .getService(IRetrofitService.class);

    // A null friendsInfoResult or retrofit service ends the call without invoking the callback.
    if (retrofitService == null || friendsInfoResult == null) {
      return;
    }
    IRetrofit retrofitInstance =
        retrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    FriendChainApi friendChainApi = retrofitInstance.create(FriendChainApi.class);

    Map<String, Object> params = new HashMap<>();

    IMainInternalService mainInternalService =
        ModuleManager.INSTANCE.getService(IMainInternalService.class);
    if (mainInternalService != null) {
      params.put("aid", mainInternalService.getSdkConfig().appId);
    }

    IGameSdkConfigService gameSdkConfigService =
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
    if (gameSdkConfigService != null) {
      params.put("access_token", gameSdkConfigService.getAccessToken());
    }
    params.put("platform_code", friendChainModel.platFormId);
    params.put("want_role_info", friendChainModel.needRoleInfo);

    // Open IDs are collected in list order, duplicates included, and passed to the exchange call
    // as its third argument.
    ArrayList<String> userAccountList = new ArrayList<>();
    for (FriendInfo friendInfo : friendsInfoResult.getFriendInfo()) {
      userAccountList.add(friendInfo.getOpenId());
    }

    Call<FriendChainResponse> friendChainResponseCall = friendChainApi.exchangeForMoreUserInfo(true, params, userAccountList);

    final FriendChainInfoResult friendChainInfoResult = new FriendChainInfoResult();

    friendChainResponseCall.enqueue(new Callback<FriendChainResponse>() {

      @Override
      public void onResponse(Call<FriendChainResponse> call, SsResponse<FriendChainResponse> response) {
        if (response == null || !response.isSuccessful()) {
          // An HTTP-level failure uses code -293001 with the localized network error string, and
          // any body is ignored.
          friendChainInfoResult.gsdkError = new GSDKError(-293001, ModuleManager
              .INSTANCE
              .getService(IMainInternalService.class)
              .getAppContext()
              .getString(R.string.gsdk_account_network_error));
          callback.onFailed(friendChainInfoResult);
        } else {
          FriendChainResponse responseBody = response.body();

          if (responseBody != null && responseBody.code == 0) {
            // When data is null on a code-0 response, the request is reported as failed.
            if (responseBody.data != null) {
              try {
                // 填充 list 中的用户昵称数据
                JSONObject responseBodyDataObj = new JSONObject(responseBody.data.toString());
                if (responseBodyDataObj.has("has_more")) {
                  // has_more is replaced by the local list's value, but only if the server sent
                  // the key.
                  responseBodyDataObj.put("has_more", friendsInfoResult.getHasMore());
                }
                // optJSONArray returns the array held inside responseBodyDataObj, so
                // fillFriendInfo's in-place edits show up in the data given to onSuccess.
                if (responseBodyDataObj.has("list")) {
                  JSONArray jsonArray = responseBodyDataObj.optJSONArray("list");
                  List<FriendInfo> friendInfoList = friendsInfoResult.getFriendInfo();
                  fillFriendInfo(jsonArray, friendInfoList);
                }
                // The individual list is matched against a one-element list holding
                // individualFriendInfo. If that argument is null, the list still has one entry,
                // which fillFriendInfo skips.
                if (responseBodyDataObj.has("individual_list")) {
                  List<FriendInfo> friendInfoList = new ArrayList<>();
                  friendInfoList.add(individualFriendInfo);
                  JSONArray jsonArray = responseBodyDataObj.optJSONArray("individual_list");
                  fillFriendInfo(jsonArray, friendInfoList);
                }
                friendChainInfoResult.gsdkError = new GSDKError(0, "success");
                friendChainInfoResult.data = responseBodyDataObj;
                callback.onSuccess(friendChainInfoResult);
              } catch (JSONException e) {
                LoginLogger.e("FriendChainPermissionManager", e);
                friendChainInfoResult.gsdkError = new GSDKError(-299999, e.getMessage());
                callback.onFailed(friendChainInfoResult);
              }
            } else {
              // A code-0 body without data is mapped through FriendChainErrorMapper as -299999 and
              // "未知错误".
              friendChainInfoResult.gsdkError =
                  FriendChainErrorMapper.INSTANCE.toGsdkError(-299999, "未知错误", "");
              callback.onFailed(friendChainInfoResult);
            }
          } else {
            int errorCode = -299999;
            String errMsg = "未知错误";
            GSDKError gsdkError;
            if (responseBody != null) {
              errorCode = responseBody.code;
              errMsg = responseBody.message;
            }
            gsdkError = FriendChainErrorMapper.INSTANCE.toGsdkError(errorCode, errMsg, "");
            friendChainInfoResult.gsdkError = gsdkError;
            callback.onFailed(friendChainInfoResult);
          }
        }
      }

      @Override
      public void onFailure(Call<FriendChainResponse> call, Throwable throwable) {
        // A transport error carries -293001 twice: once with the localized network message, and
        // once with the throwable's own message.
        friendChainInfoResult.gsdkError = new GSDKError(-293001, ModuleManager
            .INSTANCE
            .getService(IMainInternalService.class)
            .getAppContext()
            .getString(R.string.gsdk_account_network_error),
            -293001, throwable.getMessage());
        callback.onFailed(friendChainInfoResult);
      }
    });
  }

  /**
   * Mutates each JSON object in jsonArray in place and returns the same array, or null for a null
   * array. Callers ignore the return value and rely on the mutation.
   */
  private static JSONArray fillFriendInfo(JSONArray jsonArray, List<FriendInfo> friendInfoList) {
    if (jsonArray == null) {
      return null;
    }
    // With no local friends nothing can match, so the array is returned unchanged.
    if (friendInfoList.isEmpty()) {
      return jsonArray;
    }
    // Each element is compared against every local friend. If several friends share an open_id,
    // the last match's values remain.
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObject = null;
      try {
        jsonObject = jsonArray.getJSONObject(i);
        if (jsonObject != null) {
          String openId = jsonObject.optString("open_id", "");
          if (!TextUtils.isEmpty(openId)) {
            for (FriendInfo friendInfo : friendInfoList) {
              if (friendInfo != null) {
                // Example: the element {"open_id":"a"} with a local friend "a" named "N" gets
                // nickname "N" and that friend's avatar_url. org.json's put with a null value
                // removes the key instead of storing null.
                if (openId.equals(friendInfo.getOpenId())) {
                  jsonObject.put("open_id", friendInfo.getOpenId());
                  jsonObject.put("nickname", friendInfo.getNickName());
                  jsonObject.put("avatar_url", friendInfo.getAvatarUrl());
                }
              }
            }
          }
        }
      } catch (JSONException e) {
        LoginLogger.e("FriendChainPermissionManager", e);
        // A non-object element makes getJSONObject throw, and the loop stops there, so elements
        // after it are left unfilled.
        break;
      }
    }
    return jsonArray;
  }

}
