package com.melletix.k9.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.melletix.k9.AppTestBase;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;

import org.junit.Test;

import java.io.File;

public class CallApiServiceTest extends AppTestBase {

    @Test
    public void deleteLogsRemovesOnlyOldLogFiles() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "gov.in Mail");
        folder.mkdirs();
        File old = new File(folder, "1-Jan-2020.txt");
        File recent = new File(folder, "1-Dec-2026.txt");
        old.createNewFile();
        recent.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 31 * 86400000L);

        Screens.startApp();
        ShadowJobIntentService.runEnqueuedWork();

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
