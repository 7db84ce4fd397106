// Stand-in for the host's find-in-tree dialog (not served): finds the next node whose name contains the text and selects it.
package com.welmerex.component.tree;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.openide.util.NbBundle;

public class FindInTreeDialog extends JDialog {

    private final JTree tree;
    private final IConfigTreeNodeFilter filter;
    private final JTextField text = new JTextField(20);

    /** Shows itself (not modal). filter may be null; it gets each candidate's user object. */
    public FindInTreeDialog(Dialog owner, JTree tree, IConfigTreeNodeFilter filter) {
        super(owner, NbBundle.getMessage(FindInTreeDialog.class, "findTitle"), false);
        this.tree = tree;
        this.filter = filter;
        JButton find = new JButton(NbBundle.getMessage(FindInTreeDialog.class, "findNext"));
        JButton close = new JButton(NbBundle.getMessage(FindInTreeDialog.class, "close"));
        find.addActionListener(e -> findNext());
        text.addActionListener(e -> findNext());
        close.addActionListener(e -> dispose());
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel(NbBundle.getMessage(FindInTreeDialog.class, "findLabel")));
        fields.add(text);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(find);
        buttons.add(close);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(fields, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(find);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    private void findNext() {
        String wanted = text.getText().trim().toLowerCase(Locale.ROOT);
        if (wanted.isEmpty()) {
            return;
        }
        List<TreePath> paths = new ArrayList<TreePath>();
        TreeModel model = tree.getModel();
        if (model.getRoot() != null) {
            collect(model, new TreePath(model.getRoot()), paths);
        }
        int start = paths.indexOf(tree.getSelectionPath()) + 1;
        for (int i = 0; i < paths.size(); i++) {
            TreePath path = paths.get((start + i) % paths.size());
            Object node = path.getLastPathComponent();
            if ((tree.isRootVisible() || path.getPathCount() > 1)
                    && String.valueOf(node).toLowerCase(Locale.ROOT).contains(wanted) && accepts(node)) {
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                return;
            }
        }
        JOptionPane.showMessageDialog(this, NbBundle.getMessage(FindInTreeDialog.class, "notFound"));
    }

    private boolean accepts(Object node) {
        if (filter == null) {
            return true;
        }
        return filter.filterNode(node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node);
    }

    private static void collect(TreeModel model, TreePath path, List<TreePath> out) {
        out.add(path);
        Object node = path.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++) {
            collect(model, path.pathByAddingChild(model.getChild(node, i)), out);
        }
    }
}
