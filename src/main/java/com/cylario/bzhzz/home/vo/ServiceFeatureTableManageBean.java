/*
 * Wraps an ArcGIS ServiceFeatureTable with a changeable selection flag and a fixed name. The table
 * and name are set once in the constructor; isSelect can change through the public field or
 * through setSelect.
 */
package com.cylario.bzhzz.home.vo;

import com.esri.arcgisruntime.data.ServiceFeatureTable;

/** A monitoring layer's feature table, whether a tap on the map queries it, and its name. */
public class ServiceFeatureTableManageBean {

    private final ServiceFeatureTable serviceFeatureTable;
    public boolean isSelect;
    private final String name;

    public ServiceFeatureTableManageBean(ServiceFeatureTable serviceFeatureTable, boolean isSelect, String name) {
        this.serviceFeatureTable = serviceFeatureTable;
        this.isSelect = isSelect;
        this.name = name;
    }

    public ServiceFeatureTable getServiceFeatureTable() {
        return serviceFeatureTable;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
