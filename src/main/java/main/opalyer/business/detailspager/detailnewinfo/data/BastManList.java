/*
 * Pairs a count with a list of BastManInfo roles.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.util.ArrayList;

import main.opalyer.Data.DataBase;

public class BastManList extends DataBase {

    public int count;
    public ArrayList<BastManInfo> role;

}
