// Stand-in for the host's statistic request bean (not served): what to count, over which scope.
package com.welmerex.interfaces.anm.statistic;

import com.welmerex.cm.tree.SelectObjNodeType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StstisticTaskBean implements Serializable {

    private ProfileType statisticType;
    private List<Integer> propertyNos = new ArrayList<Integer>();
    private List<String> propertyNames = new ArrayList<String>();
    private SelectObjNodeType nodeType;
    private int maxRowCount;
    private boolean export;
    private List<Integer> neIds = new ArrayList<Integer>();
    private int neId;
    private int onuId;
    private boolean singleOnuResStat;
    private int profileId;
    private boolean bLoadArObjectIds;
    private Map<Integer, int[]> neToObjectIdsMap;

    public StstisticTaskBean() {
    }

    public ProfileType getStatisticType() {
        return statisticType;
    }

    public void setStatisticType(ProfileType statisticType) {
        this.statisticType = statisticType;
    }

    public List<Integer> getPropertyNos() {
        return propertyNos;
    }

    public void setPropertyNos(List<Integer> propertyNos) {
        this.propertyNos = propertyNos;
    }

    public void setPropertyNames(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public SelectObjNodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(SelectObjNodeType nodeType) {
        this.nodeType = nodeType;
    }

    public int getMaxRowCount() {
        return maxRowCount;
    }

    public void setMaxRowCount(int maxRowCount) {
        this.maxRowCount = maxRowCount;
    }

    public void setExport(boolean export) {
        this.export = export;
    }

    public List<Integer> getNeIds() {
        return neIds;
    }

    public void setNeIds(List<Integer> neIds) {
        this.neIds = neIds;
    }

    public void setNeId(int neId) {
        this.neId = neId;
    }

    public int getOnuId() {
        return onuId;
    }

    public void setOnuId(int onuId) {
        this.onuId = onuId;
    }

    public boolean isSingleOnuResStat() {
        return singleOnuResStat;
    }

    public void setSingleOnuResStat(boolean singleOnuResStat) {
        this.singleOnuResStat = singleOnuResStat;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public boolean isbLoadArObjectIds() {
        return bLoadArObjectIds;
    }

    public void setbLoadArObjectIds(boolean bLoadArObjectIds) {
        this.bLoadArObjectIds = bLoadArObjectIds;
    }

    public Map<Integer, int[]> getNeToObjectIdsMap() {
        return neToObjectIdsMap;
    }

    public void setNeToObjectIdsMap(Map<Integer, int[]> neToObjectIdsMap) {
        this.neToObjectIdsMap = neToObjectIdsMap;
    }
}
