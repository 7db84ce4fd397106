/*
 * Read-only table model for one statistic profile, with columns named after the profile's
 * properties. Column names and widths are derived in parallel from the profile's property beans
 * plus extra columns that depend on the profile type. Rows are appended in batches through
 * addRows.
 */
package com.welmerex.statistics.bean;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.LogUtil;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.statistics.util.StatisticOperLoader;
import com.welmerex.statistics.util.StatisticUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public class StatisticTableModel extends DefaultTableModel {
	private static final ResourceBundle RES = ResourceManager
			.getBundle(StatisticTableModel.class);
	private StatisticProfileBean bean = null;

	public StatisticTableModel(StatisticProfileBean profileBean) {
		this.bean = profileBean;
		if (bean != null) {
			String[] columnNames = bean.getPropertyNames();
			// Passing null data gives an empty table with only these headers; with a null profile
			// no columns are set at all.
			setDataVector(null, columnNames);
		}
	}

	public StatisticProfileBean getBean() {
		return bean;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * For NUM_STATISTIC the NUM_NAME_ID property's column is appended, plus the PRO_NAME_ID column
	 * for switch-port nodes. For LOGIC_STATISTIC the NUM_NAME_ID column is appended and the
	 * LOGIC_NAME_ID column is inserted first. Example: properties A and B under a logic profile
	 * give LOGIC_NAME_ID, A, B, NUM_NAME_ID. getColWidths repeats exactly these steps so each
	 * width lines up with its name, so change both together.
	 */
	public String[] getColNames() {
		if (bean == null) {
			return new String[0];
		} else {
			List<String> colNameList = new ArrayList<String>();
			for (PropertyBean propertyBean : bean.getPropertyBeans()) {
				colNameList.add(propertyBean.getName());
			}
			// 数量统计没有聚合粒度
			if (bean.getType() == ProfileType.NUM_STATISTIC) {
				int propertyNo = StatisticUtils.NUM_NAME_ID;
				PropertyBean numPropertyBean = StatisticOperLoader
						.getPropertyMap().get(propertyNo);
				colNameList.add(numPropertyBean.getName());
				if (bean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {// 端口统计要加个业务状态
					int propertyNoPro = StatisticUtils.PRO_NAME_ID;
					PropertyBean propertyBean = StatisticOperLoader
							.getPropertyMap().get(propertyNoPro);
					colNameList.add(propertyBean.getName());
				}
			} else if (bean.getType() == ProfileType.LOGIC_STATISTIC) {
				int propertyNo = StatisticUtils.NUM_NAME_ID;
				PropertyBean numPropertyBean = StatisticOperLoader
						.getPropertyMap().get(propertyNo);
				colNameList.add(numPropertyBean.getName());
				int propertyNo1 = StatisticUtils.LOGIC_NAME_ID;
				PropertyBean numPropertyBean1 = StatisticOperLoader
						.getPropertyMap().get(propertyNo1);
				colNameList.add(0,numPropertyBean1.getName());
			}
			return colNameList.toArray(new String[colNameList
					.size()]);
		}
	}
	
	public Integer[] getColWidths() {
		if (bean == null) {
			return new Integer[0];
		} else {
			List<Integer> colWidthList = new ArrayList<Integer>();
			for (PropertyBean propertyBean : bean.getPropertyBeans()) {
				colWidthList.add(propertyBean.getColWidth());
			}
			// 数量统计没有聚合粒度
			if (bean.getType() == ProfileType.NUM_STATISTIC) {
				int propertyNo = StatisticUtils.NUM_NAME_ID;
				PropertyBean numPropertyBean = StatisticOperLoader
						.getPropertyMap().get(propertyNo);
				colWidthList.add(numPropertyBean.getColWidth());
				if (bean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {// 端口统计要加个业务状态
					int propertyNoPro = StatisticUtils.PRO_NAME_ID;
					PropertyBean propertyBean = StatisticOperLoader
							.getPropertyMap().get(propertyNoPro);
					colWidthList.add(propertyBean.getColWidth());
				}
			} else if (bean.getType() == ProfileType.LOGIC_STATISTIC) {
				int propertyNo = StatisticUtils.NUM_NAME_ID;
				PropertyBean numPropertyBean = StatisticOperLoader
						.getPropertyMap().get(propertyNo);
				colWidthList.add(numPropertyBean.getColWidth());
				int propertyNo1 = StatisticUtils.LOGIC_NAME_ID;
				PropertyBean numPropertyBean1 = StatisticOperLoader
						.getPropertyMap().get(propertyNo1);
				colWidthList.add(0,numPropertyBean1.getColWidth());
			}
			return colWidthList.toArray(new Integer[colWidthList
					.size()]);
		}
	}

	/**
	 * The class is taken from the value in row 0. With no rows or a null cell the lookup throws,
	 * the failure is logged and Object.class is returned.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		try {
			return getValueAt(0, columnIndex).getClass();
		} catch (Exception e) {
			LogUtil.log(getClass(), "getColumnClass");
		}
		return Object.class;
	}

	/**
	 * Appends all rows with one INSERT event instead of one per row. Example: with 5 existing rows
	 * and 3 new ones, the event covers rows 5 to 7, and DefaultTableModel's newRowsAdded also pads
	 * or trims those rows to the column count. A null or empty list adds nothing and fires no
	 * event.
	 */
	public void addRows(List<Vector> rowDataList) {
		if (rowDataList == null || rowDataList.isEmpty()) {
			return;
		}
		int firstRow = getRowCount();
		int lastRow = firstRow + rowDataList.size() - 1;
		getDataVector().addAll(rowDataList);
		newRowsAdded(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}
}
