// Stand-ins for the shares' outside world: the CDN their media come from (GET /share/media/<name>
// answers the data file share/<name>), and WeChat installed on the device.
package standin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.robolectric.Shadows.shadowOf;

public class ShareStandIn {
    static void register() {
        StandInServer.handle("/share/media/", exchange -> {
            Path file = StandInServer.dataDir().resolve("share").resolve(exchange.getRequestURI().getPath().substring("/share/media/".length()));
            if (Files.isRegularFile(file)) {
                StandInServer.reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    /** WeChat installed, signed with the certificate the WeChat OpenSDK checks for. */
    public static void installWeChat(Context context) throws ReflectiveOperationException {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
