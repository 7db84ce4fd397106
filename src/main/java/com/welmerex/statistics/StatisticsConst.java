/*
 * Constants shared by the statistics module: layer paths for its menus and popup menus, a
 * classpath icon resource, and numeric ids.
 */
package com.welmerex.statistics;

/**
 * 统计模块的常量类
 *
 */
public class StatisticsConst {
	
	/**
	 * The three menu paths that follow are nested under this one.
	 */
	public static final String MENU_STATISTICS = "Menu/Statistics";
	public static final String MENU_STATISTICS_PHYSICALRES = "Menu/Statistics/Physical_Res";
	public static final String MENU_STATISTICS_PHYSICALVOLUME = "Menu/Statistics/Physical_Volume";
	/**
	 * The spelling of the path segment must match the layer folder exactly.
	 */
	public static final String MENU_STATISTICS_BUSSINESSRES = "Menu/Statistics/Bussiness_Res";

	/**
	 * 选择对象的右键菜单
	 */
	public static final String STATISTIC_SELECT_OBJECT = "Popup/statistic/selectObject";
	
	/**
	 * 统计表格的右键菜单
	 */
	public static final String STATISTIC_RESULTTABLE_MENU = "Popup/statistic/resultTable";
	
	/**
	 * 统计导出表格的右键菜单
	 */
	public static final String STATISTIC_EXPORTTABLE_MENU = "Popup/statistic/exportTable";
	
	/**
	 * 新建模板的actionid
	 */
	public static final int STATTISTIC_MAKEPROFILE_ACTIONID = -1;
	
	public static final String ICON_STATISTIC_ROOT = "com/welmerex/statistics/images/statisticroot.png";

	/**统计模块节点id*/
	public static final int ROOT_NODE_ID= -1;
	/**
	ResStatisticsAction的id
	 */
	public static final int STATISTICSACTIONID = 67000;
}
