// Stand-in for the host client's task-tree model (not served): a DefaultTreeModel that knows its tree window.
package com.welmerex.task.base.treetc;

import javax.swing.tree.DefaultTreeModel;

public class DefaultTreeTcModel<T, K> extends DefaultTreeModel {

    protected DefaultTreeTcTopComponent topComponent;

    public DefaultTreeTcModel(DefaultTreeTcTopComponent topComponent) {
        super(null);
        this.topComponent = topComponent;
    }
}
