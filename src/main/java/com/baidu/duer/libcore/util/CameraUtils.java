/*
 * Launches the system camera or a content picker with startActivityForResult and turns a returned
 * Intent's Uri into a file path by querying the media DATA column. On KITKAT and above, an image
 * document Uri from the media documents provider is rewritten to the external images table with an
 * _ID selection. Other Uris are queried as they are. Debug logging happens only when
 * Config.isDebug is set.
 */
package com.baidu.duer.libcore.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.baidu.duer.libcore.Config;

import java.io.File;

public class CameraUtils {
    /**
     * 到拍照界面
     *
     * @param mActivity   被调用的Activity
     * @param picFullPath 拍照之后保存的图片路径
     */
    public static void showImageCapture(Activity mActivity, String picFullPath, int REQUEST_CODE_IMAGE_CAPTURE) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 告诉拍照程序获得的图片存在哪个路径
        intent.putExtra("orientation", 1);
        // EXTRA_OUTPUT tells the camera app to write the full image to this file Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picFullPath)));
        // getExtras() is non-null here because two extras were just added.
        if (Config.isDebug) {
            ConsoleLogger.printDebugInfo(mActivity.getClass(),
                    "\u542f\u52a8\u76f8\u673aUri" + "=" + intent.getExtras().toString());
        }

        mActivity.startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
    }

    /***
     * 打开系统相册
     */
    public static void showPhotoAlbum(Activity mActivity, String type, int REQUEST_CODE_CHOOSE_PHOTO) {
        Intent getImageByalbum = new Intent(Intent.ACTION_GET_CONTENT);
        getImageByalbum.setType(type);
        mActivity.startActivityForResult(getImageByalbum, REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * 判断Uri是否来自媒体文档提供者（相册）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isMediaDocument(Uri uri) {
        // Compares only the Uri authority with the media documents provider's authority.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 耗时操作<br>
     * 解析从相册或者相机返回的intent提取图片真实路径
     *
     * @param data 拍照回来或者相册回来的intent
     */
    public static String getPhotoPathFromResult(Activity mActivity, Intent data) {
        String selection = null;
        String[] selectionArgs = null;
        // data must be non-null, since getData is called on it directly.
        Uri imgUri = data.getData();// 从相册中选择或者拍照返回的路径此时可能是真的路径，也可能是缓存的Uri
        int imgSdkVersion = Build.VERSION.SDK_INT;// Sdk版本号
        if (imgSdkVersion >= Build.VERSION_CODES.KITKAT) {
            // 如果是缓存的Uri
            if (DocumentsContract.isDocumentUri(mActivity, imgUri)) {
                // MediaProvider
                if (isMediaDocument(imgUri)) {
                    String docId = DocumentsContract.getDocumentId(imgUri);
                    // A document id such as "image:42" splits into type "image" and id "42", and
                    // the id becomes the _ID selection argument.
                    String[] split = docId.split(":");
                    String type = split[0];
                    if ("image".equals(type)) {
                        // The images table exposes the DATA column; document types other than
                        // image keep the document Uri and a null selection.
                        imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        selection = MediaStore.Images.Media._ID + "=?";
                        selectionArgs = new String[]{split[1]};
                    }
                }
            }
        }
        if (Config.isDebug) {
            ConsoleLogger.printDebugInfo(mActivity.getClass(),
                    "\u76f8\u518cUri=" + imgUri);
        }
        String photoPath = null;
        // A null Uri skips the query and returns null.
        if (imgUri != null) {
            String[] proj = {MediaStore.Images.Media.DATA};
            // A null cursor yields no path; getColumnIndexOrThrow
            // throws if the DATA column is missing.
            Cursor cursor = mActivity.managedQuery(imgUri, proj, selection, selectionArgs, null);
            if (cursor == null) {
                return photoPath;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (Config.isDebug) {
                ConsoleLogger.printDebugInfo(mActivity.getClass(),
                        "getColumnIndexOrThrow=" + column_index);
            }
            // Reads the first row only; an empty cursor leaves the path null.
            if (cursor.moveToFirst()) {
                photoPath = cursor.getString(column_index);
            }
            if (Config.isDebug) {
                ConsoleLogger.printDebugInfo(mActivity.getClass(),
                        "\u76f8\u518c\u56fe\u7247\u7684\u5730\u5740" + "=" + photoPath);
            }
        }
        // Null when there was no Uri, no cursor, or no rows.
        return photoPath;
    }
}
