/*
 * Gson-mapped holder for the "adorn_list" array of badge entries; the list starts empty rather
 * than null when built through its no-argument constructor.
 */
package main.opalyer.business.friendly.home.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 饰演勋章列表
 */
public class AdornBadge extends DataBase{

    @SerializedName("adorn_list")
    public List<AdornBadgeEntrty> mAdornBadgeBeanList = new ArrayList<AdornBadgeEntrty>();

    @Override
    public void check(){
        super.check();
    }
}
