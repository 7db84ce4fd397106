/*
 * Supplies the statistics tree with display data and filters: it maps numeric node IDs to icons
 * and localized names, copies statistics profile beans into a caller's Vector, loads the FTP list,
 * and returns which device type codes each statistics node type accepts. Icons live in a static
 * map that is filled lazily on the first icon lookup; the ID arrays and icon constants it reads
 * are static fields, so they are already set by then. Name lookups build a resource key from a
 * number plus a suffix and fall back to the key text itself when the bundle lacks it. Device type
 * lists come from fixed code arrays, except for switch ports, whose list comes from the static
 * data provider found through the NetBeans Lookup.
 */
package com.welmerex.statistics.util;

import com.welmerex.api.ClientInfoFactory;
import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.common.data.task.ITaskHelper;
import com.welmerex.component.factory.IconFactory;
import com.welmerex.component.manager.ResourceManager;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.FtpBean;
import com.welmerex.interfaces.staticdata.ICmStaticDataProvider;
import com.welmerex.statistics.StatisticManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.openide.util.Lookup;

public class StatisticUtils {
    /**
     * Bundle shared by the four name lookups; containsKey on it decides whether
     * ResourceManager.getMessage is called or the raw key string is returned.
     */
    private static ResourceBundle resource = ResourceManager
            .getBundle(StatisticUtils.class);

    /**
     * Loads the same image file as STATISTIC_ROOT_ICON, and is also the fallback that
     * getIconByNodeId returns for any ID not in iconMap.
     */
    private static final ImageIcon ROOT_NODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/statisticroot.png");

    private static final ImageIcon STATISTIC_ROOT_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/statisticroot.png");

    private static final ImageIcon STATISTIC_NODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/resstatistic.png");

    private static final ImageIcon STATISTIC_CLASSNODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/resstatisticclass.png");

    private static final ImageIcon OTHER_NODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/otherstatistic.png");

    private static final ImageIcon OTHER_CLASSNODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/otherstatisticclass.png");

    private static final ImageIcon EXPORT_ROOT_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/statisticexport.png");

    private static final ImageIcon EXPORT_NODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/resexport.png");

    private static final ImageIcon EXPORT_CLASSNODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/resexportclass.png");

    private static final ImageIcon OTHER_EXPORTNODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/otherexport.png");

    private static final ImageIcon OTHER_EXPORTCLASSNODE_ICON = IconFactory
            .getImageIcon("com/welmerex/statistics/images/otherexportclass.png");

    /**
     * COL_DOUB_ID
     */
    public static final double COL_DOUB_ID = 89.0;
    /**
     * NUM_NAME_ID
     */
    public static final int NUM_NAME_ID = 90;

    /**
     * PRO_NAME_ID
     */
    public static final int PRO_NAME_ID = 92;

    /**
     * LOGIC_NAME_ID
     */
    public static final int LOGIC_NAME_ID = 91;

    /**
     * 网络资源视图根节点ID
     */
    private static int rootNodeIcon[] = {0};
    /**
     * 资源视图-统计配置节点ID
     */
    private static int statisticRootIcon[] = {1};
    /**
     * 资源视图-统计配置-OLT统计节点ID
     */
    private static int statisticNodeIcon[] = {11};
    /**
     * 资源视图-统计配置-OLT统计-类型节点ID
     */
    private static int statisticClassNodeIcon[] = {111, 112, 113, 114, 115, 116, 117, 118, 119};
    /**
     * 资源视图-统计配置-其他统计 节点ID
     */
    private static int otherNodeIcon[] = {12};
    /**
     * 资源视图-统计配置-其他统计 -类型节点ID
     */
    private static int otherClassNodeIcon[] = {121, 122, 123, 124, 125, 126, 127, 128, 129,
            130, 131, 132, 133, 134, 135, 136, 137, 138, 139};
    /**
     * 资源视图-统计导出根节点ID
     */
    private static int exportRootIcon[] = {2};
    /**
     * 资源视图-统计导出-OLT统计 节点ID
     */
    private static int exportNodeIcon[] = {21};
    /**
     * 资源视图-统计导出-OLT统计-类型节点ID
     */
    private static int exportClassNodeIcon[] = {211, 212, 213, 214, 215, 216, 217, 218};
    /**
     * 资源视图-统计导出-其他统计 节点ID
     */
    private static int otherExportNodeIcon[] = {22};
    /**
     * 资源视图-统计导出-其他统计-类型节点ID
     */
    private static int otherExportClassNodeIcon[] = {221, 222, 223, 224, 225, 226, 227, 228, 229,
            230, 231, 232, 233, 234, 235, 236, 237, 238, 239};
    /**
     * 节点类型-图标对应关系集合
     */
    private static Map<Integer, ImageIcon> iconMap = new HashMap<Integer, ImageIcon>();

