// Stand-in for the host client's task-list right component (not served): the tasks of the selected node in a table, an add button, a detail part.
package com.welmerex.task.base;

import com.welmerex.common.data.task.TaskBean;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.topcomponent.DefaultTableTCModel;
import com.welmerex.component.topcomponent.IDefaultDetailComponent;
import com.welmerex.task.base.action.AddTaskAction;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

import org.openide.util.ContextAwareAction;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

public class RootRightTc extends TaskRightTc {

    protected JTable table;
    protected JButton addButton;
    protected DefaultTableTCModel<TaskBean<Long>> tableModel;

    public RootRightTc() {
    }

    /** Builds the task table and the button panel (add button hidden), then the layout. */
    @Override
    public void init() {
        tableModel = createTableModel(new ArrayList<TaskBean<Long>>());
        table = new JTable(tableModel);
        table.setAutoCreateRowSorter(true);
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        setTableStyle();
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                List<TaskBean<Long>> selected = getSelectedTasks();
                onListSelection(selected.isEmpty() ? null : selected.get(0));
            }
        });
        MouseAdapter popup = new TreeTableMouseAdapter(table, getTablePopupMenuPath(), true);
        table.addMouseListener(popup);
        JScrollPane scroll = new JScrollPane(table);
        scroll.addMouseListener(popup);
        tablePanel = scroll;

        addButton = new JButton(NbBundle.getMessage(AddTaskAction.class, "create"));
        addButton.setVisible(false);
        addButton.addActionListener(this::addTask);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(addButton);
        southPanel = buttons;
        super.init();
    }

    protected DefaultTableTCModel createTableModel(List<TaskBean<Long>> taskBeans) {
        return new TaskTableModel(taskBeans, this);
    }

    /** Column widths from the model; the enabled column gets a check box. */
    public void setTableStyle() {
        TableColumnModel columns = table.getColumnModel();
        int i = 0;
        for (Integer width : tableModel.getColNameAndWidth().values()) {
            int view = getRealColumn(i++);
            if (view >= 0 && width != null) {
                columns.getColumn(view).setPreferredWidth(width);
            }
        }
        int used = getRealColumn(TaskTableModel.USED);
        if (used >= 0) {
            columns.getColumn(used).setCellRenderer(table.getDefaultRenderer(Boolean.class));
            columns.getColumn(used).setCellEditor(table.getDefaultEditor(Boolean.class));
        }
    }

    /** View index of a model column (-1 when hidden). */
    public int getRealColumn(int modelColumn) {
        return table.convertColumnIndexToView(modelColumn);
    }

    public JTable getTable() {
        return table;
    }

    @Override
    protected IDefaultDetailComponent createDetailComponent() {
        return null;
    }

    /** Shows the selected task (null: none) in the detail part. */
    protected void onListSelection(TaskBean<Long> taskBean) {
        if (detailComponent != null) {
            detailComponent.setObjectToShow(taskBean);
            detailComponent.onOpen();
        }
    }

    /** The selected tasks, in view order. */
    public List<TaskBean<Long>> getSelectedTasks() {
        List<TaskBean<Long>> list = new ArrayList<TaskBean<Long>>();
        for (int row : table.getSelectedRows()) {
            TaskBean<Long> task = tableModel.getRowObject(table.convertRowIndexToModel(row));
            if (task != null) {
                list.add(task);
            }
        }
        return list;
    }

    @Override
    protected void componentOpened() {
        super.componentOpened();
        onOpen();
    }

    /** Reloads the node's tasks from the tree window's data provider, keeping the selection. */
    @Override
    public void onOpen() {
        TaskTreeTopComponent tc = getTreeTopComponent();
        if (tc == null || tc.getDataProvider() == null || treeNode == null || table == null) {
            return;
        }
        Map<Long, TaskBean<Long>> tasks = tc.getDataProvider().getChildTask(treeNode);
        List<TaskBean<Long>> rows = new ArrayList<TaskBean<Long>>();
        if (tasks != null) {
            rows.addAll(tasks.values());
        }
        rows.sort(Comparator.comparing(TaskBean::getId));
        Set<Long> selectedIds = new HashSet<Long>();
        for (TaskBean<Long> task : getSelectedTasks()) {
            selectedIds.add(task.getId());
        }
        tableModel.setData(rows);
        for (int i = 0; i < rows.size(); i++) {
            if (selectedIds.contains(rows.get(i).getId())) {
                int view = table.convertRowIndexToView(i);
                table.getSelectionModel().addSelectionInterval(view, view);
            }
        }
    }

    /** Runs the add action registered in the table's popup folder, if the user may use it here. */
    private void addTask(ActionEvent e) {
        String path = getTablePopupMenuPath();
        if (path == null) {
            return;
        }
        for (Action action : Utilities.actionsForPath(path)) {
            if (action instanceof AddTaskAction) {
                Action a = ((ContextAwareAction) action).createContextAwareInstance(Lookups.singleton(table));
                if (a.isEnabled()) {
                    a.actionPerformed(e);
                }
                return;
            }
        }
    }
}
