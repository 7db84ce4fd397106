/*
 * Lazily builds two static lookup tables from XML resources: property definitions keyed by id, and
 * statistic query profiles keyed by id. The first call to either getter parses the property file
 * and then the profile file, so that each profile's comma-separated property id list can be
 * resolved against the already-filled property map. Both maps are shared static state that is
 * filled once and returned directly to callers. Display names come from StatisticUtils by id, not
 * from the XML.
 */
package com.welmerex.statistics.onudetail;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.util.LogUtil;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.statistics.configration.XmlPackage;
import com.welmerex.statistics.util.StatisticUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**ONU统计查询和提示模板类*/
public class StatisticXmlLoader {
    
    private static final String PROFILE_CONGIF_PATH = XmlPackage.THIS_PATH + "OnuBizStatisticProfile.xml";

    private static final String PROPERTY_CONGIF_PATH = XmlPackage.THIS_PATH + "StatisticProperty.xml";

    private static final String ELEMET_LABEL = "object";

    private static final String ID_ELEMET_LABEL = "id";

    private static final String ROW_NODETYPE_LABEL = "nodetype";

    private static final String ROW_PROFILE_LABEL = "profile";

    private static final String ROW_PROPERTYIDS_LABEL = "propertyIds";

    private static final String ROW_PROFILETYPE_LABEL = "profiletype";

    private static final String ROW_ISDEFAULT_LABEL = "isdefault";

    private static final String ROW_PROPERTY_LABEL = "property";
    
    private static final String ROW_PROPERTYWIDTH_LABEL = "width";
    
    private static final String ROW_PROPERTY_DATATTYPE_LABEL = "datatype";

    /**
     * Filled by readProfileNodes, where a later profile with the same id replaces the earlier one.
     */
    private static HashMap<Integer, StatisticProfileBean> profileMap = new HashMap<Integer, StatisticProfileBean>();

    private static HashMap<Integer, PropertyBean> propertyBeanMap = new HashMap<Integer, PropertyBean>();

    /**
     * Set before parsing starts, so a failed parse is not retried and later calls get whatever was
     * loaded.
     */
    private static boolean isLoaded = false;

    public static final int PROFILE_DATABIZ = 1;

    public static final int PROFILE_VOICEBIZ = 2;
    
    
    /**ONU光模块功率统计模板号*/
    public static final int NUM_PROPERTY_NO = 90;

    /**ONU光模块状态统计模板号*/
    public static final int LOGIC_PROPERTY_NO = 91;
    
    /**ONU数据业务模板号*/
    public static final int PRO_PROPERTY_NO = 92;
    

    /**得到查询模板集合*/
    public static Map<Integer, StatisticProfileBean> getProfileMap() {
        // The first call triggers the one-time load; later calls return the same map instance,
        // including any changes callers have made to it.
        if (!isLoaded) {
            loadConfigXml();
        }

        return profileMap;
    }

    /**得到查询属性集合*/
    public static HashMap<Integer, PropertyBean> getPropertyMap() {
        if (!isLoaded) {
            loadConfigXml();
        }
        return propertyBeanMap;
    }

    /**加载xml配置文件*/
    private static void loadConfigXml() {
        // Must come before the reads: readProfileNodes resolves ids through getPropertyMap, which
        // would otherwise start loading again in the middle of this load.
        isLoaded = true;
        URL propertyFileUrl = StatisticXmlLoader.class.getResource(PROPERTY_CONGIF_PATH);
        Document propertyDoc = null;
        try {
            propertyDoc = new SAXReader().read(propertyFileUrl);
        } catch (DocumentException ex) {
            LogUtil.error(ex);
            // Returning here leaves both maps empty, because profiles are read only after the
            // properties parse succeeds.
            return;
        }
        readPropertyNodes(propertyDoc, ELEMET_LABEL);
        /***
         * 读取业务统计模板
         */
        URL profileFileUrl = StatisticXmlLoader.class.getResource(PROFILE_CONGIF_PATH);
        Document profileDoc = null;
        try {
            profileDoc = new SAXReader().read(profileFileUrl);
        } catch (DocumentException ex) {
            LogUtil.error(ex);
            // Properties stay loaded; only the profile map remains empty.
            return;
        }
        readProfileNodes(profileDoc, ELEMET_LABEL);
    }

