// Stand-in for the host client's dual-tree helpers (not served): only what the statistics module calls.
package com.welmerex.component.dualtree;

import javax.swing.JTree;

public class DualTreeUtils {

    private DualTreeUtils() {
    }

    /** True when the tree has no root or its root has no children. */
    public static boolean isEmptyTree(JTree tree) {
        Object root = tree.getModel().getRoot();
        return root == null || tree.getModel().getChildCount(root) == 0;
    }
}
