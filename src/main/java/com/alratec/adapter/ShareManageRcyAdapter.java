package com.alratec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.octopus.R;
import com.lenovo.plugin.smarthome.aidl.UserInfo;
import com.alratec.base.BaseActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.HttpCmdCallback;
import com.alratec.utils.UIUtility;

import java.util.List;

/**
 * The users a device is shared with, one a row with "delete" that stops sharing it with them.
 */
public class ShareManageRcyAdapter extends RecyclerView.Adapter<ShareManageRcyAdapter.UserHolder> {
    private final String gadgetId;
    private final List<UserInfo> users;
    private final BaseActivity activity;

    public ShareManageRcyAdapter(String gadgetId, List<UserInfo> users, BaseActivity activity) {
        this.gadgetId = gadgetId;
        this.users = users;
        this.activity = activity;
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserHolder(LayoutInflater.from(activity).inflate(R.layout.item_share_manage_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, int position) {
        UserInfo user = users.get(position);
        holder.name.setText(user.getNick_name() != null ? user.getNick_name() : user.getUserName());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int at = holder.getAdapterPosition();
                if (at == RecyclerView.NO_POSITION) {
                    return;
                }
                final UserInfo target = users.get(at);
                Commander.shareDeleteUser(target.getUserId(), new String[]{gadgetId},
                        new HttpCmdCallback<Integer>() {
                            @Override
                            public void onResponse(Integer object, final int code) {
                                UIUtility.runInMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (code != 0) {
                                            UIUtility.showToast(UIUtility.getString(R.string.del_fail));
                                        } else if (activity.isUIRunning() && users.contains(target)) {
                                            int i = users.indexOf(target);
                                            users.remove(i);
                                            notifyItemRemoved(i);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView delete;

        UserHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_share_user_name);
            delete = itemView.findViewById(R.id.tv_share_user_delete);
        }
    }
}
