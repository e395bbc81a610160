/*
 * Holds a uid, a count and a list of gindexes strings.
 */
package main.opalyer.Data.Login.data;

import java.util.ArrayList;

public class BuyListData {
    public String uid;
    public int count;
    public ArrayList<String> gindexes;
}
