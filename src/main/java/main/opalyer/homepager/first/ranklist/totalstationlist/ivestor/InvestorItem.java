/*
 * Per-row state for the investor ranking: the rank entry, the next page of that investor's games
 * to load, a load-in-progress flag, and a flag that marks that no more games remain.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor;

import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.RankEntry;

public class InvestorItem {
    public RankEntry data;
    public int page = 1;
    public boolean loading = false;

    public boolean selected;

    public void nextPage() {
        page += 1;
        loading = false;
    }

    /**
     * This check-and-set lets only one load run for each row. nextPage is what clears the flag
     * again.
     */
    public boolean tryBeginLoad() {
        if (loading) return false;
        loading = true;
        return true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected(){
        return selected;
    }
}
