// Stand-in for the host's ONU exit-service statistic request (not served): a request plus its encoded extension.
package com.welmerex.interfaces.anm.statistic;

public class StatisticTaskOnuServiceOutBean extends StstisticTaskBean {

    private byte[] arStatTaskExtendInfo;

    public StatisticTaskOnuServiceOutBean() {
    }

    public byte[] getArStatTaskExtendInfo() {
        return arStatTaskExtendInfo;
    }

    public void setArStatTaskExtendInfo(byte[] arStatTaskExtendInfo) {
        this.arStatTaskExtendInfo = arStatTaskExtendInfo;
    }
}
