/*
 * Covers the feedback upload from the menu. It mounts storage and grants the storage permissions
 * MainActivity asks for at start. It then checks the first listed log folder in AdviceActivity,
 * fills the opinion and phone fields and submits. Finally it locates the folder the upload server
 * stored for that phone number and checks the form text and the zipped log folder inside it.
 */
package com.drateren.newmtrader.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.AdviceActivity;
import com.drateren.newmtrader.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.StubSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41: the day's log folder (Log4a writes there) is zipped and uploaded with the form to the HTTP stand-in. */
public class FeedbackJobTest extends MenuJobTest {

    @Test
    public void feedbackUploadsTheChosenLogFolder() throws Exception {
        // the device has storage mounted; the user allows storage when MainActivity asks
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startApp();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // MainActivity must have requested a permission on start, or the grant below would answer
        // a request that was never made.
        assertNotNull("MainActivity asks for storage", shadowOf(main).getLastRequestedPermission());
        // The permissions are granted on the application before the callback, so permission checks
        // made inside the callback succeed. Request code 2 and two GRANTED results stand for the
        // user approving both entries.
        shadowOf(app).grantPermissions(storage);
        main.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        AdviceActivity advice = openFromMenu(main, R.id.tv_uplog, AdviceActivity.class);
        ListView logs = advice.findViewById(R.id.lv_log);
        assertTrue("the day's log folder is listed", logs.getAdapter().getCount() > 0);
        // The folder's name is used as the expected zip name in the upload, for example a folder
        // named after the day becomes that name plus ".zip".
        String day = ((File) logs.getAdapter().getItem(0)).getName();
        // Checking the row is what selects the folder for upload; unchecked folders are not
        // expected in the upload.
        logs.setItemChecked(0, true);
        ((EditText) advice.findViewById(R.id.et_content)).setText("行情偶尔断开");
        ((EditText) advice.findViewById(R.id.et_phone)).setText("13900000077");
        // Taken before the submit, so latestUpload ignores folders left by earlier runs.
        long before = System.currentTimeMillis();
        advice.findViewById(R.id.btn_confirm).performClick();
        waitUntil(advice::isFinishing, 20000);

        assertEquals(advice.getString(R.string.adviceactivity_send_succeed), ShadowToast.getTextOfLatestToast());
        File upload = latestUpload("13900000077", before);
        // The stored form is read as UTF-8 so the non-ASCII opinion text compares intact.
        String form = new String(Files.readAllBytes(new File(upload, "form.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(form, form.contains("opinion=行情偶尔断开"));
        assertTrue(form, form.contains("mobile=13900000077"));
        File zip = new File(upload, day + ".zip");
        assertTrue("zipped folder uploaded: " + Arrays.toString(upload.list()), zip.isFile());
        // The search runs over the zip's entry names and decoded contents, so the Log4a start line
        // must appear in some entry.
        assertTrue("the Log4a log is in the upload", zipText(zip).contains("Log4aInit: log start"));
    }

    /** The newest folder the HTTP stand-in stored for this phone number since the given time. */
    private static File latestUpload(String mobile, long since) {
        File newest = null;
        // listFiles returns null when the directory is missing; that case is treated as no uploads
        // and fails at the assertion below.
        File[] dirs = StubSettings.targetDir("stub-uploads").listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            // A folder qualifies when its name ends with "-" plus the phone number and it was
            // modified no more than one second before the submit. With since = 10000, a folder at
            // 9500 qualifies but one at 8900 does not. Among qualifying folders the latest
            // modification time wins.
            if (dir.getName().endsWith("-" + mobile) && dir.lastModified() >= since - 1000
                    && (newest == null || dir.lastModified() > newest.lastModified())) {
                newest = dir;
            }
        }
        assertNotNull("no upload stored for " + mobile, newest);
        return newest;
    }

    /**
     * Concatenates, for each zip entry in order, its name and a newline followed by its bytes
     * decoded as UTF-8 in chunks of up to 8192 bytes.
     */
    private static String zipText(File zip) throws Exception {
        StringBuilder text = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                text.append(entry.getName()).append('\n');
                int n;
                // read returns -1 at the end of the current entry, which ends this loop;
                // getNextEntry then moves on until it returns null.
                while ((n = in.read(buffer)) > 0) {
                    text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                }
            }
        }
        return text.toString();
    }
}
