/*
 * Read-only table model whose columns come from a statistic profile. The constructor starts with
 * the profile's property names. getColNames and getColWidths compute the full column set, adding
 * count, port or logic columns by profile type, and StatisticResultPanel resets the model to those
 * names before rows arrive. Both methods build their lists in the same order, so names and widths
 * line up by index.
 */
package com.welmerex.statistics.onudetail;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.util.LogUtil;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class StatisticTableModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;
    private StatisticProfileBean bean = null;
    
    public StatisticTableModel(StatisticProfileBean profileBean) {
        this.bean = profileBean;
        // With a null profile the model keeps its default empty rows and columns.
        if(bean != null){
    		String[] columnNames = this.bean.getPropertyNames();
        	this.setDataVector(null, columnNames);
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
     * 描述: 返回列标题
     * 
     * 返回： String[]
     */
    public String[] getColNames() {
        // A null profile yields no columns, which also makes getColWidths empty, so the panel's
        // width loop does nothing.
        if (bean == null) {
            return new String[0];
        }
        List<String> colNameList = new ArrayList<String>();
        for (PropertyBean propertyBean : bean.getPropertyBeans()) {
            colNameList.add(propertyBean.getName());
        }
        // Example: properties [A, B] give [A, B, count] for a count statistic and [logic, A, B,
        // count] for a logic statistic, where the logic column is inserted first.
        if (bean.getType() == ProfileType.NUM_STATISTIC) {
            
            int propertyNo = StatisticXmlLoader.NUM_PROPERTY_NO;
            // Each looked-up property number must be in StatisticXmlLoader's property map; a
            // missing entry makes getName throw NullPointerException.
            PropertyBean numPropertyBean = StatisticXmlLoader.getPropertyMap().get(propertyNo);
            colNameList.add(numPropertyBean.getName());
            // 设备端口：业务端口
            if (bean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {
                int propertyNoPro = StatisticXmlLoader.PRO_PROPERTY_NO;
                PropertyBean propertyBean = StatisticXmlLoader.getPropertyMap().get(propertyNoPro);
                colNameList.add(propertyBean.getName());
            }
        } else if (bean.getType() == ProfileType.LOGIC_STATISTIC) {
            int propertyNo = StatisticXmlLoader.NUM_PROPERTY_NO;
            PropertyBean numPropertyBean = StatisticXmlLoader.getPropertyMap().get(propertyNo);
            colNameList.add(numPropertyBean.getName());

            int propertyNo1 = StatisticXmlLoader.LOGIC_PROPERTY_NO;
            PropertyBean numPropertyBean1 = StatisticXmlLoader.getPropertyMap().get(propertyNo1);
            // Inserting at index 0 shifts every profile column one place to the right.
            colNameList.add(0, numPropertyBean1.getName());
        }
        return colNameList.toArray(new String[colNameList.size()]);
    }
    
    /**
     * 描述: 获取列的宽
     * 
     * 返回： Integer[]
     */
    public Integer[] getColWidths() {
        // Mirrors getColNames step by step, including the insert at index 0, so width i belongs to
        // column i.
        if (bean == null) {
            return new Integer[0];
        }
        List<Integer> colWidthList = new ArrayList<Integer>();
        for (PropertyBean propertyBean : bean.getPropertyBeans()) {
            colWidthList.add(propertyBean.getColWidth());
        }
        if (bean.getType() == ProfileType.NUM_STATISTIC) {
            int propertyNo = StatisticXmlLoader.NUM_PROPERTY_NO;
            PropertyBean numPropertyBean = StatisticXmlLoader.getPropertyMap().get(propertyNo);
            colWidthList.add(numPropertyBean.getColWidth());
            
            // 设备端口：业务端口
            if (bean.getNodeType() == SelectObjNodeType.RESSTAT_SWITCH_PORT) {
                int propertyNoPro = StatisticXmlLoader.PRO_PROPERTY_NO;
                PropertyBean propertyBean = StatisticXmlLoader.getPropertyMap().get(propertyNoPro);
                colWidthList.add(propertyBean.getColWidth());
            }
        } else if (bean.getType() == ProfileType.LOGIC_STATISTIC) {
            int propertyNo = StatisticXmlLoader.NUM_PROPERTY_NO;
            PropertyBean numPropertyBean = StatisticXmlLoader.getPropertyMap().get(propertyNo);
            colWidthList.add(numPropertyBean.getColWidth());

            int propertyNo1 = StatisticXmlLoader.LOGIC_PROPERTY_NO;
            PropertyBean numPropertyBean1 = StatisticXmlLoader.getPropertyMap().get(propertyNo1);
            // Same front insert as in getColNames, keeping the widths aligned with the names.
            colWidthList.add(0, numPropertyBean1.getColWidth());
        }
        return colWidthList.toArray(new Integer[colWidthList.size()]);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Takes the class of the value in row 0. With no rows or a null cell the call throws, the
        // error is logged and Object.class is returned. Rows added by the result panel hold
        // strings, so a filled table reports String.
        try {
            return getValueAt(0, columnIndex).getClass();
        } catch (Exception e) {
            LogUtil.log(getClass(), "getColumnClass");
            return Object.class;
        }
    }

}
