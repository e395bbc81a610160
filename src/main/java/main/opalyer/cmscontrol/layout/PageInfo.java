/*
 * Carries one page of results: page number, total page count and the records, each a
 * string-to-string map; records starts as an empty list, and getRecords returns that same list.
 */
package main.opalyer.cmscontrol.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageInfo {
    public int pageCount;
    public int pageNumber;
    public List<HashMap<String, String>> records = new ArrayList<>();

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<HashMap<String, String>> getRecords() {
        return records;
    }
}
