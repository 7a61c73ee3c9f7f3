/*
 * Shows recommended scene rules in a RecyclerView as two kinds of rows, chosen by whether a rule
 * has an rsId. Rules with an rsId become cards, and rules without one become plain text rows.
 * getItemViewType drives both which holder onCreateViewHolder inflates and how many grid spans a
 * row takes, so the holder casts in onBindViewHolder depend on it. Tapping a card checks the login
 * state first. If logged in, it records a statistics event and opens BuildRecommendSceneActivity
 * with the rule in a Bundle; otherwise it starts the login flow.
 */
package com.alratec.adapter.scene;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lenovo.octopus.R;
import com.alratec.activity.scene.BuildRecommendSceneActivity;
import com.alratec.communication.sdk.Commander;
import com.alratec.communication.sdk.message.recommendscene.RecommendRule;
import com.alratec.communication.utils.Logger;
import com.alratec.communication.utils.statistics.Statistics;
import com.alratec.utils.UIUtility;
import com.alratec.utils.UIUtils;

import java.util.List;

import org.json.JSONObject;

public class RecommendSceneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows; the other methods index it
     * directly and rely on RecyclerView only passing positions below that count.
     */
    public List<RecommendRule> rules;
    public Activity activity;
    public static final int viewTypeRule = 0;
    public static final int viewTypeText = 1;
    /**
     * Read once in the constructor from the isTablet boolean resource and used only by the span
     * lookup.
     */
    public boolean tablet = false;

    public RecommendSceneAdapter(List<RecommendRule> rules, Activity activity) {
        this.rules = rules;
        this.activity = activity;
        this.tablet = activity.getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields the text type before any get call is made.
        if (rules.isEmpty()) {
            return viewTypeText;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a rule with no rsId becomes a
        // text row.
        if (TextUtils.isEmpty(rules.get(position).getRsId())) {
            return viewTypeText;
        } else {
            return viewTypeRule;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other layout managers keep their own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // A rule card takes one span, while a text row takes 2 spans on a phone and 4
                    // on a tablet, so on a tablet a text row is four times as wide as a card.
                    if (getItemViewType(i) == viewTypeRule) {
                        return 1;
                    } else {
                        return isTablet(RecommendSceneAdapter.this) ? 4 : 2;
                    }
                }
            });
        }
    }

    /**
     * Static accessor through which the anonymous span lookup reads the tablet flag of the
     * enclosing adapter.
     */
    public static boolean isTablet(RecommendSceneAdapter adapter) {
        return adapter.tablet;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check because both branches read from the same rule.
        final RecommendRule rule = rules.get(position);
        if (getItemViewType(position) == viewTypeRule) {
            final MyViewHolder holder1 = (MyViewHolder) holder;
            // 设置场景背景图片
            Glide.with(activity)
                    .asBitmap()
                    .load(rule.getImg_list_bg())
                    .fallback(R.drawable.home_scene_recommend_bg01)
                    .error(R.drawable.home_scene_recommend_bg01)
                    .into(holder1.background);
            // 场景icon图片
            Glide.with(activity)
                    .asBitmap()
                    .load(rule.getImg_list_icon())
                    .fallback(R.drawable.home_scene_recommend_icon01)
                    .error(R.drawable.home_scene_recommend_icon01)
                    .into(holder1.smallIcon);

            holder1.desc.setText(rule.getSub_desc());
            // 场景名
            holder1.pattern.setText(rule.getRsName());
            // The listener captures this bind's rule, so a recycled holder always opens the rule
            // currently shown.
            holder1.itemView.setOnClickListener(v -> {
                openRule(rule, v);
            });
        } else {
            Logger.d("Scene itemType 2");
            // The cast holds because onCreateViewHolder creates MyViewHolder2 for every type other
            // than viewTypeRule.
            MyViewHolder2 holder1 = (MyViewHolder2) holder;
            holder1.nameText.setText(rule.getRsName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeRule) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view = LayoutInflater.from(activity).inflate(R.layout.recommend_scene_adapter, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_text, parent, false);
            return new MyViewHolder2(view);
        }
    }

    private void openRule(RecommendRule rule, View view) {
        // A login state of 0 is the only value that opens the builder; any other value starts the
        // login screen.
        if (Commander.checkLoginState() == 0) {
            Bundle bundle = new Bundle();
            // The rule is passed whole under this key; putSerializable requires RecommendRule to
            // be Serializable.
            bundle.putSerializable("recommend_link_rule", rule);
            // A failure while building or sending the statistics event is caught, so navigation
            // still happens.
            try {
                JSONObject jsonD = new JSONObject();
                // Concatenating with "" turns a null name into the text "null" rather than leaving
                // it out.
                jsonD.put("sceneName", "" + rule.getRsName());
                Statistics.INSTANCE.trackCategoryEvent(activity, "R", "SPDC02", jsonD.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            UIUtils.startActivityWithTransition(activity, bundle, BuildRecommendSceneActivity.class, false, false);
        } else {
            UIUtility.startLogin(activity);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pattern;
        public ImageView background;
        public ConstraintLayout container;
        public ImageView smallIcon;
        public AppCompatTextView desc;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constraintlayout_recommend_scene);
            pattern = itemView.findViewById(R.id.tv_scene_pattern);
            background = itemView.findViewById(R.id.iv_recommend_scene_background_icon);
            smallIcon = itemView.findViewById(R.id.iv_small_icon);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    public static class MyViewHolder2 extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;

        public MyViewHolder2(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(com.horcrux.svg.R.id.tv_name);
        }
    }
}