    /**
     * 功能描述：初始化节点图标
     */
    private static void initNodeIcons() {
        // Each loop maps every ID in one group array to that group's shared icon; the arrays hold
        // no common IDs, so the order of these loops does not change the resulting map.
        for (int id : rootNodeIcon) {
            iconMap.put(id, ROOT_NODE_ICON);
        }
        for (int id : statisticRootIcon) {
            iconMap.put(id, STATISTIC_ROOT_ICON);
        }
        for (int id : statisticNodeIcon) {
            iconMap.put(id, STATISTIC_NODE_ICON);
        }
        for (int id : statisticClassNodeIcon) {
            iconMap.put(id, STATISTIC_CLASSNODE_ICON);
        }
        for (int id : otherNodeIcon) {
            iconMap.put(id, OTHER_NODE_ICON);
        }
        for (int id : otherClassNodeIcon) {
            iconMap.put(id, OTHER_CLASSNODE_ICON);
        }
        for (int id : exportRootIcon) {
            iconMap.put(id, EXPORT_ROOT_ICON);
        }
        for (int id : exportNodeIcon) {
            iconMap.put(id, EXPORT_NODE_ICON);
        }
        for (int id : exportClassNodeIcon) {
            iconMap.put(id, EXPORT_CLASSNODE_ICON);
        }
        for (int id : otherExportNodeIcon) {
            iconMap.put(id, OTHER_EXPORTNODE_ICON);
        }
        for (int id : otherExportClassNodeIcon) {
            iconMap.put(id, OTHER_EXPORTCLASSNODE_ICON);
        }
    }

    /**
     * 功能描述：根据节点类型获取节点图标
     * @param nodeId 节点类型
     * @return 节点类型对应的图标
     */
    public static ImageIcon getIconByNodeId(int nodeId) {
        // Nothing removes entries, so the map is empty only before the first call; that call fills
        // it and later calls go straight to the lookup.
        if (iconMap.isEmpty()) {
            initNodeIcons();
        }

        ImageIcon imageIcon = iconMap.get(nodeId);
        // Unknown IDs never return null: for example, 140 is in none of the arrays, so it gets
        // ROOT_NODE_ICON, while 125 falls in otherClassNodeIcon and gets OTHER_CLASSNODE_ICON.
        return imageIcon == null ? ROOT_NODE_ICON : imageIcon;
    }

    /**
     * 功能描述：获取图标对应的节点名称
     * @param nodeId 节点类型
     * @return 节点名称
     */
    public static String getNodeName(int nodeId) {
        // For nodeId 111 the key is "111_nodeName"; if the bundle has no such key, that same
        // string is returned as the name, so a missing entry shows up as key text instead of
        // raising an error.
        if (!resource.containsKey(nodeId + "_nodeName")) {
            return nodeId + "_nodeName";
        }
        return ResourceManager.getMessage(StatisticUtils.class, nodeId + "_nodeName");
    }

    /**
     * 功能描述：获取profile的配置项名称
     * @param profileId profileId
     * @return 配置项名字
     */
    public static String getProfileName(int profileId) {
        // Same scheme with the suffix "_profleName"; bundle entries must use exactly this suffix,
        // e.g. profile 5 is looked up as "5_profleName".
        if (!resource.containsKey(profileId + "_profleName")) {
            return profileId + "_profleName";
        }
        return ResourceManager.getMessage(StatisticUtils.class, profileId + "_profleName");
    }

    /**
     * 功能描述：获取统计类型对应的配置名字
     * @param propertyNo propertyNo 
     * @return 配置名字
     */
    public static String getPropertyName(int propertyNo) {
        // Same scheme with the suffix "_propertyName", e.g. property 3 is looked up as
        // "3_propertyName".
        if (!resource.containsKey(propertyNo + "_propertyName")) {
            return propertyNo + "_propertyName";
        }
        return ResourceManager.getMessage(StatisticUtils.class, propertyNo + "_propertyName");
    }

