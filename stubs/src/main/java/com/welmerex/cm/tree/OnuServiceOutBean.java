// Stand-in for the host's ONU exit-service scope (not served): chosen PON ports per NE, alarm reasons and time range.
package com.welmerex.cm.tree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnuServiceOutBean {

    private Map<Integer, List<ObjectToPort>> oNeObjectMap = new HashMap<Integer, List<ObjectToPort>>();
    private boolean bFiberBroken;
    private boolean bPowerFailure;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String strBeginTime;
    private String strEndTime;

    public OnuServiceOutBean() {
    }

    public Map<Integer, List<ObjectToPort>> getoNeObjectMap() {
        return oNeObjectMap;
    }

    public void setoNeObjectMap(Map<Integer, List<ObjectToPort>> oNeObjectMap) {
        this.oNeObjectMap = oNeObjectMap;
    }

    public boolean isbFiberBroken() {
        return bFiberBroken;
    }

    public void setbFiberBroken(boolean bFiberBroken) {
        this.bFiberBroken = bFiberBroken;
    }

    public boolean isbPowerFailure() {
        return bPowerFailure;
    }

    public void setbPowerFailure(boolean bPowerFailure) {
        this.bPowerFailure = bPowerFailure;
    }

    public String getStrBeginTime() {
        return strBeginTime;
    }

    public void setStrBeginTime(String strBeginTime) {
        this.strBeginTime = strBeginTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }
}
