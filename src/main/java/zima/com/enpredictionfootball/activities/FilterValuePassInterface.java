package zima.com.enpredictionfootball.activities;

import zima.com.enpredictionfootball.datamodels.MainTableData;

interface FilterValuePassInterface {

    void onOpenDetailFragment(String str3junk, String str3, MainTableData mainTableData, int i);
}
