/*
 * Shows the result rows of one statistic profile for a single ONU in a grouped, sortable,
 * read-only table with a row-count footer. The owner sets the ONU and the allowed port numbers,
 * then calls changeResultTablePanel, which rebuilds the table and model, resets the columns and
 * starts an asynchronous statistic call. Rows come back through the inner callback, which keeps
 * only rows for this ONU's slot, PON, grant number and allowed ports and appends them to the
 * current model. Each panel creates one callback and reuses it, and cancelPullCallBack stops its
 * pending pull before each new query.
 */
package com.welmerex.statistics.onudetail;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.abstractcomponent.TableUtil;
import com.welmerex.component.chart.view.GroupTableLayer;
import com.welmerex.component.controls.TreeTableMouseAdapter;
import com.welmerex.component.factory.JMenuItemFactory;
import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.factory.JScrollPaneFactory;
import com.welmerex.component.factory.TableFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.tabletopcomponent.AbstractTableTC;
import com.welmerex.component.util.ErrorCodeUtil;
import com.welmerex.component.util.WindowUtil;
import com.welmerex.interfaces.anm.statistic.IStatisticHelper;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.anm.statistic.StstisticResultBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.ont.OntBean;
import com.welmerex.interfaces.localsetting.global.GlobalLocalSettingMgr;
import com.welmerex.statistics.util.StatisticUtils;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.SortableTableHeaderMouseListener;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnChooserDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import org.openide.util.Lookup;

public class StatisticResultPanel extends JComponent {
	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the label of the column-chooser menu item.
	 */
	private ResourceBundle bundle = ResourceManager.getBundle(AbstractTableTC.class);
	private JPanel resultPanel = JPanelFactory.createPanel(new BorderLayout());
	private GroupTable groupTable = null; // 分组表格
	/**
	 * Replaced on every changeResultTablePanel; the callback appends to whichever model is current
	 * when rows arrive.
	 */
	private StatisticTableModel tableModel = null;
	private OntBean ontBean;
	private StatisticProfileBean profileBean;
	private IStatisticQueryCallBack callBack = null;
	/**
	 * Port numbers whose rows are kept; null keeps rows of every port.
	 */
	private List<Integer> supportPorts;
	/**
	 * Footer that holds the row-count component, or a red error label after a failed call.
	 */
	private JPanel southPanel = JPanelFactory.createPanel(new BorderLayout());

	public StatisticResultPanel(StatisticProfileBean profileBean) {
		this.profileBean = profileBean;
		// Created once here and reused by every query, so cancelPullCallBack reaches the pull of
		// the latest query.
		callBack = new StatisticQueryCallBack();
		setLayout(new BorderLayout());
        add(resultPanel, BorderLayout.CENTER);
	}

	public GroupTable getGroupTable() {
		return groupTable;
	}

	public void setOntBean(OntBean ontBean) {
		this.ontBean = ontBean;
	}

	public void setSupportPorts(List<Integer> supportPorts) {
		this.supportPorts = supportPorts;
	}
	
	/**
	 * Needs ontBean set first, since updateTableData builds the task from it.
	 */
	public void changeResultTablePanel() {
        resultPanel.removeAll();
        tableModel = new StatisticTableModel(profileBean);
        GroupTableLayer tableLayer = new GroupTableLayer(tableModel, -1, null, true);
        
        groupTable = tableLayer.getGroupTable();
        groupTable.setAutoResizeMode(
        		JTable.AUTO_RESIZE_OFF);
        TableFactory.initialTableSetting(groupTable);
        TableFactory.installLocalSort(groupTable);   
        JScrollPane scrollPane =
        		JScrollPaneFactory.createScrollPane(groupTable, BorderFactory.createEmptyBorder());

      

        // Removing the scroll pane's wheel listeners stops it from scrolling on the wheel; Swing
        // then delivers wheel events to the nearest enclosing component that listens for them.
        for (MouseWheelListener wheelListener : scrollPane.getMouseWheelListeners()) {
        	scrollPane.removeMouseWheelListener(wheelListener);
        }
        resultPanel.add(scrollPane, BorderLayout.CENTER);
        JComponent tableRowInfo = TableUtil.getTableRowInfo(tableLayer.getGroupTable());
        southPanel.removeAll();
        southPanel.add(tableRowInfo, BorderLayout.WEST);
        resultPanel.add(southPanel, BorderLayout.SOUTH);
        resultPanel.updateUI();
        
        // Columns are reset before the query starts, so arriving rows land in a model whose
        // columns already match getColNames.
        clearGroupData();//初始化列信息和数据
        updateTableData();
    }
    
