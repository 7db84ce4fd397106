/*
 * Shows an ONU's business statistics as tabs: one tab for data ports and one for voice ports, each
 * backed by a StatisticResultPanel built from a profile that StatisticXmlLoader loaded. getContent
 * builds the tab pane and both panels lazily through init, and queryData must run only after that,
 * because it uses both panels and the tab pane. queryData sorts the ports of the ONU's type by
 * business type and gives each panel the ONU and its port numbers. It then adds a tab only for a
 * kind that has at least one port, which also starts that panel's query.
 */
package com.welmerex.statistics.onudetail;

import com.welmerex.cm.ont.OntListDetailComponent;
import com.welmerex.cm.ont.detail.AbstractOnuDetailPanel;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.component.util.ArrayUtils;
import com.welmerex.interfaces.ICurrentUser;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.BoardViewBean;
import com.welmerex.interfaces.bean.cm.PortBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.openide.util.Lookup;

public class OnuBizInfoPanel extends AbstractOnuDetailPanel {
	
	/**
	 * Stays null until init runs; queryData fills it and clear empties it.
	 */
	private JTabbedPane tabStats;
	private StatisticResultPanel dataBizPanel;
	private StatisticResultPanel voiceBizPanel;

	public String getTitle() {
		return ResourceManager.getMessage(OntListDetailComponent.class, "ont_biz_info");
	}

	public JComponent getContent() {
		if(tabStats == null){
			init();
		}
		return tabStats;
	}

	public void init() {
		StatisticProfileBean dataBizProfile = StatisticXmlLoader.getProfileMap().get(StatisticXmlLoader.PROFILE_DATABIZ);
		StatisticProfileBean voiceBizProfile = StatisticXmlLoader.getProfileMap().get(StatisticXmlLoader.PROFILE_VOICEBIZ);
		dataBizPanel = new StatisticResultPanel(dataBizProfile);
		voiceBizPanel = new StatisticResultPanel(voiceBizProfile);
		tabStats = new JTabbedPane();
		tabStats.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	
	}

	protected boolean useTimer() {
		return true;
	}
	
	@Override
	public void clear() {
	    super.clear();
		if(tabStats != null){
			tabStats.removeAll();
		}
	}

	public ErrorCode queryData() {
	    // Stops any pull still delivering rows from the previous query before the panels get a new
	    // ONU and ports.
	    dataBizPanel.cancelPullCallBack();
	    voiceBizPanel.cancelPullCallBack();

		List<Integer> dataPortNos = new ArrayList<Integer>();
		List<Integer> voicePortNos = new ArrayList<Integer>();
		BoardViewBean boardViewBean = OntListDetailComponent.getBoardViewBean(ontBean.getType());
		ICmStaticDataProvider cmStaticDataProvider = Lookup.getDefault().lookup(
                    ICmStaticDataProvider.class);
		for (PortBean portBean : boardViewBean.getPortBeans()) {
			int portBizType = cmStaticDataProvider.getONUPortBizType(portBean.getPortTypeId());
			// Business type 0 marks a data port and 1 a voice port; ports of any other type go in
			// neither list. Example: ports 1–4 of type 0 and ports 5–6 of type 1 give data
			// [1,2,3,4] and voice [5,6].
			if (portBizType == 0) {
				dataPortNos.add(portBean.getPortNo());
			} else if (portBizType == 1) {
				voicePortNos.add(portBean.getPortNo());
			}
		}
		dataBizPanel.setOntBean(ontBean);
		voiceBizPanel.setOntBean(ontBean);
		dataBizPanel.setSupportPorts(dataPortNos);
		voiceBizPanel.setSupportPorts(voicePortNos);
		// Tabs are rebuilt on every query, so a kind that has no ports this time shows no tab.
		tabStats.removeAll();
		if (!dataPortNos.isEmpty()) {
			tabStats.add(dataBizPanel,
			        ResourceManager.getMessage(OntListDetailComponent.class, "ont_databiz_page"));
			dataBizPanel.changeResultTablePanel();
		}
		if (!voicePortNos.isEmpty()) {
			tabStats.add(voiceBizPanel,
			        ResourceManager.getMessage(OntListDetailComponent.class, "ont_voicebiz_page"));
			voiceBizPanel.changeResultTablePanel();
		}

		// Returns a fresh ErrorCode without checking the panels; a failed statistic call is shown
		// inside the panel's footer instead.
		return new ErrorCode();
	}
	
	/**
	 * True only when the current user's group ids include 2.
	 */
	public static boolean isSafeGroupUser() {
        ICurrentUser currentUser = Lookup.getDefault().lookup(ICurrentUser.class);
        int[] groupIds = currentUser.getGroupIds();
        List<Integer> ids = ArrayUtils.toArrayList(groupIds);
        if (groupIds != null && ids.contains(2)) {
            return true;
        }
        return false;
	}
	
	public void endDataLoad(ErrorCode ec) {
	    
	}

	public boolean isDelayRefresh() {
		return true;
	}

}