    /**
     * 功能描述：获取配置项名字
     * @param propertyGroupNo statisticProfileGroup
     * @return 配置项名字
     */
    public static String getPropertyGroupName(int propertyGroupNo) {
        // Same scheme with the suffix "_propertyGroupName"; a missing key again comes back as the
        // key text.
        if (!resource.containsKey(propertyGroupNo + "_propertyGroupName")) {
            return propertyGroupNo + "_propertyGroupName";
        }
        return ResourceManager.getMessage(StatisticUtils.class, propertyGroupNo + "_propertyGroupName");
    }

    /**
     * 功能描述：查询资源视图 - 统计配置中的各个配置项
     * @param selectObjNodeType SelectObjNodeType
     * @param profileBeans 查询到的配置值（入参Vector，<StatisticProfileBean>）
     * @return ErrorCode
     */
    public static ErrorCode queryProfileValues(SelectObjNodeType selectObjNodeType,
            Vector<StatisticProfileBean> profileBeans) {
        // StatisticManager fills this fresh list, and its entries are then appended to the
        // caller's Vector; entries already in the Vector are kept, and the beans are appended
        // whatever error code comes back, so callers must check the returned ErrorCode themselves.
        List<StatisticProfileBean> beanList = new ArrayList<StatisticProfileBean>();
        ErrorCode errorCode = StatisticManager.getProfileBean(selectObjNodeType, beanList);
        for (StatisticProfileBean beanTemp : beanList) {
            profileBeans.add(beanTemp);
        }
        return errorCode;
    }

    /**
     * 功能描述：ftp list集合
     * @return List<FtpBean>
     */
    public static List<FtpBean> getFtpNameValues() {
        // The task helper fills this list in place. Lookup returns null if no ITaskHelper is
        // registered, which would make the call throw a NullPointerException.
        List<FtpBean> ftpList = new LinkedList<FtpBean>();
        Lookup.getDefault().lookup(ITaskHelper.class).getFtp(
                ClientInfoFactory.create(0), ftpList);
        return ftpList;
    }

