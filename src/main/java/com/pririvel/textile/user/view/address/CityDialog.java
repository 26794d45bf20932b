/*
 * A bottom-anchored dialog for picking a province, city and district from three linked LoopView
 * wheels. loadAreaList fetches the area data, and buildAreaTree turns it into a three-level
 * AreaEntity tree in a background task. showPicker then fills the wheels on the main thread,
 * preselecting the ids given to setInitArea, so setInitArea must run before the data arrives. The
 * city wheel's tag holds the province whose cities it lists, and the district wheel's tag holds
 * the city whose districts it lists, so listeners reload a list only when its parent really
 * changes. OK reports the chosen triple through Callback and dismisses.
 */
package com.pririvel.textile.user.view.address;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pririvel.textile.user.R;
import com.pririvel.textile.user.model.address.AreaBean;
import com.pririvel.textile.user.model.address.AreaEntity;
import com.pririvel.textile.user.service.AddressMiners;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.ui.loopview.LoopListener;
import com.jalrator.android.framework.ui.loopview.LoopView;
import com.jalrator.android.framework.util.ListUtil;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.android.framework.util.TaskUtil;
import com.jalrator.android.framework.util.ToastUtil;
import com.jalrator.android.framework.util.ViewUtil;
import com.jalrator.textile.common.ui.dialog.DialogView;

import java.util.ArrayList;

public class CityDialog extends DialogView {

    private Callback callback;

    /**
     * These are ids, not names, matched against AreaEntity.id by findIndex. An unknown or null id
     * selects the first entry.
     */
    private String initProvince;
    private String initCity;
    private String initDistrict;

    public CityDialog(Context context) {
        super(context, R.style.DialogThemeDefalut, R.layout.view_city_picker);
        setAnimationStyle(R.style.BottomToTopAnim);
        setGravity(Gravity.BOTTOM);
    }

