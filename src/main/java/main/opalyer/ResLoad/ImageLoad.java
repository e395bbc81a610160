/*
 * Wraps Glide so screens can load remote images through one singleton by naming an image type.
 * Each type picks a size suffix that getRequesrUrl appends to the URL (using ImageSize values) and
 * an error image from getPlaceholderId. Variants add circle crop, rounded corners, fixed size, a
 * loading placeholder, blur or GIF decoding. Loads are skipped when the URL is null or the Context
 * is destroyed, and exceptions are caught so a failed load never reaches the caller. Static
 * helpers clear Glide's caches, and instance methods pause or resume a Context's requests.
 */
package main.opalyer.ResLoad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalveto.R;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.DebugLog;

/**
 * glide 图片加载类
 * <p>可使用直接调用 {@link #loadImage} 进行图片加载</p>
 */

public class ImageLoad {

    /**
     * Type codes chosen by callers; getRequesrUrl and getPlaceholderId switch on them, so a new
     * type needs a case in both.
     */
    public static final int GAME_COVER_NO_PLACEHOLDER = 0;

    public static final int GAME_COVER = 1;

    public static final int BADGE_COVER = 2;

    public static final int USER_HEAD_COVER = 3;

    public static final int ROLE_CARD = 4;

    public static final int GIFT_COVER = 5;

    public static final int AD_COVER = 6;

    public static final int SHOP_AD_COVER = 7;

    public static final int S_AD_COVER = 8;

    public static final int A_AD_COVER = 9;

    public static final int FREE_AD_COVER = 10;

    public static final int ALBUM_COVER = 11;

    public static final int CATALOG = 12;

    public static final int SMALL_ICON_COVER = 13;

    public static final int DETAIL_AD = 14;

    public static final int PENDANT_TITLE = 15;

    private static ImageLoad instance = null;

    private String TAG = "ImageLoad";

    private ImageLoad() {
    }

    /**
     * Locks on every call, not only the first, so creation happens at most once however many
     * threads ask.
     */
    public static ImageLoad getInstance() {
        synchronized (ImageLoad.class) {
            if (instance == null) {
                instance = new ImageLoad();
            }
        }
        return instance;
    }

    public void loadImage(Context context, int type, String url, ImageView imageView, boolean is_use_ase) {

        try {
            // A null URL or destroyed Context means no request is started at all, so the view
            // keeps whatever it showed before.
            if (url != null && !isDestroy(context)) {
                Glide.with(context)
                        .load(getRequesrUrl(type, url, is_use_ase))
                        .error(getPlaceholderId(type))
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) //开启原始图片硬盘缓存
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError(TAG, "E:" + e.toString());
        }
    }

    /**
     * Same as the basic load, but the result is neither read from nor stored in the memory cache,
     * so each call decodes from disk or network again.
     */
    public void loadImageSkipMem(Context context, int type, String url, ImageView imageView, boolean is_use_ase) {

        try {
            if (url != null && !isDestroy(context)) {
                Glide.with(context)
                        .load(getRequesrUrl(type, url, is_use_ase))
                        .error(getPlaceholderId(type))
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true) //跳过内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) //开启原始图片硬盘缓存
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError(TAG, "E:" + e.toString());
        }
    }

