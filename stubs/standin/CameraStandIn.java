// Stand-in for the device's camera (android.hardware.Camera under Robolectric): once a preview starts,
// it hands the preview callback one NV21 frame of the picture the run puts in place, the file named by
// system property standin.camera (default: camera.png in the stand-in data folder). The device has a back
// camera, none, or one that another app holds busy, as the launcher's camera command sets.
package standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {
    public static String backCamera = "back";

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open() {
        if (backCamera.equals("busy")) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return backCamera.equals("none") ? null : ShadowCamera.open();
    }

    public static Path picture() {
        String path = System.getProperty("standin.camera");
        return path != null ? Paths.get(path) : StandInServer.dataDir().resolve("camera.png");
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        BufferedImage image;
        try {
            image = ImageIO.read(new File(picture().toString()));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int luminance = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                frame[y * width + x] = (byte) luminance;
            }
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPreviewing()) {
                invokePreviewCallback(frame);
            }
        });
    }
}
