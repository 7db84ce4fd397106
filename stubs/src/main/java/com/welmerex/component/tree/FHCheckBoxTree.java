// Stand-in for the host's JIDE-based check-box tree (not served): jide-oss CheckBoxTree over any TreeModel.
package com.welmerex.component.tree;

import com.jidesoft.swing.CheckBoxTree;

import javax.swing.tree.TreeModel;

public class FHCheckBoxTree extends CheckBoxTree {

    public FHCheckBoxTree(TreeModel model) {
        super(model);
    }
}
