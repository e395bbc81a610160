/*
 * Plain holder pairing an integer id and amount with a display label, all public and mutable.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.bean;

public class GoodsTab {

    public int id;

    public int amount;

    public String label;

    public GoodsTab(int id, int amount, String label) {
        this.id = id;
        this.amount = amount;
        this.label = label;
    }
}
