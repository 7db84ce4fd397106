// Stand-in for the host's NE-type chooser (not served): a modal list of NE types with check boxes.
package com.welmerex.cm.tree;

import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class SelectNeTypeDialog extends JDialog {

    private final JCheckBox typeCheckBox;
    private final Box listBox = Box.createVerticalBox();
    private final List<JCheckBox> typeBoxes = new ArrayList<JCheckBox>();
    private final List<Integer> shownTypes = new ArrayList<Integer>();
    private final JCheckBox allBox = new JCheckBox(NbBundle.getMessage(SelectNeTypeDialog.class, "selectAll"));
    private Set<Integer> acceptNeTypes = new TreeSet<Integer>();
    private List<Integer> neTypes;
    private boolean clickOK;

    /**
     * typeCheckBox: the caller's "NE types" check box; OK ticks it (when a type is chosen) and fires its
     * action listeners so the caller applies the new types. nodeType: the statistic the types are for.
     */
    public SelectNeTypeDialog(Dialog owner, SelectObjNodeType nodeType, JCheckBox typeCheckBox) {
        super(owner, NbBundle.getMessage(SelectNeTypeDialog.class, "selectNeTypeTitle"), true);
        this.typeCheckBox = typeCheckBox;
        JButton ok = new JButton(NbBundle.getMessage(SelectNeTypeDialog.class, "ok"));
        JButton cancel = new JButton(NbBundle.getMessage(SelectNeTypeDialog.class, "cancel"));
        ok.addActionListener(e -> confirm());
        cancel.addActionListener(e -> setVisible(false));
        allBox.addActionListener(e -> {
            for (JCheckBox box : typeBoxes) {
                box.setSelected(allBox.isSelected());
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        JScrollPane scroll = new JScrollPane(listBox);
        scroll.setPreferredSize(new java.awt.Dimension(260, 240));
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        content.add(allBox, BorderLayout.NORTH);
        content.add(scroll, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(ok);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public SelectNeTypeDialog(SelectObjNodeType nodeType, JCheckBox typeCheckBox) {
        this((Dialog) null, nodeType, typeCheckBox);
    }

    /** The NE types offered. */
    public void setAcceptNeTypes(Set<Integer> acceptNeTypes) {
        this.acceptNeTypes = new TreeSet<Integer>(acceptNeTypes);
    }

    /** The NE types ticked when the dialog opens (null: none). */
    public void setNeTypes(List<Integer> neTypes) {
        this.neTypes = neTypes == null ? null : new ArrayList<Integer>(neTypes);
    }

    /** The NE types chosen (null until a list was set or confirmed). */
    public List<Integer> getNeTypes() {
        return neTypes;
    }

    /** Same list as getNeTypes(). */
    public List<Integer> getSelectNodeIndexs() {
        return neTypes;
    }

    public boolean isClickOK() {
        return clickOK;
    }

    /** Modal: returns when the dialog is closed. */
    public void showDialog() {
        clickOK = false;
        listBox.removeAll();
        typeBoxes.clear();
        shownTypes.clear();
        ICmStaticDataProvider provider = Lookup.getDefault().lookup(ICmStaticDataProvider.class);
        Map<Integer, String> names = provider == null ? Collections.<Integer, String>emptyMap()
                : provider.getSwithNeTypeMap();
        for (Integer type : acceptNeTypes) {
            String name = names.containsKey(type) ? names.get(type)
                    : NbBundle.getMessage(SelectNeTypeDialog.class, "neType", type);
            JCheckBox box = new JCheckBox(name, neTypes != null && neTypes.contains(type));
            typeBoxes.add(box);
            shownTypes.add(type);
            listBox.add(box);
        }
        allBox.setSelected(!typeBoxes.isEmpty() && neTypes != null && neTypes.containsAll(shownTypes));
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    private void confirm() {
        List<Integer> chosen = new ArrayList<Integer>();
        for (int i = 0; i < typeBoxes.size(); i++) {
            if (typeBoxes.get(i).isSelected()) {
                chosen.add(shownTypes.get(i));
            }
        }
        neTypes = chosen;
        clickOK = true;
        setVisible(false);
        if (typeCheckBox != null) {
            typeCheckBox.setSelected(!chosen.isEmpty());
            ActionEvent event = new ActionEvent(typeCheckBox, ActionEvent.ACTION_PERFORMED,
                    typeCheckBox.getActionCommand());
            for (ActionListener l : typeCheckBox.getActionListeners()) {
                l.actionPerformed(event);
            }
        }
    }
}
