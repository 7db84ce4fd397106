/*
 * Menu action that totals the last column of the selected rows of a table and shows the sum in a
 * message dialog; the table comes from the action context. The table's final row is treated as a
 * totals row and is left out of the sum. The context-aware instance is disabled when nothing is
 * selected or only that row is selected.
 */
package com.welmerex.statistics.actions.resstatistics;

import com.welmerex.component.action.AbstractFHTableAction;
import com.welmerex.component.factory.JideOptionPaneFactory;
import com.welmerex.component.util.WindowUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class CountSelectedRowsNoAction extends AbstractFHTableAction {	
	private JTable table = null;
	
	public void setTable(JTable table) {
		this.table = table;
	}
	
	public JTable getTable() {
		return this.table;
	}
	
	public CountSelectedRowsNoAction() {
		putValue(Action.NAME, NbBundle.getMessage(getClass(), "statisticSelected"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(table == null || table.getSelectedRowCount() == 0)
			return;
		int[] selectedRowIndexs = table.getSelectedRows();

		//对表格最后一行做了不同规则的处理
		int lastRow = table.getRowCount()-1;
		// Relies on JTable.getSelectedRows returning indices in ascending order, so the last
		// element is the highest selected row and only it can be the totals row.
		int lastRowIndex = selectedRowIndexs[selectedRowIndexs.length-1];
		
		int column = table.getColumnCount();
		Long selectedTotal = countSelectRows(selectedRowIndexs, column);
		//获取总数
		if(lastRowIndex == lastRow)
		{
			Object obje = table.getValueAt(selectedRowIndexs[selectedRowIndexs.length-1], column-1);
			Long lastTotal = Long.valueOf(obje.toString());
			selectedTotal = selectedTotal-lastTotal;
		}
		JideOptionPaneFactory.createMessageDialog(
				NbBundle.getMessage(getClass(), "selectedTotal").replace("{0}", selectedTotal.toString()),
				WindowUtil.getCurrentFrame());
	}
	
	/**
	 * Every selected cell in the last column must print as a whole number, because Long.valueOf
	 * throws NumberFormatException on other text, and a null cell throws NullPointerException.
	 */
	private Long countSelectRows(int[] selectedRowIndexs, int column) {
		Long selectedTotal = 0L;
		for(int i=0;i<selectedRowIndexs.length;i++)
		{
			Object obj = table.getValueAt(selectedRowIndexs[i], column-1);
			Long total = Long.valueOf(obj.toString());
			selectedTotal+=total;
		}
		return selectedTotal;
	}

	@Override
	public Action createContextAwareInstance(Lookup actionContext) {
		CountSelectedRowsNoAction instanceAction = (CountSelectedRowsNoAction) super.createContextAwareInstance(actionContext);
		if(actionContext != null)
		{
			// Both this object and the new instance keep the table, because
			// disableSelectedRowsSummation reads the field of this object.
			table = actionContext.lookup(JTable.class);
			instanceAction.setTable(table);
		}	
		disableSelectedRowsSummation(instanceAction);
		
		return instanceAction;
	}

	/**
	 * 没有选择，或只选中最后一行（合计行）时，禁用该按钮
	 * @param instanceAction
	 */
	private void disableSelectedRowsSummation(Action instanceAction) {
		if(table != null)
		{
			int[] tabIndex = table.getSelectedRows();
			if (tabIndex.length == 0)
			{
				instanceAction.setEnabled(false);
				return;
			}
			
			int tcount = table.getRowCount();
			int lastRowIndex = tabIndex[tabIndex.length - 1];
			if (tcount - 1 == lastRowIndex)
			{
				if (tabIndex.length == 1)
				{
					instanceAction.setEnabled(false);
				}				
			}
		}
	}
}
