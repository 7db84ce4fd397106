// Stand-in for the host client's dual-tree selection helper (not served): only what the statistics module calls.
package com.welmerex.component.dualtree;

import java.util.HashSet;
import java.util.Set;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeSelectUtil {

    private TreeSelectUtil() {
    }

    /** Removes the selected nodes (with what is under them) from the tree's DefaultTreeModel. */
    public static void deleteSelectNodesFromPmcodeTrees(JTree tree) {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) {
            return;
        }
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        Set<Object> selected = new HashSet<>();
        for (TreePath path : paths) {
            selected.add(path.getLastPathComponent());
        }
        for (TreePath path : paths) {
            MutableTreeNode node = (MutableTreeNode) path.getLastPathComponent();
            if (node.getParent() == null || hasSelectedAncestor(node, selected)) {
                continue;
            }
            model.removeNodeFromParent(node);
        }
    }

    private static boolean hasSelectedAncestor(TreeNode node, Set<Object> selected) {
        for (TreeNode parent = node.getParent(); parent != null; parent = parent.getParent()) {
            if (selected.contains(parent)) {
                return true;
            }
        }
        return false;
    }
}
