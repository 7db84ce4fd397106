/*
 * Table model for statistic export task results that turns each task result bean into a row of
 * twenty columns: the object label, a status text and the fields of a port test result. getValueAt
 * takes the result from the bean's extended object and falls back to a shared empty result.
 * getColNameAndWidth supplies the localized headers and widths in the same column order as the
 * index constants.
 */
package com.welmerex.statistics.bean;

import com.welmerex.common.data.task.TaskResultBean;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.topcomponent.DefaultTableTopComponent;
import com.welmerex.task.base.TaskResultTableModel;

import java.util.LinkedHashMap;
import java.util.List;

import unmapi.servicecfg.PotsportOutlineIce;

public class StatisticExportTableModel extends TaskResultTableModel {

	/**
	 * Column indices used by getValueAt; their order must match the insertion order of the entries
	 * in getColNameAndWidth, where index 0 is the object column and 19 is the last measurement.
	 */
	private static final int OBJECT = 0;
    private static final int SUCC = 1;
    private static final int TESTSTATE = 2;
	private static final int TEST_RESULT = 3;
	private static final int REFUSEDREASON = 4;
	private static final int PORTSTATE = 5;
	private static final int AGROUNDDCVOLTAGE = 6;
	private static final int BGROUNDDCVOLTAGE = 7;
	private static final int ABDCVOLTAGE = 8;
	private static final int AGROUNDINSULATIONRESISTANCE = 9;
	private static final int BGROUNDINSULATIONRESISTANCE = 10;
	private static final int ABINSULATIONRESISTANCE = 11;
	private static final int ABPOLARITYREVERSALRESISTANCE = 12;
	private static final int AGROUNDCAPACITANCE = 13;
	private static final int BGROUNDCAPACITANCE = 14;
	private static final int ABCAPACITANCE = 15;
	private static final int AGROUNDACVOLTAGE = 16;
	private static final int BGROUNDACVOLTAGE = 17;
	private static final int ABACVOLTAGE = 18;
	private static final int ABLOOPRESISTANCE = 19;
	
	/**
	 * This empty result is shown in place of missing values when a row carries only an error
	 * string, or no result of a known type yet, so the measurement columns return its defaults
	 * and not a null dereference.
	 */
	private PotsportOutlineIce resultIce = new PotsportOutlineIce();
	
	
	public StatisticExportTableModel(List<TaskResultBean> datas,
			DefaultTableTopComponent<TaskResultBean, Long> tc) {
		super(datas, tc);
	}
	
	@Override
	public Object getValueAt(int row, int column)
    {
        // Rows that the inherited validateRow rejects yield null rather than an exception.
        if (!validateRow(row))
        {
            return null;
        }
        TaskResultBean resultBean = data.get(row);
        Object extendObject = resultBean.getExtendObject();
        boolean succ = false;
        PotsportOutlineIce result = resultIce;
        String error = null;
        // The extended object decides the row. A PotsportOutlineIce is shown as the result; a
        // String is treated as an error message with the empty result behind it; null or any other
        // type leaves the empty result with no error. Example: an extended object of "timeout"
        // shows that text in the status column and default values in every measurement column.
        if(extendObject != null){
        	if(extendObject instanceof PotsportOutlineIce){
        		result = (PotsportOutlineIce)extendObject;
        		succ = true;
        	}
        	if(extendObject instanceof String){
        		result = resultIce;
        		error = (String)extendObject;
        		succ = false;
        	}
        }
        switch (column)
        {
        case OBJECT:
            // The object column reads as name, colon, number; an object named X with number 12
            // shows as X:12. getObjectBean is used without a null check, so every bean needs an
            // object bean.
            return resultBean.getObjectBean().getObjectName()
            		+ ":"
            		 + resultBean.getObjectBean().getObjectNo();
        case SUCC:
        	// The status column shows the error text when there is one and otherwise the localized
        	// success message, so a row whose extended object is null also reads as succeeded.
        	return error != null ? error : ResourceManager.getBundle(StatisticExportTableModel.class).getString("succ");
        case TESTSTATE:
        	return result.testState;
        case TEST_RESULT:
    		return result.testResult;
    	case REFUSEDREASON:
    		return result.refusedReason;
    	case PORTSTATE:
    		return result.portState;
    	case AGROUNDDCVOLTAGE:
    		return result.AGroundDCVoltage;
    	case BGROUNDDCVOLTAGE:
    		return result.BGroundDCVoltage;
    	case ABDCVOLTAGE:
    		return result.ABDCVoltage;
    	case AGROUNDINSULATIONRESISTANCE:
    		return result.AGroundInsulationResistance;
    	case BGROUNDINSULATIONRESISTANCE:
    		return result.BGroundInsulationResistance;
    	case ABINSULATIONRESISTANCE:
    		return result.ABInsulationResistance;
    	case ABPOLARITYREVERSALRESISTANCE:
    		return result.ABPolarityReversalResistance;
    	case AGROUNDCAPACITANCE:
    		return result.AGroundCapacitance;
    	case BGROUNDCAPACITANCE:
    		return result.BGroundCapacitance;
    	case ABCAPACITANCE:
    		return result.ABCapacitance;
    	case AGROUNDACVOLTAGE:
    		return result.AGroundACVoltage;
    	case BGROUNDACVOLTAGE:
    		return result.BGroundACVoltage;
    	case ABACVOLTAGE:
    		return result.ABACVoltage;
    	case ABLOOPRESISTANCE:
    		return result.ABLoopResistance;
    	// Columns beyond the twenty defined indices show an empty string.
    	default:
    		return "";
        }

    }

	/**
	 * Header-to-width pairs in display order: the object column gets 300 and every other column
	 * gets 150. The first header comes from the inherited bundle and the rest from this class's
	 * bundle. Map keys are unique, so two headers with identical text would merge into one entry
	 * and shift every later column.
	 */
	public LinkedHashMap<String, Integer> getColNameAndWidth() {
		LinkedHashMap<String, Integer> colNameAndWidth = new LinkedHashMap<String, Integer>();
		colNameAndWidth.put(bundle.getString("object"), 300);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("state"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("testState"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("testResult"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("refuseReason"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("portState"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("AGroundInsulationVol"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("BGroundInsulationVol"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("ABInsulationVol"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("AGroundPesistance"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("BGroundPesistance"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("ABGroundPesistance"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("ABPolarityPesistance"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("AGroundCa"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("BGroundCa"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("ABGroundCa"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("AGroundVol"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("BGroundVol"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("ABGroundVol"), 150);
		colNameAndWidth.put(ResourceManager.getBundle(StatisticExportTableModel.class).getString("ABLoopPesistance"), 150);
		
		return colNameAndWidth;
	}
}
