/*
 * Right-hand panel for statistics-export tasks: a read-only task table with a detail view showing
 * the results of the selected task. The type column shows a name derived from each task's
 * statistic type. A single StatResultTopComponent is created with the panel, set up when the
 * detail component is requested, and reused for each selection.
 */
package com.welmerex.statistics.components;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.common.data.task.TaskBean;
import com.welmerex.component.topcomponent.DefaultTableTCModel;
import com.welmerex.component.topcomponent.IDefaultDetailComponent;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.msgprocess.anm.adapters.StatisticEntityAdapter;
import com.welmerex.statistics.util.StatisticOperLoader;
import com.welmerex.task.base.RootRightTc;
import com.welmerex.task.base.TaskTableModel;

import java.util.List;

import unmapi.resstatistics.RPC_EXEC_STAT_TASK;
import unmapi.resstatistics.RPC_STATTYPE;

public class StatisticExportRightTc extends RootRightTc {

    private StatisticClassBean statisticClassBean = null;

    /**
     * One result view is shared by all selections; each selection replaces the task it shows.
     */
    private StatResultTopComponent resultTopComponent = new StatResultTopComponent();

    public StatisticExportRightTc(StatisticClassBean classBean){
        super();
        statisticClassBean = classBean;
    }

    @Override
    public void init() {
        super.init();
        // The add button is shown only if the base class created it.
        if (addButton != null) {
            addButton.setVisible(true);
        }
    }

    @Override
    protected String getTablePopupMenuPath(){
        return "Popup/statistic/exportTable";
    }

    /**
     * Setting the renderer and editor to null on the column found by getRealColumn(1) makes JTable
     * fall back to its defaults for that column's class.
     */
    @Override
    public void setTableStyle(){
        super.setTableStyle();
        table.getColumnModel().getColumn(getRealColumn(1)).setCellRenderer(null);
        table.getColumnModel().getColumn(getRealColumn(1)).setCellEditor(null);
    }

    @Override
    protected DefaultTableTCModel createTableModel(List<TaskBean<Long>> taskBeans) {
        return new TaskTableModel(taskBeans,this){

            // Every cell is read-only, whatever the row or column.
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            protected String getTaskTypeName(TaskBean taskBean){
                RPC_EXEC_STAT_TASK taskExtendBean = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
                RPC_STATTYPE taskType = taskExtendBean.stExecStatBase.eStatType;
                SelectObjNodeType nodeType = StatisticEntityAdapter.chenageIceToStatisticNodeType(taskType);
                return StatisticOperLoader.getNodeNameByType(nodeType);
            }

        };
    }

    /**
     * The shared result view is initialized before it is handed back as the detail component.
     */
    @Override
    protected IDefaultDetailComponent createDetailComponent() {
        resultTopComponent.init();
        return resultTopComponent;
    }

    /**
     * Shows the newly selected task in the shared result view, then reopens that view so its
     * results load.
     */
    @Override
    protected void onListSelection(TaskBean<Long> taskBean) {
        resultTopComponent.setObjectToShow(taskBean);
        resultTopComponent.onOpen();
    }

    /**
     * Empties the result table when a table model exists, leaving the view itself in place.
     */
    public void clearResultTopComponent(){
        if (resultTopComponent == null) {
            return;
        }
        if(resultTopComponent.getTableModel()!=null)
            resultTopComponent.getTableModel().clearTable();
    }

}
