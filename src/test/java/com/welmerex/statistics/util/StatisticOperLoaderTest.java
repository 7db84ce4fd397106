/*
 * Calls StatisticOperLoader's lookups directly. Node ids 999 and 11 resolve to null, and the LLDP
 * task type gives -1 as its parent id. Property group 1002 sits at level 1 with 1003 as its only
 * child, and 1003 sits at level 2.
 */
package com.welmerex.statistics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmerex.interfaces.anm.statistic.PropertyGroup;

import java.util.List;

import org.junit.Test;

import unmapi.resstatistics.RPC_STATTYPE;

/** The rules the statistics definitions are read by, where no window or dialog test reaches them. */
public class StatisticOperLoaderTest {

    @Test
    public void unknownIdsAndTaskTypesGiveNoNode() {
        assertNull(StatisticOperLoader.getNodeClassTypeById(999));
        assertNull(StatisticOperLoader.getNodeClassTypeById(11));
        assertEquals(-1, StatisticOperLoader.getParentIdByTaskType(RPC_STATTYPE.RESSTAT_LLDP_TYPE));
    }

    @Test
    public void propertyGroupsNestByLevel() {
        PropertyGroup onu = StatisticOperLoader.getPropertyGroupMap().get(1002);
        assertEquals(1, onu.getLevel());
        assertEquals(List.of(1003), onu.getChildrenIds());
        assertEquals(2, StatisticOperLoader.getPropertyGroupMap().get(1003).getLevel());
    }
}
