// Stand-in for the host client's plain option tree node (not served): a named node, id 0 when used as a root.
package com.welmerex.core.options;

public class DefaultOptionTreeNode extends AbstractOptionTreeNode {

    public DefaultOptionTreeNode(String name) {
        this(name, 0, -1);
    }

    public DefaultOptionTreeNode(String name, int id, int parentId) {
        super(name, id, parentId);
    }
}
