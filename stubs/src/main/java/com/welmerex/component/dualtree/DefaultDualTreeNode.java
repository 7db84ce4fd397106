// Stand-in for the host client's dual-tree node (not served): a DefaultMutableTreeNode with an id.
package com.welmerex.component.dualtree;

import javax.swing.tree.DefaultMutableTreeNode;

public class DefaultDualTreeNode extends DefaultMutableTreeNode {

    private final long id;

    public DefaultDualTreeNode() {
        this(0, null);
    }

    public DefaultDualTreeNode(String text) {
        this(0, text);
    }

    public DefaultDualTreeNode(long id, Object userObject) {
        super(userObject);
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
