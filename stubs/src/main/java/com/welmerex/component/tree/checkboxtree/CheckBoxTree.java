// Stand-in for the host's check-box tree (not served): a JTree over TristateTreeNodes with a tristate check box per row.
package com.welmerex.component.tree.checkboxtree;

import com.jidesoft.swing.TristateCheckBox;
import com.welmerex.component.select.INodeSelectListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

public class CheckBoxTree extends JTree implements ActionListener {

    /** When true, checking a node checks its whole subtree. */
    protected boolean digIn = true;

    private final List<INodeSelectListener> selectListeners = new CopyOnWriteArrayList<INodeSelectListener>();
    private final CheckRenderer checkRenderer;
    private JPopupMenu popMenu;
    private JMenuItem selectItem;
    private JMenuItem unSelectItem;

    /** The plain tree reacts to clicks once addCheckingListener() has been called (subclasses install their own). */
    public CheckBoxTree(TreeModel model) {
        super(model);
        checkRenderer = new CheckRenderer(super.getCellRenderer());
        super.setCellRenderer(checkRenderer);
        setRowHeight(0);
        setShowsRootHandles(true);
    }

    /** Wraps the given renderer: it draws the label, this tree adds the check box. */
    @Override
    public void setCellRenderer(TreeCellRenderer renderer) {
        if (checkRenderer == null || renderer == checkRenderer || renderer == null) {
            super.setCellRenderer(renderer);
            return;
        }
        checkRenderer.actual = renderer;
        super.setCellRenderer(checkRenderer);
        treeDidChange();
    }

    /** The live list: add listeners to it to validate or observe user checks. */
    public List<INodeSelectListener> getTreeSelectListeners() {
        return selectListeners;
    }

    public boolean clicksInCheckBox(MouseEvent e, TreePath path) {
        if (path == null || !(path.getLastPathComponent() instanceof TristateTreeNode)
                || !((TristateTreeNode) path.getLastPathComponent()).isHasCheckBox()) {
            return false;
        }
        Rectangle bounds = getPathBounds(path);
        if (bounds == null) {
            return false;
        }
        int width = checkRenderer.box.getPreferredSize().width;
        if (getComponentOrientation().isLeftToRight()) {
            return e.getX() >= bounds.x && e.getX() < bounds.x + width;
        }
        return e.getX() <= bounds.x + bounds.width && e.getX() > bounds.x + bounds.width - width;
    }

    public JPopupMenu getPopMenu() {
        if (popMenu == null) {
            popMenu = new JPopupMenu();
        }
        return popMenu;
    }

    public JMenuItem getSelectItem() {
        if (selectItem == null) {
            selectItem = new JMenuItem(NbBundle.getMessage(CheckBoxTree.class, "select"));
            selectItem.addActionListener(this);
        }
        return selectItem;
    }

    public JMenuItem getUnSelectItem() {
        if (unSelectItem == null) {
            unSelectItem = new JMenuItem(NbBundle.getMessage(CheckBoxTree.class, "unselect"));
            unSelectItem.addActionListener(this);
        }
        return unSelectItem;
    }

    /** Select / unselect from the popup, for every selected row the listeners accept. */
    @Override
    public void actionPerformed(ActionEvent e) {
        boolean check;
        if (e.getSource() == selectItem) {
            check = true;
        } else if (e.getSource() == unSelectItem) {
            check = false;
        } else {
            return;
        }
        TreePath[] paths = getSelectionPaths();
        if (paths != null) {
            for (TreePath path : paths) {
                if (path.getLastPathComponent() instanceof TristateTreeNode) {
                    userCheck((TristateTreeNode) path.getLastPathComponent(), check);
                }
            }
        }
        repaint();
    }