    public void setInitArea(String province, String city, String district) {
        this.initProvince = province;
        this.initCity = city;
        this.initDistrict = district;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadAreaList() {
        ZData.getMinerFactory(AddressMiners.class).getAreaList("area_list", new DataMiner.DataMinerObserver() {
            @Override
            public boolean onDataFailed(DataMiner dataMiner, DataMiner.DataMinerError dataMinerError) {
                return false;
            }

            @Override
            public void onDataArrived(DataMiner dataMiner) {
                final AddressMiners.CityEntity cityEntity = (AddressMiners.CityEntity) dataMiner.getData();
                TaskUtil.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        buildAreaTree(cityEntity.getResponseData());
                    }
                });
            }
        }).start();
    }

    /**
     * area_list maps a parent id to its child ids, with key "0" listing the provinces, and
     * arae_name maps any id to its display name. For area_list {"0":[1], "1":[11,12], "11":[111]},
     * province 1 keeps city 11 with district 111, while city 12 has no entry and is skipped. Each
     * index is the position the entity takes in its parent's list, so skipped entries leave no
     * gaps.
     */
    private void buildAreaTree(AreaBean data) {
        if (data == null || data.area_list == null || data.arae_name == null) {
            ToastUtil.show(getContentView().getContext(), "加载数据失败");
            return;
        }
        final ArrayList<AreaEntity> areas = new ArrayList<>();
        ArrayList<String> provinceIds = data.area_list.get("0");
        // With no province list the method returns without a message, and showPicker is never
        // reached.
        if (ListUtil.isEmpty(provinceIds)) return;
        for (String id : provinceIds) {
            AreaEntity province = new AreaEntity();
            province.index = areas.size();
            province.id = id;
            province.name = data.arae_name.get(id);
            province.subList = new ArrayList<>();

            ArrayList<String> cityIds = data.area_list.get(id);
            // A city without districts is never added, and neither is a province without city ids.
            // Every kept province therefore has at least one city and every kept city at least one
            // district, which the province listener relies on when it takes item 0.
            if (ListUtil.isEmpty(cityIds)) continue;
            for (String cityId : cityIds) {
                AreaEntity city = new AreaEntity();
                city.index = province.subList.size();
                city.id = cityId;
                city.name = data.arae_name.get(cityId);
                city.subList = new ArrayList<>();

                ArrayList<String> districtIds = data.area_list.get(cityId);
                if (ListUtil.isEmpty(districtIds)) continue;
                for (String districtId : districtIds) {
                    AreaEntity district = new AreaEntity();
                    district.index = city.subList.size();
                    district.id = districtId;
                    district.name = data.arae_name.get(districtId);
                    city.subList.add(district);
                }
                province.subList.add(city);
            }

            // A province whose cities were all dropped is dropped too.
            if (!province.subList.isEmpty()) areas.add(province);
        }

        TaskUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showPicker(areas);
            }
        });
    }

    private void showPicker(final ArrayList<AreaEntity> areas) {
        if (ListUtil.isEmpty(areas)) return;
        View view = getContentView();
        ViewUtil.findView(view, R.id.data_view).setVisibility(View.VISIBLE);
        final LoopView provinceLoop = (LoopView) ViewUtil.findView(view, R.id.loop1);
        final LoopView cityLoop = (LoopView) ViewUtil.findView(view, R.id.loop2);
        final LoopView districtLoop = (LoopView) ViewUtil.findView(view, R.id.loop3);

        provinceLoop.setArrayList(new ArrayList<>(areas));
        int provinceIndex = findIndex(areas, initProvince);
        provinceLoop.setInitPosition(provinceIndex);

        AreaEntity province = areas.get(provinceIndex);
        // The tag records which province's cities the wheel now shows, so the province listener
        // can skip the reload when the same province is selected again.
        cityLoop.setTag(province);
        // These early returns would also skip attaching the listeners and buttons, but tree-built
        // data never triggers them because every kept entry has children.
        if (ListUtil.isEmpty(province.subList)) return;
        cityLoop.setArrayList(new ArrayList<>(province.subList));
        int cityIndex = findIndex(province.subList, initCity);
        cityLoop.setInitPosition(cityIndex);

        AreaEntity city = province.subList.get(cityIndex);
        if (ListUtil.isEmpty(city.subList)) return;
        // The district wheel gets no tag here, so the first city selection always reloads its
        // list, even for the preselected city.
        districtLoop.setArrayList(new ArrayList<>(city.subList));
        districtLoop.setInitPosition(findIndex(city.subList, initDistrict));

        provinceLoop.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int i) {
                AreaEntity selectedProvince = areas.get(i);
                if (cityLoop.getTag() != selectedProvince) {
                    cityLoop.setTag(selectedProvince);
                    cityLoop.setArrayList(new ArrayList<>(selectedProvince.subList));

                    // A new province resets the district wheel to its first city's districts.
                    AreaEntity selectedCity = selectedProvince.subList.get(0);
                    districtLoop.setTag(selectedCity);
                    districtLoop.setArrayList(new ArrayList<>(selectedCity.subList));
                }
            }
        });

        cityLoop.setListener(new LoopListener() {
            @Override
            public void onItemSelected(int i) {
                AreaEntity selectedProvince = (AreaEntity) cityLoop.getTag();
                AreaEntity selectedCity = selectedProvince.subList.get(i);
                if (selectedCity != districtLoop.getTag()) {
                    districtLoop.setTag(selectedCity);
                    districtLoop.setArrayList(new ArrayList<>(selectedCity.subList));
                }
            }
        });

        ViewUtil.findView(view, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewUtil.findView(view, R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ListUtil.isEmpty(areas)) return;

                // The indices come straight from the wheels. If any lookup throws, the catch ends
                // the click with no callback and the dialog still open.
                try {
                    AreaEntity selectedProvince = areas.get(provinceLoop.getSelectedItem());
                    AreaEntity selectedCity = selectedProvince.subList.get(cityLoop.getSelectedItem());
                    AreaEntity selectedDistrict = selectedCity.subList.get(districtLoop.getSelectedItem());
                    if (callback != null) {
                        callback.onAreaSelected(selectedProvince, selectedCity, selectedDistrict);
                    }
                    dismiss();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Does a linear search and returns the first entry whose id equals the given one. It returns 0
     * when none matches, so an unmatched initial id falls back to the first entry.
     */
    private int findIndex(ArrayList<AreaEntity> list, String id) {
        int size = ListUtil.getSize(list);
        for (int i = 0; i < size; i++) {
            if (StringUtil.equalsNullSafe(list.get(i).id, id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Called only from the OK button, and only when all three lookups succeed.
     */
    public interface Callback {
        void onAreaSelected(AreaEntity province, AreaEntity city, AreaEntity district);
    }
}
