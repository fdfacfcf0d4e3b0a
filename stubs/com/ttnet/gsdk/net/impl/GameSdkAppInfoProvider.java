// Stand-in for the Cronet engine's GameSdkAppInfoProvider: the app info the engine reads when it
// is built (identity values, platform, and the hosts of its config and of the log library).
package com.ttnet.gsdk.net.impl;

public abstract class GameSdkAppInfoProvider {
    public abstract AppInfo getAppInfo();

    public static class AppInfo {
        String appId, osApi, deviceId, deviceType, appName, sdkAppId, osVersion, devicePlatform;
        String deviceBrand, deviceModel, abi, hostFirst, hostSecond, hostThird, isMainProcess, secret;
        String[] clsReportHosts, clsSettingHosts;

        public void setAppId(String value) { appId = value; }
        public void setOSApi(String value) { osApi = value; }
        public void setDeviceId(String value) { deviceId = value; }
        public void setDeviceType(String value) { deviceType = value; }
        public void setAppName(String value) { appName = value; }
        public void setSdkAppID(String value) { sdkAppId = value; }
        public void setOSVersion(String value) { osVersion = value; }
        public void setDevicePlatform(String value) { devicePlatform = value; }
        public void setDeviceBrand(String value) { deviceBrand = value; }
        public void setDeviceModel(String value) { deviceModel = value; }
        public void setAbi(String value) { abi = value; }
        public void setHostFirst(String value) { hostFirst = value; }
        public void setHostSecond(String value) { hostSecond = value; }
        public void setHostThird(String value) { hostThird = value; }
        public void setIsMainProcess(String value) { isMainProcess = value; }
        public void setClsReportHosts(String[] value) { clsReportHosts = value; }
        public void setClsSettingHosts(String[] value) { clsSettingHosts = value; }
        public void setSecret(String value) { secret = value; }
    }
}
