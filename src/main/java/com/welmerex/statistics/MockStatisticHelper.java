/*
 * Implements the statistic helper locally. Adding, deleting and modifying profiles edits the
 * provider's profile map in place, keyed by node type, and each change is then announced to every
 * registered listener with 0 as the first argument. Statistic queries, opening files and reading
 * the export split setting go to StatisticServer's default instance. Subscription builds a bus
 * subscriber whose processor ignores what it receives, and unSubscribrMessage relies on
 * subscribeMessage having set that subscriber first.
 */
package com.welmerex.statistics;

import com.welmerex.busclient.subscribe.RpcMsgSubProcessorBase;
import com.welmerex.busclient.subscribe.RpcMsgSubSubscriber;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.IStatisticHelper;
import com.welmerex.interfaces.anm.statistic.IStatisticMsgListener;
import com.welmerex.interfaces.anm.statistic.IStatisticQueryCallBack;
import com.welmerex.interfaces.anm.statistic.IStatisticsDataProvider;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.anm.statistic.StstisticTaskBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.biz.FileExportSplitBySizeBean;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.msgprocess.adapters.UserEntityAdapter;
import com.welmerex.server.StatisticServer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.openide.util.Lookup;

public class MockStatisticHelper implements IStatisticHelper {

	/**
	 * Looked up once when the helper is created; every profile method goes through this provider,
	 * so one must be registered.
	 */
	private IStatisticsDataProvider provider = Lookup.getDefault().lookup(
                                                    IStatisticsDataProvider.class);
	
	/**订阅消息服务器*/
	private RpcMsgSubSubscriber templMsgSubScriber;
	
	/**
	 * New listeners are inserted at the front, so the most recently added listener is notified
	 * first.
	 */
	private LinkedList<IStatisticMsgListener> listeners = new LinkedList<IStatisticMsgListener>();

	/** Numbers for new profiles; the default profiles have negative numbers. */
	private AtomicInteger lastProfileNo = new AtomicInteger();

	@Override
	public boolean subscribeMessage(ClientInfoBean info, int iSingleMatchId) {
		// Both callbacks are empty, so messages arriving on the subscribed topic are dropped.
		RpcMsgSubProcessorBase templSubProcessorBase = new RpcMsgSubProcessorBase() {
			
			@Override
			protected void onRecv(String strThisTopic, byte[] inS) throws Exception {
			}
			
			@Override
			protected void onMapSubProcessor() {
			}
		};
		
		//进行订阅
        templMsgSubScriber = RpcMsgSubSubscriber.Get(UserEntityAdapter.getBusClientInfo(info), templSubProcessorBase, "ne_topo_view_modify", iSingleMatchId);
        // Each call replaces the stored subscriber, so unSubscribrMessage acts only on the latest
        // subscription.
        return templMsgSubScriber.startRecv(0);
	}

	@Override
	public boolean unSubscribrMessage() {
		// Uses the subscriber stored by subscribeMessage; before any subscription the field is
		// null.
		return templMsgSubScriber.unsubscribe();
	}

	@Override
	public boolean addStatisticMsgListener(IStatisticMsgListener listener) {
		// Duplicates are found with equals; a listener already present is not added again and the
		// result is false.
		if (listeners.contains(listener)) {
			return false;
		} else {
			listeners.add(0, listener);
			return true;
		}
	}

	@Override
	public boolean removeStatisticMsgListener(IStatisticMsgListener listener) {
		// Returns false for a listener that was never added, leaving the list unchanged.
		if (!listeners.contains(listener)) {
			return false;
		} else {
			listeners.remove(listener);
			return true;
		}
	}

	@Override
	public ErrorCode addProfile(ClientInfoBean info, List<StatisticProfileBean> profileBeans) {
		for(StatisticProfileBean profileBean : profileBeans){
			List<StatisticProfileBean> beans = provider.getProfileMap().get(profileBean.getNodeType());
			// The first profile for a node type creates its list and stores it in the provider's
			// live map, so later reads see it.
			if(beans == null){
				beans = new ArrayList<StatisticProfileBean>();
				provider.getProfileMap().put(profileBean.getNodeType(), beans);
			}
			// Numbers count up from 1 per helper instance: adding three profiles to a fresh helper
			// numbers them 1, 2 and 3, apart from the negative default numbers.
			profileBean.setNo(lastProfileNo.incrementAndGet());
			beans.add(profileBean);
		}
		
		for (IStatisticMsgListener listener : listeners) {
			listener.onAddProfile(0, profileBeans);
		}
		return new ErrorCode();
	}

	@Override
	public ErrorCode deleteProfile(ClientInfoBean info, List<StatisticProfileBean> profileBeans) {
		for(StatisticProfileBean profileBean : profileBeans){
			// Removal uses equals on the stored beans and expects a list to exist already for each
			// profile's node type.
			List<StatisticProfileBean> beans = provider.getProfileMap().get(profileBean.getNodeType());
			beans.remove(profileBean);
		}
		
		for (IStatisticMsgListener listener : listeners) {
			listener.onDeleteProfile(0, profileBeans);
		}
		return new ErrorCode();
	}

	@Override
	public ErrorCode modifyProfile(ClientInfoBean info, List<StatisticProfileBean> profileBeans) {
		for(StatisticProfileBean profileBean : profileBeans){
			List<StatisticProfileBean> beans = provider.getProfileMap().get(profileBean.getNodeType());
			for(StatisticProfileBean bean : beans){
				// A stored bean matches on node type and number; its name, properties and tree
				// paths are overwritten, while beans with no match are left as they are and are
				// still reported to listeners.
				if(bean.getNodeType() == profileBean.getNodeType()
						&& bean.getNo() == profileBean.getNo()){
					bean.setName(profileBean.getName());  
					bean.setPropertyBeans(profileBean.getPropertyBeans());
					bean.setTreePaths(profileBean.getTreePaths());
					break;
				}
			}
		}
		for (IStatisticMsgListener listener : listeners) {
			listener.onModifyProfile(0, profileBeans);
		}
		return new ErrorCode();
	}

	@Override
	public ErrorCode getProfileBean(ClientInfoBean info, SelectObjNodeType nodeType,
			List<StatisticProfileBean> profileBeans) {
		// Appends to the caller's list; a node type with no profiles adds nothing.
		List<StatisticProfileBean> nodeProfiles = provider.getProfileBean(nodeType);
		if (nodeProfiles != null) {
			profileBeans.addAll(nodeProfiles);
		}
		return new ErrorCode();
	}

	@Override
	public ErrorCode execStatisticCall(ClientInfoBean info, StstisticTaskBean taskBean, IStatisticQueryCallBack callBack) {
		return StatisticServer.getDefault().execStatisticCall(taskBean, callBack);
	}

	@Override
	public ErrorCode openStatisticFile(ClientInfoBean clientInfoBean, String fileName, List<byte[]> bytesList) {
		return StatisticServer.getDefault().openStatisticFile(fileName, bytesList);
	}

	@Override
	public ErrorCode getExportFileSplitSetting(ClientInfoBean info, FileExportSplitBySizeBean bean) {
		return StatisticServer.getDefault().getExportFileSplitSetting(bean);
	}

	/**
	 * Stores nothing and always reports an empty error code.
	 */
	public ErrorCode setExportFileSplitSetting(ClientInfoBean info, FileExportSplitBySizeBean bean) {
		return new ErrorCode();
	}

}
