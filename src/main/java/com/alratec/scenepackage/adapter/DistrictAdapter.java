package com.alratec.scenepackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alratec.utils.ViewHolder;
import com.lenovo.octopus.R;

import java.util.List;

/** The districts of the chosen city, in the grid above the city list. */
public class DistrictAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final List<String> mDistricts;
    private final Context mContext;

    public DistrictAdapter(List<String> districts, Context context) {
        mDistricts = districts;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_district, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TextView district = holder.getView(R.id.tv_district);
        district.setText(mDistricts.get(position));
    }

    @Override
    public int getItemCount() {
        return mDistricts == null ? 0 : mDistricts.size();
    }
}
