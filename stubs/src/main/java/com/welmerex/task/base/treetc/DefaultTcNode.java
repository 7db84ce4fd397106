// Stand-in for the host client's task-tree node (not served): a tree node with an id, its top component and the hooks the tree window calls.
package com.welmerex.task.base.treetc;

import com.welmerex.task.base.TaskRightTc;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class DefaultTcNode<T, K> extends DefaultMutableTreeNode {

    protected K id;
    private DefaultTreeTcTopComponent topComponent;

    protected DefaultTcNode(Object userObject, K id) {
        super(userObject);
        this.id = id;
    }

    public K getId() {
        return id;
    }

    public void setTopComponent(DefaultTreeTcTopComponent topComponent) {
        this.topComponent = topComponent;
    }

    public DefaultTreeTcTopComponent getTopComponent() {
        return topComponent;
    }

    /** Creates the node that shows one child object of this node. */
    public abstract DefaultTcNode<T, K> createChildNode(Object userObject, K id);

    /** The node's tree icon; null for the look-and-feel default. */
    public ImageIcon getIcon() {
        return null;
    }

    /** Layer folder of the node's tree popup actions; null for none. */
    public String getPopupMenuPath() {
        return null;
    }

    /** The component shown on the right when the node is selected; null for none. */
    public TaskRightTc createRightComponent() {
        return null;
    }
}
