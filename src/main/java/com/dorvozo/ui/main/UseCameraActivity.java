/*
 * Camera round trip with no layout of its own. It asks the system camera to write a photo into a
 * fresh temp file, keeps that path across recreation, and returns it to the caller under
 * "image_path", or reports a cancel.
 */
package com.dorvozo.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cr.util.SDUtil;
import com.dorvozo.base.BaseActivity;

import java.io.File;

/**
 * 拍照，返回照片路径 image_path
 */
public class UseCameraActivity extends BaseActivity {
    private static final int REQUEST_CODE_CAMERA = 1;
    private String imagePath;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A saved state means the activity was recreated while the camera was open. The path is
        // restored and the camera is not launched again, so the pending result still reaches
        // onActivityResult.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            return;
        }
        // The millisecond timestamp keeps file names distinct between shots, e.g. <temp
        // dir>/<millis>.jpg.
        imagePath = SDUtil.getTempDir() + File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("image_path", imagePath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        // Finishes on every outcome, so the caller always gets a result.
        finish();
    }
}
