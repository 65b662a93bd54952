/*
 * Gson model wrapping the array_data_table JSON array as PlaceLeaugeTableData rows, null when the
 * key is absent.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeagueTableResponse {

    @SerializedName("array_data_table")
    List<PlaceLeaugeTableData> array_data_table;

    public List<PlaceLeaugeTableData> getArray_data_table() {
        return array_data_table;
    }
}
