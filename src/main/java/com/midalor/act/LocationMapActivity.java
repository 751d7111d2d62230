/*
 * Shows one destination on a Baidu map and hands driving directions off to an installed map app.
 * The destination's title, address text and coordinates come from intent extras, with ys used as
 * latitude and xs as longitude, and onCreate places a marker there. The location button starts a
 * Baidu LocationClient whose listener feeds the user's position into mBaiduMap. The navigation
 * button does the same and then opens MapDialog with a list of installed map apps and the names of
 * recBaidu, recTencent and recMiniMap. Each of those reads the user's position back from mBaiduMap
 * to build a route request, so directions need a location fix first.
 */
package com.midalor.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.core.OverrideImageView;
import com.core.OverrideLinearLayout;
import com.core.OverrideTextView;
import com.core.inject.InjectView;
import com.core.view.ActionBar;
import com.ta.utdid2.android.utils.StringUtils;
import com.midalor.R;
import com.midalor.dialog.MapDialog;
import com.midalor.util.BUtils;
import com.midalor.widget.ZoomControlsView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationMapActivity extends BaseActivity2 implements View.OnClickListener {
    @InjectView(id = R.id.location_map_titlebar)
    private ActionBar mTitleBar;
    @InjectView(id = R.id.location_map_bmapView)
    private MapView mMapView;
    @InjectView(id = R.id.location_map_zoomview)
    private ZoomControlsView mZoomControlsView;
    private BaiduMap mBaiduMap;
    /**
     * Null until either button is tapped. initLocation replaces it on every tap, and onDestroy
     * stops it.
     */
    private LocationClient mLocClient;
    /**
     * One listener instance is shared by every LocationClient that initLocation creates.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    @InjectView(id = R.id.location_map_location_oiv)
    private OverrideImageView mLocationOiv;
    @InjectView(id = R.id.location_map_title_otv)
    private OverrideTextView mTitleOtv;
    @InjectView(id = R.id.location_map_location_otv)
    private OverrideTextView mLocationOtv;
    @InjectView(id = R.id.location_map_navigation_oll)
    private OverrideLinearLayout mNavigationOll;

    private String location;
    private String title;
    private UiSettings mUiSettings;
    /**
     * Destination longitude, parsed from the xs extra. It stays 0 when the extra is missing or
     * empty.
     */
    private double xs = 0d;
    /**
     * Destination latitude, parsed from the ys extra, with the same default of 0.
     */
    private double ys = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);
        initData();
        initView();
    }

    private void initData() {
        // Any parse error is swallowed. If xs fails to parse, the ys line is never reached and ys
        // keeps 0.
        try {
            title = getIntent().getStringExtra("title");
            location = getIntent().getStringExtra("location");
            if(!StringUtils.isEmpty(getIntent().getStringExtra("xs")))
               xs = Double.parseDouble(getIntent().getStringExtra("xs"));
            if(!StringUtils.isEmpty(getIntent().getStringExtra("ys")))
               ys = Double.parseDouble(getIntent().getStringExtra("ys"));
        } catch (Exception e) {
        }
    }

    private void initView() {
        mTitleBar.setTitle("位 置");
        mTitleBar.setBackAction(new ActionBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.mipmap.back;
            }

            @Override
            public int getText() {
                return 0;
            }
        });

        mLocationOtv.setText(location);
        mTitleOtv.setText(title);

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        //设置缩放比例
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mBaiduMap.getMaxZoomLevel() - 4));
        // 设置MapView
        mZoomControlsView.setMapView(mMapView);
        // LatLng takes latitude first, which is why ys is treated as the latitude and xs as the
        // longitude throughout this class.
        LatLng point = new LatLng(ys, xs);
        //定义地图状态
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        // 改变地图状态
        mBaiduMap.animateMapStatus(u);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option1 = new MarkerOptions().position(point).icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option1);
        // 得到百度地图ui组件对象，关闭俯视和旋转手势
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        mNavigationOll.setOnClickListener(this);
        mLocationOiv.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        try {
            // mLocClient is null if neither button was tapped. The catch absorbs that, and any
            // stop failure, so the map is still torn down.
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        } catch (Exception e) {
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Nulling the view makes MyLocationListenner ignore any fix that arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Forwarded so the MapView follows the activity's resume and pause.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_map_navigation_oll:
                // Location starts just before the dialog opens. If the user picks an app before
                // the first fix arrives, the chosen method finds no location data and returns
                // without opening anything.
                initLocation();
                startNavigation();
                break;
            case R.id.location_map_location_oiv:
                initLocation();
                break;
        }
    }

    /**
     * Turns on the map's my-location layer. Any previous client is unregistered and stopped before
     * a new one is created, so repeated taps leave a single client reporting to myListener.
     */
    private void initLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        mLocClient.setLocOption(option);
        // 设置定位图层的显示方式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mLocClient.start();
    }

    private void startNavigation() {
        // Installed packages are matched by package name against R.array.map_list. The dialog
        // therefore lists only those apps, labelled with their installed names.
        List<String> nameList = Arrays.asList(getResources().getStringArray(R.array.map_list));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        PackageManager pManager = this.getPackageManager();
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            String name = (String) pManager.getApplicationLabel(pak.applicationInfo);
            String packageName = pak.packageName;
            if (nameList.contains(packageName)) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("packageName", packageName);
                item.put("name", name);
                list.add(item);
            }
        }
        System.out.println(list);
        MapDialog dialog = new MapDialog(this);
        dialog.setStyle(R.style.dialog);
        // The three strings are the names of the public route methods below.
        dialog.showdialog(list, "recBaidu", "recTencent", "recMiniMap");
    }

    // 百度
    public void recBaidu() {
        // Builds a Baidu Map intent URI for a driving route from the current fix to the
        // destination. Both points are passed as raw coordinates, since the location client is set
        // to bd09ll. The title is URI-encoded so it cannot break the query.
        StringBuffer sb = null;
        Intent mIntent = null;
        System.out.println("楼盘位置==" + ys + "," + xs);
        // Returns silently when no location fix has reached the map yet.
        if (mBaiduMap.getLocationData() == null) {
            return;
        }
        double lat = mBaiduMap.getLocationData().latitude;
        double log = mBaiduMap.getLocationData().longitude;
        sb = new StringBuffer();
        sb.append("intent://map/direction?origin=latlng:").append(String.valueOf(lat)).append(",")
            .append(String.valueOf(log)).append("|name:当前位置").append("&destination=latlng:").append(ys).append(",")
            .append(xs).append("|name:").append(Uri.encode(title))
            .append("&mode=driving&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        try {
            // Intent.getIntent parses the intent URI, including its scheme and package parts, into
            // an Intent.
            mIntent = Intent.getIntent(sb.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        startActivity(mIntent);
    }

    // 腾讯导航
    public void recTencent() {
        StringBuffer sb = null;
        System.out.println("楼盘位置==" + ys + "," + xs);
        // Both endpoints are passed through BUtils.map_bd2tx, and the returned strings go directly
        // into fromcoord and tocoord. The destination is converted before the fix check, so that
        // result is discarded when there is no fix.
        String lat_lon = BUtils.map_bd2tx(ys, xs);
        if (mBaiduMap.getLocationData() == null) {
            return;
        }
        double lat = mBaiduMap.getLocationData().latitude;
        double log = mBaiduMap.getLocationData().longitude;
        System.out.println("当前位置==" + lat + "," + log);
        String lat_lon1 = BUtils.map_bd2tx(lat, log);
        sb = new StringBuffer();
        sb.append("qqmap://map/routeplan?type=drive").append("&from=").append("当前位置").append("&fromcoord=")
            .append(lat_lon1).append("&to=").append(Uri.encode(title)).append("&tocoord=").append(lat_lon)
            .append("&policy=0&referer=snail");
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        startActivity(intent1);
    }

    //高德地图
    public void recMiniMap() {
        String[] latLonArr = null;
        String[] latLonArr1 = null;
        System.out.println("楼盘位置==" + ys + "," + xs);
        String lat_lon = BUtils.map_bd2tx(ys, xs);
        // Each converted string is split on commas. The first part is used as latitude and the
        // second as longitude, so map_bd2tx must return at least two comma-separated parts.
        latLonArr = lat_lon.split(",");
        if (mBaiduMap.getLocationData() == null) {
            return;
        }
        double lat = mBaiduMap.getLocationData().latitude;
        double log = mBaiduMap.getLocationData().longitude;
        System.out.println("当前位置==" + lat + "," + log);
        String lat_lon1 = BUtils.map_bd2tx(lat, log);
        latLonArr1 = lat_lon1.split(",");
        StringBuffer sb = new StringBuffer();
        sb.append("androidamap://route?").append("sourceApplication=snail").append("&slat=").append(latLonArr1[0])
            .append("&slon=").append(latLonArr1[1]).append("&sname=").append("当前位置").append("&dlat=")
            .append(latLonArr[0]).append("&dlon=").append(latLonArr[1]).append("&dname=").append(Uri.encode(title))
            .append("&dev=0&m=3&t=2");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Setting the package sends the route request only to that app, not to any handler of the
        // scheme.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * 百度地图
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            // Direction is fixed at 100 rather than taken from the fix, so the location arrow does
            // not follow the device's heading.
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            // Every fix recentres the map on the user, which moves the view away from the
            // destination marker.
            mBaiduMap.animateMapStatus(u);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
