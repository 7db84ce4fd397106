// Stand-in for the host's object-selection tree (not served): a check-box tree of the managed objects, NE subtrees loaded on demand.
package com.welmerex.component.tree;

import com.welmerex.component.tree.checkboxtree.CheckBoxTree;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.core.ConfigBean;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ChoosedAllTree {

    private final IObjectTreeManager manager;
    private final FilterBean filterBean;
    protected TristateMutableTreeNode root;
    private final JTree tree;
    private JScrollPane scrollPane;
    private JPanel panel;
    private final TreeWillExpandListener expandListener = new TreeWillExpandListener() {
        @Override
        public void treeWillExpand(TreeExpansionEvent event) {
            Object node = event.getPath().getLastPathComponent();
            if (node instanceof TristateMutableTreeNode) {
                load((TristateMutableTreeNode) node);
            }
        }

        @Override
        public void treeWillCollapse(TreeExpansionEvent event) {
        }
    };
    private boolean expandListenerAdded;

    /** Builds the tree from the manager's objects; createTree() is then called to make the JTree. */
    public ChoosedAllTree(IObjectTreeManager manager, TreeCellRenderer render, FilterBean filterBean) {
        this.manager = manager;
        this.filterBean = filterBean;
        ConfigBean rootBean = manager.getRoot();
        if (rootBean == null) {
            ConfigBean empty = new ConfigBean();
            empty.setType(NodeType.NM);
            empty.setName("");
            root = new TristateMutableTreeNode(empty, 0);
        } else {
            root = new TristateMutableTreeNode(rootBean, manager.getTypeDetail(rootBean));
            addChildren(root);
        }
        tree = createTree();
        if (render != null) {
            tree.setCellRenderer(render);
        }
        tree.setRootVisible(filterBean.isShowRoot());
        tree.setShowsRootHandles(true);
        addTreeExpandListener();
    }

    /** The default tree: a CheckBoxTree over the root with its plain click handling. */
    public JTree createTree() {
        final boolean dig = isDigIn();
        return new CheckBoxTree(new DefaultTreeModel(getRoot())) {
            {
                digIn = dig;
                addCheckingListener();
            }
        };
    }

    private void addChildren(TristateMutableTreeNode parent) {
        List<NodeType> showTypes = filterBean.getShowTypes();
        ITreeNodeFilter filter = filterBean.getNodeFilter();
        for (ConfigBean bean : manager.getChildren((ConfigBean) parent.getUserObject())) {
            if (showTypes != null && !showTypes.contains(bean.getType())) {
                continue;
            }
            TristateMutableTreeNode node = new TristateMutableTreeNode(bean, manager.getTypeDetail(bean));
            parent.add(node);
            if (filter != null && !filter.filterNode(node)) {
                parent.remove(node);
                continue;
            }
            Map<Long, TristateMutableTreeNode> cannotSelect = filterBean.getCannotSelectMap();
            if (cannotSelect != null && cannotSelect.containsKey(node.getId())) {
                node.setHasCheckBox(false);
            }
            if (bean.getType() == NodeType.NET) {
                Map<Long, TristateMutableTreeNode> cannotLazy = filterBean.getCannotLazyMap();
                node.setLazy(!filterBean.isToNeLevel()
                        && (cannotLazy == null || !cannotLazy.containsKey(node.getId())));
            } else {
                addChildren(node);
            }
        }
    }

    /** Loads the children of a lazily loaded NE; they take its check state. */
    private void load(TristateMutableTreeNode node) {
        if (!node.isLazy()) {
            return;
        }
        node.setLazy(false);
        addChildren(node);
        if (node.isChecked()) {
            getTree().setStatus(node, true);
        }
        if (tree.getModel() instanceof DefaultTreeModel) {
            ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
        }
    }

    private List<TristateMutableTreeNode> findNes(Set<Long> neIds) {
        List<TristateMutableTreeNode> nes = new ArrayList<TristateMutableTreeNode>();
        Enumeration<TreeNode> en = root.breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (node.getType() == NodeType.NET && neIds.contains(node.getId())) {
                nes.add(node);
            }
        }
        return nes;
    }

    public TristateMutableTreeNode getRoot() {
        return root;
    }

    public boolean isDigIn() {
        return filterBean.isDigIn();
    }

    public CheckBoxTree getTree() {
        return (CheckBoxTree) tree;
    }

    public CheckBoxTree getCheckBoxTree() {
        return (CheckBoxTree) tree;
    }

    public JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane(tree);
        }
        return scrollPane;
    }

    public JComponent getPanel() {
        if (panel == null) {
            panel = new JPanel(new BorderLayout());
            panel.add(getScrollPane(), BorderLayout.CENTER);
        }
        return panel;
    }

    /** Checks every node whose id is in the set. */
    public void setSelectNodes(Set<Long> selectionSet) {
        if (selectionSet == null) {
            return;
        }
        Enumeration<TreeNode> en = root.breadthFirstEnumeration();
        List<TristateMutableTreeNode> hits = new ArrayList<TristateMutableTreeNode>();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (selectionSet.contains(node.getId())) {
                hits.add(node);
            }
        }
        batchSelectObjs(hits);
    }

    public void batchSelectObjs(List<TristateMutableTreeNode> nodes) {
        for (TristateMutableTreeNode node : nodes) {
            getTree().setNodeStatus(node, true);
        }
        tree.repaint();
    }

    /** Loads the NEs with these ids and expands them. */
    public void expandTree(Set<Long> neIds) {
        batchExpandNeNode(neIds, true);
    }

    /** Loads the children of the NEs with these ids; expand also opens their rows. */
    public void batchExpandNeNode(Set<Long> neIds, boolean expand) {
        for (TristateMutableTreeNode ne : findNes(neIds)) {
            load(ne);
            if (expand) {
                tree.expandPath(new TreePath(ne.getPath()));
            }
        }
    }

    public void expandAllNode() {
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
        }
    }

    /** Loads an NE's children when its row is expanded (installed once). */
    public void addTreeExpandListener() {
        if (!expandListenerAdded) {
            tree.addTreeWillExpandListener(expandListener);
            expandListenerAdded = true;
        }
    }

    /** Releases the objects and the listener; the tree is empty afterwards. */
    public void onFree() {
        tree.removeTreeWillExpandListener(expandListener);
        expandListenerAdded = false;
        root.removeAllChildren();
        if (tree.getModel() instanceof DefaultTreeModel) {
            ((DefaultTreeModel) tree.getModel()).reload();
        }
    }
}
