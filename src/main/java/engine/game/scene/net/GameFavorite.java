/*
 * Sends a fav_game request to the main API base and keeps the logged-in user's local favourite
 * lists in line with it. setFavorite reports the raw response, or an empty string on failure, to
 * the inherited listener, and does nothing without a login. The static helpers read and edit two
 * lists on the login record: FavGame holds game indexes, and Favorites holds records that carry a
 * gindex. They read the login without a null check, so a login must be present.
 */
package engine.game.scene.net;

import engine.asset.GameInfo;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

public class GameFavorite extends AsyncTaskBase {

    public void setFavorite(int gid, int favType, int favStatus) {
        String url;
        DefaultHttp http;
        if (MyApplication.userData.login != null) {
            // Sends fav_type, gindex, platform "2" and the token. The favStatus argument is not
            // sent.
            OrgHasnMap hasnMap = new OrgHasnMap()
                    .put("action", "fav_game")
                    .put("fav_type", String.valueOf(favType))
                    .put("gindex", String.valueOf(gid))
                    .put("platform", "2")
                    .put("token", MyApplication.userData.login.token);
            try {
                http = new DefaultHttp();
                // Uses apiBase, while FollowRequest uses apiBaseNew.
                url = MyApplication.webConfig.apiBase;
                http.createGet()
                        .url(url)
                        .setParam(hasnMap.getHashMap())
                        .setTimeout(5000)
                        .executeGetS(new OrgWebOnListener() {
                            @Override
                            public void onFailed(Object orgWebResult) {
                                // The failure text is dropped, and the listener receives an empty
                                // string.
                                handleFailure((String) orgWebResult);
                            }

                            @Override
                            public void onSuccess(Object orgWebResult) {
                                handleSuccess((String) orgWebResult);
                            }

                            public void handleSuccess(String orgWebResult) {
                                if (listener != null) {
                                    listener.OnFinish(orgWebResult);
                                }
                            }

                            public void handleFailure(String orgWebResult) {
                                if (listener != null) {
                                    listener.OnFinish("");
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null){
                    listener.OnFinish("");
                }
            }
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Scans FavGame and stops at the first match. With no favourites it returns false.
     */
    public static boolean isFavorite(int gid) {
        boolean found = false;
        for (int i = 0; i < MyApplication.userData.login.FavGame.size(); i++) {
            // The list element is unboxed, so this compares int values and not object identity.
            if (gid == MyApplication.userData.login.FavGame.get(i)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Removes entries for session.gameIndex from both the id list and the record list.
     */
    public static void removeFavoriteGame(GameInfo session) {
        for (int i = 0; i < MyApplication.userData.login.FavGame.size(); i++) {
            if (session.gameIndex == MyApplication.userData.login.FavGame.get(i)) {
                MyApplication.userData.login.FavGame.remove(i);
            }
        }
        for (int j = 0; j < MyApplication.userData.login.Favorites.size(); j++) {
            if (session.gameIndex == MyApplication.userData.login.Favorites.get(j).gindex) {
                MyApplication.userData.login.Favorites.remove(j);
            }
        }
    }

    /**
     * Does the same as removeFavoriteGame but takes a raw game index.
     */
    public static void removeFavorite(int gid) {
        for (int i = 0; i < MyApplication.userData.login.FavGame.size(); i++) {
            if (gid == MyApplication.userData.login.FavGame.get(i)) {
                MyApplication.userData.login.FavGame.remove(i);
            }
        }
        for (int j = 0; j < MyApplication.userData.login.Favorites.size(); j++) {
            if (gid == MyApplication.userData.login.Favorites.get(j).gindex) {
                MyApplication.userData.login.Favorites.remove(j);
            }
        }
    }
}
