// Stand-in for the host client's option tree node (not served; instances come from Lookup): a tree node with an id and its parent's id.
package com.welmerex.core.options;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractOptionTreeNode extends DefaultMutableTreeNode {

    private final int id;
    private final int parentId;

    protected AbstractOptionTreeNode(String name, int id, int parentId) {
        super(name);
        this.id = id;
        this.parentId = parentId;
    }

    public int getId() {
        return id;
    }

    /** 0 means a top-level node (under the root). */
    public int getParentId() {
        return parentId;
    }
}
