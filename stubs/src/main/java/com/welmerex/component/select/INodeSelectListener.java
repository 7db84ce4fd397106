// Stand-in for the host client's tree node selection listener (not served): only what the statistics module calls.
package com.welmerex.component.select;

import com.welmerex.component.tree.checkboxtree.TristateTreeNode;

public interface INodeSelectListener {

    /** False vetoes the check/uncheck of the node. */
    boolean nodeSelectValidate(TristateTreeNode node, boolean selected);

    void nodeSelect(TristateTreeNode node, boolean selected);
}
