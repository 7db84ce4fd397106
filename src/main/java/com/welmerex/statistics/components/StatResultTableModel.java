/*
 * Table model for the results of one statistics-export task, with a result column and a file-name
 * column. Each row's extend object is a string in the form built by StatResultTableReportCallBack,
 * and the two columns are read by splitting it at the "FILEPATH:" marker.
 */
package com.welmerex.statistics.components;

import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.component.topcomponent.DefaultTableTopComponent;
import com.welmerex.task.base.TaskResultTableModel;

import java.util.LinkedHashMap;
import java.util.List;

public class StatResultTableModel extends TaskResultTableModel{
    public static final int RESULT = 0;
    public static final int FILENAME = 1;

    public StatResultTableModel(List<TaskResultBean> datas,DefaultTableTopComponent<TaskResultBean, Long> tc) {
        super(datas,tc);
    }

    /**
     * Splits the row's extend string at "FILEPATH:". For "OK FILEPATH:/exp/a.csv" column RESULT
     * gives "OK " and FILENAME gives "/exp/a.csv". A row that fails validateRow gives null, and
     * any other column gives "".
     */
    @Override
    public Object getValueAt(int row, int column) {
        if(!validateRow(row)){
            return null;
        }
        TaskResultBean result = (TaskResultBean) data.get(row);
        String fialedResult = (String)result.getExtendObject();
        String subPoint = "FILEPATH:";
        switch(column){
            case RESULT:
                return fialedResult.substring(0,fialedResult.indexOf(subPoint));
            case FILENAME:
                return fialedResult.substring(fialedResult.indexOf(subPoint)+subPoint.length());
            default:
                return "";
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so the header order matches RESULT (0) then FILENAME
     * (1).
     */
    @Override
    public LinkedHashMap<String, Integer> getColNameAndWidth() {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String,Integer>();
        map.put(bundle.getString("result"), 150);
        map.put(bundle.getString("fileName"), 300);
        return map;
    }
}
