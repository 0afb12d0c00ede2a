// Stand-in for TakePhoto 4.1 (com.github.crazycodeboy:TakePhoto, JitPack only, not served): the picker. It starts the
// system gallery or camera, then (if asked) the system crop screen with the given aspect/size, then scales the
// picture to the compression's longest side and size into the cache folder, and reports the result to its
// listener (takeCancel when the user backs out, takeFail on errors).
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.PermissionManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_GALLERY = 1001;
    private static final int PICK_FROM_CAMERA = 1002;
    private static final int CROP = 1003;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private CropOptions cropOptions;
    private Uri outPutUri;
    private TImage.FromType fromType = TImage.FromType.OTHER;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            boolean crop = savedInstanceState.getBoolean("crop");
            if (crop) {
                cropOptions = new CropOptions.Builder()
                        .setAspectX(savedInstanceState.getInt("aspectX"))
                        .setAspectY(savedInstanceState.getInt("aspectY"))
                        .setOutputX(savedInstanceState.getInt("outputX"))
                        .setOutputY(savedInstanceState.getInt("outputY")).create();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putBoolean("crop", cropOptions != null);
        if (cropOptions != null) {
            outState.putInt("aspectX", cropOptions.getAspectX());
            outState.putInt("aspectY", cropOptions.getAspectY());
            outState.putInt("outputX", cropOptions.getOutputX());
            outState.putInt("outputY", cropOptions.getOutputY());
        }
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // This stub stores the options but never reads them, so picks get neither the library's
        // own gallery nor the EXIF-based rotation that the library applies when those flags are
        // set.
        this.takePhotoOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored: compression runs with no progress dialog, whereas the
        // library shows one while compressing when this flag is true.
        this.compressConfig = config;
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        // The type is stored but never read, so the pick methods below start the gallery or camera
        // even while permissions are still awaited; the library's pick methods return early in
        // that case.
        this.permissionType = type;
    }

    @Override
    public void onPickFromGallery() {
        cropOptions = null;
        startGallery();
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        startGallery();
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.cropOptions = null;
        startCamera(outPutUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.cropOptions = options;
        startCamera(outPutUri);
    }

    private void startGallery() {
        fromType = TImage.FromType.OTHER;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, PICK_FROM_GALLERY);
    }

    private void startCamera(Uri uri) {
        fromType = TImage.FromType.CAMERA;
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "takephoto_" + System.currentTimeMillis() + ".jpg");
        this.outPutUri = uri != null ? uri : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.outPutUri);
        start(intent, PICK_FROM_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "no activity to handle " + intent.getAction());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAMERA && requestCode != CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == PICK_FROM_GALLERY ? (data == null ? null : data.getData()) : outPutUri;
        if (source == null) {
            listener.takeFail(TResult.of(null), "no picture returned");
            return;
        }
        if (requestCode != CROP && cropOptions != null) {
            startCrop(source);
            return;
        }
        deliver(source);
    }

    private void startCrop(Uri source) {
        if (outPutUri == null || outPutUri.equals(source)) {
            outPutUri = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        }
        // isWithOwnCrop is never read: the system crop screen is always used, whereas the library
        // opens its own crop screen when that flag is set.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        if (cropOptions.getAspectX() > 0 && cropOptions.getAspectY() > 0) {
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
        }
        if (cropOptions.getOutputX() > 0 && cropOptions.getOutputY() > 0) {
            intent.putExtra("outputX", cropOptions.getOutputX());
            intent.putExtra("outputY", cropOptions.getOutputY());
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        try {
            activity.startActivityForResult(intent, CROP);
        } catch (ActivityNotFoundException e) {
            // No crop screen on this device: the picture is used uncropped.
            deliver(source);
        }
    }

    private void deliver(Uri uri) {
        TImage image = TImage.of(pathOf(uri), fromType);
        try {
            // isEnableReserveRaw is never read, so the uncompressed original is always kept; the
            // library deletes the raw camera file after compressing when that flag is false.
            if (compressConfig != null) {
                File out = compress(uri);
                image.setCompressPath(out.getAbsolutePath());
                image.setCompressed(true);
            } else {
                image.setCompressPath(image.getOriginalPath());
            }
            listener.takeSuccess(TResult.of(image));
        } catch (Exception e) {
            listener.takeFail(TResult.of(image), "compress failed: " + e.getMessage());
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // fall through to the uri itself
        }
        return uri.toString();
    }

    /** Scales the longest side down to maxPixel and lowers the JPEG quality until the file fits maxSize. */
    private File compress(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (compressConfig.getMaxPixel() > 0 && longest / (sample * 2) >= compressConfig.getMaxPixel()) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IllegalStateException("not a picture");
        }
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compressConfig.getMaxPixel() > 0 && max > compressConfig.getMaxPixel()) {
            float scale = compressConfig.getMaxPixel() / (float) max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compressConfig.getMaxSize() > 0 && bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(activity.getCacheDir(), "takephoto_cache");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }
}
