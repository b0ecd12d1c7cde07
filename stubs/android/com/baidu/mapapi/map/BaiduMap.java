// Stand-in for the Baidu map SDK's map (com.baidu.mapapi.map.BaiduMap): keeps the overlays added
// to it and the map status (centre and zoom), and calls the code's
// listeners: every status update (set or animated) reports start, change and finish at once; a
// test reaches the marker and map click listeners through clickMarker and clickMap.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private MapStatus mStatus = new MapStatus(new LatLng(0, 0), 12f);
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerListener;
    private OnMapClickListener mMapClickListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = mStatus;
        LatLng target = update.target != null ? update.target : old.target;
        float zoom = update.zoom != null ? Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)) : old.zoom;
        mStatus = new MapStatus(target, zoom);
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(old);
            mStatusListener.onMapStatusChange(mStatus);
            mStatusListener.onMapStatusChangeFinish(mStatus);
        }
    }

    /** Moves at once; the stand-in has no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        mOverlays.clear();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay o : mOverlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    /** A tap on a marker: the marker click listener gets it, as the map would hand it on. */
    public boolean clickMarker(Marker marker) {
        return mMarkerListener != null && mMarkerListener.onMarkerClick(marker);
    }

    /** A tap on the map outside every marker. */
    public void clickMap(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    /** The stand-in draws no location layer; its data, settings and switch are not kept. */
    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }
}
