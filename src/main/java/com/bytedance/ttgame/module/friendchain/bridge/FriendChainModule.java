/*
 * Exposes the friend-chain service to the bridge layer. Each GBridgeMethod receives a
 * GBridgeContext plus named parameters and calls the IFriendChainService looked up from RocketCn
 * at construction. It turns the asynchronous callback result into a JSONObject and sends it back
 * through bridgeContext.callBackResult. There are three bridge calls: a permission check and two
 * friend-chain queries. The two queries differ only in whether a nextPage flag is passed in a
 * FriendChainModel. Each success or failure callback sends one result to the context.
 */
package com.bytedance.ttgame.module.friendchain.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.friendchain.api.ChainPermissionResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainInfoResult;
import com.bytedance.ttgame.module.friendchain.api.FriendChainModel;
import com.bytedance.ttgame.module.friendchain.api.IFriendChainService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class FriendChainModule implements BaseModule {

  public static ChangeQuickRedirect changeQuickRedirect;
  private IFriendChainService friendChainService;
  private static final String DOUYIN_AUTH_REQUEST_RESULT = "DouyinAuthRequestResult";
  private final IApplicationProvider app;
  /**
   * Tunnel name returned by getBridgeTunnel. Because it is static, the value from the most
   * recently constructed module is the one every instance returns.
   */
  private static String mTunnel;

  public FriendChainModule(String tunnel, IApplicationProvider app) {
    this.mTunnel = tunnel;
    this.app = app;
    // Looked up once here, and every bridge method below calls through this reference.
    friendChainService = RocketCn.getInstance().getComponent(IFriendChainService.class);
  }

  @Override
  public String getBridgeTunnel() {
    return this.mTunnel;
  }

  @GBridgeMethod(
      callName = "hasOpenFriendChainPermission"
  )
  public void hasOpenFriendChainPermission(@GBridgeParam GBridgeContext bridgeContext,
      @GBridgeParam("type") int type) {
    // Returns early when PatchProxy reports the call handled via changeQuickRedirect. The int is
    // boxed because the argument array holds objects.
    if (PatchProxy.proxy(new Object[]{bridgeContext, new Integer(type)}, this, changeQuickRedirect, false,
        "ffbe7514d42609b48679688d0509cee0") != null) {
      return;
    }
    SdkLog.v("SdkInteraction", "start to hasOpenFriendChainPermission with type:" + type);

    this.friendChainService.hasOpenFriendChainPermission(type, new ICallback<ChainPermissionResult>() {
      @Override
      public void onSuccess(ChainPermissionResult result) {
        JSONObject json = new JSONObject();
        // This path requires a non-null result with a non-null gsdkError, since it dereferences
        // both without the null checks that onFailed makes.
        BaseModule.add(json, "code", result.gsdkError.getCode());
        BaseModule.add(json, "message", result.gsdkError.getMessage());
        BaseModule.add(json, "havePermission", Boolean.valueOf(result.hasPermission));
        bridgeContext.callBackResult(json);
        SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onSuccess callback:" + result.gsdkError);
      }

      @Override
      public void onFailed(ChainPermissionResult result) {
        JSONObject json = new JSONObject();
        // Defaults used when result is null: code -299999, a fixed message, and no permission.
        int code = -299999;
        String message = "request chain permission fail";
        boolean havePermission = false;
        if (result != null) {
          // A zero code from the service is not passed through, so a failure never reports 0. For
          // example, a result with code 0 yields code -299999 but still carries the result's own
          // message, while code 1001 is kept as is.
          if(result.gsdkError.getCode() != 0){
            code = result.gsdkError.getCode();
          }
          message = result.gsdkError.getMessage();
          havePermission = result.hasPermission;
        }

        BaseModule.add(json, "code", code);
        BaseModule.add(json, "message", message);
        // The extra error fields are added only when a result exists, so a null result produces
        // just code, message and havePermission.
        if (result != null) {
          BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
          BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
          BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
        }
        BaseModule.add(json, "havePermission", Boolean.valueOf(havePermission));

        bridgeContext.callBackResult(json);
        SdkLog.i("SdkInteraction", "hasOpenFriendChainPermission onFailed callback:"
            + (result != null ? result.gsdkError : null));
      }
    });
  }

  @GBridgeMethod(
      callName = "showFriendChain"
  )
  public void showFriendChain(@GBridgeParam GBridgeContext bridgeContext,
      @GBridgeParam("type") int type, @GBridgeParam("needRoleInfo") boolean needRoleInfo) {
    // The boolean is handed to PatchProxy as a Byte, 1 for true and 0 for false.
    if (PatchProxy.proxy(new Object[]{bridgeContext, new Integer(type), new Byte(needRoleInfo ? (byte) 1 : (byte) 0)},
        this, changeQuickRedirect, false, "6544817a17bb402e724ac4b413f5af4c") != null) {
      return;
    }
    SdkLog.v("SdkInteraction", "start to showFriendChainInfo with type:" + type);

    this.friendChainService.showFriendChainInfo(type, needRoleInfo, new ICallback<FriendChainInfoResult>() {
      @Override
      public void onSuccess(FriendChainInfoResult result) {
        JSONObject json = new JSONObject();
        // A null result still sends an empty JSON object with no code or message keys, so the
        // receiver sees no code at all in that case.
        if (result == null) {
          SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
        } else {
          // Success always reports code 0 and message "success" regardless of gsdkError, and the
          // payload goes under jsonObj.
          BaseModule.add(json, "code", 0);
          BaseModule.add(json, "message", "success");
          BaseModule.add(json, "jsonObj", result.data);
          SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:" + (result == null ? 0 : 0));
        }
        bridgeContext.callBackResult(json);
      }

      @Override
      public void onFailed(FriendChainInfoResult result) {
        JSONObject json = new JSONObject();
        // data is read before the null check so that jsonObj is added in both cases. With a null
        // result, the object has no code or message keys.
        JSONObject data = result != null ? result.data : null;
        if (result != null) {
          BaseModule.add(json, "code", result.gsdkError.getCode());
          BaseModule.add(json, "message", result.gsdkError.getMessage());
          BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
          BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
          BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
        }
        BaseModule.add(json, "jsonObj", data);

        bridgeContext.callBackResult(json);
        SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:"
            + (result != null ? result.gsdkError : null));
      }
    });
  }

  /**
   * Same flow as showFriendChain but reached under the call name showFriendChainInfo. It takes an
   * extra nextPage flag, so the request goes through a FriendChainModel instead of separate
   * arguments.
   */
  @GBridgeMethod(
          callName = "showFriendChainInfo"
  )
  public void showFriendChainInfo(@GBridgeParam GBridgeContext bridgeContext,
                              @GBridgeParam("type") int type,
                              @GBridgeParam("needRoleInfo") boolean needRoleInfo,
                              @GBridgeParam("nextPage") boolean nextPage) {
    if (PatchProxy.proxy(new Object[]{bridgeContext, new Integer(type),
            new Byte(needRoleInfo ? (byte) 1 : (byte) 0), new Byte(nextPage ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, "183766e524378f6a3bab73c9eff73a21") != null) {
      return;
    }
    SdkLog.v("SdkInteraction", "start to showFriendChainInfo with type:" + type);
    // type becomes platFormId in the model, and needRoleInfo and nextPage are copied unchanged.
    FriendChainModel baseModel = new FriendChainModel();
    baseModel.platFormId = type;
    baseModel.needRoleInfo = needRoleInfo;
    baseModel.nextPage = nextPage;
    this.friendChainService.showFriendChainInfo(baseModel, new ICallback<FriendChainInfoResult>() {
      @Override
      public void onSuccess(FriendChainInfoResult result) {
        JSONObject json = new JSONObject();
        // As in showFriendChain, a null result sends an empty object.
        if (result == null) {
          SdkLog.v("SdkInteraction", "showFriendChainInfo result is null");
        } else {
          BaseModule.add(json, "code", 0);
          BaseModule.add(json, "message", "success");
          BaseModule.add(json, "jsonObj", result.data);
          SdkLog.i("SdkInteraction", "showFriendChainInfo onSuccess:" + (result == null ? 0 : 0));
        }
        bridgeContext.callBackResult(json);
      }

      @Override
      public void onFailed(FriendChainInfoResult result) {
        JSONObject json = new JSONObject();
        JSONObject data = result != null ? result.data : null;
        // Error fields are copied only for a non-null result, mirroring the two-argument variant,
        // and jsonObj is added either way.
        if (result != null) {
          BaseModule.add(json, "code", result.gsdkError.getCode());
          BaseModule.add(json, "message", result.gsdkError.getMessage());
          BaseModule.add(json, "extraErrorCode", result.gsdkError.getExtraErrorCode());
          BaseModule.add(json, "extraErrorMessage", result.gsdkError.getExtraErrorMessage());
          BaseModule.add(json, "additionalInfo", result.gsdkError.getAdditionalInfo());
        }
        BaseModule.add(json, "jsonObj", data);

        bridgeContext.callBackResult(json);
        SdkLog.i("SdkInteraction", "showFriendChainInfo onFailed callback:"
            + (result != null ? result.gsdkError : null));
      }
    });
  }
}
