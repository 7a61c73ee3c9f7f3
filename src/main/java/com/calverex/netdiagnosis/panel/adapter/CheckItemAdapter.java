/*
 * Lists the diagnosis items as RecyclerView rows, each drawn from one DetectItem. setItems
 * replaces the list and a checking flag, then redraws every row. bindItem sets each row's icons,
 * texts and colors from that flag and the item's fields. Rows whose rank is the loading drawable
 * spin, and the static view holder keeps each row's six views, read through static getters.
 */
package com.calverex.netdiagnosis.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.model.DetectItem;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The adapter's own list. setItems copies entries into it, so later changes to the caller's
     * list are not seen until setItems runs again.
     */
    List<DetectItem> items = new ArrayList();
    /**
     * Set by setItems. While true, rows show hint and value texts instead of the plain title.
     */
    private boolean checking = false;
    public  CheckItemAdapter(Context context){
        this.context = context;
    }

    /**
     * Uses the same rotation resource as the activity with a linear interpolator, and does nothing
     * if loading it returns null.
     */
    private void startRotateAnimation(ImageView waitting_icon) {
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.panel_rotate_wifi);
        LinearInterpolator lin = new LinearInterpolator();
        if (rotateAnim != null) {
            rotateAnim.setInterpolator(lin);
            waitting_icon.startAnimation(rotateAnim);
        }
    }

    /**
     * build recyclerview data item holder.
     *
     * @param parent the parent view group.
     * @param viewType item viewType.
     * @return return item holder.
     */
    public CheckItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.panel_recycle_item_network_check, parent, false);
        return new CheckItemViewHolder(view);
    }

    /**
     * Binding data to the data item holder.
     *
     * @param victimHolder data item holder.
     * @param position The current data item position.
     */
    public void bindItem(final CheckItemViewHolder victimHolder, int position) {
        DetectItem detectItem = items.get(position);
        // Title text and a hidden result text come first, because recycled rows still carry the
        // previous item's state.
        CheckItemViewHolder.getStateTextView(victimHolder).setText(detectItem.getTitle());
        CheckItemViewHolder.getResultTextView(victimHolder).setVisibility(View.GONE);

        // Status and rank hold drawable resource ids, and 0 means none. A status of 0 hides the
        // state icon, and a rank of 0 clears the checking icon image.
        if(detectItem.getStatus() != 0){
            CheckItemViewHolder.getStateIcon(victimHolder).setImageResource(detectItem.getStatus());
            CheckItemViewHolder.getStateIcon(victimHolder).setVisibility(View.VISIBLE);
        }else{
            CheckItemViewHolder.getStateIcon(victimHolder).setVisibility(View.GONE);
        }
        if(detectItem.getRank() != 0){
            CheckItemViewHolder.getCheckingIcon(victimHolder).setImageResource(detectItem.getRank());
        }else{
            CheckItemViewHolder.getCheckingIcon(victimHolder).setImageResource(0);
        }
        // An enabled item shows the finish icon and hides the checking icon, and the reverse
        // otherwise. The checking and warning steps below can change this again.
        if(detectItem.isEnabled()){
            CheckItemViewHolder.getFinishIcon(victimHolder).setVisibility(View.VISIBLE);
            CheckItemViewHolder.getCheckingIcon(victimHolder).setVisibility(View.GONE);
        }else{
            CheckItemViewHolder.getFinishIcon(victimHolder).setVisibility(View.GONE);
            CheckItemViewHolder.getCheckingIcon(victimHolder).setVisibility(View.VISIBLE);
        }
        // While checking, the finish icon is always hidden. With no value, the hint goes into the
        // result text and the tips are cleared. With a value, it goes into the tips and the hint
        // replaces the title.
        if(checking){
            CheckItemViewHolder.getFinishIcon(victimHolder).setVisibility(View.GONE);
            if(detectItem.getValue() == null){
                CheckItemViewHolder.getResultTextView(victimHolder).setVisibility(View.VISIBLE);
                CheckItemViewHolder.getResultTextView(victimHolder).setText(detectItem.getHint());
                CheckItemViewHolder.getTipsTextView(victimHolder).setText("");
                CheckItemViewHolder.getTipsTextView(victimHolder).setVisibility(View.GONE);
            }else{
                CheckItemViewHolder.getTipsTextView(victimHolder).setText(detectItem.getValue());
                CheckItemViewHolder.getTipsTextView(victimHolder).setVisibility(View.VISIBLE);
                CheckItemViewHolder.getResultTextView(victimHolder).setVisibility(View.GONE);
                CheckItemViewHolder.getStateTextView(victimHolder).setText(detectItem.getHint());
            }
        }else{
            // Outside a check the tips are cleared and the title restored, undoing what a checking
            // bind left on a reused view.
            CheckItemViewHolder.getTipsTextView(victimHolder).setText("");
            CheckItemViewHolder.getTipsTextView(victimHolder).setVisibility(View.GONE);
            CheckItemViewHolder.getStateTextView(victimHolder).setText(detectItem.getTitle());
        }

        // Outside a check, selected items get color n1 and others n3. While checking, only items
        // with a value are set to n1, and the rest keep their current color.
        if(!checking){
            if(!detectItem.isSelected()){
                CheckItemViewHolder.getStateTextView(victimHolder).setTextColor(ThingTheme.INSTANCE.getColor(context,R.color.thing_theme_color_b6_n3));
            }else{
                CheckItemViewHolder.getStateTextView(victimHolder).setTextColor(ThingTheme.INSTANCE.getColor(context,R.color.thing_theme_color_b6_n1));
            }
        }else if(detectItem.getValue() != null){
            CheckItemViewHolder.getStateTextView(victimHolder).setTextColor(ThingTheme.INSTANCE.getColor(context,R.color.thing_theme_color_b6_n1));

        }

        // Only the loading drawable spins. clearAnimation stops a spin a reused view may still
        // carry from an earlier row.
        if(detectItem.getRank() == R.drawable.panel_rotate_loading){
            startRotateAnimation(CheckItemViewHolder.getCheckingIcon(victimHolder));
        }else{
            CheckItemViewHolder.getCheckingIcon(victimHolder).clearAnimation();
        }

        // This runs last, so it overrides the earlier visibility. A warning hides the checking
        // icon, and a non-warning hides the state icon. Example: a non-warning item with nonzero
        // status has its state icon hidden again here.
        if (detectItem.isWarning()) {
            CheckItemViewHolder.getCheckingIcon(victimHolder).setVisibility(View.GONE);
        } else {
            CheckItemViewHolder.getStateIcon(victimHolder).setVisibility(View.GONE);
        }
    }

    public void setItems(List<DetectItem> items, boolean checking) {
        this.items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (items != null) {
            this.items.addAll(items);
        }
        this.checking = checking;
        // Redraws all rows because both the list and the checking flag may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {return items.size();}

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns CheckItemViewHolder instances.
        CheckItemViewHolder netCheckViewHolder = (CheckItemViewHolder) holder;
        bindItem(netCheckViewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The view holder for recyclerview
     */
    public static class CheckItemViewHolder extends RecyclerView.ViewHolder {
        private TextView stateTextView;
        private TextView resultTextView;
        private ImageView stateIcon;
        private ImageView checkingIcon;
        private ImageView finishIcon;
        private TextView tipsTextView;
        /**
         * Each of the six views is looked up once per inflated row and reused on every later bind.
         */
        public CheckItemViewHolder(View itemView) {
            super(itemView);
            stateTextView = itemView.findViewById(R.id.tv_check_state);
            tipsTextView = itemView.findViewById(R.id.tv_check_tips);
            stateIcon = itemView.findViewById(R.id.iv_check_state);
            resultTextView = itemView.findViewById(R.id.tv_panel_check_net_result_tv);
            checkingIcon = itemView.findViewById(R.id.iv_checking_state);
            finishIcon = itemView.findViewById(R.id.iv_finish_check_iv);
        }

        /**
         * The getters are static and take the holder as an argument, so the adapter reads the
         * private view fields through them.
         */
        public static TextView getStateTextView(CheckItemViewHolder holder) {
            return holder.stateTextView;
        }

        public static TextView getResultTextView(CheckItemViewHolder holder) {
            return holder.resultTextView;
        }

        public static ImageView getStateIcon(CheckItemViewHolder holder) {
            return holder.stateIcon;
        }

        public static ImageView getCheckingIcon(CheckItemViewHolder holder) {
            return holder.checkingIcon;
        }

        public static ImageView getFinishIcon(CheckItemViewHolder holder) {
            return holder.finishIcon;
        }

        public static TextView getTipsTextView(CheckItemViewHolder holder) {
            return holder.tipsTextView;
        }
    }
}
