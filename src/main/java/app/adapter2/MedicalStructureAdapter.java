/*
 * Lists medical organizations with a cover image, name, address, services, a license badge and a
 * count of certified doctors, and opens a detail screen on tap. setData swaps in a new list and
 * refreshes. getData hands back that same list so callers can read or extend it. Each tap starts
 * MedicalStructureMessageActivity with the item's id and title as extras.
 */
package app.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.MedicalStructureMessageActivity;
import cn.com.pelberio.model.MedicalStructureListModel;
import cn.com.pelberio.view.RoundedImagView;

import java.util.ArrayList;
import java.util.List;

public class MedicalStructureAdapter extends RecyclerView.Adapter<MedicalStructureAdapter.MedicalStructureHolder>{
    /**
     * Starts empty. setData stores the caller's list reference rather than a copy.
     */
    private List<MedicalStructureListModel.DataBean> items;
    private Context context;

    public MedicalStructureAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull MedicalStructureHolder holder, int position) {
        MedicalStructureListModel.DataBean item = items.get(position);
        ImageLoader
                .loadIfPresent(context,
                        item.getCover(),
                        holder.headerImage);
        // Null text fields are shown as empty strings, so a recycled row does not keep the
        // previous item's text.
        holder.orgNameText.setText(item.getTitle() != null ? item.getTitle() : "");
        holder.addressText.setText(item.getAddress() != null ? item.getAddress() : "");
        holder.serviceText.setText(item.getService() != null ? item.getService() : "");
        // The badge shows only when the license field equals exactly 1. Any other value hides it.
        holder.medicalText.setVisibility(item.getMedical_license() == 1 ? View.VISIBLE : View.GONE);
        // The count is followed by a fixed suffix. A count of 0 or less hides the line entirely.
        holder.numberText.setText(item.getDoctor_count() + "名认证医生");
        holder.numberText.setVisibility(item.getDoctor_count() > 0 ? View.VISIBLE : View.GONE);
        // The listener is set on the inner container view, not on itemView, so only that area
        // reacts to taps.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MedicalStructureMessageActivity.class);
                intent.putExtra("id", item.getId());
                // The title goes into the extra as is, so it can be null here even though the row
                // shows an empty string.
                intent.putExtra("name", item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public MedicalStructureHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_medical_structure_adapter, viewGroup, false);
        return new MedicalStructureHolder(itemView);
    }
    public List<MedicalStructureListModel.DataBean> getData() {
        return items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<MedicalStructureListModel.DataBean> items) {
        // A null list leaves the current items in place but still triggers a refresh.
        if (items != null)
            this.items = items;
        notifyDataSetChanged();
    }
    public class MedicalStructureHolder extends RecyclerView.ViewHolder {
        private RoundedImagView headerImage;
        private TextView orgNameText, addressText, serviceText, medicalText, numberText;
        private View container;
        public MedicalStructureHolder(@NonNull View itemView) {
            super(itemView);

            headerImage = itemView.findViewById(R.id.imgHeader);
            orgNameText = itemView.findViewById(R.id.tvOrgName);
            addressText = itemView.findViewById(R.id.tvAddress);
            serviceText = itemView.findViewById(R.id.tvService);
            medicalText = itemView.findViewById(R.id.tvMedical);
            numberText = itemView.findViewById(R.id.tvNumber);
            container = itemView.findViewById(R.id.constraLayout);
        }
    }
}
