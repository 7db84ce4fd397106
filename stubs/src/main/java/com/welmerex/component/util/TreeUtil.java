// Stand-in for the host client's tristate-tree helpers (not served; not abstractcomponent.TreeUtil): only what the statistics module calls.
package com.welmerex.component.util;

import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.checkboxtree.TristateTreeNode;
import com.welmerex.interfaces.bean.NodeType;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeUtil {

    private TreeUtil() {
    }

    /** The path from the root down to the node. */
    public static TreePath getPath(TreeNode node) {
        List<Object> nodes = new ArrayList<>();
        for (TreeNode n = node; n != null; n = n.getParent()) {
            nodes.add(0, n);
        }
        return new TreePath(nodes.toArray());
    }

    /** Adds to out every checked node under (and including) root whose type is one of types. */
    public static void getAllSelectedNode(TristateTreeNode root, List<NodeType> types, List<TristateTreeNode> out) {
        if (root == null) {
            return;
        }
        if (root.isChecked() && root instanceof TristateMutableTreeNode
                && types.contains(((TristateMutableTreeNode) root).getType())) {
            out.add(root);
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            TreeNode child = root.getChildAt(i);
            if (child instanceof TristateTreeNode) {
                getAllSelectedNode((TristateTreeNode) child, types, out);
            }
        }
    }

    /** Expands (or collapses) every node of the tree. */
    public static void expandAll(JTree tree, boolean expand) {
        TreeModel model = tree.getModel();
        if (model == null || model.getRoot() == null) {
            return;
        }
        expandAll(tree, new TreePath(model.getRoot()), expand);
    }

    private static void expandAll(JTree tree, TreePath path, boolean expand) {
        TreeModel model = tree.getModel();
        Object node = path.getLastPathComponent();
        if (model.isLeaf(node)) {
            return;
        }
        if (expand) {
            tree.expandPath(path);
        }
        for (int i = 0; i < model.getChildCount(node); i++) {
            expandAll(tree, path.pathByAddingChild(model.getChild(node, i)), expand);
        }
        if (!expand) {
            tree.collapsePath(path);
        }
    }
}
