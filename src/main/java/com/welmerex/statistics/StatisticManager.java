/*
 * Static entry point for the statistics module. The helper and the data provider are looked up
 * once, when the class is initialized. Subscription, listener and profile calls go to the helper,
 * each profile call with client info made by ClientInfoFactory.create(0), while tree, class,
 * property and group reads go straight to the provider. Listeners added here receive the helper's
 * profile change callbacks.
 */
package com.welmerex.statistics;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.IStatisticHelper;
import com.welmerex.interfaces.anm.statistic.IStatisticMsgListener;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.anm.statistic.IStatisticsDataProvider;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.PropertyGroup;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

public class StatisticManager {
	
	/**
	 * Resolved once during class initialization; a helper registered later is not picked up.
	 */
	private static IStatisticHelper helper = Lookup.getDefault().lookup(IStatisticHelper.class);
	
	private static IStatisticsDataProvider provider = Lookup.getDefault().lookup(IStatisticsDataProvider.class);

	
	public static boolean subscribeMessage() {
		// Subscribes with the client info from ClientInfoFactory.create(0) and a match id of 0.
		return helper.subscribeMessage(ClientInfoFactory.create(0), 0);
	}
	
	
	public static boolean unSubscribrMessage() {
		return helper.unSubscribrMessage();
	}

	
	public static boolean addStatisticMsgListener(IStatisticMsgListener iStatisticListener) {
		return helper.addStatisticMsgListener(iStatisticListener);
	}
	
	public static boolean removeStatisticMsgListener(IStatisticMsgListener iStatisticListener){
		return helper.removeStatisticMsgListener(iStatisticListener);
	}
	
	/**
	 * Returns the provider's map itself, which loads all statistics data on first access.
	 */
	public static Map<Integer, List<Integer>> getTreeNodeMap() {
		return provider.getTreeNodeMap();
	}
	
	/**
	 * Looks a class bean up by its numeric tree node id.
	 */
	public static StatisticClassBean getNodeBean(Integer id){
		return provider.getNodeBean(id);
	}
	
	/**
	 * @param isExportNode 是否是导出的节点，true表示是选择页面, false表示统计配置文件中的统计结果节点
	 */
	public static StatisticClassBean getNodeBean(SelectObjNodeType nodeType,boolean isExportNode){
        // Passing true picks the bean marked as a statistic task node for the node type, and false
        // the one that is not.
        return provider.getNodeBean(nodeType,isExportNode);	
    }
	
	/**
	 * An unknown number falls back, in the provider, to the property stored under -1.
	 */
	public static PropertyBean getPropertyBean(int propertyNo) {
		return provider.getPropertyBean(propertyNo);
	}
	
	public static Map<Integer, PropertyGroup> getPropertyGroups(){
		return provider.getPropertyGroupMap();
	}
	
	public static ErrorCode addProfile(List<StatisticProfileBean> profileBeans) {
		ClientInfoBean info = ClientInfoFactory.create(0);
		return helper.addProfile(info, profileBeans);
	}
	
	public static ErrorCode deleteProfile(List<StatisticProfileBean> profileBeans) {
		ClientInfoBean info = ClientInfoFactory.create(0);
		return helper.deleteProfile(info, profileBeans);
	}
	
	public static ErrorCode modifyProfile(List<StatisticProfileBean> profileBeans) {
		ClientInfoBean info = ClientInfoFactory.create(0);
		return helper.modifyProfile(info, profileBeans);
	}
	
	/**
	 * Results are appended to the caller's list rather than returned as a new one.
	 */
	public static ErrorCode getProfileBean(SelectObjNodeType nodeType, List<StatisticProfileBean> profileBeans) {
		ClientInfoBean info = ClientInfoFactory.create(0);
		return helper.getProfileBean(info, nodeType, profileBeans);
	}
	
	public static ErrorCode execStatisticCall(StstisticTaskBean taskBean, IStatisticQueryCallBack callBack) {
		ClientInfoBean info = ClientInfoFactory.create(0);
		return helper.execStatisticCall(info, taskBean, callBack);
	}
}