    /**
     * 功能描述：根据节点类型获取一个设备类型的集合
     * @param selectObjNodeType SelectObjNodeType
     * @return List<Integer> 
     */
    public static List<Integer> getAcceptedNeType(SelectObjNodeType selectObjNodeType) {
        // typeTemp stays null for any node type without a case below, which becomes a null return
        // unless the type is one of the three handled after the switch.
        int[] typeTemp = null;
        switch (selectObjNodeType) {
        //MSAN端口统计
            case RESSTAT_MSANPORT_TYPE: {
                typeTemp = getMsanNeTypes();
                break;
            }
            //PON-OLT统计ONU
            case RESSTAT_ONT_TYPE:
            //PON-OLT统计ONT端口
            case RESSTAT_ONTPORT_TYPE:
            //ONT用户端口统计
            case RESSTAT_ONTUSER_TYPE:
            //PON-OLT统计MGC
            case RESSTAT_MGC_TYPE:
            //PON-OLT统计ONT-MGC
            case RESSTAT_ONTMGC_TYPE:
            //PON-OLT统计ONT-WAN
            case RESSTAT_ONUWAN_TYPE:
            //PON-OLT统计自定义配置项
            case RESSTAT_CUSTOM_TYPE:
            //PON-OLT统计ONU非正常下线时间和次数
            case RESSTAT_ONUEXITSERVICE_TYPE:
            //PON-OLT吞吐率统计
            case RESSTAT_GPONBANDWIDTH_PORT: {
                // All nine cases above share one list of accepted codes.
                typeTemp = getPonOltNeTypes();
                break;
            }
            //管理VLAN统计
            case RESSTAT_LOCALVLAN_TYPE:
            //ONT License能力集统计
            case RESSTAT_ONULICENSE_TYPE:
            //管理VLAN统计
            case RESSTAT_MANAGEVLAN_TYPE:
            //LLDP流量统计         
            case RESSTAT_LLDP_TYPE:
            //ONU本地管理接口
            case RESSTAT_ONULOCALMGR_INTERFACECFG_TYPE:
            //ONT ONU光功率精简版本
            case RESSTAT_OPTPOWER_TYPE:
            //QINQ业务流量统计
            case RESSTAT_QINQDOMAINSERVICESTATISTICS_TYPE: {
                // All seven cases above share one list of accepted codes.
                typeTemp = getLicenseNeTypes();
                break;
            }
            //PON-OLT资源统计
            case RESSTAT_PON_DEVICECAP_TYPE: {
                typeTemp = getPonDevicecapNeTypes();
                break;
            }
            //以太网端口FE/GE流量统计和端口错包错误数统计
            case RESSTAT_SWITCH_PORT:{
            	// Unlike the other cases, this list is read at run time from the static data
            	// provider rather than taken from a fixed array.
            	typeTemp = getSwitchNeTypes();
            	break;
            }
            //ACL配置查询和ACL指定配置项查询	
            case RESSTAT_ONUACLPROFILE_TYPE:{
                typeTemp = getACLSupportNeTypes();	
                break;
            }
            //语音设备功能带宽按用户数统计
            case RESSTAT_VEIPDATASERVICE_TYPE:
            case RESSTAT_ONULASTONANDOFFTIME_TYPE: {
                typeTemp = getVeipSupportNeTypes();
                break;
            }
            // RESSTAT_CARD_TYPE, RESSTAT_PORT_TYPE and RESSTAT_DEVICETYPE_TYPE have no case and
            // land here too; the check after the switch handles them.
            default: {
                typeTemp = null;
            }
        }
		
		// These three types accept four code arrays joined end to end with repeats kept: 113 is in
		// all four arrays and is added four times, and the list has 18 + 12 + 8 + 11 = 49 entries.
		if(	selectObjNodeType == SelectObjNodeType.RESSTAT_CARD_TYPE
				|| selectObjNodeType == SelectObjNodeType.RESSTAT_PORT_TYPE
				|| selectObjNodeType == SelectObjNodeType.RESSTAT_DEVICETYPE_TYPE) {
            List<Integer> types = new ArrayList<Integer>();
            for (int temp : getPonDevicecapNeTypes()) {
                types.add(temp);
            }
            for (int temp : getPonOltNeTypes()) {
                types.add(temp);
            }
            for (int temp : getMsanNeTypes()) {
                types.add(temp);
            }
            for (int temp : getLicenseNeTypes()) {
                types.add(temp);
            }
            return types;
		}
        // Null, not an empty list, tells callers that the node type has no device type filter
        // here.
        if (typeTemp == null) {
            return null;
        }

        // Each call returns a new list built from a new array, so a caller may change it without
        // affecting later results.
        List<Integer> types = new ArrayList<Integer>();
        for (int temp : typeTemp) {
            types.add(temp);
        }
        return types;
    }

    /**
     * The helpers with fixed arrays each build a new array per call; the codes are passed on
     * unchanged and several of them appear in more than one helper.
     */
    private static int[] getPonDevicecapNeTypes() {
        return new int[] {115, 219, 107, 108, 99, 103, 113, 503, 119, 220, 244, 504,
                253, 505, 300, 500, 502, 501};
    }

    private static int[] getPonOltNeTypes() {
        return new int[] {99, 103, 113, 501, 119, 220, 253, 505, 500, 502, 503, 504};
    }

    private static int[] getMsanNeTypes() {
        return new int[] {107, 108, 115, 219, 300, 113, 220, 119};
    }

    private static int[] getLicenseNeTypes() {
        return new int[] {113, 119, 220, 244, 253, 505, 500, 502, 501, 503, 504};
    }
	
	private static int[] getSwitchNeTypes(){
            // The provider's map keys become the accepted types in the map's iteration order; an
            // empty map gives an empty array, so this case then yields an empty list rather than
            // null.
            Map<Integer, String> switchNeTypes = Lookup.getDefault().lookup(ICmStaticDataProvider.class).getSwithNeTypeMap();
            int[] data=new int[switchNeTypes.size()];
            int temp=0;
            for (Map.Entry<Integer, String> entry : switchNeTypes.entrySet()) {
                data[temp]=entry.getKey();
                temp++;
            }
            return data;
	}

    /**
     * Used only by RESSTAT_ONUACLPROFILE_TYPE.
     */
    private static int[] getACLSupportNeTypes() {
        return new int[] {113, 114, 244, 119, 220};
    }
    
    /**
     * Shared by RESSTAT_VEIPDATASERVICE_TYPE and RESSTAT_ONULASTONANDOFFTIME_TYPE.
     */
    private static int[] getVeipSupportNeTypes() {
        return new int[] {113, 119, 220, 253, 505, 500, 503, 504};
    }
}
