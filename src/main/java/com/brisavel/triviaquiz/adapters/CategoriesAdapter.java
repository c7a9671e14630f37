/*
 * Binds a list of QuestionCategory entries to category rows in a RecyclerView and reports taps
 * through a CategoryClickCallback. onBindViewHolder writes each category's name into the row's
 * text view and stores its id as that view's tag. The click listener set at creation reads both
 * values back at tap time. A completed value of 1 shows the done icon, and any other value hides
 * it.
 */
package com.brisavel.triviaquiz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.R;
import com.brisavel.triviaquiz.interfaces.CategoryClickCallback;
import com.brisavel.triviaquiz.models.QuestionCategory;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    /**
     * A null list is tolerated here because getItemCount then reports zero rows.
     */
    private ArrayList<QuestionCategory> categories = null;

    private Context context;

    private CategoryClickCallback categoryClickCallback;

    public CategoriesAdapter(ArrayList<QuestionCategory> data, CategoryClickCallback callback, Context context){
        this.categories = data;

        categoryClickCallback = callback;

        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_category, parent, false);

        // The listener is attached once per created view, not per bind, and captures no position.
        // It reads the row's current tag and text when tapped, so a recycled view reports whatever
        // category was bound to it last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvCategory = v.findViewById(R.id.tvRowCategory);
                // The tag set in onBindViewHolder is cast back to Integer here, so the stored id
                // must box to an Integer.
                categoryClickCallback.categoryClicked((Integer)tvCategory.getTag(), tvCategory.getText().toString());
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvRowCategory.setText(categories.get(position).category);
        holder.tvRowCategory.setTag(categories.get(position).id);
        if (categories.get(position).completed == 1) {
            holder.ivDone.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
            // whether or not a category is completed.
            holder.ivDone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvRowCategory;

        ImageView ivDone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvRowCategory = itemView.findViewById(R.id.tvRowCategory);

            ivDone = itemView.findViewById(R.id.ivDone);

        }
    }
}
