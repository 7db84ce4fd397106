// Stand-in for the host's object-tree node (not served): one inventory object (ConfigBean) with its check state.
package com.welmerex.component.tree;

import com.welmerex.component.tree.checkboxtree.NodeStatus;
import com.welmerex.component.tree.checkboxtree.TristateTreeNode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.core.BitUtils;
import com.welmerex.interfaces.core.ConfigBean;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TristateMutableTreeNode extends DefaultMutableTreeNode implements TristateTreeNode {

    private final long id;
    private final int typeDetail;
    private boolean checked;
    private boolean hasCheckBox = true;
    private boolean valid = true;
    private int selectedNum;
    /** True while the children of this node are not loaded yet (see ChoosedAllTree). */
    private boolean lazy;

    public TristateMutableTreeNode(ConfigBean bean, int typeDetail) {
        super(bean);
        this.id = treeId(bean);
        this.typeDetail = typeDetail;
    }

    /** The tree id of an object: ports and ONU ports pack their parent's id and their number. */
    public static long treeId(ConfigBean bean) {
        if (bean.getType() == NodeType.PORT || bean.getType() == NodeType.ONT_PORT) {
            return BitUtils.convertToLong(bean.getId(), bean.getNo());
        }
        return bean.getId();
    }

    private ConfigBean bean() {
        return (ConfigBean) getUserObject();
    }

    @Override
    public long getId() {
        return id;
    }

    public long getUniId() {
        return id;
    }

    public int getNo() {
        return bean().getNo();
    }

    public NodeType getType() {
        return bean().getType();
    }

    /** NE type, board type, port type or ONU type of the object; 0 where it has none. */
    public int getTypeDetail() {
        return typeDetail;
    }

    boolean isLazy() {
        return lazy;
    }

    void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    @Override
    public boolean isLeaf() {
        return !lazy && super.isLeaf();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Fully selected: checked with every child selected. */
    public boolean isSelected() {
        return getStatus() == NodeStatus.ALL;
    }

    @Override
    public boolean isHasCheckBox() {
        return hasCheckBox;
    }

    @Override
    public void setHasCheckBox(boolean hasCheckBox) {
        this.hasCheckBox = hasCheckBox;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public int getSelectedNum() {
        return selectedNum;
    }

    @Override
    public void setSelectedNum(int selectedNum) {
        this.selectedNum = selectedNum;
    }

    @Override
    public NodeStatus getStatus() {
        if (!checked) {
            return NodeStatus.NONE;
        }
        return selectedNum >= getChildCount() ? NodeStatus.ALL : NodeStatus.HALF;
    }

    /** Checked when any child is checked; a disabled empty child does not stop the node being fully selected. */
    @Override
    public void refreshState() {
        int count = getChildCount();
        if (count == 0) {
            selectedNum = 0;
            return;
        }
        boolean any = false;
        int full = 0;
        for (int i = 0; i < count; i++) {
            TristateTreeNode child = (TristateTreeNode) getChildAt(i);
            NodeStatus status = child.getStatus();
            if (status != NodeStatus.NONE) {
                any = true;
            }
            if (status == NodeStatus.ALL || (!child.isValid() && child.isLeaf())) {
                full++;
            }
        }
        checked = any;
        selectedNum = full;
    }

    @Override
    public void updateParent() {
        for (TreeNode p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof TristateTreeNode) {
                ((TristateTreeNode) p).refreshState();
            }
        }
    }

    /** Recomputes this subtree bottom-up, then the ancestors. */
    public void refreshStateTree() {
        Enumeration<TreeNode> en = postorderEnumeration();
        while (en.hasMoreElements()) {
            TreeNode n = en.nextElement();
            if (n instanceof TristateTreeNode) {
                ((TristateTreeNode) n).refreshState();
            }
        }
        updateParent();
    }

    @Override
    public String toString() {
        ConfigBean bean = bean();
        return bean == null || bean.getName() == null ? "" : bean.getName();
    }
}
