package com.welmerex.statistics.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.PropertyGroup;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import unmapi.resstatistics.RPC_STATTYPE;

/** The rules the statistics definitions are read by. */
public class StatisticOperLoaderTest {

    @Test
    public void propertiesCarryTheirDataTypeAndWidth() {
        PropertyBean power = StatisticOperLoader.getPropertyMap().get(28);
        assertEquals(Double.class, power.getDataType());
        assertEquals(150, power.getColWidth());
        assertEquals(Integer.class, StatisticOperLoader.getPropertyMap().get(90).getDataType());
        assertEquals("Count", StatisticOperLoader.getPropertyMap().get(90).getName());
    }

    @Test
    public void profileTypesFollowTheProfileTypeNumber() {
        List<StatisticProfileBean> area = StatisticOperLoader.getProfileMap().get(SelectObjNodeType.RESSTAT_AREA_TYPE);
        List<ProfileType> types = new ArrayList<ProfileType>();
        for (StatisticProfileBean profile : area) {
            types.add(profile.getType());
        }
        assertEquals(List.of(ProfileType.INFO_STATISTIC, ProfileType.NUM_STATISTIC, ProfileType.LOGIC_STATISTIC), types);
        List<Integer> licenceProfiles = new ArrayList<Integer>();
        for (StatisticProfileBean profile : StatisticOperLoader.getProfileMap().get(SelectObjNodeType.RESSTAT_ONULICENSE_TYPE)) {
            licenceProfiles.add(profile.getNo());
        }
        assertTrue(licenceProfiles.containsAll(List.of(-15, -52)));
    }

    @Test
    public void unknownIdsAndTypesGiveNoNode() {
        assertNull(StatisticOperLoader.getNodeClassTypeById(999));
        assertNull(StatisticOperLoader.getNodeClassTypeById(11));
        assertEquals(SelectObjNodeType.RESSTAT_ONT_TYPE, StatisticOperLoader.getNodeClassTypeById(214));
        assertEquals(211, StatisticOperLoader.getParentIdByTaskType(RPC_STATTYPE.RESSTAT_NE_TYPE));
        assertEquals(-1, StatisticOperLoader.getParentIdByTaskType(RPC_STATTYPE.RESSTAT_LLDP_TYPE));
        assertEquals("NE Resource Statistics Export", StatisticOperLoader.getNodeNameByType(SelectObjNodeType.RESSTAT_NE_TYPE));
        assertFalse(StatisticOperLoader.getTreeNodeBeanMap().get(12).isLeafNode());
    }

    @Test
    public void propertyGroupsNestByLevel() {
        PropertyGroup onu = StatisticOperLoader.getPropertyGroupMap().get(1002);
        assertEquals(1, onu.getLevel());
        assertEquals(List.of(1003), onu.getChildrenIds());
        assertEquals(2, StatisticOperLoader.getPropertyGroupMap().get(1003).getLevel());
        assertEquals(401, onu.getPropertyIds().get(0).getNo());
    }
}
