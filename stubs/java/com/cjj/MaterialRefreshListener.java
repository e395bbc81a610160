// Stand-in for MaterialRefreshLayout's com.cjj.MaterialRefreshListener (android-cjj), which no
// registry serves: what MaterialRefreshLayout calls when the list is pulled down (refresh) or, with
// load-more on, pulled up at its end.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
