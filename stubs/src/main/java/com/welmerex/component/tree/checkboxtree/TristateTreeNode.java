// Stand-in for the host's tristate tree node type (not served): a tree node with a check state.
package com.welmerex.component.tree.checkboxtree;

import javax.swing.tree.MutableTreeNode;

public interface TristateTreeNode extends MutableTreeNode {

    Object getUserObject();

    boolean isRoot();

    long getId();

    /** A node is checked when it or part of its subtree is checked. */
    boolean isChecked();

    void setChecked(boolean checked);

    boolean isHasCheckBox();

    void setHasCheckBox(boolean hasCheckBox);

    boolean isValid();

    void setValid(boolean valid);

    /** NONE when unchecked, ALL when every child counts as selected, else HALF. */
    NodeStatus getStatus();

    /** The number of children that count as fully selected. */
    int getSelectedNum();

    void setSelectedNum(int selectedNum);

    /** Recomputes this node's check state from its children. */
    void refreshState();

    /** Recomputes the check state of every ancestor, nearest first. */
    void updateParent();
}
