/*
 * Detail view listing the results of one statistics-export task, filled through
 * StatResultTableModel and decoded by StatResultTableReportCallBack. A right-click listener is
 * added when the table style is set. On a selected row, it offers an "open file" menu item at the
 * top of the normal popup, passing the file name to OpenExportFileUtil. The item is offered only
 * when the task's transfer type is FTPTYPE_FTP and the file name is a .csv or .xml path that does
 * not start with ftp, sftp or tftp.
 */
package com.welmerex.statistics.components;

import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.common.data.task.TaskType;
import com.welmerex.component.controls.PopMenuLoader;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.topcomponent.IDefaultTableModel;
import com.welmerex.component.topcomponent.TableReportCallBack;
import com.welmerex.interfaces.DefaultBean;
import com.welmerex.statistics.util.OpenExportFileUtil;
import com.welmerex.task.base.TaskResultTopComponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;

import unmapi.FtpTypeIce;
import unmapi.resstatistics.RPC_EXEC_STAT_TASK;

public class StatResultTopComponent extends TaskResultTopComponent {


    /**
     * The model index of the file-name column, equal to StatResultTableModel.FILENAME. It is
     * converted to a view index before use, so the value still comes from the right column if
     * columns are reordered.
     */
    private static final int FILENAME_COL_MODEL_INDEX = 1;

    @Override
    public TaskType getTaskType() {
        return TaskType.STATISTIC_EXPORT;
    }

    @Override
    protected String getTabTitle() {
        return ResourceManager.getMessage(StatResultTopComponent.class, "CTL_ExportStatisticsTopComponent");
    }

    @Override
    public String getTcId(){
        return StatResultTopComponent.class.getSimpleName();
    }

    /**
     * The listener is added after the base style is applied, and it reads the table field.
     */
    @Override
    public void setTableStyle(){
        super.setTableStyle();
        table.addMouseListener(getResultTableListener());
    }

    @Override
    public TableReportCallBack createReportCallBack() {
        return new StatResultTableReportCallBack(this);
    }

    @Override
    protected IDefaultTableModel createTableModel(List<TaskResultBean> taskBeans) {
        return new StatResultTableModel(taskBeans,this);
    }

    /**
     * Reacts only to BUTTON3 releases. Each check below returns early without showing any menu, so
     * the popup appears only when every condition holds.
     */
    private MouseAdapter getResultTableListener() {
        return new MouseAdapter() {
            @Override
            public void mouseReleased(final MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {  // 右键
                    JTable table = (JTable) e.getSource();
                    // The selected row is already a view index, as getValueAt takes; with no
                    // selection there is no file to open.
                    int viewRowIndex = table.getSelectedRow();
                    if (viewRowIndex < 0) {
                        return;
                    }
                    int viewColIndex = table.convertColumnIndexToView(FILENAME_COL_MODEL_INDEX);
                    final String  resultName = table.getValueAt(viewRowIndex,viewColIndex).toString();

                    if (resultName==null || "".equals(resultName)) {
                        return;
                    }
                    // Reads the task behind these results, which must hold an RPC_EXEC_STAT_TASK,
                    // and offers opening only for FTPTYPE_FTP transfers.
                    RPC_EXEC_STAT_TASK task = (RPC_EXEC_STAT_TASK) taskBean.getExtendBean();
                    if(!task.stFtpInfo.eFtpType.equals(FtpTypeIce.FTPTYPE_FTP)){
                        return;
                    }
                    if (resultName.toLowerCase().startsWith("ftp") || resultName.toLowerCase().startsWith("sftp") || resultName.toLowerCase().startsWith("tftp")) {
                        return;
                    }
                    if (!resultName.contains(".csv") && !resultName.contains(".xml")) {
                        return;
                    }

                    // The popup is first loaded from the configured menu path for this table, and
                    // the open item is then added in front of its entries.
                    JPopupMenu menu = PopMenuLoader.getPopupMenuByPath(getTablePopupMenuPath(), table, true);

                    String openFile = ResourceManager.getMessage(StatResultTopComponent.class,"openfile");
                    JMenuItem item = new JMenuItem(openFile);
                    item.setMnemonic('o');
                    // Inserting both at index 0, separator first, leaves the final order as open
                    // item, separator, then the loaded entries.
                    menu.insert(new JSeparator(), 0);
                    menu.insert(item, 0);

                    // resultName is final so the listener opens the file that was under the
                    // selection when the menu was built.
                    item.addActionListener(e1 -> OpenExportFileUtil.openFile(resultName));
                    menu.show(table, e.getX(), e.getY());
                }
            }
        };
    }

    @Override
    public void setObjectToShow(DefaultBean obj) {
        super.setObjectToShow(obj);
    }
}
