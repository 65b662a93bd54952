/*
 * Gson wrapper for the array_data_table list of MainTableData rows; the getter returns null when
 * that key is absent.
 */
package zima.com.enpredictionfootball.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainTableResponse {
    @SerializedName("array_data_table")
    List<MainTableData> mainTableDataList;

    public List<MainTableData> getMainTableDataList() {
        return mainTableDataList;
    }
}
