// Stand-in for the host's statistic-entity adapter (not served): converts node and profile types to and from the Slice enums.
package com.welmerex.msgprocess.anm.adapters;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import unmapi.resstatistics.RPC_STATSUBTYPE;
import unmapi.resstatistics.RPC_STATTYPE;

public class StatisticEntityAdapter {

    private StatisticEntityAdapter() {
    }

    public static SelectObjNodeType chenageIceToStatisticNodeType(RPC_STATTYPE type) {
        return type == null ? null : SelectObjNodeType.valueOf(type.name());
    }

    public static RPC_STATTYPE chenageStatisticNodeTypeToIce(SelectObjNodeType type) {
        return type == null ? null : RPC_STATTYPE.valueOf(type.name());
    }

    public static RPC_STATSUBTYPE chenageProfileTypeToIce(ProfileType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case NUM_STATISTIC:
                return RPC_STATSUBTYPE.NUM;
            case LOGIC_STATISTIC:
                return RPC_STATSUBTYPE.LOGIC;
            default:
                return RPC_STATSUBTYPE.INFO;
        }
    }
}
