/*
 * Gets the tapped row's bean from the adapter's list, not its index.
 */
package com.cylario.bzhzz.listener;

import com.cylario.bzhzz.home.vo.MapSearchResult;

/** A tap on a row of the map's result list. */
public interface IMapEventOnclickListener {
    void onClick(MapSearchResult.ListBean data);
}
