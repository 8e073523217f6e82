package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.SettableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ArcGIS Runtime SDK's Layer: visibility and loading. Loading runs once on its
 * own thread; done-loading listeners then run on the main thread, whether it succeeded or failed.
 */
public abstract class Layer {

    private boolean visible = true;
    private boolean loadStarted;
    private boolean loadDone;
    private final List<Runnable> doneLoadingListeners = new ArrayList<>();

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void loadAsync() {
        synchronized (this) {
            if (loadStarted) {
                return;
            }
            loadStarted = true;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    onLoad();
                } catch (Exception e) {
                    // A failure is only logged here; the SDK keeps it as the layer's load error
                    // and a failed load status.
                    android.util.Log.e("ArcGIS", "layer failed to load: " + e);
                }
                List<Runnable> waiting;
                synchronized (Layer.this) {
                    loadDone = true;
                    waiting = new ArrayList<>(doneLoadingListeners);
                    doneLoadingListeners.clear();
                }
                for (Runnable listener : waiting) {
                    SettableFuture.post(listener);
                }
            }
        }.start();
    }

    public void addDoneLoadingListener(Runnable listener) {
        synchronized (this) {
            if (!loadDone) {
                doneLoadingListeners.add(listener);
                return;
            }
        }
        SettableFuture.post(listener);
    }

    /** Fetches what the layer needs before use; runs on the loading thread. */
    void onLoad() throws Exception {
    }
}
