// Stand-in for the host's object-tree helpers (not served): walk a tree, check a whole subtree.
package com.welmerex.component.tree;

import com.welmerex.component.util.ITransfer;

public class ConfigTreeUtil {

    private ConfigTreeUtil() {
    }

    /** Sets every node of the subtree to checked or unchecked (ancestors are left to updateParent()). */
    public static void selectAllNode(TristateMutableTreeNode node, boolean checked) {
        node.setChecked(checked);
        node.setSelectedNum(checked ? node.getChildCount() : 0);
        for (int i = 0; i < node.getChildCount(); i++) {
            selectAllNode((TristateMutableTreeNode) node.getChildAt(i), checked);
        }
    }

    /** Visits the subtree in pre-order; stops when the transfer returns true. Returns whether it stopped. */
    public static boolean transferNode(TristateMutableTreeNode root, ITransfer<TristateMutableTreeNode> transfer) {
        if (transfer.transfer(root)) {
            return true;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            if (transferNode((TristateMutableTreeNode) root.getChildAt(i), transfer)) {
                return true;
            }
        }
        return false;
    }
}
