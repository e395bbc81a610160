/*
 * Plain holder, not Gson-mapped, grouping a studio's uid, name, game count and game list with an
 * isFirst flag.
 */
package main.opalyer.business.detailspager.relationgames.relategame.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;

public class RelatedStudioList {

    public String aUid;

    public String aName;

    public int count;

    public List<RelateGamesBean> mList;

    public boolean isFirst;

    /**
     * Gives empty strings, a zero count and a fresh empty list, so readers need no null checks.
     */
    public RelatedStudioList(){
        count = 0;
        aUid = "";
        aName = "";
        mList = new ArrayList<>();
        isFirst = false;
    }

    /**
     * Keeps the caller's list as given, which may be null, and leaves isFirst at Java's default
     * false.
     */
    public RelatedStudioList(int count, String aName, String aUid, List<RelateGamesBean> mList){
        this.count = count;
        this.aName = aName;
        this.aUid = aUid;
        this.mList = mList;
    }
}
