// Stand-in for the host's listener of statistic profile changes (not served).
package com.welmerex.interfaces.anm.statistic;

import java.util.List;

public interface IStatisticMsgListener {

    void onAddProfile(int type, List<StatisticProfileBean> profileBeans);

    void onDeleteProfile(int type, List<StatisticProfileBean> profileBeans);

    void onModifyProfile(int type, List<StatisticProfileBean> profileBeans);
}
