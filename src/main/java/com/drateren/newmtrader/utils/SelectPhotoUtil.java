package com.drateren.newmtrader.utils;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.drateren.newmtrader.appbase.Global;
import com.drateren.newmtrader.http.BaseCallback;
import com.drateren.newmtrader.http.HttpAPI;
import com.drateren.newmtrader.http.RetrofitGenerator;
import com.drateren.newmtrader.http.entity.UserImageEntity;
import com.drateren.newmtrader.http.jsonbean.UserImageBean;
import com.drateren.newmtrader.utils.encrypt.Base64;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks the member's head picture: from the camera (request 1) or the album (request 3), then
 * the system crop (request 2); the fragment hands the results back, and afterZoomPhoto uploads the
 * cropped picture and shows it from the address the server returns. Files are kept in the app's external pictures folder.
 */
public class SelectPhotoUtil {
    public static final int REQUEST_TAKE_PHOTO = 1;
    public static final int REQUEST_ZOOM = 2;
    public static final int REQUEST_ALBUM = 3;

    private final FragmentActivity activity;
    private final Fragment fragment;
    private final SimpleDraweeView headView;
    /**
     * The picture to crop: the camera's output file, or the album's pick set by the fragment.
     */
    public Uri headUri;
    private File zoomedFile;

    public SelectPhotoUtil(FragmentActivity activity, Fragment fragment, SimpleDraweeView headView) {
        this.activity = activity;
        this.fragment = fragment;
        this.headView = headView;
    }

    private File photoFile(String prefix) {
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 拍照
     */
    public void takephotos(String prefix) {
        headUri = FileProvider.getUriForFile(activity, "com.drateren.newmtrader.fileprovider", photoFile(prefix));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, headUri);
        fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选择
     */
    public void selectFromPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 裁剪 headUri to a 300 x 300 square.
     */
    public void startPhotoZoom(String prefix) {
        zoomedFile = photoFile(prefix);
        Uri zoomedUri = FileProvider.getUriForFile(activity, "com.drateren.newmtrader.fileprovider", zoomedFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(headUri, "image/*");
        // The grants cover the data and the clip: the clip carries the output address.
        intent.setClipData(ClipData.newRawUri(null, zoomedUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, zoomedUri);
        fragment.startActivityForResult(intent, REQUEST_ZOOM);
    }

    /**
     * Uploads the cropped picture (Base64) for the logged-in member; on success the member's
     * image is the returned address, shown here.
     */
    public void afterZoomPhoto() {
        if (zoomedFile == null) {
            return;
        }
        UserImageEntity entity = new UserImageEntity();
        entity.setUserId(Global.accountInfo.getScUser().getUserId());
        try (InputStream in = new FileInputStream(zoomedFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            entity.setImage(Base64.encode(out.toByteArray()));
        } catch (IOException e) {
            LogUtils.e("SelectPhotoUtil", "cropped picture not readable: " + e);
            return;
        }
        RetrofitGenerator.generator(HttpAPI.class).upLoadUserIcon(Global.accountInfo.getToken(), entity)
                .enqueue(new BaseCallback<UserImageBean>() {
                    @Override
                    public void onSuccess(UserImageBean result) {
                        Global.accountInfo.getScUser().setImage(result.getImage());
                        // Same address as the last picture: the cached copy must go.
                        Fresco.getImagePipeline().clearCaches();
                        headView.setImageURI(Uri.parse(result.getImage()));
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtil.showShort(error);
                    }
                });
    }
}
