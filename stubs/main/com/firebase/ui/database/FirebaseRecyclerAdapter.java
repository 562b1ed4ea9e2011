package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseUI's list adapter: shows the query's rows in the query's order, each built
 * as a T from its children, and follows changes until cleanup().
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Class<T> modelClass;
    private final int layoutId;
    private final Class<VH> holderClass;
    private final Query query;
    private final List<DataSnapshot> rows = new ArrayList<DataSnapshot>();
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            rows.clear();
            for (DataSnapshot row : dataSnapshot.getChildren()) {
                rows.add(row);
            }
            // Each change reloads every row and redraws the whole list, whereas FirebaseUI follows
            // child events and notifies only the rows that changed.
            notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    public FirebaseRecyclerAdapter(Class<T> modelClass, int layoutId, Class<VH> holderClass, Query query) {
        this.modelClass = modelClass;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
        this.query = query;
        query.addValueEventListener(listener);
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    public void cleanup() {
        query.removeEventListener(listener);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        try {
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        populateViewHolder(holder, rows.get(position).getValue(modelClass), position);
    }
}
