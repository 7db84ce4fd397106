// Stand-in for the host's statistic category (tree node) bean (not served); filled by the module's loader.
package com.welmerex.interfaces.anm.statistic;

import com.welmerex.cm.tree.SelectObjNodeType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatisticClassBean implements Serializable {

    private String name;
    private SelectObjNodeType nodeType;
    private boolean statisticTaskNode;
    private boolean leafNode;
    private List<Integer> propertyIds = new ArrayList<Integer>();
    private List<Integer> propertiesForNum = new ArrayList<Integer>();

    public StatisticClassBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SelectObjNodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(SelectObjNodeType nodeType) {
        this.nodeType = nodeType;
    }

    public boolean isStatisticTaskNode() {
        return statisticTaskNode;
    }

    public void setStatisticTaskNode(boolean statisticTaskNode) {
        this.statisticTaskNode = statisticTaskNode;
    }

    public boolean isLeafNode() {
        return leafNode;
    }

    public void setLeafNode(boolean leafNode) {
        this.leafNode = leafNode;
    }

    public List<Integer> getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(List<Integer> propertyIds) {
        this.propertyIds = propertyIds;
    }

    public List<Integer> getPropertiesForNum() {
        return propertiesForNum;
    }

    public void setPropertiesForNum(List<Integer> propertiesForNum) {
        this.propertiesForNum = propertiesForNum;
    }

    @Override
    public String toString() {
        return name;
    }
}
