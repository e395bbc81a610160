/*
 * Tracks paging for one list with a page count, a loading flag that acts as a guard, and an over
 * flag. A load starts with beginLoad or beginRefresh and ends with advance, which clears loading.
 */
package main.opalyer.homepager.first.nicechioce.data;

import main.opalyer.Data.DataBase;

/**
 * 新频道一级
 */
public class ListState extends DataBase{
    public boolean getOver() {
        return over;
    }

    public boolean over;
    public int count=1;
    public int page=1;
    public int sortType;
    public boolean loading=false;
    public int offset =0;

    /**
     * Sets loading and returns true only when no load is running; a second call before advance
     * returns false. beginRefresh applies the same check.
     */
    public boolean beginLoad() {
        if(loading){
            return false;
        }else{
            loading=true;
            return loading;
        }
    }
    /**
     * After the first page, count moves from 1 to 2; page and offset are not changed here.
     */
    public void advance() {
        count++;
        loading = false;
    }
      public boolean beginRefresh(){
          if(loading){
              return false;
          }else{
              loading=true;
              return loading;
          }
      }
}
