/*
 * Lets the user pick an image and saves it as the custom mouse pointer. On creation it checks the
 * image-read permission and asks for it if it is missing; once granted, it opens a system chooser
 * for any image. The chosen image is decoded to a bitmap, written as a PNG to the path
 * PointerConfig gives, and the pointer source is then switched to UserUpload in both AppSettings
 * and PointerConfig. If decoding or writing fails, a dialog shows the stack trace and the activity
 * closes when it is confirmed. In every other case the activity finishes right after the picker
 * returns, including when the user cancels.
 */
package com.pelnotro.jyandroid.MainApp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import app.ui.binding.CardBinding;

import dialog.DialogBuilder;

import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import activity.BaseActivity;

import settings.AppSettings;
import logging.Logger;

import permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;

public class CustomizePointerStyleActivity extends BaseActivity {
    /**
     * Request code that ties the permission prompt to its callback in onRequestPermissionsResult.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 2;
    /**
     * Request code that onActivityResult checks so it handles only the picker's result.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public CardBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is also the anchor for the error dialog in showErrorAndExit, so it must be
        // inflated before any result arrives.
        binding = CardBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.rootView);

        String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        // On API 33 (TIRAMISU) and later, READ_MEDIA_IMAGES takes the place of
        // READ_EXTERNAL_STORAGE for reading images.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        // If the permission is already granted, the picker opens at once; otherwise it opens later
        // from onRequestPermissionsResult.
        if (PermissionUtil.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_STORAGE_PERMISSION);
        } else {
            launchImagePicker();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                // An empty grant array counts as a denial, so the activity closes without ever
                // showing the picker.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    launchImagePicker();
                } else {
                    this.finish();
                }
                return;
            }
        }
    }

    /**
     * Looks up the MediaStore DATA column for the uri and returns the first row's value. A null
     * uri returns null, and when the query gives no cursor it falls back to uri.getPath().
     */
    public String getPathFromUri(Uri uri){
        if(uri==null){
            return null;
        }

        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if(cursor!=null){
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();

            return path;
        }
        return uri.getPath();
    }

    public final void launchImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_IMAGE);
    }

    public final void showErrorAndExit(Throwable e) {
        // A null throwable gives a null message, which the concatenation below prints as the text
        // "null".
        String message = (e == null) ? null : Log.getStackTraceString(e);
        // The dialog body is the crash title followed by the stack trace; the activity stays open
        // until Confirm is tapped.
        DialogBuilder builder = new DialogBuilder(binding.rootView, AppUtil.getString(ResourceIds.StringIds.CRASH_TITLE),
                AppUtil.getString(ResourceIds.StringIds.CRASH_TITLE) + " " + message);
        builder.addButton(new DialogBuilder.DialogButton(AppUtil.getString(ResourceIds.StringIds.CONFIRM),
                DialogBuilder.DialogButton.ButtonStyle.DEFAULT, new DialogBuilder.DialogButton.DialogButtonListener() {
            @Override
            public void onClick(DialogBuilder.DialogButton dialogButton) {
                CustomizePointerStyleActivity.this.finish();
            }
        }));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code skips straight to finish() and leaves the
        // pointer settings unchanged.
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_PICK_IMAGE)) {
            Uri selectedImage = data.getData();
            try {
                // The catch takes Throwable, so errors as well as exceptions from decoding a large
                // image end up in the error dialog.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                File pointerFile = new File(PointerConfig.getFilePath());
                File pointerParentDir = pointerFile.getParentFile();
                // The parent directories are created first so that FileOutputStream can open the
                // target path.
                if (!pointerParentDir.exists()) {
                    pointerParentDir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(pointerFile.getAbsoluteFile());
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    // The stream is closed even when compress throws, and the exception still
                    // reaches the outer catch.
                    fos.close();
                }
            } catch (Throwable e) {
                Logger.error("Unable to copy mouse pointer file: " + Log.getStackTraceString(e));
                showErrorAndExit(e);
                // Returning skips both the source switch and the finish() at the end; the dialog's
                // button closes the activity instead.
                return;
            }
            // This runs only after the file has been written. Both AppSettings and the
            // PointerConfig instance are switched to UserUpload.
            AppSettings.getInstance().setPointerSource(PointerConfig.PointerSource.UserUpload);
            PointerConfig.getInstance().setSource(PointerConfig.PointerSource.UserUpload);
        }
        this.finish();
    }
}
