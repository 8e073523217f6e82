/*
 * Gets the tab's id and its new state, which is already stored in the bean's issel.
 */
package com.cylario.bzhzz.listener;

/** A layer tab ticked (isShow true) or unticked in the map's layer drawer. */
public interface IMapTabClickListener {
    void onTabClick(String tabId, boolean isShow);
}
