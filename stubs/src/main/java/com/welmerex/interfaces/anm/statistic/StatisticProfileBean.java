// Stand-in for the host's statistic profile bean (not served): a named list of statistic items for one node type.
package com.welmerex.interfaces.anm.statistic;

import com.welmerex.cm.tree.SelectObjNodeType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.swing.tree.TreePath;

public class StatisticProfileBean implements Serializable {

    private int no;
    private String name;
    private SelectObjNodeType nodeType;
    private ProfileType type;
    private List<PropertyBean> propertyBeans = new ArrayList<PropertyBean>();
    private TreePath[] treePaths;
    private boolean defaultProfile;

    public StatisticProfileBean() {
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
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

    public ProfileType getType() {
        return type;
    }

    public void setType(ProfileType type) {
        this.type = type;
    }

    public List<PropertyBean> getPropertyBeans() {
        return propertyBeans;
    }

    public void setPropertyBeans(List<PropertyBean> propertyBeans) {
        this.propertyBeans = propertyBeans == null ? new ArrayList<PropertyBean>() : propertyBeans;
    }

    public TreePath[] getTreePaths() {
        return treePaths;
    }

    public void setTreePaths(TreePath[] treePaths) {
        this.treePaths = treePaths;
    }

    public boolean isDefaultProfile() {
        return defaultProfile;
    }

    public void setDefaultProfile(boolean defaultProfile) {
        this.defaultProfile = defaultProfile;
    }

    /** The item names in item order. */
    public String[] getPropertyNames() {
        String[] names = new String[propertyBeans.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = propertyBeans.get(i).getName();
        }
        return names;
    }

    /** A new mutable list of the item numbers in item order. */
    public List<Integer> getPropertyNos() {
        List<Integer> nos = new ArrayList<Integer>();
        for (PropertyBean bean : propertyBeans) {
            nos.add(bean.getNo());
        }
        return nos;
    }

    /** The item names joined with ",". */
    public String getStatisticItems() {
        return String.join(",", getPropertyNames());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatisticProfileBean)) {
            return false;
        }
        StatisticProfileBean other = (StatisticProfileBean) obj;
        return no == other.no && nodeType == other.nodeType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodeType, no);
    }

    @Override
    public String toString() {
        return name;
    }
}
