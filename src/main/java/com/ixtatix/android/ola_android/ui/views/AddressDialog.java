package com.ixtatix.android.ola_android.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtatix.android.ola_android.R;

/**
 * Picks a province, then one of its cities, from the string arrays address_provinces and
 * address_cities (the cities of a province in one item, comma-separated, at the province's index),
 * and writes "province city" into the given TextView.
 */
public class AddressDialog {

    public void selectAddressDialog(final Activity activity, final TextView textView) {
        final String[] provinces = activity.getResources().getStringArray(R.array.address_provinces);
        new AlertDialog.Builder(activity).setTitle("选择省份").setItems(provinces, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int province) {
                final String[] cities = activity.getResources().getStringArray(R.array.address_cities)[province].split(",");
                new AlertDialog.Builder(activity).setTitle("选择城市").setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int city) {
                        textView.setText(provinces[province] + " " + cities[city]);
                    }
                }).show();
            }
        }).show();
    }
}
