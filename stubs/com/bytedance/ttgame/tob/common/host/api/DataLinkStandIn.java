// Stand-in for the union-account SDK's data link (com.bytedance.ttgame.tob), not the real service:
// each report is taken, logged through the host and kept in reports(), so a run (or the launcher's
// "static com.bytedance.ttgame.tob.common.host.api.DataLinkStandIn reports") can see it.
package com.bytedance.ttgame.tob.common.host.api;

import com.bytedance.osdk.inner.host_api.HostApi;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every report call joins its name and arguments with spaces into one line, appends it to a static
 * list shared by all instances and never cleared, logs it under the tag "DataLink", and always
 * answers true; reports() returns that list itself.
 */
public class DataLinkStandIn implements IDataLinkService {
    private static final List<String> REPORTS = new CopyOnWriteArrayList<>();
    private final HostApi host;

    DataLinkStandIn(HostApi host) {
        this.host = host;
    }

    public static List<String> reports() {
        return REPORTS;
    }

    private boolean report(String line) {
        REPORTS.add(line);
        host.getLogger().info("DataLink", line);
        return true;
    }

    @Override
    public boolean onRoleRegister(String sdkOpenId, String gameRoleId) {
        return report("onRoleRegister " + sdkOpenId + " " + gameRoleId);
    }

    @Override
    public boolean onRoleLogin(String sdkOpenId, String gameRoleId, long gameRoleLastLoginTime) {
        return report("onRoleLogin " + sdkOpenId + " " + gameRoleId + " " + gameRoleLastLoginTime);
    }

    @Override
    public boolean onGameActive() {
        return report("onGameActive");
    }

    @Override
    public boolean onAccountRegister(String sdkOpenId) {
        return report("onAccountRegister " + sdkOpenId);
    }

    @Override
    public boolean onAccountLogin(String sdkOpenId, long gameUserLastLoginTime) {
        return report("onAccountLogin " + sdkOpenId + " " + gameUserLastLoginTime);
    }

    @Override
    public boolean onPay(String sdkOpenId, String gameRoleId, String gameOrderId, long totalAmount, String productId,
            String productName, String productDesc) {
        return report("onPay " + sdkOpenId + " " + gameRoleId + " " + gameOrderId + " " + totalAmount + " "
                + productId + " " + productName + " " + productDesc);
    }
}