    private static void readProfileNodes(Document doc, String xPath) {
        // Selects every profile element directly under any object element, that is the XPath
        // //object/profile.
        List rowElements = doc.selectNodes(new StringBuilder("//").append(xPath).append("/")
                .append(ROW_PROFILE_LABEL).toString());

        Iterator iter = rowElements.iterator();
        while (iter.hasNext()) {
            Element ele = (Element) iter.next();
            // All four of these attributes must be present and numeric; otherwise Integer.valueOf
            // throws NumberFormatException, which propagates out of the load and leaves later
            // profiles unread.
            int id = Integer.valueOf(ele.attributeValue(ID_ELEMET_LABEL));
            int isDefult = Integer.valueOf(ele.attributeValue(ROW_ISDEFAULT_LABEL));
            int nodeTypeValue = Integer.valueOf(ele.attributeValue(ROW_NODETYPE_LABEL));
            int type = Integer.valueOf(ele.attributeValue(ROW_PROFILETYPE_LABEL));
            String propertyIds = ele.attributeValue(ROW_PROPERTYIDS_LABEL);
            String name = StatisticUtils.getProfileName(id);
            StatisticProfileBean profileBean = new StatisticProfileBean();
            profileBean.setNo(id);
            profileBean.setNodeType(SelectObjNodeType.getNodeType(nodeTypeValue));
            profileBean.setName(name);
            // Only the value 1 marks a default profile; 0, 2 or any other number does not.
            profileBean.setDefaultProfile(isDefult == 1);
            ProfileType profileType = null;
            // Mapping of profiletype: 1 gives INFO_STATISTIC, 2 gives NUM_STATISTIC, and any other
            // value, such as 0 or 3, falls through to LOGIC_STATISTIC.
            if (type == PROFILE_DATABIZ) {
                profileType = ProfileType.INFO_STATISTIC;
            } else if (type == PROFILE_VOICEBIZ) {
                profileType = ProfileType.NUM_STATISTIC;
            } else {
                profileType = ProfileType.LOGIC_STATISTIC;
            }
            profileBean.setType(profileType);

            // For propertyIds "1,5,9" this yields ["1","5","9"]; the ids must not carry spaces,
            // since Integer.valueOf(" 5") throws.
            String[] propertyStrs = propertyIds.split(",");
            // Ids absent from the property map are dropped, so a profile can end up with fewer
            // properties than it lists, kept in the listed order.
            List<PropertyBean> beans = getPropertyById(propertyStrs);
            profileBean.setPropertyBeans(beans);
            profileMap.put(id, profileBean);
        }
    }

    private static void readPropertyNodes(Document doc, String xPath) {
        // Uses the same XPath shape as the profiles, //object/property.
        List rowElements = doc.selectNodes(new StringBuilder("//").append(xPath).append("/")
                .append(ROW_PROPERTY_LABEL).toString());

        Iterator iter = rowElements.iterator();
        while (iter.hasNext()) {
            Element ele = (Element) iter.next();
            int id = Integer.valueOf(ele.attributeValue((ID_ELEMET_LABEL)));
            String name = StatisticUtils.getPropertyName(id);
            PropertyBean propertyBean = new PropertyBean(name, id);
            String widthStr = ele.attributeValue(ROW_PROPERTYWIDTH_LABEL);
            // Width is optional; when it is absent or empty, setColWidth is not called.
            if(widthStr != null && !widthStr.isEmpty()){
                int width = Integer.valueOf(widthStr);
                propertyBean.setColWidth(width);
            }
            propertyBeanMap.put(id, propertyBean);
            String datatype = ele.attributeValue(ROW_PROPERTY_DATATTYPE_LABEL);
            // The datatype is matched case-insensitively, so "INT" or "Integer" give Integer.class
            // and "LONG" gives Long.class. Any other non-empty text, such as "string", becomes
            // Object.class, and an absent attribute leaves the data type unset.
            if(datatype != null && !datatype.isEmpty()){
                if("int".equalsIgnoreCase(datatype) || "integer".equalsIgnoreCase(datatype)){
                    propertyBean.setDataType(Integer.class);
                }else if("long".equalsIgnoreCase(datatype)){
                    propertyBean.setDataType(Long.class);
                }else if("short".equalsIgnoreCase(datatype)){
                    propertyBean.setDataType(Short.class);
                }else if("byte".equalsIgnoreCase(datatype)){
                    propertyBean.setDataType(Byte.class);
                }else if("float".equalsIgnoreCase(datatype)){
                    propertyBean.setDataType(Float.class);
                }else if("double".equalsIgnoreCase(datatype)){
                    propertyBean.setDataType(Double.class);
                }else{
                    propertyBean.setDataType(Object.class);
                }
            }
        propertyBeanMap.put(id, propertyBean);
    }
}

    /**
     * Turns id strings into property beans by looking each one up in the property map. It returns
     * null only for a null or zero-length array; otherwise it returns a list, which may be empty.
     */
    private static List<PropertyBean> getPropertyById(String[] propertyStrs) {
        if (propertyStrs == null || propertyStrs.length == 0) {
            return null;
        }

        List<PropertyBean> beans = new ArrayList<PropertyBean>();
        for (String idStr : propertyStrs) {

            // Goes through getPropertyMap rather than the field; during loading isLoaded is
            // already true, so this just reads the map that was filled before profiles.
            PropertyBean propertyBean =
                    getPropertyMap().get(Integer.valueOf(idStr));

            if (propertyBean != null) {
                beans.add(propertyBean);
            }
        }

        return beans;
    }

}
