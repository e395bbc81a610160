package main.opalyer.business.gamedetail.level;

import java.util.regex.Pattern;

import main.opalyer.MyApplication;

public class FavGameUtils {

    //判断数字
    public static boolean isNumeric(String str) {
        // Requires one or more ASCII digits with nothing else, so an empty string returns false.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    public static void getStudioInfo(int studioid) {
        // Removes every entry equal to studioid; removing at i shifts the next element into i,
        // so i is stepped back to check it too.
        for (int i = 0; i < MyApplication.userData.login.FavGame.size(); i++) {
            if (studioid == MyApplication.userData.login.FavGame.get(i)) {
                MyApplication.userData.login.FavGame.remove(i);
                i--;
            }
        }
    }
}
