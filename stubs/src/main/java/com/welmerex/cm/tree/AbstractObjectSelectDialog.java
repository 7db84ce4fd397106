// Stand-in helper shared by the host's object-selection dialogs (not served): a modal dialog around a ChoosedAllTree.
package com.welmerex.cm.tree;

import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.FilterUtils;
import com.welmerex.component.tree.ITreeNodeFilter;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

abstract class AbstractObjectSelectDialog extends JDialog {

    final ChoosedAllTree treeManager;
    private boolean okClicked;
    private boolean freed;

    /** options: extra controls shown under the tree (may be null). */
    AbstractObjectSelectDialog(Frame owner, String title, ChoosedAllTree treeManager, JComponent options) {
        super(owner, title, true);
        this.treeManager = treeManager;
        treeManager.getTree().setRootVisible(false);
        final JCheckBox allBox = new JCheckBox(NbBundle.getMessage(AbstractObjectSelectDialog.class, "selectAll"));
        allBox.addActionListener(e -> treeManager.getCheckBoxTree().setAllNodeSelected(allBox.isSelected()));
        JButton ok = new JButton(NbBundle.getMessage(AbstractObjectSelectDialog.class, "ok"));
        JButton cancel = new JButton(NbBundle.getMessage(AbstractObjectSelectDialog.class, "cancel"));
        ok.addActionListener(e -> ok());
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(allBox, BorderLayout.NORTH);
        if (options != null) {
            south.add(options, BorderLayout.CENTER);
        }
        south.add(buttons, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout(0, 6));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(treeManager.getPanel(), BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        setPreferredSize(new Dimension(Math.max(430, content.getPreferredSize().width), 500));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** Collects the choice, runs the caller's checks and hooks, and closes when they accept. */
    abstract void ok();

    void setOkClicked() {
        okClicked = true;
    }

    /** Loads the children of every checked NE, so checked NEs show their checked objects. */
    void loadCheckedNes() {
        Set<Long> neIds = new HashSet<Long>();
        Enumeration<TreeNode> en = treeManager.getRoot().breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (node.getType() == NodeType.NET && node.isChecked()) {
                neIds.add(node.getId());
            }
        }
        treeManager.batchExpandNeNode(neIds, false);
    }

    static TristateMutableTreeNode ancestor(TristateMutableTreeNode node, NodeType type) {
        for (TreeNode p = node.getParent(); p != null; p = p.getParent()) {
            if (p instanceof TristateMutableTreeNode && ((TristateMutableTreeNode) p).getType() == type) {
                return (TristateMutableTreeNode) p;
            }
        }
        return null;
    }

    public boolean isClieckOkBtn() {
        return okClicked;
    }

    /** Modal: returns when the dialog is closed. */
    public void showDialog() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    @Override
    public void requestFocus() {
        toFront();
        super.requestFocus();
    }

    /** Called once when the dialog closes, before the window is released. */
    protected void setDialogNull() {
    }

    @Override
    public void dispose() {
        if (!freed) {
            freed = true;
            setDialogNull();
            super.dispose();
            treeManager.onFree();
            return;
        }
        super.dispose();
    }

    /**
     * Keeps the areas and NEs of the accepted NE types (all when null), the shelves that hold a node of the given
     * kind, the PON boards and their ports.
     */
    static ITreeNodeFilter ponFilter(final List<Integer> acceptNeTypes, final NodeType shelfHolds) {
        final ICmStaticDataProvider provider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        return node -> {
            switch (node.getType()) {
                case LOGICFIELD:
                    return acceptNeTypes == null || acceptNeTypes.isEmpty() ? FilterUtils.filterLogicNode(node)
                            : FilterUtils.filterLogicNode(node, acceptNeTypes);
                case NET:
                    return acceptNeTypes == null || acceptNeTypes.contains(node.getTypeDetail());
                case SHELF:
                    return CoreUtils.getNode(node.getId(), NodeType.SHELF, Arrays.asList(shelfHolds), null, null,
                            CoreUtils.getIObjectTreeManager());
                case BOARD:
                    return provider == null || provider.isPonBoard(node.getTypeDetail());
                case PORT:
                    return true;
                default:
                    return false;
            }
        };
    }
}
