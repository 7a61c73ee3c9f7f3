package com.calverex.smart.migration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.migration.R;
import com.calverex.smart.migration.bean.GatewayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the gateway list: name, device code, and a mark on the picked one.
 */
public class ChooseGatewayAdapter extends RecyclerView.Adapter<ChooseGatewayAdapter.GatewayHolder> {
    private final Context context;
    private final List<GatewayBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ChooseGatewayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GatewayBean> gatewayBeans) {
        data.clear();
        data.addAll(gatewayBeans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public GatewayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GatewayHolder(LayoutInflater.from(context).inflate(R.layout.migration_item_gateway, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GatewayHolder holder, int position) {
        GatewayBean bean = data.get(position);
        holder.name.setText(bean.name);
        holder.code.setText(bean.devCode);
        holder.selected.setVisibility(bean.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(GatewayBean gatewayBean);
    }

    static class GatewayHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;
        final ImageView selected;

        GatewayHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_gateway_name);
            code = itemView.findViewById(R.id.tv_gateway_code);
            selected = itemView.findViewById(R.id.iv_gateway_selected);
        }
    }
}
