// Stand-in for the host's statistic object types (not served): the resource-statistic node types.
package com.welmerex.cm.tree;

public enum SelectObjNodeType {
    RESSTAT_AREA_TYPE,
    RESSTAT_CARD_TYPE,
    RESSTAT_CUSTOM_TYPE,
    RESSTAT_DEVICETYPE_TYPE,
    RESSTAT_EQUIVALENT_TYPE,
    RESSTAT_GPONBANDWIDTH_PORT,
    RESSTAT_LLDP_TYPE,
    RESSTAT_LOCALVLAN_TYPE,
    RESSTAT_MANAGEVLAN_TYPE,
    RESSTAT_MGC_TYPE,
    RESSTAT_MSANPORT_TYPE,
    RESSTAT_NE_TYPE,
    RESSTAT_ONTMGC_TYPE,
    RESSTAT_ONTPORT_TYPE,
    RESSTAT_ONTUSER_TYPE,
    RESSTAT_ONT_TYPE,
    RESSTAT_ONUACLPROFILE_TYPE,
    RESSTAT_ONUEXITSERVICE_TYPE,
    RESSTAT_ONULASTONANDOFFTIME_TYPE,
    RESSTAT_ONULICENSE_TYPE,
    RESSTAT_ONULOCALMGR_INTERFACECFG_TYPE,
    RESSTAT_ONUWAN_TYPE,
    RESSTAT_OPTPOWER_TYPE,
    RESSTAT_PON_DEVICECAP_TYPE,
    RESSTAT_PORT_TYPE,
    RESSTAT_QINQDOMAINSERVICESTATISTICS_TYPE,
    RESSTAT_SWITCH_PORT,
    RESSTAT_VEIPDATASERVICE_TYPE;

    /** The type with this ordinal, null when out of range. */
    public static SelectObjNodeType getNodeType(int value) {
        SelectObjNodeType[] all = values();
        return value >= 0 && value < all.length ? all[value] : null;
    }
}
