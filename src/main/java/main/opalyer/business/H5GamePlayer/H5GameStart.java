/*
 * Builds an Intent for H5GameActicity that carries a game's index, name, author, type, images and
 * orientation flag as extras, then launches it from the given context. Each of the two static
 * entry points fills the extras and picks how to start the activity from the caller's concrete
 * type. Some callers get a result-returning launch with a request code; any other context gets a
 * plain start with no result.
 */
package main.opalyer.business.H5GamePlayer;

import android.content.Context;
import android.content.Intent;

import main.opalyer.SplashActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;

public class H5GameStart {

    public static void GameSrart(
            Context context,
            int gindex,
            String share_bitmap,
            String game_name,
            String autor_name,
            int type,
            String game_image,
            boolean isLand
    ) {
        Intent intent = new Intent(context, H5GameActicity.class);
        // The index is sent as a String, so 1234 arrives as "1234" and the receiver must read it
        // as a String extra, not an int.
        intent.putExtra("gindex", gindex + "");
        intent.putExtra("share_bitmap", share_bitmap);
        intent.putExtra("game_name", game_name);
        intent.putExtra("autor_name", autor_name);
        intent.putExtra("type", type);
        intent.putExtra("game_image", game_image);
        intent.putExtra("isLand", isLand);
        // Each instanceof check casts to reach that activity's startActivityForResult;
        // DetailRevisionNewPager and BaseWebActivity get request code 0, SplashActivity gets 500,
        // and that code comes back in the caller's result callback.
        if(context instanceof DetailRevisionNewPager) {
            ((DetailRevisionNewPager)context).startActivityForResult(intent, 0);
        } else if(context instanceof BaseWebActivity) {
            ((BaseWebActivity)context).startActivityForResult(intent, 0);
        } else if(context instanceof SplashActivity) {
            ((SplashActivity)context).startActivityForResult(intent, 500);
        } else {
            // Reached by any other context, so no result is delivered back.
            context.startActivity(intent);
        }
    }


    /**
     * Adds group and segment extras to the same base extras as GameSrart.
     */
    public static void GameSrartGroup(Context context,
                                      int gindex,
                                      String share_bitmap,
                                      String game_name,
                                      String autor_name,
                                      int type,
                                      String game_image,
                                      String groupId,
                                      String groupVer,
                                      String gameVer,
                                      int fileSize,
                                      String gameUrl,
                                      boolean isLand) {
        Intent intent = new Intent(context, H5GameActicity.class);
        intent.putExtra("gindex", gindex + "");
        intent.putExtra("share_bitmap", share_bitmap);
        intent.putExtra("game_name", game_name);
        intent.putExtra("autor_name", autor_name);
        intent.putExtra("type", type);
        intent.putExtra("game_image", game_image);
        intent.putExtra("groupID", groupId);
        intent.putExtra("groupID", groupVer);
        intent.putExtra("groupVer", gameVer + "");
        intent.putExtra("gameVer", fileSize);//游戏的版本号
        // The game URL travels under the key seg_path.
        intent.putExtra("seg_path", gameUrl);
        intent.putExtra("isLand", isLand);
        // Only DetailRevisionNewPager gets a result here; a BaseWebActivity or SplashActivity
        // caller falls through to a plain start.
        if (context instanceof DetailRevisionNewPager) {
            ((DetailRevisionNewPager) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent);
        }
    }
}
