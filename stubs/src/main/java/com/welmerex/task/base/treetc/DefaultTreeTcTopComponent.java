// Stand-in for the host client's tree window base (not served): a TopComponent with a JTree on the left and the selected node's component on the right.
package com.welmerex.task.base.treetc;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

public abstract class DefaultTreeTcTopComponent extends TopComponent {

    protected JTree tree;
    protected JSplitPane splitPane;
    protected JPanel rightPanel;

    /** Builds the window: command bar (if any), tree on the left, right panel. */
    public void init() {
        setLayout(new BorderLayout());
        setName(getTabTitle());
        setDisplayName(getTabTitle());
        setToolTipText(getTabTooltip());

        tree = new JTree(new DefaultTreeModel(null));
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new NodeRenderer());
        tree.addTreeSelectionListener(e -> nodeSelected(getSelectedTreeNode()));
        tree.addMouseListener(new TreePopupListener());

        JComponent cmdBar = createCmdBar();
        if (cmdBar != null) {
            add(cmdBar, BorderLayout.NORTH);
        }
        rightPanel = new JPanel(new BorderLayout());
        JScrollPane treeScroll = new JScrollPane(tree);
        treeScroll.setMinimumSize(new Dimension(150, 100));
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, rightPanel);
        splitPane.setDividerLocation(260);
        add(splitPane, BorderLayout.CENTER);
        setPreferredSize(new Dimension(1000, 650));
    }

    public JTree getTree() {
        return tree;
    }

    /** The tool bar above the split pane; null for none. */
    protected JComponent createCmdBar() {
        return null;
    }

    protected String getTabTitle() {
        return "";
    }

    protected String getTabTooltip() {
        return getTabTitle();
    }

    /** The selected node, or null. */
    public DefaultTcNode getSelectedTreeNode() {
        if (tree == null) {
            return null;
        }
        TreePath path = tree.getSelectionPath();
        if (path == null || !(path.getLastPathComponent() instanceof DefaultTcNode)) {
            return null;
        }
        return (DefaultTcNode) path.getLastPathComponent();
    }

    /** Id of the selected node, else of the root, as a string; empty before the tree is loaded. */
    public String getHelpStr() {
        Object node = getSelectedTreeNode() != null ? getSelectedTreeNode() : tree.getModel().getRoot();
        return node instanceof DefaultTcNode && ((DefaultTcNode) node).getId() != null
                ? String.valueOf(((DefaultTcNode) node).getId()) : "";
    }

    /** Called when the tree selection changes; the base class clears the right side. */
    protected void nodeSelected(DefaultTcNode node) {
        setRightComponent(null);
    }

    protected void setRightComponent(Component component) {
        rightPanel.removeAll();
        if (component != null) {
            rightPanel.add(component, BorderLayout.CENTER);
        }
        rightPanel.revalidate();
        rightPanel.repaint();
    }

    /** Expands the path and every path below it. */
    protected void expandAllNode(JTree aTree, TreePath parent) {
        aTree.expandPath(parent);
        Object last = parent.getLastPathComponent();
        if (last instanceof TreeNode) {
            for (Enumeration<?> e = ((TreeNode) last).children(); e.hasMoreElements();) {
                expandAllNode(aTree, parent.pathByAddingChild(e.nextElement()));
            }
        }
    }

    private static class NodeRenderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            if (value instanceof DefaultTcNode && ((DefaultTcNode) value).getIcon() != null) {
                setIcon(((DefaultTcNode) value).getIcon());
            }
            return this;
        }
    }

    /** Right click selects the row and shows the node's popup actions from the layer. */
    private class TreePopupListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (!e.isPopupTrigger()) {
                return;
            }
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            if (path == null) {
                return;
            }
            tree.setSelectionPath(path);
            DefaultTcNode node = getSelectedTreeNode();
            String menuPath = node == null ? null : node.getPopupMenuPath();
            if (menuPath == null) {
                return;
            }
            List<? extends Action> actions = Utilities.actionsForPath(menuPath);
            if (actions.isEmpty()) {
                return;
            }
            JPopupMenu menu = Utilities.actionsToPopup(actions.toArray(new Action[0]), Lookups.singleton(tree));
            menu.show(tree, e.getX(), e.getY());
        }
    }
}
