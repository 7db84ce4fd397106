// Stand-in for the host's object-tree cell renderer (not served): the object's name, disabled objects greyed.
package com.welmerex.component.tree;

import com.welmerex.component.tree.checkboxtree.TristateTreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class AlmTreeRender extends DefaultTreeCellRenderer {

    private final boolean showIcons;

    /** showIcons: false draws the names without the folder/leaf icons. */
    public AlmTreeRender(boolean showIcons) {
        this.showIcons = showIcons;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (!showIcons) {
            setIcon(null);
        }
        if (value instanceof TristateTreeNode) {
            setEnabled(tree.isEnabled() && ((TristateTreeNode) value).isValid());
        }
        return this;
    }
}