    /**
     * Does nothing until changeResultTablePanel has created the table. The TreeTableMouseAdapter
     * is added on every call, while the header popup is added only when the header has no
     * SortableTableHeaderMouseListener yet.
     */
    protected void registerTablePopupMenu() {
	    if (null == groupTable) {
	        return;
	    }
	    //（1）有重复的注册过滤（2）注册
        TreeTableMouseAdapter mouseAdapter = new TreeTableMouseAdapter(groupTable, null, true);
        groupTable.addMouseListener(mouseAdapter);
        
        //取的注册的鼠标监听对象，遍历判断是不是已经注册过排序事件，如果是，则返回
        boolean hasTableHeadListner = false;
        MouseListener[] listeners = groupTable.getTableHeader().getMouseListeners();
        if (listeners != null) {
            for (MouseListener listener : listeners) {
                if ((null != listener) && (listener instanceof SortableTableHeaderMouseListener)) {
                    hasTableHeadListner = true;
                    break;
                }
            }
        }
        
        if (hasTableHeadListner) {
            return;
        }
        
        final JPopupMenu tblSettingPopupMenu = new JPopupMenu();
        AbstractAction tblSettingAction = new AbstractAction() {
            private static final long serialVersionUID = 2361989139258557418L;

            @Override
            public void actionPerformed(ActionEvent e) {
                TableColumnChooserDialog dialog =
                        TableColumnChooser.getTableColumnChooserDialog(WindowUtil.getCurrentFrame(),
                                groupTable, new int[] {}, new int[] { 0, 1, 2 }, new String[] {});
                // The dialog's size depends on the table's ColumnChooserDialogStyle client
                // property: 450×500 for DualList, 250×350 otherwise.
                Object objStype = groupTable
                        .getClientProperty("ColumnChooserDialogStyle");
                if ((null != objStype) && objStype.equals("DualList")) {
                    dialog.setPreferredSize(new Dimension(450, 500));
                } else {
                    dialog.setPreferredSize(new Dimension(250, 350));
                }
                dialog.pack();
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
            }
        };
        JMenuItem menuitemTableSet =
                JMenuItemFactory.createMenuItem(bundle.getString("tableColSelect"), null,
                        tblSettingAction);
        tblSettingPopupMenu.add(menuitemTableSet);
        tblSettingPopupMenu.addSeparator();

        //注册表头的鼠标右键事件
        groupTable.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                // The popup is shown later on the event thread, after the current mouse event has
                // been processed, and only while the right button is held.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if ((e.getModifiersEx() & MouseEvent.BUTTON3_DOWN_MASK) != 0) {
                            tblSettingPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                });

            }

            @Override
            public void mouseReleased(final MouseEvent e) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if ((e.getModifiersEx() & MouseEvent.BUTTON3_DOWN_MASK) != 0) {
                            tblSettingPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                        }
                    }
                });

            }
        });

    }
    	
    /**
     * Empties all rows and resets the columns to getColNames, which can hold more names than the
     * constructor set. It then applies widths and headers by index; both lists are built in the
     * same order, so index col means the same column in each.
     */
    private void clearGroupData() {
        String[] colNames = tableModel.getColNames();
        tableModel.setDataVector(null, colNames);
        Integer[] colWidths = tableModel.getColWidths();
        int columCount = colWidths.length;
        TableColumnModel columnModel = groupTable.getColumnModel();
        for (int col = 0; col < columCount; col++) {
            columnModel.getColumn(col).setPreferredWidth(colWidths[col]);
            columnModel.getColumn(col).setHeaderValue(colNames[col]);
        }
        // Hides model columns 0 to 4 and 6 from view only; they stay in the model.
        TableColumnChooser.hideColumns(groupTable, new int[] { 0, 1, 2, 3, 4, 6 });
    }	
    
    /**
     * Builds the query for the statistic call: profile type, property numbers and names, the
     * ONU-port node type, a row limit, and this ONU's NE id and ONU id. Needs ontBean set.
     */
    private StstisticTaskBean buildTaskBean() {
        StstisticTaskBean taskBean = new StstisticTaskBean();
        // True only when profileBean is non-null; with a null profile the task carries no type or
        // properties.
        if (profileBean instanceof StatisticProfileBean) {
            StatisticProfileBean bean = profileBean;
            taskBean.setStatisticType(bean.getType());
            taskBean.setPropertyNos(bean.getPropertyNos());
            String[] propertyNames = bean.getPropertyNames();

            List<String> propertyNameList = new ArrayList<String>();
            propertyNameList.addAll(Arrays.asList(propertyNames));
            // Extra property names follow the profile's own: a count statistic adds the count
            // property, and a logic statistic adds the logic property and then the count property.
            if (taskBean.getStatisticType() == ProfileType.NUM_STATISTIC) {
                propertyNameList.add(StatisticUtils.getPropertyName(StatisticXmlLoader.NUM_PROPERTY_NO));
                // 设备端口：业务端口
                if (taskBean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {
                    propertyNameList.add(StatisticUtils.getPropertyName(StatisticXmlLoader.PRO_PROPERTY_NO));
                }
            } else if (taskBean.getStatisticType() == ProfileType.LOGIC_STATISTIC) {
                propertyNameList.add(StatisticUtils.getPropertyName(StatisticXmlLoader.LOGIC_PROPERTY_NO));
                propertyNameList.add(StatisticUtils.getPropertyName(StatisticXmlLoader.NUM_PROPERTY_NO));
            }
            taskBean.setPropertyNames(propertyNameList);
        }
        taskBean.setNodeType(SelectObjNodeType.RESSTAT_ONTPORT_TYPE);
        // Caps the rows the server returns at the table row limit from the global local settings.
        int maxRowCount = GlobalLocalSettingMgr.getSetting().getTableRowLimit();
        taskBean.setMaxRowCount(maxRowCount);
        taskBean.setExport(false);
        taskBean.setNeIds(Arrays.asList(ontBean.getNeId()));
        //单个ONT性能统计：端口统计结果=业务端口
        taskBean.setSingleOnuResStat(true);
        taskBean.setNeId(ontBean.getNeId());
        taskBean.setOnuId(ontBean.getId());
        return taskBean;
    }
    
    public void updateTableData() {
    	// Builds the task first, then cancels the old pull before the new call starts with the
    	// shared callBack.
    	final StstisticTaskBean taskBean = buildTaskBean();
        cancelPullCallBack();
		final IStatisticHelper helper = Lookup.getDefault().lookup(IStatisticHelper.class);
        ErrorCode errorCode = helper.execStatisticCall(ClientInfoFactory.create(0), taskBean,
                callBack);
        // On failure the row-count footer is replaced by the error text in red, and the table
        // stays empty.
        if (!ErrorCodeUtil.isSuccess(errorCode)) {
            String errorCodeMsg = ErrorCodeUtil.getErrorCodeMsg(errorCode);
            JLabel errorLabel = new JLabel(errorCodeMsg);
            errorLabel.setForeground(Color.red);
            southPanel.removeAll();
            southPanel.add(errorLabel, BorderLayout.WEST);
        }
    }
    
    /**
     * 取消 从服务器拉取数据消息的注册
     */
    public void cancelPullCallBack() {
        // Does nothing when no pull has been registered yet.
        if ((null != callBack) && (null != callBack.getPullCallable())) {
            callBack.getPullCallable().cancel();
        }
    }
	
	  /**
     * 性能统计拉取数据回调接口实现内部类
     */
    private class StatisticQueryCallBack extends IStatisticQueryCallBack {
        
        /**
         * Appends only rows that belong to this ONU, in the order they arrive.
         */
        public void onReceiveDatas(List<StstisticResultBean> beans) {
            for (StstisticResultBean bean : beans) {
                List<Vector<String>> datas = bean.getDatas();
                for (Vector<String> data : datas) {
                    if (isCurrentOnuData(data)) {
                        tableModel.addRow(data);                        
                    }
                }
            }
        }

        public void onPullCallEnd(ErrorCode stRetCode, String strExtInfo) {
        }

        /**
         * Compares row cells as strings with this ONU: column 0 with its slot, 1 with its PON id
         * and 2 with its grant number, then parses column 4 as the port number. Example: ONU slot
         * 3, PON 1, grant 5 and supportPorts [1, 2] keeps a row starting "3","1","5" whose column
         * 4 is "2", and drops it when column 4 is "7". A non-numeric port cell throws
         * NumberFormatException.
         */
        private boolean isCurrentOnuData(Vector<String> data) {
        	if(!data.get(0).equals(String.valueOf(ontBean.getSlotNo()))){
        		return false;
        	}
        	
        	if(!data.get(1).equals(String.valueOf(ontBean.getPonId()))){
        		return false;
        	}
        	
        	if(!data.get(2).equals(String.valueOf(ontBean.getGrantNo()))){
        		return false;
        	}
        	
        	Integer portNo = Integer.valueOf(data.get(4));
        	if(supportPorts != null && !supportPorts.contains(portNo)){
        		return false;
        	}
            return true;
        }


        public void onRemoveKeyMsg(long i64Key) {
        }

        public void onTopicRemoved() {
        }
        
    }

}
