// Stand-in for the host client's detail-view interface (not served): a component that shows one selected bean.
package com.welmerex.component.topcomponent;

import com.welmerex.interfaces.DefaultBean;

public interface IDefaultDetailComponent<K> {

    void setObjectToShow(DefaultBean obj);

    /** Loads and shows the data of the object set last. */
    void onOpen();
}
