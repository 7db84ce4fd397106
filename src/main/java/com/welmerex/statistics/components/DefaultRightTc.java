/*
 * A TaskRightTc whose constructor ignores its StatisticClassBean, whose init and onOpen do
 * nothing, and whose createDetailComponent returns null, so it shows no detail component.
 */
package com.welmerex.statistics.components;

import com.welmerex.component.topcomponent.IDefaultDetailComponent;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.task.base.TaskRightTc;

public class DefaultRightTc extends TaskRightTc {
    
    public DefaultRightTc(StatisticClassBean classBean) {
        
    }

    @Override
    public void init() {

    }

    @Override
    protected IDefaultDetailComponent<Long> createDetailComponent() {
        return null;
    }

    @Override
    public void onOpen() {

    }
    
}
