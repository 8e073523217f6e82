package com.esri.arcgisruntime.symbology;

/** Stand-in for the ArcGIS Runtime SDK's Symbol: how a graphic would be drawn. */
public abstract class Symbol {
}
