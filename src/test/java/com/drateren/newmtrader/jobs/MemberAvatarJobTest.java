package com.drateren.newmtrader.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.drateren.newmtrader.R;
import com.drateren.newmtrader.activity.MineActivity;
import com.drateren.newmtrader.activity.applogin.AppLoginActivity;
import com.drateren.newmtrader.appbase.Global;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubserver.AppSettings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 auto-login and J6: a member login saved within 7 days logs in by itself at the start; on the
 * member page the camera is handed a content address; the avatar is picked from the album and
 * cropped; the cropped picture is uploaded and iv_login_head shows it from the member's image
 * address, also when the page is reopened and after a new login.
 */
public class MemberAvatarJobTest extends MemberJobTestBase {

    @Test
    public void savedLoginLogsInAndAvatarPickedFromAlbumIsShown() throws Exception {
        AppSettings.saveMemberLogin(RuntimeEnvironment.getApplication(), MOBILE, PASSWORD);
        MineActivity mine = openMine(startApp());
        assertTrue(Global.APP_ISLOGIN);
        assertEquals("演示用户", text(mine, R.id.tv_nickname));

        click(mine, R.id.iv_login_head);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The camera gets a content address it may write: a file address throws from Android 7 on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        pop.getContentView().findViewById(R.id.btn_takephotos).performClick();
        Intent camera = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals(grants, camera.getFlags() & grants);
        click(mine, R.id.iv_login_head);
        pop.getContentView().findViewById(R.id.btn_selectfromphoto).performClick();
        Intent album = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // What the album does: hands back the picture the user chose.
        File picture = new File(app.getFilesDir(), "picked.jpg");
        writeJpeg(picture);
        shadowOf(mine).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), crop.getData());
        // What the crop screen does: writes the square picture to the file behind its output address.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File square = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), cropped.getLastPathSegment());
        writeJpeg(square);
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);

        // The stand-in serves the uploaded picture at the member's image address, which the page shows.
        waitFor(() -> !Global.accountInfo.getScUser().getImage().isEmpty(), 10000);
        String address = Global.accountInfo.getScUser().getImage();
        assertArrayEquals(Files.readAllBytes(square.toPath()),
                new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().body().bytes());
        assertShows(mine, address);
        mine.finish();
        mine = Robolectric.buildActivity(MineActivity.class, mine.getIntent()).setup().get();
        assertShows(mine, address);
        click(mine, R.id.btn_quitlogin);
        waitFor(() -> !Global.APP_ISLOGIN, 10000);
        click(mine, R.id.tv_login);
        logIn(next(AppLoginActivity.class, 5000), MOBILE, PASSWORD);
        assertShows(mine, address);
    }

    /** Fresco's controller names the picture the view loads. */
    private static void assertShows(MineActivity mine, String address) {
        String controller = String.valueOf(((SimpleDraweeView) mine.findViewById(R.id.iv_login_head)).getController());
        assertTrue(controller, controller.contains(address));
    }
}
