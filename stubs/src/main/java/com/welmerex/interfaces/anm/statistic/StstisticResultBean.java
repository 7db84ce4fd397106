// Stand-in for the host's batch of statistic result rows (not served): the rows and the progress (0-100).
package com.welmerex.interfaces.anm.statistic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class StstisticResultBean implements Serializable {

    private List<Vector<String>> datas = new ArrayList<Vector<String>>();
    private int progress;

    public StstisticResultBean() {
    }

    public List<Vector<String>> getDatas() {
        return datas;
    }

    public void setDatas(List<Vector<String>> datas) {
        this.datas = datas;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
