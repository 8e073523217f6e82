/*
 * Collects helpers for the home map screens: building tiled layers and region where-clauses,
 * spacing out taps, showing and hiding the bottom scroll panel, and blinking highlighted overlays.
 * Every where-clause method reduces to regionSQL with the digit count of its layer level. The tap
 * timers and the blink state are static, so every screen and every call shares them.
 */
package com.cylario.bzhzz.home.MapUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.esri.arcgisruntime.layers.WebTiledLayer;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.symbology.Renderer;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map helpers of the home screens.
 */
public class MapUtil {

    /** Opens the dialler with the given number. */
    public static void JumpToTel(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // This flag is needed when the context is not an activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The TianDiTu layers (CGCS2000 tiles) of levels 7 to 18 the map lays over its base. */
    public enum LayerType {
        /** Imagery annotation. */
        TIANDITU_IMG_7_18,
        /** Boundaries of China. */
        URL_IMG_7_18_CHINA,
        /** Vector annotation. */
        TIANDITU_VECTOR_7_18
    }

    /**
     * The {subDomain} template token in the tile address is filled from these values, which
     * spreads requests over the t0 to t7 hosts.
     */
    private static final List<String> TDT_SUBDOMAINS = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7");

    /** A TianDiTu WMTS layer of the given type; no key is added to its address. */
    public static WebTiledLayer CreateTianDiTuTiledLayer(LayerType layerType) {
        String layer;
        // The layer code appears twice in the address: in the path and in LAYER.
        switch (layerType) {
            case TIANDITU_IMG_7_18:
                layer = "cia";
                break;
            case URL_IMG_7_18_CHINA:
                layer = "ibo";
                break;
            default:
                layer = "cva";
                break;
        }
        return new WebTiledLayer("http://t{subDomain}.tianditu.gov.cn/" + layer + "_c/wmts?SERVICE=WMTS&REQUEST=GetTile"
                + "&VERSION=1.0.0&LAYER=" + layer + "&STYLE=default&TILEMATRIXSET=c&FORMAT=tiles"
                + "&TILEMATRIX={level}&TILEROW={row}&TILECOL={col}", TDT_SUBDOMAINS);
    }

    /**
     * Where clauses keeping the features of the user's region (feature attributes CITYID, AREAID,
     * TOWNID): the region named by the code, cut to the level of the layers it filters when those
     * are coarser (a town user sees the whole county on county layers).
     */
    public static String getTownSQL(String xzqh) {
        // Example: the town code "370102001" gives TOWNID = '370102001', and the county code
        // "370102" gives AREAID = '370102'.
        return regionSQL(xzqh, 9);
    }

    public static String getAreaSQL(String xzqh) {
        // Example: the town code "370102001" is cut to six digits, giving AREAID = '370102'.
        return regionSQL(xzqh, 6);
    }

    public static String getCitySQL(String xzqh) {
        // Example: "370102" is cut to four digits, giving CITYID = '370100'.
        return regionSQL(xzqh, 4);
    }

    public static String getProveSQL(String xzqh) {
        // Any code is cut to two digits, e.g. a code starting with 37 gives CITYID like '37%'.
        return regionSQL(xzqh, 2);
    }

    /** The user's lakes (FLAG 2, when hp) and reservoirs (FLAG 3, when sk) of the lake layer. */
    public static String getHkSQL(String xzqh, boolean hp, boolean sk) {
        String flags;
        if (hp && sk) {
            // The parentheses keep the or inside the and that is appended below.
            flags = "(FLAG = '2' or FLAG = '3')";
        } else if (hp) {
            flags = "FLAG = '2'";
        } else if (sk) {
            flags = "FLAG = '3'";
        } else {
            // With neither kind chosen, the filter is FLAG '0', which neither lakes nor reservoirs
            // carry.
            flags = "FLAG = '0'";
        }
        return getTownSQL(xzqh) + " and " + flags;
    }

    /** Region codes: 2 digits and zeros a province, 4 a city, 6 a county, 9 a town. */
    private static String regionSQL(String xzqh, int layerDigits) {
        // Single quotes are doubled so the code stays one SQL string literal; a null code is
        // treated as empty.
        String code = xzqh == null ? "" : xzqh.replace("'", "''");
        // A code longer than six characters is a town and keeps its length. A shorter one loses
        // its trailing 00 pairs, e.g. "370100" becomes "3701" (4 digits) and "370000" becomes "37"
        // (2 digits).
        int digits = code.length() > 6 ? code.length() : code.replaceFirst("(00)+$", "").length();
        // Cuts the code to the layer's level, so a town user on a county layer (6 digits) is
        // filtered by county.
        digits = Math.min(digits, layerDigits);
        if (digits > 6) {
            return "TOWNID = '" + code + "'";
        } else if (digits > 4) {
            return "AREAID = '" + code.substring(0, 6) + "'";
        } else if (digits > 2) {
            // Rebuilds the six-character city form, e.g. "3701" plus "00".
            return "CITYID = '" + code.substring(0, 4) + "00'";
        }
        // Province level and anything shorter match by prefix.
        return "CITYID like '" + code.substring(0, Math.min(2, code.length())) + "%'";
    }

    private static long lastClickTime;
    private static long lastUpTime;

    /** True when this tap comes within 500 ms of the previous one. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is stored even for a fast tap, so taps 400 ms apart stay fast until a gap of
        // 500 ms. The first call is slow because lastClickTime starts at 0.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** True when this release comes within 800 ms of the previous one. */
    public static boolean isFastUp() {
        long now = System.currentTimeMillis();
        // Follows the same rule as isFastClick, with an 800 ms window and its own timer.
        boolean fast = now - lastUpTime < 800;
        lastUpTime = now;
        return fast;
    }

    /**
     * Shows the bottom panel with the view show and without hide1 to hide3. type "list" shows a
     * list without the action row, "error" the empty text of the event list (its list hidden),
     * null a card with the action row. A hidden or exited panel slides in open.
     */
    public static void setScollLayoutShow(ScrollLayout scrollLayout, Animation in, Animation out, View show,
                                          View hide1, View hide2, View hide3, LinearLayout linCaozuo,
                                          ContentListView listViewContent, String type) {
        show.setVisibility(View.VISIBLE);
        hide1.setVisibility(View.GONE);
        hide2.setVisibility(View.GONE);
        hide3.setVisibility(View.GONE);
        // "error" hides the list and the action row, and "list" shows the list without the row.
        // Any other type, null included, shows the action row and leaves the list as it was.
        if ("error".equals(type)) {
            listViewContent.setVisibility(View.GONE);
            linCaozuo.setVisibility(View.GONE);
        } else if ("list".equals(type)) {
            listViewContent.setVisibility(View.VISIBLE);
            linCaozuo.setVisibility(View.GONE);
        } else {
            linCaozuo.setVisibility(View.VISIBLE);
        }
        // Only a hidden or exited panel slides in, so showing new content in an open panel does
        // not replay the animation.
        if (scrollLayout.getVisibility() != View.VISIBLE || scrollLayout.getCurrentStatus() == ScrollLayout.Status.EXIT) {
            scrollLayout.setVisibility(View.VISIBLE);
            scrollLayout.startAnimation(in);
            scrollLayout.setToOpen();
        }
    }

    /** Hides the action row and slides the panel out (the animation's end exits it). */
    public static void setScollLayoutHide(ScrollLayout scrollLayout, Animation out, LinearLayout linCaozuo) {
        linCaozuo.setVisibility(View.GONE);
        scrollLayout.startAnimation(out);
        scrollLayout.setVisibility(View.GONE);
    }

    private static final int BLINKS = 6;
    private static final long BLINK_MS = 400;
    private static Handler anmHandler;
    private static Runnable anmStep;
    /** The highlighted overlays and their own renderers while they blink. */
    private static final Map<GraphicsOverlay, Renderer> anmOverlays = new LinkedHashMap<>();

    /**
     * Makes the highlighted river lines and lake areas blink a few times (their renderer off and
     * on). init stops a running blink and starts afresh.
     */
    public static void createLineAnm(List<GraphicsOverlay> riverlinelist, List<GraphicsOverlay> sklinelist, boolean init) {
        // Any running blink is stopped first and its overlays get their renderers back, so two
        // blinks never overlap.
        desAnm();
        if (init) {
            anmHandler = new Handler(Looper.getMainLooper());
            // init only prepares the handler; no blink starts.
            return;
        }
        List<GraphicsOverlay> overlays = new ArrayList<>();
        if (riverlinelist != null) {
            overlays.addAll(riverlinelist);
        }
        if (sklinelist != null) {
            overlays.addAll(sklinelist);
        }
        for (GraphicsOverlay overlay : overlays) {
            // The current renderer is saved per overlay; an overlay that is in both lists is
            // stored once.
            anmOverlays.put(overlay, overlay.getRenderer());
        }
        if (anmHandler == null) {
            anmHandler = new Handler(Looper.getMainLooper());
        }
        anmStep = new Runnable() {
            int step = 0;

            @Override
            public void run() {
                step++;
                for (Map.Entry<GraphicsOverlay, Renderer> entry : anmOverlays.entrySet()) {
                    // Steps 1, 3 and 5 clear the renderer, and steps 2, 4 and 6 restore it: three
                    // blinks 400 ms apart, ending with the overlays drawn after 2.4 s.
                    entry.getKey().setRenderer(step % 2 == 1 && step < BLINKS ? null : entry.getValue());
                }
                if (step < BLINKS) {
                    anmHandler.postDelayed(this, BLINK_MS);
                } else {
                    // After the last step the saved renderers are dropped, so a later desAnm
                    // restores nothing.
                    anmOverlays.clear();
                }
            }
        };
        anmHandler.postDelayed(anmStep, BLINK_MS);
    }

    /** Stops the blink and gives the overlays their renderers back. */
    public static void desAnm() {
        if (anmHandler != null && anmStep != null) {
            anmHandler.removeCallbacks(anmStep);
        }
        anmStep = null;
        // Restores the renderers even in mid-blink, when a step may have set them to null.
        for (Map.Entry<GraphicsOverlay, Renderer> entry : anmOverlays.entrySet()) {
            entry.getKey().setRenderer(entry.getValue());
        }
        anmOverlays.clear();
    }
}
