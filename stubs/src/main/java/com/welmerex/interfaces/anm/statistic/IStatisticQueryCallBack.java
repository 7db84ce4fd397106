// Stand-in for the host's receiver of statistic query results (not served): an abstract class despite its name.
package com.welmerex.interfaces.anm.statistic;

import com.welmerex.interfaces.bean.ErrorCode;
import java.util.List;

public abstract class IStatisticQueryCallBack {

    private volatile StatisticPullCallable pullCallable;

    public IStatisticQueryCallBack() {
    }

    /** The handle of the pull in progress, null when none. */
    public StatisticPullCallable getPullCallable() {
        return pullCallable;
    }

    /** Set by whoever runs the query. */
    public void setPullCallable(StatisticPullCallable pullCallable) {
        this.pullCallable = pullCallable;
    }

    public abstract void onReceiveDatas(List<StstisticResultBean> beans);

    /** strExtInfo carries the id of the pull that ended. */
    public abstract void onPullCallEnd(ErrorCode stRetCode, String strExtInfo);

    public abstract void onRemoveKeyMsg(long i64Key);

    public abstract void onTopicRemoved();
}
