/*
 * Gets the code already turned into text by String.valueOf.
 */
package com.cylario.bzhzz.listener;

/** A tap on an entry of the map's menu grid: the entry's function code ("0" is 更多). */
public interface IMapEventListener {
    void onClick(String data);
}
