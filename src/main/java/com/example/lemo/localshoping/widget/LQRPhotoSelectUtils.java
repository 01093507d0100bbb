/*
 * Starts either a camera capture or a gallery pick through startActivityForResult, and once the
 * host forwards the result it gives the listener a local JPEG file, its absolute path and a
 * FileProvider content Uri. Both flows go through newOutput, which sets the shared mOutputFile and
 * mOutputUri pair. The camera writes straight into that file, while a gallery pick is copied into
 * a fresh one. takePhoto must run on the same instance before its result arrives, because the
 * result handler reads the fields it set.
 */
package com.example.lemo.localshoping.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选图, 结果 (路径, 文件, Uri) 交给监听器.
 * 宿主 Activity 要在 onActivityResult 里调用 attachToActivityForResult.
 */
public class LQRPhotoSelectUtils {
    /**
     * Request codes that tell the two flows apart in attachToActivityForResult; the host must not
     * use these values for its other requests.
     */
    public static final int REQ_TAKE_PHOTO = 10001;
    public static final int REQ_SELECT_PHOTO = 10002;

    private final Activity mActivity;
    private final PhotoSelectListener mListener;
    /**
     * Set only by newOutput and read when a result arrives, so each pair always describes the most
     * recent capture target or copy.
     */
    private File mOutputFile;
    private Uri mOutputUri;

    /**
     * @param shouldCrop 是否裁剪; 调用处都传 false, 这里不做裁剪
     */
    public LQRPhotoSelectUtils(Activity activity, PhotoSelectListener listener, boolean shouldCrop) {
        mActivity = activity;
        mListener = listener;
    }

    public void takePhoto() {
        newOutput();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full image to this Uri, which is why the returned data intent
        // is never read for REQ_TAKE_PHOTO.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutputUri);
        // Without the write grant the camera app could not write through the FileProvider content
        // Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancel or failure returns before any listener call, so the listener only ever hears of
        // a finished image.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_TAKE_PHOTO) {
            // Depends on mOutputFile set by the earlier takePhoto call on this same object.
            mListener.onFinish(mOutputFile.getAbsolutePath(), mOutputFile, mOutputUri);
        } else if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
            // 选中的图片复制到自己的文件里, 上传时用这个文件
            newOutput();
            try {
                // The picked item is a content Uri and is read through the ContentResolver, so the
                // listener always gets a real file path.
                InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                FileOutputStream out = new FileOutputStream(mOutputFile);
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports no further bytes.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy fails, the listener is not called.
                return;
            }
            mListener.onFinish(mOutputFile.getAbsolutePath(), mOutputFile, mOutputUri);
        }
    }

    private void newOutput() {
        File dir = new File(mActivity.getExternalCacheDir(), "photo");
        dir.mkdirs();
        // The name comes from the current time in milliseconds, so each call gets a new file in
        // the photo cache directory.
        mOutputFile = new File(dir, System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider" and must match a FileProvider the
        // app declares; otherwise getUriForFile throws IllegalArgumentException.
        mOutputUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mOutputFile);
    }

    public interface PhotoSelectListener {
        void onFinish(String outputPath, File outputFile, Uri outputUri);
    }
}
