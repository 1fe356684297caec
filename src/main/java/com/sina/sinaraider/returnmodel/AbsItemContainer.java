package com.sina.sinaraider.returnmodel;

import java.util.List;

/**
 * AbsItem container
 */
public interface AbsItemContainer {
    /**
     * Obtain contained absItem list
     * @return
     */
    List<RaiderSubClassifyModel> getItem();

    /**
     * Get abstract id
     * @return
     */
    String getAbsId();
    /**
     * Get abstract title
     * @return
     */
    String getAbstitle();
}
