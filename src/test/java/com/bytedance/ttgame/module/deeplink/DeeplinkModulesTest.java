package com.bytedance.ttgame.module.deeplink;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.bytedance.ttgame.module.push.fileprovider.BtdPushFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkModulesTest {

    @Test
    public void pushFileProviderGivesContentUriForFilesUnderItsPaths() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "push/icons/a b.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "img".getBytes(StandardCharsets.UTF_8));
        Uri uri = BtdPushFileProvider.Companion.getFileUri(app, file);
        assertEquals("content://com.elderex.h1game.btdpushfileprovider/btd_push_files/icons/a%20b.png", uri.toString());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("a b.png", cursor.getString(0));
            assertEquals(3, cursor.getLong(1));
        }
        assertThrows(IllegalArgumentException.class,
                () -> BtdPushFileProvider.Companion.getFileUri(app, new File(app.getFilesDir(), "other.txt")));
    }
}
