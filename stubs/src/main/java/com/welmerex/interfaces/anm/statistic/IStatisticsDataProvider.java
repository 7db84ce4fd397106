// Stand-in for the host's provider of statistics definitions (not served): the members the module's implementation provides.
package com.welmerex.interfaces.anm.statistic;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.bean.ErrorCode;
import java.util.List;
import java.util.Map;

public interface IStatisticsDataProvider {

    Map<Integer, List<Integer>> getTreeNodeMap();

    Map<SelectObjNodeType, List<StatisticProfileBean>> getProfileMap();

    StatisticClassBean getNodeBean(Integer nodeId);

    StatisticClassBean getNodeBean(SelectObjNodeType nodeType, boolean isExportNode);

    PropertyBean getPropertyBean(Integer propertyNo);

    List<StatisticProfileBean> getProfileBean(SelectObjNodeType nodeType);

    Map<Integer, PropertyGroup> getPropertyGroupMap();

    ErrorCode loadData();
}
