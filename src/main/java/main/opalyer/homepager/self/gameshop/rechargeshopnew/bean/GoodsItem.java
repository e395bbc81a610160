/*
 * Mutable count option; CountAdapter reads its name and type and overwrites count in place.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

public class GoodsItem {

    public String name;

    public int count;

    // view type used by CountAdapter
    public int type;

    public GoodsItem(int type, int count, String name) {
        this.type = type;
        this.count = count;
        this.name = name;
    }
}
