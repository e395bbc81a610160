/*
 * Combined adverts for the finish page; the fields start non-null, so a failed request yields
 * empty lists and an empty title.
 */
package main.opalyer.homepager.self.gameshop.finishpage.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;

/**
 * 广告数据结果
 *
 */
public class AdvertResult extends DataBase {
    public String title = "";
    public List<AdvertItem> adsType1 = new ArrayList<>();
    public List<AdvertItem> adsType2 = new ArrayList<>();
}
