/*
 * Extends a TopListData league with a list of MainTableData rows that callers set by hand.
 * TopListData_ declares no property for this list, so TopListDataCursor never writes it when the
 * league is stored.
 */
package zima.com.enpredictionfootball.datamodels;

import java.util.List;

public class OuterListData extends TopListData {

    private List<MainTableData> listForInnerRecycler;

    public List<MainTableData> getListForInnerRecycler() {
        return listForInnerRecycler;
    }

    public void setListForInnerRecycler(List<MainTableData> listForInnerRecycler) {
        this.listForInnerRecycler = listForInnerRecycler;
    }

}
