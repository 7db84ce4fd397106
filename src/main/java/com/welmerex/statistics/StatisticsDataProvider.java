/*
 * Holds the statistics metadata: the tree structure, class beans, properties, profiles and
 * property groups, all produced by StatisticOperLoader. Each getter takes the shared read lock,
 * loads everything on first use if its map is still null, then returns the map or one entry.
 * loadData takes the write lock and replaces all five maps together. The getters hand out the live
 * internal maps, so profile edits made through them are visible to later reads until the next
 * loadData replaces the maps.
 */
package com.welmerex.statistics;

import com.welmerex.cm.tree.SelectObjNodeType;
import com.welmerex.interfaces.anm.statistic.IStatisticsDataProvider;
import com.welmerex.interfaces.anm.statistic.PropertyBean;
import com.welmerex.interfaces.anm.statistic.PropertyGroup;
import com.welmerex.interfaces.anm.statistic.StatisticClassBean;
import com.welmerex.interfaces.anm.statistic.StatisticProfileBean;
import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.statistics.util.StatisticOperLoader;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.log4j.Logger;

public class StatisticsDataProvider implements IStatisticsDataProvider {

	private Logger logger = Logger.getLogger(StatisticsDataProvider.class);

	/**
	 * A null map means the data has not been loaded yet; the getters test this to decide whether
	 * to load.
	 */
	private Map<Integer, List<Integer>> treeNodeMap = null;

	private Map<Integer, StatisticClassBean> operClassMap = null;

	private Map<Integer, PropertyBean> propertyMap = null;

	private Map<SelectObjNodeType, List<StatisticProfileBean>> profileMap = null;

	private Map<Integer, PropertyGroup> propertyGroupMap = null;

	/**
	 * Static and non-fair, so one lock guards every instance's fields.
	 */
	private static ReadWriteLock lock = new ReentrantReadWriteLock(false);

	/**
	 * 持有读锁时加载数据：读锁无法升级为写锁，需先释放再重新获取
	 */
	private void loadDataUnderReadLock() {
		// The caller must hold exactly one read hold. Between this unlock and the relock another
		// thread may also load, so the data can be loaded twice; on return the read lock is held
		// again for the caller's finally to release.
		lock.readLock().unlock();
		try {
			loadData();
		} finally {
			lock.readLock().lock();
		}
	}

	@Override
    public Map<Integer, List<Integer>> getTreeNodeMap() {
        lock.readLock().lock();
        try {
            if (treeNodeMap == null) {
                loadDataUnderReadLock();
            }
            // Read after the relock, so it sees the maps that loadData just installed.
            return treeNodeMap;
        } finally {
            lock.readLock().unlock();
        }
    }

	@Override
    public Map<SelectObjNodeType, List<StatisticProfileBean>> getProfileMap() {
        lock.readLock().lock();
        try {
            if (profileMap == null) {
                loadDataUnderReadLock();
            }
            return profileMap;
        } finally {
            lock.readLock().unlock();
        }
    }

	@Override
    public StatisticClassBean getNodeBean(Integer nodeId) {
        lock.readLock().lock();
        try {
            if (operClassMap == null) {
                loadDataUnderReadLock();
			}
            return operClassMap.get(nodeId);
		} finally {
            lock.readLock().unlock();
		}
	}
	
	@Override
	public StatisticClassBean getNodeBean(SelectObjNodeType nodeType, boolean isExportNode) {
		lock.readLock().lock();
		try {
			if (operClassMap == null) {
				loadDataUnderReadLock();
			}
			 // A linear scan over the class beans returns the first one whose node type and task
			 // node flag both match, or null if none does; HashMap order makes the choice among
			 // several matches unspecified.
			 for (StatisticClassBean classBean:operClassMap.values()){
				 if (classBean.getNodeType() ==nodeType 
						 &&classBean.isStatisticTaskNode() ==isExportNode){
					 return classBean;
				 }
			 }	
			 return null;
		} finally {
			lock.readLock().unlock();
		}
	}

	@Override
    public PropertyBean getPropertyBean(Integer propertyNo) {
        lock.readLock().lock();
        try {
            if (propertyMap == null) {
                loadDataUnderReadLock();
			}

            PropertyBean property = propertyMap.get(propertyNo);
			// An unknown number is logged and replaced by the entry stored under -1, which itself
			// may be absent.
			if (property == null) {
				logger.error("Can not find PropertyBean by propertyNo :"
						+ propertyNo);
				property = propertyMap.get(-1);
			}

			return property;
		} finally {
            lock.readLock().unlock();
		}
	}
	
	@Override
	public List<StatisticProfileBean> getProfileBean(SelectObjNodeType nodeType){
		lock.readLock().lock();
		try {
			if (profileMap == null) {
				loadDataUnderReadLock();
			}
			// Null for a node type that has no profiles.
			return profileMap.get(nodeType);
			
		} finally {
			lock.readLock().unlock();
		}
	}

	@Override
    public Map<Integer, PropertyGroup> getPropertyGroupMap() {
        lock.readLock().lock();
        try {
            if (propertyGroupMap == null) {
                loadDataUnderReadLock();
            }
            return propertyGroupMap;

        } finally {
            lock.readLock().unlock();
        }
    }

	@Override
	public ErrorCode loadData() {
		lock.writeLock().lock();
		try {
			// Fresh empty maps go in first, so if a loader throws, the remaining fields are empty
			// rather than null and the getters will not retry the load.
			treeNodeMap = new HashMap<Integer, List<Integer>>();
			operClassMap = new HashMap<Integer, StatisticClassBean>();
			profileMap = new EnumMap<SelectObjNodeType, List<StatisticProfileBean>>(SelectObjNodeType.class);
			propertyMap = new HashMap<Integer, PropertyBean>();
			propertyGroupMap = new LinkedHashMap<Integer, PropertyGroup>();

			// Each loader result replaces the empty map set above, all under the write lock, so
			// readers never see a half-loaded set.
			loadTreeNode();
			loadStatisticClass();
			loadPropertyBean();
			loadProfileBean();
			loadPropertyGroup();
		} finally {
			lock.writeLock().unlock();
		}

		// Always reports an empty error code once the loaders return.
		return new ErrorCode();
	}

	private void loadTreeNode() {
		treeNodeMap = StatisticOperLoader.getTreeMap();
	}

	private void loadStatisticClass() {
		operClassMap = StatisticOperLoader.getTreeNodeBeanMap();
	}

	private void loadProfileBean() {
		profileMap = StatisticOperLoader.getProfileMap();
	}

	private void loadPropertyBean() {
		propertyMap = StatisticOperLoader.getPropertyMap();
	}

	private void loadPropertyGroup() {
		propertyGroupMap = StatisticOperLoader.getPropertyGroupMap();
	}
}
