// Stand-in for the host client's tree report callback (not served): receives added, updated and deleted beans for a tree window.
package com.welmerex.task.base.treetc;

import java.util.List;

public class TreeReportCallBack<T, K> {

    public TreeReportCallBack(DefaultTreeTcTopComponent topComponent) {
    }

    public void onAdd(List<T> beans) {
    }

    public void onUpdate(List<T> beans) {
    }

    public void onDelete(List<K> ids) {
    }
}
