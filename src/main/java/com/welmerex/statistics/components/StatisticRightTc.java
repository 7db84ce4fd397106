/*
 * Right-hand statistic view that shows a StatisticResultPanel for the given class bean inside a
 * split pane, with no detail component. init builds the layout. Opening the component runs the
 * base open logic and then the onOpen hook.
 */
package com.welmerex.statistics.components;

import com.welmerex.component.factory.JPanelFactory;
import com.welmerex.component.splitpane.Splitpane;
import com.welmerex.component.topcomponent.IDefaultDetailComponent;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.task.base.TaskRightTc;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class StatisticRightTc extends TaskRightTc {
	private StatisticClassBean statisticClassBean = null;

	public StatisticRightTc(StatisticClassBean statisticClassBean) {
		this.statisticClassBean = statisticClassBean;
	}

	@Override
	public void init() {
		initComponents();
	}

	@Override
	public void initComponents() {
		tablePanel = new StatisticResultPanel(statisticClassBean);

		JPanel tablePane = JPanelFactory.createPanel(new BorderLayout());
		tablePane.add(tablePanel, BorderLayout.CENTER);

		// The south panel goes directly under the table when buttons sit above the detail area,
		// and otherwise below the whole split pane further down. The two conditions exclude each
		// other, so it is added at most once.
		if (isButtonAboveDetail() && southPanel != null && showSouthPanel()) {
			tablePane.add(southPanel, BorderLayout.SOUTH);
		}
		splitPane = new Splitpane();
		splitPane.setCenterComponent(tablePane);

		setDetailComponent(detailComponent);
		this.setLayout(new BorderLayout());

		this.mainPanel = JPanelFactory.createPanel(new BorderLayout());
		this.mainPanel.add(splitPane, BorderLayout.CENTER);

		if (!isButtonAboveDetail() && southPanel != null && showSouthPanel()) {
			this.mainPanel.add(southPanel, BorderLayout.SOUTH);
		}
		
		this.add(mainPanel);
	}

	@Override
	protected String getTablePopupMenuPath() {
		return "Popup/statistic/resultTable";
	}

	@Override
	protected IDefaultDetailComponent<Long> createDetailComponent() {
		// Returning null means the split pane gets no detail component.
		return null;
	}

	@Override
	protected void componentOpened() {
		super.componentOpened();
		onOpen();
	}

	/**
	 * Empty hook run after the base open logic; subclasses can override it.
	 */
	public void onOpen() {

	}
}
