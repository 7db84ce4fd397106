/*
 * Concrete statistics-window action that uses the module's statistics action constant as its
 * permission and window id, with its display name taken from the resource bundle.
 */
package com.welmerex.statistics.actions.resstatistics;

import com.welmerex.component.manager.ResourceManager;
import com.welmerex.statistics.StatisticsConst;

import javax.swing.Action;

public class  OpenResStatisticAction extends AbstractStatisticAction {

	@Override
	protected int getActionId() {
		return StatisticsConst.STATISTICSACTIONID;
	}
	
	public OpenResStatisticAction()
	{
		super();
		putValue(Action.NAME, ResourceManager.getMessage(getClass(), "OpenResStatisticAction"));
	}
}
