/*
 * Table model base that projects full statistic rows onto a chosen subset of columns. Subclasses
 * supply the full rows, the full header array and the indices to keep, and freshData rebuilds the
 * model from them.
 */
package com.welmerex.statistics.bean;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public abstract class AbstractStatisticTableModel extends DefaultTableModel {

	/**
	 * 获取统计部分的列
	 * @return
	 */
	protected abstract int[] getStatisticCols();
	/**
	 * 获取统计部分的列的名称数组
	 * @return
	 */
	protected abstract String[] getAllStatisticColName();
	/**
	 * 获取统计部分的数据
	 * @return
	 */
	protected abstract Vector<Object[]> getAllRowData();
	
	/**
	 * 重新刷新数据
	 */
	public void freshData()
	{
		int colNum = getStatisticCols().length;
		Vector<Object[]> datas = getAllRowData();
		Object[][] tableData = new Object[datas.size()][colNum];
		int count = 0;
		for(Object[] obj : datas)
		{
			for(int i=0;i<colNum;i++)
			{
				int cols = getStatisticCols()[i];
				// Example: with statistic cols {2,0}, a row {a,b,c} becomes {c,a}, and headers are
				// picked with the same indices, so rows and headers must share index positions.
				tableData[count][i] = obj[cols];
			}
			count++;
		}
		
		String[] allcols = getAllStatisticColName();
		String[] valuecols = new String[colNum];
		for(int i=0;i<colNum;i++)
		{
			int cols = getStatisticCols()[i];
			valuecols[i] = allcols[cols];
		}
		setDataVector(tableData, valuecols);
	}
}
