// Stand-in for the host's object-tree node filter (not served): decides which objects a ChoosedAllTree shows.
package com.welmerex.component.tree;

import com.welmerex.component.util.CoreUtils;

public interface ITreeNodeFilter {

    /** True to show the node (and load its subtree). */
    boolean filterNode(TristateMutableTreeNode node);

    default IObjectTreeManager getNeTreeManager() {
        return CoreUtils.getIObjectTreeManager();
    }
}
