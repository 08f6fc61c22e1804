/*
 * Loads the whole region tree from the asset on each call and shows it as three side-by-side
 * single-choice lists in a dialog. Picking a province refills the city and district lists, picking
 * a city refills the districts, and picking a district closes the dialog and reports the three
 * names. The click handlers find the current province and city from the lists' checked positions.
 * Those checks are the only selection state, and setItems keeps them in step.
 */
package com.milevex.ldnsm.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Province / city / district picker: a dialog of three lists filled from the asset region.json.
 * Tapping a district hands the three names to the callback and closes the dialog.
 */
public class CityPickerUtil {

    public interface provinceCityDistrict {
        void provinceCityDistrict(String province, String districtCity, String area);
    }

    /**
     * Gson fills these by field name, so name, city and area must match the keys in region.json.
     */
    static class Province {
        String name;
        List<City> city;
    }

    static class City {
        String name;
        List<String> area;
    }

    /**
     * Opens with the given province and city chosen (the first ones when not found or empty).
     */
    public static void selectAddress(String province, String city, Context context, final provinceCityDistrict callback) {
        final List<Province> provinces = readRegion(context);
        final ListView provinceList = newList(context);
        final ListView cityList = newList(context);
        final ListView areaList = newList(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Each list is 300 dp tall, which is 600 px at density 2.0. Equal weights split the width
        // into thirds.
        int height = (int) (300 * context.getResources().getDisplayMetrics().density);
        layout.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        layout.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));
        layout.addView(areaList, new LinearLayout.LayoutParams(0, height, 1));

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("选择省市区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .create();

        List<String> names = new ArrayList<>();
        // Stays 0 when no province matches; if names repeated, the last match would win.
        int provinceIndex = 0;
        for (int i = 0; i < provinces.size(); i++) {
            names.add(provinces.get(i).name);
            if (provinces.get(i).name.equals(province)) {
                provinceIndex = i;
            }
        }
        setItems(provinceList, names, provinceIndex);
        // Preselects the given city within the chosen province; the district list starts with
        // nothing checked.
        showCities(cityList, areaList, provinces.get(provinceIndex), city);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passing an empty city name selects the new province's first city and shows its
                // districts.
                showCities(cityList, areaList, provinces.get(position), "");
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice mode has already checked the tapped province, so its checked
                // position indexes provinces.
                Province p = provinces.get(provinceList.getCheckedItemPosition());
                setItems(areaList, p.city.get(position).area, -1);
            }
        });
        areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Province p = provinces.get(provinceList.getCheckedItemPosition());
                City c = p.city.get(cityList.getCheckedItemPosition());
                // Dismissed first, so the dialog is already closed by the time the callback runs.
                dialog.dismiss();
                callback.provinceCityDistrict(p.name, c.name, c.area.get(position));
            }
        });
        dialog.show();
    }

    private static void showCities(ListView cityList, ListView areaList, Province province, String city) {
        List<String> names = new ArrayList<>();
        int cityIndex = 0;
        for (int i = 0; i < province.city.size(); i++) {
            names.add(province.city.get(i).name);
            if (province.city.get(i).name.equals(city)) {
                cityIndex = i;
            }
        }
        // Falls back to the first city when none matches, and shows that city's districts
        // unchecked.
        setItems(cityList, names, cityIndex);
        setItems(areaList, province.city.get(cityIndex).area, -1);
    }

    private static ListView newList(Context context) {
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return listView;
    }

    private static void setItems(ListView listView, List<String> items, int checked) {
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_activated_1, items));
        // Drops any earlier check so only the given row, or none for -1, is marked; the click
        // handlers read these marks.
        listView.clearChoices();
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
        }
    }

    private static List<Province> readRegion(Context context) {
        try {
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("region.json"), "UTF-8");
            // The anonymous TypeToken subclass keeps the generic List<Province> type for Gson.
            List<Province> provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            reader.close();
            return provinces;
        } catch (Exception e) {
            // A missing or malformed asset becomes an unchecked exception, so selectAddress fails
            // instead of showing empty lists.
            throw new RuntimeException(e);
        }
    }
}
