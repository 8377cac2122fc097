/*
 * Turns a list of drawer entries into RecyclerView rows. Each holder inflates nav_drawer_row once
 * and caches its title TextView, and binding writes that position's title into it. The list is
 * kept by reference, not copied, so later changes to it show only after the RecyclerView is
 * notified.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utilities.mortgagecalculator.R;

import model.DrawerItem;

import java.util.List;

/**
 * Binds each DrawerItem's title into a drawer row. It keeps the caller's list, so positions index
 * straight into it.
 */
public class DrawerListAdapter extends RecyclerView.Adapter<DrawerListAdapter.RowHolder> {

    private LayoutInflater inflater;
    private List items;

    public DrawerListAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.nav_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The untyped List is cast per row, so an element that is not a DrawerItem fails with
        // ClassCastException only when its row is bound.
        holder.title.setText(((DrawerItem) items.get(position)).getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView title;

        RowHolder(View row) {
            super(row);
            title = row.findViewById(R.id.title);
        }
    }
}