    /** Installs the plain click handling: a click on a check box toggles it, the right button opens the popup. */
    protected void addCheckingListener() {
        MouseListener listener = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (e.isPopupTrigger()) {
                    showPopup(path, e);
                } else if (SwingUtilities.isLeftMouseButton(e) && clicksInCheckBox(e, path)) {
                    TristateTreeNode node = (TristateTreeNode) path.getLastPathComponent();
                    if (node.isValid()) {
                        userCheck(node, node.getStatus() != NodeStatus.ALL);
                        repaint();
                    }
                    // keeps the selection unchanged
                    e.consume();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopup(getPathForLocation(e.getX(), e.getY()), e);
                }
            }
        };
        MouseListener[] others = getMouseListeners();
        for (MouseListener l : others) {
            removeMouseListener(l);
        }
        addMouseListener(listener);
        for (MouseListener l : others) {
            addMouseListener(l);
        }
    }

    private void showPopup(TreePath path, MouseEvent e) {
        if (path == null) {
            return;
        }
        if (!isPathSelected(path)) {
            setSelectionPath(path);
        }
        boolean anyChecked = false;
        boolean anyUnchecked = false;
        for (TreePath p : getSelectionPaths()) {
            if (p.getLastPathComponent() instanceof TristateTreeNode) {
                if (((TristateTreeNode) p.getLastPathComponent()).getStatus() == NodeStatus.ALL) {
                    anyChecked = true;
                } else {
                    anyUnchecked = true;
                }
            }
        }
        JPopupMenu menu = getPopMenu();
        menu.removeAll();
        if (anyUnchecked) {
            menu.add(getSelectItem());
        }
        if (anyChecked) {
            menu.add(getUnSelectItem());
        }
        if (menu.getComponentCount() > 0) {
            menu.show(this, e.getX(), e.getY());
        }
    }

    /** A check made by the user: asks the listeners first, then tells them. */
    private void userCheck(TristateTreeNode node, boolean check) {
        for (INodeSelectListener l : selectListeners) {
            if (!l.nodeSelectValidate(node, check)) {
                return;
            }
        }
        setNodeStatus(node, check);
        for (INodeSelectListener l : selectListeners) {
            l.nodeSelect(node, check);
        }
    }

    /** Checks or unchecks the node (and its subtree when digIn), then updates its ancestors. */
    public void setNodeStatus(TristateTreeNode node, boolean status) {
        if (digIn) {
            applyToSubtree(node, status);
        } else {
            node.setChecked(status);
            node.setSelectedNum(status ? node.getChildCount() : 0);
        }
        node.updateParent();
        repaint();
    }

    /** Checks or unchecks the node and its whole subtree, then updates its ancestors. */
    public void setStatus(TristateTreeNode node, boolean status) {
        applyToSubtree(node, status);
        node.updateParent();
        repaint();
    }

    /** setStatus, then, when notify is true, tells the select listeners. */
    public void checkNode(TristateTreeNode node, boolean status, boolean notify) {
        setStatus(node, status);
        if (notify) {
            for (INodeSelectListener l : selectListeners) {
                l.nodeSelect(node, status);
            }
        }
    }

    public void setAllNodeSelected(boolean status) {
        Object root = getModel().getRoot();
        if (root instanceof TristateTreeNode) {
            setStatus((TristateTreeNode) root, status);
        }
    }

    /** Recomputes the state of every inner node from the leaves up. */
    public void refreshTreeState() {
        Object root = getModel().getRoot();
        if (root instanceof TristateTreeNode) {
            refreshSubtree((TristateTreeNode) root);
        }
        repaint();
    }

    private static void refreshSubtree(TristateTreeNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            refreshSubtree((TristateTreeNode) node.getChildAt(i));
        }
        node.refreshState();
    }

    /** Leaves (and nodes whose children are not loaded) take the state; disabled ones are never checked. */
    private static void applyToSubtree(TristateTreeNode node, boolean status) {
        int count = node.getChildCount();
        if (count == 0) {
            if (!status || node.isValid()) {
                node.setChecked(status);
                node.setSelectedNum(0);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            applyToSubtree((TristateTreeNode) node.getChildAt(i), status);
        }
        node.refreshState();
    }

    private static final class CheckRenderer extends JPanel implements TreeCellRenderer {

        private final TristateCheckBox box = new TristateCheckBox();
        private TreeCellRenderer actual;

        CheckRenderer(TreeCellRenderer actual) {
            super(new BorderLayout());
            this.actual = actual;
            setOpaque(false);
            box.setOpaque(false);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            Component label = actual.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row,
                    hasFocus);
            removeAll();
            if (value instanceof TristateTreeNode && ((TristateTreeNode) value).isHasCheckBox()) {
                TristateTreeNode node = (TristateTreeNode) value;
                NodeStatus status = node.getStatus();
                box.setState(status == NodeStatus.ALL ? TristateCheckBox.STATE_SELECTED
                        : status == NodeStatus.HALF ? TristateCheckBox.STATE_MIXED : TristateCheckBox.STATE_UNSELECTED);
                box.setEnabled(tree.isEnabled() && node.isValid());
                add(box, BorderLayout.WEST);
            }
            add(label, BorderLayout.CENTER);
            return this;
        }
    }
}
