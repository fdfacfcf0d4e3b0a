/*
 * Drives the share bridges end to end: each test sends a module name, method and JSON argument
 * through RNEngineService.call, lets the main looper run, then checks the intent the share started
 * and the JSON payloads the callback collected. Setup starts StandInServer, whose port the media
 * URLs use, builds MainActivity and takes the engine from ModuleManager. Results that depend on
 * the other app's answer are fed back into MainActivity's onActivityResult with Robolectric's
 * receiveResult. Work that downloads, decodes or is delayed is waited out with await, and tearDown
 * restores the SDK level that one test lowers.
 */
package gsdk.impl.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.RNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.share.ShareService;
import com.elderex.h1game.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gsdk.impl.share.qq.QQShareBridge;
import standin.ShareStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share channels as the SDK's RN pages call them, with the social apps installed or not. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A link request in the loose JSON form the bridges accept here (single quotes, unquoted
     * keys), with every image field empty and %d filled with shareChannel; String.format(LINK, 2)
     * asks for channel 2.
     */
    private static final String LINK = "{title:'Hi',linkUrl:'https://game.example/a',desc:'d',imageUrl:'',imagePath:'',imageCode:'',shareChannel:%d}";

    private MainActivity activity;
    private RNEngineService engine;
    /**
     * Every callback payload in arrival order; lastCode reads the newest one, and some tests index
     * earlier ones by position.
     */
    private final List<JSONObject> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // media builds its URLs on the port this server listens on.
        StandInServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = (RNEngineService) ModuleManager.INSTANCE.getService(IRNEngineService.class);
    }

    @After
    public void tearDown() {
        // videoWaitsForTheStoragePermissionBelowAndroid10 sets SDK_INT to 28 by reflection, and
        // setting it back to 35 keeps that lowered level out of later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private void call(String module, String method, String json) {
        // engine.call must accept the module and method by returning true; idling afterwards runs
        // whatever the bridge posted to the main thread, so results reported straight away are
        // already in results when call returns.
        assertTrue(engine.call(module, method, json, results::add));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set, which is enough for the share modules to treat the app as
        // installed, as appsNotInstalledAndMissingKeyAreReported shows by contrast.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    private void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 10 ms so background work can progress, then runs the main looper; the
        // condition is tested once more after the loop so the assertion reflects the final state,
        // with the collected results as its failure message.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(results), condition.getAsBoolean());
    }

    private int lastCode() {
        // optInt gives 0 when code is absent, so a payload without a code reads as success; an
        // empty results list throws instead.
        return results.get(results.size() - 1).optInt("code");
    }

    private String pngFile() throws Exception {
        // The same shot.png in the cache directory is rewritten on each call, as a 4×4 PNG at
        // quality 100.
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private String media(String name) {
        // Points at the local server's /share/media/ path, so downloads stay on the loopback
        // address.
        return "http://127.0.0.1:" + StandInServer.port() + "/share/media/" + name;
    }

    private String pngBase64() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 text on one line so it can sit inside a single-quoted JSON
        // value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void qqShareLinkStartsQQAndItsResultReachesTheCallback() {
        install("com.tencent.mobileqq");
        call("QQShareModule", "shareLink", "{title:'Hi',linkUrl:'https://game.example/a',desc:'d',imageUrl:'https://game.example/i.png',imagePath:''}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The link share starts for a result with request code 10103, addressed to the installed
        // target package.
        assertEquals(10103, started.requestCode);
        assertEquals("com.tencent.mobileqq", started.intent.getPackage());
        assertEquals("https://game.example/a", started.intent.getStringExtra("targetUrl"));
        assertEquals("d", started.intent.getStringExtra("summary"));
        assertEquals("https://game.example/i.png", started.intent.getStringExtra("imageUrl"));
        // Link, description and image URL travel as the targetUrl, summary and imageUrl extras
        // with req_type 1, and nothing is reported until the app answers.
        assertEquals(1, started.intent.getIntExtra("req_type", 0));
        assertTrue(results.isEmpty());

        // QQ's answer comes back through MainActivity.onActivityResult.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"ret\":0}"));
        // An answer whose key_response carries ret 0 is reported as code 0.
        assertEquals(0, lastCode());
    }

    @Test
    public void qqShareImageFromPathOrBase64AndQQsErrorOrCancel() throws Exception {
        install("com.tencent.mobileqq");
        String path = pngFile();
        call("QQShareModule", "shareImage", "{imageUrl:'',imagePath:'" + path + "',imageCode:''}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A local imagePath is passed on unchanged as imageLocalUrl, with req_type 5.
        assertEquals(path, started.intent.getStringExtra("imageLocalUrl"));
        assertEquals(5, started.intent.getIntExtra("req_type", 0));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("key_error_code", -6).putExtra("key_error_msg", "busy"));
        // An error code in the answer becomes code -412001, and the app's own -6 is kept as
        // extraErrorCode in the first result.
        assertEquals(-412001, lastCode());
        assertEquals(-6, results.get(0).optInt("extraErrorCode"));

        // With Base64 data the share starts only later, so await waits for it, and the file named
        // in imageLocalUrl must then exist.
        call("QQShareModule", "shareImage", "{imageUrl:'',imagePath:'',imageCode:'" + pngBase64() + "'}");
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(new File(started.intent.getStringExtra("imageLocalUrl")).isFile());
        // A cancelled answer with no data is reported as -412002.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(-412002, lastCode());

        call("QQShareModule", "shareImage", "{imageUrl:'',imagePath:'',imageCode:'not base64!'}");
        // Text that does not decode as Base64 is rejected at once with -412005.
        assertEquals(-412005, lastCode());
    }

    @Test
    public void qqShareTextSendsTheTextToQQsActivity() {
        install("com.tencent.mobileqq");
        call("QQShareModule", "shareText", "{title:'hello'}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Text goes to a named activity with EXTRA_TEXT and is reported as 0 straight away,
        // without waiting for an answer.
        assertEquals("com.tencent.mobileqq.activity.JumpActivity", started.getComponent().getClassName());
        assertEquals("hello", started.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, lastCode());
    }

    @Test
    public void qzoneSharesLinkAndImage() throws Exception {
        install("com.tencent.mobileqq");
        call("QZoneShareModule", "shareLink", "{title:'Hi',linkUrl:'https://game.example/a',desc:'',imageUrl:'',imagePath:'/p.png'}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The QZoneShareModule link share uses request code 10104 and the to_qzone URI; imagePath
        // goes out as a one-element imageUrl list, and an empty desc leaves summary out.
        assertEquals(10104, started.requestCode);
        assertEquals("mqqapi://share/to_qzone", started.intent.getDataString());
        assertEquals("[/p.png]", String.valueOf(started.intent.getStringArrayListExtra("imageUrl")));
        assertNull(started.intent.getStringExtra("summary"));
        // An OK answer with an empty data intent also counts as success.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(0, lastCode());

        String path = pngFile();
        call("QZoneShareModule", "shareImage", "{imageUrl:'',imagePath:'" + path + "',imageCode:''}");
        started = shadowOf(activity).getNextStartedActivityForResult();
        // The image share uses the publish_to_qzone URI and req_type 3, again with the path as the
        // only list entry.
        assertEquals("mqqapi://share/publish_to_qzone", started.intent.getDataString());
        assertEquals(3, started.intent.getIntExtra("req_type", 0));
        assertEquals("[" + path + "]", String.valueOf(started.intent.getStringArrayListExtra("imageUrl")));
    }

    @Test
    public void weChatSendsTextImageAndLinkToSessionOrTimeline() throws Exception {
        // Without this preparation WXShareModule reports -412004, as
        // appsNotInstalledAndMissingKeyAreReported shows.
        ShareStandIn.installWeChat(activity);
        call("WXShareModule", "shareText", "{title:'hello',shareChannel:1}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());
        assertEquals("hello", started.getStringExtra("_wxtextobject_text"));
        // shareChannel 1 maps to scene 0, and shareChannel 2 below maps to scene 1.
        assertEquals(0, started.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // The image is saved into the share cache and handed on through its configured path.
        call("WXShareModule", "shareImage", "{imageUrl:'" + media("image.png") + "',imagePath:'',imageCode:'',shareChannel:2}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The downloaded image is handed on as a content URI under the gsdk_share path of the
        // share provider's authority, named by a number with a .jpg extension even though the
        // source was image.png.
        assertTrue(started.getStringExtra("_wximageobject_imagePath").matches("content://com.elderex.h1game.gsdk.share.provider/gsdk_share/\\d+\\.jpg"));

        call("WXShareModule", "shareLink", String.format(LINK, 2));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("https://game.example/a", started.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Hi", started.getStringExtra("_wxobject_title"));
    }

    @Test
    public void weiboDeliversTextAndLinkAfterTheDelay() throws Exception {
        install("com.sina.weibo");
        call("WBShareModule", "shareText", "{title:'hello'}");
        // Nothing has started right after call and a looper idle, so the WBShareModule delivery is
        // delayed and has to be awaited.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", started.getPackage());
        assertEquals("hello", started.getStringExtra("_weibo_message_text"));

        // The link's thumbnail is loaded first; the link goes with it.
        call("WBShareModule", "shareLink", String.format(LINK, 0).replace("imagePath:''", "imagePath:'" + pngFile() + "'"));
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The link and description go in the media extras, and the thumbnail bytes come from the
        // PNG at imagePath.
        assertEquals("https://game.example/a", started.getStringExtra("_weibo_message_media_url"));
        assertEquals("d", started.getStringExtra("_weibo_message_media_description"));
        assertNotNull(started.getByteArrayExtra("_weibo_message_media_thumb"));

        // A link with no image goes without a thumbnail.
        call("WBShareModule", "shareLink", String.format(LINK, 0));
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("https://game.example/a", started.getStringExtra("_weibo_message_media_url"));
        // With imagePath empty the thumbnail extra is absent rather than empty.
        assertNull(started.getByteArrayExtra("_weibo_message_media_thumb"));
    }

    @Test
    public void weiboAnswerReachesTheCallback() throws Exception {
        install("com.sina.weibo");
        call("WBShareModule", "shareText", "{title:'hello'}");
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The same started intent is answered three times, each answer adding one result: errcode
        // 0 gives 0, a cancel gives -412002, and errcode 2 gives -412001.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        assertEquals(0, lastCode());
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(-412002, lastCode());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 2).putExtra("_weibo_resp_errstr", "busy"));
        assertEquals(-412001, lastCode());
        // results.get(2) is the third answer, the error one, whose _weibo_resp_errcode 2 is kept
        // as extraErrorCode.
        assertEquals(2, results.get(2).optInt("extraErrorCode"));
    }

    @Test
    public void sharedFilesGoThroughTheConfiguredPathsOnly() throws Exception {
        ShareStandIn.installWeChat(activity);
        // The video is downloaded from the local server and shared as EXTRA_STREAM through the
        // gsdk_share_app_movies path, named share_ plus a number with .mp4.
        call("WXShareModule", "shareVideo", "{videoUrl:'" + media("clip.mp4") + "',videoPath:'',shareChannel:1}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Uri video = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(video.toString().matches("content://com.elderex.h1game.gsdk.share.provider/gsdk_share_app_movies/share_\\d+\\.mp4"));
        // A file outside them is refused, as androidx's FileProvider does.
        SdkConfig.current().channelOp = "partner";
        // With channelOp set to partner, sharing the cache PNG through QQShareModule must throw
        // IllegalArgumentException out of call.
        assertThrows(IllegalArgumentException.class, () -> call("QQShareModule", "shareImage", "{imageUrl:'',imagePath:'" + pngFile() + "',imageCode:''}"));
    }

    @Test
    public void appsNotInstalledAndMissingKeyAreReported() throws Exception {
        // With no package installed, QQShareModule and QZoneShareModule answer -410002,
        // WXShareModule -412004 and WBShareModule -1, and no activity is started by any of them.
        call("QQShareModule", "shareText", "{title:'hello'}");
        assertEquals(-410002, lastCode());
        call("QZoneShareModule", "shareText", "{title:'hello'}");
        assertEquals(-410002, lastCode());
        // The WeChat OpenSDK refuses to register while WeChat is missing: reported as init failure.
        call("WXShareModule", "shareText", "{title:'hello',shareChannel:1}");
        assertEquals(-412004, lastCode());
        call("WBShareModule", "shareText", "{title:'hello'}");
        assertEquals(-1, lastCode());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.tencent.mobileqq");
        // A new QQShareBridge is registered after qq_key is removed from the share config, and
        // with the app now installed the missing key is reported as -412004.
        SdkConfig.current().rawConfig.getJSONObject("share").remove("qq_key");
        engine.registerRNAPI(new QQShareBridge());
        call("QQShareModule", "shareText", "{title:'hello'}");
        assertEquals(-412004, lastCode());
    }

    @Test
    public void partnerChannelSharesThroughTheSystemShare() {
        // On the partner channel the link goes through ACTION_CHOOSER wrapping an inner intent,
        // whose EXTRA_TEXT joins title, description and link with newlines.
        SdkConfig.current().channelOp = "partner";
        call("QQShareModule", "shareLink", String.format(LINK, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hi\nd\nhttps://game.example/a", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, lastCode());
    }

    @Test
    public void videoWaitsForTheStoragePermissionBelowAndroid10() throws Exception {
        install("com.tencent.mobileqq");
        // SDK level 28 is below Android 10 (level 29), the case where the storage permission must
        // be granted before the video is shared.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        String video = "{videoUrl:'http://127.0.0.1:" + StandInServer.port() + "/share/media/clip.mp4',videoPath:''}";
        call("QQShareModule", "shareVideo", video);
        // WRITE_EXTERNAL_STORAGE is requested before anything is shared; getNextStartedActivity
        // then takes the next started activity off the queue, so the await below looks for the one
        // started after the grant.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity();
        assertTrue(results.isEmpty());
        activity.onRequestPermissionsResult(ShareService.REQUEST_STORAGE, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", started.getType());
        assertNotNull(started.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(0, lastCode());
    }
}
