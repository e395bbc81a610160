/*
 * Tracks loading for one channel list. count starts at 1, loading guards against overlapping
 * requests, and flag marks the last page.
 */
package main.opalyer.homepager.first.nicechioce.data;

/**
 * 用于记录当前频道的加载状态
 */
public class PageState {

    public int count=1;
    public int page=1;
    public boolean flag=false;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
    public boolean loading;

    /**
     * 开始加载下一页
     *
     * @return 之前未在加载则为true
     */
    public boolean beginLoad() {
        // Only the first caller while idle gets true; advance or finishLoading releases the lock.
        if (loading) {
            return false;
        } else {
            loading = true;
            return true;
        }
    }
    /**
     * 完成一页，放开锁
     */
    public void advance() {
        // After the first page, count moves from 1 to 2. Unlike finishLoading, this step also
        // counts a page.
        count++;
        loading = false;
    }
    /**
     * setOver and setEnd both write the flag that isLastPage returns and hasMore negates, so
     * setEnd(true) makes hasMore false.
     */
    public void setOver(boolean over) {
        flag = over;
    }

    public void setEnd(boolean end) {
        flag = end;
    }

    public boolean isLastPage() {
        return flag;
    }

    public boolean hasMore() {
        return !flag;
    }

    public void finishLoading() {
        loading = false;
    }
      public boolean beginRefresh(){
          if(loading){
              return false;
          }else{
              loading=true;
              return true;
          }
      }
}