    /**
     * When diss_ase is true the image is cropped to a circle and, unlike the basic load, can
     * animate in; when false this delegates to the five-argument loadImage.
     */
    public void loadImage(Context context, int type, String url, ImageView imageView, boolean diss_ase, boolean is_use_ase) {

        try {
            if (url != null && !isDestroy(context)) {
                if (diss_ase) {
                    Glide.with(context)
                            .load(getRequesrUrl(type, url, is_use_ase))
                            .error(getPlaceholderId(type))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE) //开启原始图片硬盘缓存
                            .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get(context).getBitmapPool()))
                            .into(imageView);
                } else {
                    loadImage(context, type, url, imageView, is_use_ase);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * degress is the corner radius handed to RoundedCornersTransformation, with a margin of 0.
     */
    public void loadImage(Context context, int type, String url,
                          ImageView imageView, int degress, boolean is_use_ase) {
        try {
            if (url != null && !isDestroy(context)) {
                Glide.with(context)
                        .load(getRequesrUrl(type, url, is_use_ase))
                        .error(getPlaceholderId(type))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) //开启原始图片硬盘缓存
                        .bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), degress, 0))
                        .into(imageView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * override decodes the image at wi by length pixels instead of the view's size.
     */
    public void loadImage(Context context, int type, String url,
                          ImageView imageView, boolean is_use_ase, int wi, int length) {

        try {
            if (url != null && !isDestroy(context)) {
                Glide.with(context)
                        .load(getRequesrUrl(type, url, is_use_ase))
                        .error(getPlaceholderId(type))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) //开启原始图片硬盘缓存
                        .override(wi, length)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * defaultID is shown while loading, and the type's error image only if the load fails.
     */
    public void loadImage(Context context, int type, String url,
                          ImageView imageView, boolean is_use_ase, int wi, int length, int defaultID) {

        try {
            if (url != null && !isDestroy(context)) {
                Glide.with(context)
                        .load(getRequesrUrl(type, url, is_use_ase))
                        .error(getPlaceholderId(type))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) //开启原始图片硬盘缓存
                        .placeholder(defaultID)
                        .override(wi, length)
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the URL unchanged, without a size suffix, and blurs it with radius 23; the stackblur
     * drawable covers both loading and failure.
     */
    public void displayGaussian(Context context, String url, ImageView imageView) {
        try {
            if (!isDestroy(context)) {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.stackblur_default)
                        .error(R.drawable.stackblur_default)
                        .crossFade(500)//过渡500毫秒
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(context, Glide.get(context).getBitmapPool(), 23))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as displayGaussian but with blur radius 25.
     */
    public void displayGaussianLight(Context context, String url, ImageView imageView) {
        try {
            if (!isDestroy(context)) {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.stackblur_default)
                        .error(R.drawable.stackblur_default)
                        .crossFade(500)//过渡500毫秒
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(context, Glide.get(context).getBitmapPool(), 25))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only radius reaches the blur transformation; scale is not passed on.
     */
    public void displayGaussianCustom(Context context, String url, ImageView imageView, int scale, int radius) {
        try {
            if (!isDestroy(context)) {
                Glide.with(context)
                        .load(url)
                        .placeholder(R.drawable.stackblur_default)
                        .error(R.drawable.stackblur_default)
                        .crossFade(500)//过渡500毫秒
                        .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(context, Glide.get(context).getBitmapPool(), radius))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide requires disk-cache clearing off the main thread, so this version starts its own
     * thread and returns at once.
     */
    public static void clearDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Clears synchronously on the calling thread, which therefore must not be the main thread.
     */
    public static void cleanDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }


    /**
     * Glide requires memory clearing on the main thread.
     */
    public static void cleanMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Resumes the requests that pauseRequests held back for the same Context.
     */
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * The result is used as the error image. Types without a picture of their own keep the
     * transparent default (AD_COVER, PENDANT_TITLE) or get 0 (GAME_COVER_NO_PLACEHOLDER and
     * unknown codes).
     */
    private int getPlaceholderId(int placeholderType) {
        int placeholderId = R.mipmap.transparent;
        switch (placeholderType) {
            case GAME_COVER:
                placeholderId = R.mipmap.game_default;
                break;
            case ALBUM_COVER:
                placeholderId = R.mipmap.default_album_cover;
                break;
            case USER_HEAD_COVER:
                placeholderId = R.mipmap.default_face;
                break;
            case ROLE_CARD:
                placeholderId = R.mipmap.no_card_holder;
                break;
            case BADGE_COVER:
                placeholderId = R.mipmap.badge_default;
                break;
            case GIFT_COVER:
                placeholderId = R.mipmap.male_vote_gift;
                break;
            case S_AD_COVER:
                placeholderId = R.mipmap.default_s_adver;
                break;
            case A_AD_COVER:
                placeholderId = R.mipmap.default_a_adver;
                break;
            case FREE_AD_COVER:
                placeholderId = R.mipmap.default_free;
                break;
            case CATALOG:
                placeholderId = R.mipmap.default_catalog;
                break;
            case SMALL_ICON_COVER:
                placeholderId = R.mipmap.shop_small_icon;
                break;
            case DETAIL_AD:
                placeholderId = R.mipmap.detail_ad;
                break;
            case GAME_COVER_NO_PLACEHOLDER:
                placeholderId = 0;
                break;
            case AD_COVER:
            case PENDANT_TITLE:
                // 透明占位
                break;
            default:
                placeholderId = 0;
                break;
        }
        return placeholderId;
    }

    // context 为空时也视为已销毁
    private boolean isDestroy(Context context) {
        if (context != null) {
            // Only an Activity can report itself destroyed, and only from API 17 on; older
            // Activities and other Contexts count as alive.
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if(((Activity) context).isDestroyed()){
                        DebugLog.logError(TAG,"context has destory");
                        return true;
                    }else{
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Appends a size suffix by type. For example, on a 1080-pixel-wide screen a GAME_COVER URL
     * with is_use_ase true gets "!n900", and with it false gets "!n300". The suffixes come from
     * ImageSize, so ImageSize.getImageSize must have run first.
     */
    public String getRequesrUrl(int type, String url, boolean is_use_ase) {

        if (url.indexOf("!n") == -1) {  //已带尺寸后缀的地址保持不变
            String url_crop = "";
            // A type code with no case here leaves url_crop as its initial value.
            switch (type) {
                case GAME_COVER_NO_PLACEHOLDER:
                case GAME_COVER:
                case ROLE_CARD:
                case GIFT_COVER:
                case S_AD_COVER:
                case A_AD_COVER:
                case FREE_AD_COVER:
                case ALBUM_COVER:
                case CATALOG:
                case PENDANT_TITLE:
                    if (is_use_ase) {
                        url_crop = url + ImageSize.MaxSize;
                    } else {
                        url_crop = url + ImageSize.SmallSize;
                    }
                    break;

                case BADGE_COVER:
                    if (is_use_ase) {
                        url_crop = url + ImageSize.GIF_SMALL;
                    } else {
                        url_crop = url + ImageSize.GIF_SUPER_SMALL;
                    }
                    break;
                // The pad/phone choice reads the global user data, which must be set before ads
                // load.
                case AD_COVER:
                    if (MyApplication.userData.isNormalPad) {
                        url_crop = url + ImageSize.AD_PAD_SIZE;
                    } else {
                        url_crop = url + ImageSize.AD_PHONE_SIZE;
                    }
                    break;
                // This suffix is a query parameter, so it assumes the URL already carries a query
                // string.
                case USER_HEAD_COVER:
                    url_crop = url + ImageSize.USER_BIG_HEAD;
                    break;
                case SHOP_AD_COVER:
                    url_crop = url;
                    break;
                case SMALL_ICON_COVER:
                    url_crop = url;
                    break;
                case DETAIL_AD:
                    url_crop = url;
                    break;
            }
            DebugLog.logDebug(TAG, "finalUrl:" + url_crop);
            return url_crop;
        }
        return url;

    }

    /**
     * Decodes a local file as an animated GIF; unlike the image loads, it performs no
     * destroyed-Context check.
     */
    public void loadGifView(Context context, String path, ImageView ivContent) {
        try {
            Glide.with(context).load(new File(path)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadGifView but for a resource id.
     */
    public void loadGifViewID(Context context, int id, ImageView ivContent) {
        try {
            Glide.with(context).load(id).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
