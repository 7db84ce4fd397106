/*
 * Lazily parses one XML resource into four static maps: the statistic class tree as parent id to
 * child ids, the class beans by node id, the profiles grouped by node type, and the property
 * groups by id. Every public getter except getPropertyMap first calls the synchronized
 * loadConfigXml, which reads the document once and fills the maps from its node, profile and group
 * elements. The id, type and task-type lookups scan the bean map. Profiles and groups turn their
 * property ids into beans through the property map shared with StatisticXmlLoader, and ids missing
 * from it are dropped.
 */
package com.welmerex.statistics.util;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.component.util.LogUtil;
import com.welmerex.interfaces.anm.statistic.ProfileType;
import com.welmerex.interfaces.anm.statistic.PropertyGroup;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.statistics.configration.XmlPackage;
import com.welmerex.statistics.onudetail.StatisticXmlLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import unmapi.resstatistics.RPC_STATTYPE;

/**资源统计树、统计类、模板和属性组的配置加载类*/
public class StatisticOperLoader {

    private static final String OPER_CONFIG_PATH = XmlPackage.THIS_PATH + "StatisticOper.xml";

    /**
     * Insertion-ordered, so child lists and keys follow document order; a parent id becomes a key
     * only when some node names it, which readNodes relies on to mark leaves.
     */
    private static Map<Integer, List<Integer>> treeMap = new LinkedHashMap<Integer, List<Integer>>();

    private static Map<Integer, StatisticClassBean> nodeBeanMap = new LinkedHashMap<Integer, StatisticClassBean>();

    /**
     * An EnumMap keyed by node type; a type with no profile has no entry, so get returns null
     * rather than an empty list.
     */
    private static Map<SelectObjNodeType, List<StatisticProfileBean>> profileMap =
            new EnumMap<SelectObjNodeType, List<StatisticProfileBean>>(SelectObjNodeType.class);

    private static Map<Integer, PropertyGroup> propertyGroupMap = new LinkedHashMap<Integer, PropertyGroup>();

    /**
     * Set before parsing, so a read that fails is never retried and the getters go on returning
     * the empty maps.
     */
    private static boolean isLoaded = false;

    /**节点id到子节点id的集合，根节点为0*/
    public static Map<Integer, List<Integer>> getTreeMap() {
        // The live static map is returned, not a copy, so a caller that changes it changes what
        // every later caller sees.
        loadConfigXml();
        return treeMap;
    }

    public static Map<Integer, StatisticClassBean> getTreeNodeBeanMap() {
        loadConfigXml();
        return nodeBeanMap;
    }

    /**属性与ONU业务统计共用StatisticProperty.xml*/
    public static Map<Integer, PropertyBean> getPropertyMap() {
        // No loadConfigXml call: this map comes from StatisticXmlLoader and is asked for on every
        // call.
        return StatisticXmlLoader.getPropertyMap();
    }

    public static Map<SelectObjNodeType, List<StatisticProfileBean>> getProfileMap() {
        loadConfigXml();
        return profileMap;
    }

    public static Map<Integer, PropertyGroup> getPropertyGroupMap() {
        loadConfigXml();
        return propertyGroupMap;
    }

    /**Returns null for an unknown id or a category node.*/
    public static SelectObjNodeType getNodeClassTypeById(int nodeId) {
        StatisticClassBean bean = getTreeNodeBeanMap().get(nodeId);
        return bean == null ? null : bean.getNodeType();
    }

    /**The name of the export node of this type, else of any node of it; null when none has it.*/
    public static String getNodeNameByType(SelectObjNodeType nodeType) {
        // The scan keeps going after a match: any later task node of the type replaces the current
        // find, while a non-task node is taken only while nothing has been found. E.g. node A
        // (type X, not a task) then node B (type X, task): found becomes A, then B.
        StatisticClassBean found = null;
        for (StatisticClassBean bean : getTreeNodeBeanMap().values()) {
            if (bean.getNodeType() == nodeType && (found == null || bean.isStatisticTaskNode())) {
                found = bean;
            }
        }
        return found == null ? null : found.getName();
    }

    /**The export node that holds the tasks of this statistic type, -1 when there is none.*/
    public static int getParentIdByTaskType(RPC_STATTYPE taskType) {
        for (Map.Entry<Integer, StatisticClassBean> entry : getTreeNodeBeanMap().entrySet()) {
            SelectObjNodeType nodeType = entry.getValue().getNodeType();
            // Types are compared by enum constant name, so the RPC statistic type and the node
            // type must share a name; the first task node in document order wins, and a null task
            // type always gives -1.
            if (entry.getValue().isStatisticTaskNode() && taskType != null && nodeType != null
                    && nodeType.name().equals(taskType.name())) {
                return entry.getKey();
            }
        }
        return -1;
    }

    private static synchronized void loadConfigXml() {
        if (isLoaded) {
            return;
        }
        isLoaded = true;
        URL url = StatisticOperLoader.class.getResource(OPER_CONFIG_PATH);
        Document doc = null;
        try {
            doc = new SAXReader().read(url);
        } catch (DocumentException ex) {
            LogUtil.error(ex);
            return;
        }
        // readProfiles and readGroups use only the document and the shared property map, not the
        // nodes read here.
        readNodes(doc);
        readProfiles(doc);
        readGroups(doc);
    }

