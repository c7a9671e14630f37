/*
 * Fragment that lists the stored progress entries from the Database in a RecyclerView through a
 * ProgressAdapter. The view is inflated first, then onActivityCreated loads the entries and binds
 * the list. When there are no entries, a "no statistics" message is shown in place of the list.
 */
package com.brisavel.triviaquiz.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.R;
import com.brisavel.triviaquiz.adapters.ProgressAdapter;
import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.models.Progress;

import java.util.ArrayList;

public class Performance extends Fragment
{
    RecyclerView rvPerformance;
    Database db;
    /**
     * Message view that is only made visible when there are no progress entries.
     */
    TextView tvNoStat;
    /**
     * The database is kept in a field set by this factory, or opened anew when the system
     * recreates the fragment.
     */
    public static Performance getInstance(Database db)
    {
        Performance fr = new Performance();
        fr.db=db;
        return fr;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
            View v= inflater.inflate(R.layout.fragment_performance, container, false);
            rvPerformance=v.findViewById(R.id.rvPerformance);
            tvNoStat=v.findViewById(R.id.tvNoStat);
            return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The db field is null after the system recreates the fragment, because only the factory
        // sets it.
        if (db == null) db = new Database(getContext());
        ArrayList<Progress> progressArrayList = db.getProgress();
        // On an empty list, the message is shown and the RecyclerView is hidden; INVISIBLE keeps
        // the list's space in the layout. The adapter is still attached below, with the empty
        // list.
        if(progressArrayList.size()==0)
        {
            tvNoStat.setVisibility(View.VISIBLE);
            rvPerformance.setVisibility(View.INVISIBLE);
        }
        RecyclerView.LayoutManager lm= new LinearLayoutManager(getContext());
        RecyclerView.Adapter pa= new ProgressAdapter(getContext(),progressArrayList);
        rvPerformance.setLayoutManager(lm);
        rvPerformance.setAdapter(pa);
    }
}
