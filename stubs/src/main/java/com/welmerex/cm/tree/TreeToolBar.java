// Stand-in for the host's object-tree search bar (not served): a search field that selects the next matching node.
package com.welmerex.cm.tree;

import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.IConfigTreeNodeFilter;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.tree.search.SearchParm;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.cm.NePropertyBean;

import java.awt.Dialog;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

public class TreeToolBar extends JToolBar {

    private ChoosedAllTree treeManager;
    private final SearchParm searchParm;
    private final Dialog owner;
    private final JTextField text = new JTextField(16);
    private final JButton searchButton = new JButton(NbBundle.getMessage(TreeToolBar.class, "search"));
    private final ActionListener searchAction = e -> searchNext();

    public TreeToolBar(ChoosedAllTree treeManager, SearchParm searchParm, Dialog owner) {
        this.treeManager = treeManager;
        this.searchParm = searchParm;
        this.owner = owner;
        setFloatable(false);
        add(text);
        add(searchButton);
        text.addActionListener(searchAction);
        searchButton.addActionListener(searchAction);
    }

    /** Selects the next node (after the selected one, wrapping) whose name contains the text. */
    private void searchNext() {
        String wanted = text.getText().trim().toLowerCase(Locale.ROOT);
        if (treeManager == null || wanted.isEmpty()) {
            return;
        }
        JTree tree = treeManager.getTree();
        List<TristateMutableTreeNode> nodes = new ArrayList<TristateMutableTreeNode>();
        Enumeration<TreeNode> en = treeManager.getRoot().preorderEnumeration();
        while (en.hasMoreElements()) {
            nodes.add((TristateMutableTreeNode) en.nextElement());
        }
        TreePath selected = tree.getSelectionPath();
        int start = selected == null ? 0 : nodes.indexOf(selected.getLastPathComponent()) + 1;
        for (int i = 0; i < nodes.size(); i++) {
            TristateMutableTreeNode node = nodes.get((start + i) % nodes.size());
            if (!node.isRoot() && node.toString().toLowerCase(Locale.ROOT).contains(wanted) && accepts(node)) {
                TreePath path = new TreePath(node.getPath());
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return;
            }
        }
        JOptionPane.showMessageDialog(owner, NbBundle.getMessage(TreeToolBar.class, "notFound"));
    }

    private boolean accepts(TristateMutableTreeNode node) {
        boolean ne = node.getType() == NodeType.NET;
        if (ne && !searchParm.isSearchNe()) {
            return false;
        }
        IConfigTreeNodeFilter filter = searchParm.getNodeFilter();
        if (filter == null) {
            return true;
        }
        if (ne) {
            NePropertyBean bean = new NePropertyBean();
            bean.setNeId((int) node.getId());
            bean.setName(node.toString());
            bean.setNeType(node.getTypeDetail());
            return filter.filterNode(bean);
        }
        return filter.filterNode(node.getUserObject());
    }

    /** Drops the listeners and the tree. */
    public void destroy() {
        text.removeActionListener(searchAction);
        searchButton.removeActionListener(searchAction);
        treeManager = null;
    }
}
