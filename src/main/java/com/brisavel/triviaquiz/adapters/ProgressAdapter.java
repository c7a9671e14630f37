/*
 * Shows per-category answer statistics in a RecyclerView, with one row_progress row for each
 * Progress entry. Each bind builds five HTML strings from a localized label, a run of non-breaking
 * spaces and the bold percentage value. It renders them with Html.fromHtml. HTML collapses plain
 * whitespace, so &nbsp; entities are used, and each label gets its own fixed count of them before
 * its value.
 */
package com.brisavel.triviaquiz.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.R;
import com.brisavel.triviaquiz.models.Progress;

import java.util.ArrayList;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolder> {

    private Context context;

    /**
     * Unlike CategoriesAdapter, null is not handled: getItemCount calls size() directly, so the
     * list must be non-null.
     */
    private ArrayList<Progress> progresses;

    public ProgressAdapter(Context context, ArrayList<Progress> progresses){
        this.context = context;

        this.progresses = progresses;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_progress, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // position indexes the list directly, so list order is row order.
        holder.tvCategory.setText(progresses.get(position).category);

        // The "%" is appended here and the stored value is printed as-is. For example,
        // answeredCORRECTLY = 75 shows the label, six non-breaking spaces and a bold "75%", while
        // 0.75 would show "0.75%".
        holder.tvCorrect.setText(Html.fromHtml(context.getResources().getString(R.string.correct_answers) + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>" + progresses.get(position).answeredCORRECTLY + "%</strong>"));

        holder.tvInCorrect.setText(Html.fromHtml(context.getResources().getString(R.string.incorrect_answers) + "&nbsp;&nbsp;&nbsp;<strong>" + progresses.get(position).answeredINCORRECTLY + "%</strong>"));

        // Only this line uses a single ordinary space instead of an &nbsp; run, so its gap is one
        // space wide.
        holder.tvAnsweredWithHint.setText(Html.fromHtml(context.getResources().getString(R.string.answered_with_hint) + " <strong>" + progresses.get(position).answeredHINT + "%</strong>"));

        holder.tvSkipped.setText(Html.fromHtml(context.getResources().getString(R.string.skipped_answers) + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>" + progresses.get(position).answeredSKIPPED + "%</strong>"));

        // This line has the longest padding, at eleven non-breaking spaces.
        holder.tvNotAnswered.setText(Html.fromHtml(context.getResources().getString(R.string.not_answered)+"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<strong>"+progresses.get(position).answeredNOT+"%</strong>"));
    }

    @Override
    public int getItemCount() {
        return progresses.size();
    }

    /**
     * The six text views are looked up once per created row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvCategory;

        TextView tvCorrect;

        TextView tvInCorrect;

        TextView tvAnsweredWithHint;

        TextView tvSkipped;

        TextView tvNotAnswered;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCategory = itemView.findViewById(R.id.tvCategory);

            tvCorrect = itemView.findViewById(R.id.tvCorrect);

            tvInCorrect = itemView.findViewById(R.id.tvInCorrect);

            tvAnsweredWithHint = itemView.findViewById(R.id.tvAnsweredWithHint);

            tvSkipped = itemView.findViewById(R.id.tvSkipped);

            tvNotAnswered = itemView.findViewById(R.id.tvNotAnswered);
        }
    }
}
