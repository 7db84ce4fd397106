// Stand-in for the host client's dual-tree helpers (not served; not component.util.TreeUtil): only what the statistics module calls.
package com.welmerex.component.abstractcomponent;

import com.welmerex.component.dualtree.DefaultDualTreeNode;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeUtil {

    private TreeUtil() {
    }

    public static Object getSelectedNode(JTree tree) {
        return tree.getLastSelectedPathComponent();
    }

    /** Expands the path and every path below it. */
    public static void expandAllNode(JTree tree, TreePath parent) {
        TreeModel model = tree.getModel();
        Object node = parent.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++) {
            expandAllNode(tree, parent.pathByAddingChild(model.getChild(node, i)));
        }
        tree.expandPath(parent);
    }

    /** The path from the root down to the node; null for a null node. */
    public static TreePath getPathFromNode(JTree tree, TreeNode node) {
        if (node == null) {
            return null;
        }
        List<Object> nodes = new ArrayList<>();
        for (TreeNode n = node; n != null; n = n.getParent()) {
            nodes.add(0, n);
        }
        return new TreePath(nodes.toArray());
    }

    /** The first node of the tree (breadth first) with that id, or null. */
    public static DefaultDualTreeNode getNode(JTree tree, int id) {
        Object root = tree.getModel().getRoot();
        if (!(root instanceof DefaultMutableTreeNode)) {
            return null;
        }
        Enumeration<TreeNode> nodes = ((DefaultMutableTreeNode) root).breadthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            TreeNode node = nodes.nextElement();
            if (node instanceof DefaultDualTreeNode && ((DefaultDualTreeNode) node).getId() == id) {
                return (DefaultDualTreeNode) node;
            }
        }
        return null;
    }
}
