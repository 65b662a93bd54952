/*
 * Callback that passes a match's link, league name, data item and list position.
 */
package zima.com.enpredictionfootball.activities;

import zima.com.enpredictionfootball.datamodels.MainTableData;

interface FilterValuePassInterface {

    void onOpenDetailFragment(String link_st, String league_name_st, MainTableData item, int adapterPosition);
}