    private static void readNodes(Document doc) {
        for (Object obj : doc.selectNodes("//object/node")) {
            Element ele = (Element) obj;
            // A missing or non-numeric id makes parseInt throw NumberFormatException out of
            // whichever getter started the load.
            int id = Integer.parseInt(ele.attributeValue("id"));
            // A node without a parent attribute still gets a bean but sits in no child list; the
            // top nodes are those that name parent 0.
            String parent = ele.attributeValue("parent");
            if (parent != null) {
                int parentId = Integer.parseInt(parent);
                // A child list is created on the first child of a parent; a repeated child id is
                // appended again, not merged.
                List<Integer> children = treeMap.get(parentId);
                if (children == null) {
                    children = new ArrayList<Integer>();
                    treeMap.put(parentId, children);
                }
                children.add(id);
            }
            StatisticClassBean bean = new StatisticClassBean();
            // The display name comes from StatisticUtils by id, not from the XML.
            bean.setName(StatisticUtils.getNodeName(id));
            String nodeType = ele.attributeValue("nodetype");
            // Only nodes with a nodetype attribute get a node type set; the others keep whatever a
            // new StatisticClassBean starts with.
            if (nodeType != null) {
                bean.setNodeType(SelectObjNodeType.getNodeType(Integer.parseInt(nodeType)));
            }
            // Only the exact value "1" marks a task node; an absent or any other value gives
            // false.
            bean.setStatisticTaskNode("1".equals(ele.attributeValue("task")));
            bean.setPropertyIds(toIds(ele.attributeValue("propertyIds")));
            bean.setPropertiesForNum(toIds(ele.attributeValue("numPropertyIds")));
            nodeBeanMap.put(id, bean);
        }
        // A node is a leaf when no other node names it as parent.
        for (Map.Entry<Integer, StatisticClassBean> entry : nodeBeanMap.entrySet()) {
            // Done after the loop because a child may come before its parent in the document. E.g.
            // nodes 1 (parent 0) and 11 (parent 1) make keys 0 and 1, so node 1 is no leaf and
            // node 11 is one.
            entry.getValue().setLeafNode(!treeMap.containsKey(entry.getKey()));
        }
    }

    /**Same attributes and profile types as OnuBizStatisticProfile.xml.*/
    private static void readProfiles(Document doc) {
        for (Object obj : doc.selectNodes("//object/profile")) {
            Element ele = (Element) obj;
            int id = Integer.parseInt(ele.attributeValue("id"));
            StatisticProfileBean profileBean = new StatisticProfileBean();
            profileBean.setNo(id);
            profileBean.setName(StatisticUtils.getProfileName(id));
            // Unlike nodes, profiles require nodetype; without it parseInt throws.
            profileBean.setNodeType(SelectObjNodeType.getNodeType(Integer.parseInt(ele.attributeValue("nodetype"))));
            profileBean.setDefaultProfile("1".equals(ele.attributeValue("isdefault")));
            int type = Integer.parseInt(ele.attributeValue("profiletype"));
            // PROFILE_DATABIZ maps to INFO_STATISTIC, PROFILE_VOICEBIZ to NUM_STATISTIC, and any
            // other value falls through to LOGIC_STATISTIC.
            profileBean.setType(type == StatisticXmlLoader.PROFILE_DATABIZ ? ProfileType.INFO_STATISTIC
                    : type == StatisticXmlLoader.PROFILE_VOICEBIZ ? ProfileType.NUM_STATISTIC : ProfileType.LOGIC_STATISTIC);
            profileBean.setPropertyBeans(toProperties(ele.attributeValue("propertyIds")));
            // Profiles are appended per node type in document order; EnumMap rejects a null key,
            // so put throws NullPointerException if the node type did not resolve.
            List<StatisticProfileBean> beans = profileMap.get(profileBean.getNodeType());
            if (beans == null) {
                beans = new ArrayList<StatisticProfileBean>();
                profileMap.put(profileBean.getNodeType(), beans);
            }
            beans.add(profileBean);
        }
    }

    private static void readGroups(Document doc) {
        for (Object obj : doc.selectNodes("//object/group")) {
            Element ele = (Element) obj;
            PropertyGroup group = new PropertyGroup();
            group.setId(Integer.parseInt(ele.attributeValue("id")));
            // level is required here; children stay plain ids while propertyIds are turned into
            // beans.
            group.setLevel(Integer.parseInt(ele.attributeValue("level")));
            group.setName(StatisticUtils.getPropertyGroupName(group.getId()));
            group.setChildrenIds(toIds(ele.attributeValue("children")));
            group.setPropertyIds(toProperties(ele.attributeValue("propertyIds")));
            // A repeated group id replaces the earlier group but keeps the first one's place in
            // the LinkedHashMap order.
            propertyGroupMap.put(group.getId(), group);
        }
    }

    /**"3,5,9" gives [3, 5, 9]; a missing attribute gives an empty list.*/
    private static List<Integer> toIds(String ids) {
        List<Integer> list = new ArrayList<Integer>();
        // The empty check matters because "".split(",") yields one empty string that
        // Integer.valueOf would reject; spaces around ids are trimmed, but an empty item as in
        // "3,,5" still throws NumberFormatException.
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                list.add(Integer.valueOf(id.trim()));
            }
        }
        return list;
    }

    /**Unknown property ids are skipped.*/
    private static List<PropertyBean> toProperties(String ids) {
        List<PropertyBean> beans = new ArrayList<PropertyBean>();
        for (Integer id : toIds(ids)) {
            // Each id is looked up in the shared property map; a null result is skipped, so the
            // list can be shorter than the ids.
            PropertyBean bean = getPropertyMap().get(id);
            if (bean != null) {
                beans.add(bean);
            }
        }
        return beans;
    }
}
