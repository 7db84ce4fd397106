/*
 * Base for actions that open the resource statistics window. The subclass's action id both gates
 * enablement through the current user's permissions and is passed to a newly created window. If a
 * window of that kind is already open, it is only activated, so a different id is not applied to
 * it.
 */
package com.welmerex.statistics.actions.resstatistics;

import com.welmerex.api.CurrentUser;
import com.welmerex.component.topcomponent.AbstractContextAwareAction;
import com.welmerex.component.util.NetBeansUtil;
import com.welmerex.statistics.components.ResStatisticsTopComponent;

import java.awt.event.ActionEvent;

import org.openide.windows.TopComponent;

public abstract class AbstractStatisticAction extends AbstractContextAwareAction {
	protected abstract int getActionId();

	@Override
	public boolean isEnabled() {
		return CurrentUser.isHasPermission(getActionId());
	}

	public boolean isHasPriviledge()
	{
		return true;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		TopComponent topComponent = NetBeansUtil.findTopComponent(ResStatisticsTopComponent
						.getPreferredID());
		if (topComponent != null && topComponent instanceof ResStatisticsTopComponent) // 已经打开开窗口
		{
			topComponent.requestActive();
		} else {
			topComponent = new ResStatisticsTopComponent(getActionId());
			topComponent.open();
			topComponent.requestActive();
		}
	}
}
