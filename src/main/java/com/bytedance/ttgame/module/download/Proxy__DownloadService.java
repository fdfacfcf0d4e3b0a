/*
 * Wraps one DownloadService behind the IDownloadService interface, so that each interface call
 * first gives PatchProxy a chance to supply a replacement result and is otherwise forwarded to the
 * wrapped instance between two monitor notifications. Every method runs the same steps in order.
 * It asks PatchProxy, passing the boxed arguments, the static changeQuickRedirect and a key for
 * that method. If the answer is non-null it returns that result. Otherwise it reports entry to the
 * wrapped service's moduleApiMonitor, delegates, reports exit and returns the delegate's result.
 * getProxy hands out the wrapped instance for callers that need members the interface lacks, as
 * NotificationService does.
 */
package com.bytedance.ttgame.module.download;

import com.bytedance.ttgame.module.download.api.DownloadConfig;
import com.bytedance.ttgame.module.download.api.DownloadData;
import com.bytedance.ttgame.module.download.api.DownloadMultiConfig;
import com.bytedance.ttgame.module.download.api.IDownloadListener;
import com.bytedance.ttgame.module.download.api.IDownloadMultiTask;
import com.bytedance.ttgame.module.download.api.IDownloadService;
import com.bytedance.ttgame.module.download.api.IDownloadTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__DownloadService implements IDownloadService {
    /**
     * Static, so whatever is stored here is handed to PatchProxy by every wrapper instance and
     * every method alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper, so each wrapper owns its own DownloadService, and all
     * forwarding and monitoring go through this one instance.
     */
    private DownloadService proxy = new DownloadService();
    /**
     * Returns the concrete DownloadService typed as the interface; calling methods on it directly
     * skips both PatchProxy and the monitor notifications.
     */
    public IDownloadService getProxy() {
        return proxy;
    }
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public int deleteDownload(java.lang.String key) {

    // The arguments go in declaration order together with a key that differs for each method here,
    // so one redirect can tell the methods apart.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,"8948339fa816df93f9da54a9bf479061");
// A non-null result wins: it is unboxed to int and returned, and neither the monitor nor the
// wrapped service is touched.
if(proxyResult != null) {return (Integer)proxyResult.result;}
// Entry and exit are reported with the same identifiers: the module id, interface name,
// implementation name, method name, parameter type names and return type name.
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","deleteDownload",new String[]{"java.lang.String"},"int");
      int res=proxy.deleteDownload(key);
// Exit is reported only when the delegated call returns normally; an exception thrown by
// deleteDownload propagates without an exit notification.
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","deleteDownload",new String[]{"java.lang.String"},"int");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public int getDownlodingTaskCountMax() {

    // With no parameters, an empty array is passed to PatchProxy and to the monitor rather than
    // null.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"cdca804e4d530cc191613af304acc6f7");
if(proxyResult != null) {return (Integer)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","getDownlodingTaskCountMax",new String[0],"int");
      // The limit is read from the wrapped service on every call; this wrapper keeps no copy of
      // it.
      int res=proxy.getDownlodingTaskCountMax();
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","getDownlodingTaskCountMax",new String[0],"int");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public IDownloadMultiTask obtainDownloadMultiTask(DownloadMultiConfig config) {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config},this,changeQuickRedirect,false,"42d7a1605d2a9226708bba46b207c2be");
// A patched result is cast to IDownloadMultiTask; on the normal path a null from the wrapped
// service is returned unchanged.
if(proxyResult != null) {return (IDownloadMultiTask)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","obtainDownloadMultiTask",new String[]{"com.bytedance.ttgame.module.download.api.DownloadMultiConfig"},"com.bytedance.ttgame.module.download.api.IDownloadMultiTask");
      IDownloadMultiTask res=proxy.obtainDownloadMultiTask(config);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","obtainDownloadMultiTask",new String[]{"com.bytedance.ttgame.module.download.api.DownloadMultiConfig"},"com.bytedance.ttgame.module.download.api.IDownloadMultiTask");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public IDownloadTask obtainDownloadTask(DownloadConfig config) {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config},this,changeQuickRedirect,false,"477bad2cc9336a9a06f321924d0a6605");
// Same steps as obtainDownloadMultiTask, with DownloadConfig as the only parameter type and
// IDownloadTask as the cast target.
if(proxyResult != null) {return (IDownloadTask)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","obtainDownloadTask",new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig"},"com.bytedance.ttgame.module.download.api.IDownloadTask");
      IDownloadTask res=proxy.obtainDownloadTask(config);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","obtainDownloadTask",new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig"},"com.bytedance.ttgame.module.download.api.IDownloadTask");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public int pauseDownload(java.lang.String key) {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,"da9dfe252f36f6e373ecd7347b44e0cf");
if(proxyResult != null) {return (Integer)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","pauseDownload",new String[]{"java.lang.String"},"int");
      // The key string is forwarded unchanged; what the returned int means is left to
      // DownloadService.
      int res=proxy.pauseDownload(key);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","pauseDownload",new String[]{"java.lang.String"},"int");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public DownloadData queryDownloadInfo(java.lang.String key) {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,"2527d3fe6684bead37e04f0fd7b69711");
if(proxyResult != null) {return (DownloadData)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","queryDownloadInfo",new String[]{"java.lang.String"},"com.bytedance.ttgame.module.download.api.DownloadData");
      // A patched result must be a DownloadData; otherwise whatever the wrapped service returns
      // for the key, null included, is passed back.
      DownloadData res=proxy.queryDownloadInfo(key);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","queryDownloadInfo",new String[]{"java.lang.String"},"com.bytedance.ttgame.module.download.api.DownloadData");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public int resumeDownload(java.lang.String key) {

    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,"86ce2dea147fb4940674db221ec2127d");
if(proxyResult != null) {return (Integer)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","resumeDownload",new String[]{"java.lang.String"},"int");
      // Same steps as pauseDownload, with a key and an int result; only the PatchProxy key and the
      // reported method name differ.
      int res=proxy.resumeDownload(key);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","resumeDownload",new String[]{"java.lang.String"},"int");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public boolean setDownlodingTaskCountMax(int max) {

    // The int is boxed because PatchProxy takes an Object array; for example, a max of 3 travels
    // as Integer 3.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(max)},this,changeQuickRedirect,false,"4b405dd5f7f522c48c7cc854155d594b");
// A patched result must be a Boolean and is unboxed here; otherwise the wrapped service's answer
// is returned.
if(proxyResult != null) {return (Boolean)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","setDownlodingTaskCountMax",new String[]{"int"},"boolean");
      boolean res=proxy.setDownlodingTaskCountMax(max);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","setDownlodingTaskCountMax",new String[]{"int"},"boolean");

      return res;}
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public void setThrottleNetSpeed(java.lang.String key,long speed) {

    // With no result to return, any non-null PatchProxy answer simply ends the call before
    // monitoring and delegation; speed is boxed as a Long for the array.
    if(PatchProxy.proxy(new Object[]{key,new Long(speed)},this,changeQuickRedirect,false,"fc7b632df72027cf47a92a1a1fd90ce7") != null) {return;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","setThrottleNetSpeed",new String[]{"java.lang.String","long"},"void");
      proxy.setThrottleNetSpeed(key,speed);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","setThrottleNetSpeed",new String[]{"java.lang.String","long"},"void");

      }
    /**
     * @hint Target class: com.bytedance.ttgame.module.download.DownloadService
    */
    @Override
    public int startDownload(DownloadConfig config,IDownloadListener listener) {

    // Both config and listener reach PatchProxy and the wrapped service; the listener is passed
    // through as given and is not wrapped here.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config,listener},this,changeQuickRedirect,false,"c827ab450a00861b98e8058a9ed8242e");
if(proxyResult != null) {return (Integer)proxyResult.result;}
proxy.moduleApiMonitor.onProxyApiEnter("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","startDownload",new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig","com.bytedance.ttgame.module.download.api.IDownloadListener"},"int");
      int res=proxy.startDownload(config,listener);
proxy.moduleApiMonitor.onProxyApiExit("download:impl:DEFAULT","com.bytedance.ttgame.module.download.api.IDownloadService","com.bytedance.ttgame.module.download.DownloadService","startDownload",new String[]{"com.bytedance.ttgame.module.download.api.DownloadConfig","com.bytedance.ttgame.module.download.api.IDownloadListener"},"int");

      // The int from DownloadService is returned unchanged.
      return res;}
}
