package gsdk.impl.deeplink.DEFAULT;

import java.util.List;

/**
 * The "deeplink" section of the SDK config, read with Gson by DeeplinkService.onInit.
 */
public class DeeplinkConfig {
    public List<String> schemeList;
    public List<String> hostList;
    public boolean autoCheck;
    public long delayMillis;
    public List<String> forbiddenActivityList;
    public List<String> deepLinkActivityList;
}
