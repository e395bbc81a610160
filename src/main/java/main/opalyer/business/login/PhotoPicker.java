/*
 * Starts the three activities of the avatar flow and turns their answers into files: the camera
 * and the album each supply a picture, and cropPhoto passes it to UCrop for a square result. The
 * three request codes let one onActivityResult tell the answers apart: 161 means the picture sits
 * at the fixed camera file, 160 carries a uri, and 162 ends the flow with the cropped file.
 * getPathFromUri turns an album uri into a file path. It tries the file scheme first, then
 * document-provider ids (API 19 and up), then a plain content query, and every route that finds
 * nothing gives null.
 */
package main.opalyer.business.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import main.opalyer.Root.HeadPath;
import main.opalyer.business.login.data.LoginConstant;

/**
 * Picks a new avatar: the camera writes srchead.jpg under LoginConstant.FILE_PATH (request 161),
 * the album answers with the chosen image's uri (request 160), and the crop writes a square
 * head.jpg under HeadPath.headPath (request 162, read back with UCrop.getOutput).
 */
public class PhotoPicker {

    public static final int REQUEST_ALBUM = 160;
    public static final int REQUEST_CAMERA = 161;
    public static final int REQUEST_CROP = 162;

    /**
     * Opens the camera, which saves its picture as LoginConstant.FILE_PATH/srchead.jpg.
     */
    public static void startCamera(Activity activity) {
        // The folder is created before the intent so the EXTRA_OUTPUT target has a parent
        // directory; the result of mkdirs is not checked.
        File dir = new File(LoginConstant.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output location goes to the camera as a file uri, so the caller reads the picture
        // back from this file rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, LoginConstant.FILE_NAME)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The album picker of API 19 and above.
     */
    public static void startAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * The album picker of older systems.
     */
    public static void startAlbumLegacy(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Crops the camera's picture to a square avatar.
     */
    public static void cropFromCamera(Activity activity, Uri source) {
        // Camera and album pictures end in the same crop, so both share one destination file.
        cropPhoto(activity, source);
    }

    /**
     * Crops the given picture to a square avatar written to HeadPath.headPath/head.jpg.
     */
    public static void cropPhoto(Activity activity, Uri source) {
        File dir = new File(HeadPath.headPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Every crop overwrites head.jpg, so only the latest avatar is kept there.
        Uri destination = Uri.fromFile(new File(dir, "head.jpg"));
        // The 1:1 ratio with a 480 cap yields a square no larger than 480x480; a square cut from a
        // 1000x800 photo comes back scaled down to 480x480.
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(480, 480)
                .start(activity, REQUEST_CROP);
    }

    /**
     * The file path of an image uri given by the album or a document provider; null when it has
     * none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already holds the path, so nothing is queried.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Checked before the generic content case: document uris also use the content scheme, but
        // their ids name the row only indirectly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    @TargetApi(19)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        // External-storage ids look like primary:DCIM/a.jpg; only the primary volume maps to a
        // path, here the external root plus /DCIM/a.jpg; other volumes fall through to null.
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // Download ids must be numeric row ids; a non-numeric id makes Long.valueOf throw, and
            // the method then returns null.
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // Media ids look like image:42; the part after the colon is matched against _ID in the
            // images collection and passed as a bound argument.
            String[] split = docId.split(":");
            if (split.length > 1) {
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Only the DATA column is requested; it holds the file path.
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; getColumnIndexOrThrow throws when the provider lacks
                // the column, and the catch below turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the early return inside the try.
                cursor.close();
            }
        }
        return null;
    }
}
