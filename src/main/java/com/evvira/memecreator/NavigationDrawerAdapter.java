/*
 * Adapter for the navigation drawer that shows each DrawerItem as an icon and a name in a
 * navigation_drawer_item row.
 */
package com.evvira.memecreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class NavigationDrawerAdapter extends ArrayAdapter {

    public NavigationDrawerAdapter(final Context ctx, final List categorias) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the base
        // one.
        super(ctx, 0, categorias);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Recycled rows are reused as they are; only a missing row is inflated.
        View content = convertView;
        if (content == null) {
            final Context context = parent.getContext();
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            content = inflater.inflate(R.layout.navigation_drawer_item, null);
        }

        final ImageView icon = (ImageView) content.findViewById(R.id.icon);
        final TextView name = (TextView) content.findViewById(R.id.name);

        // Items must be DrawerItem objects or this cast fails.
        final DrawerItem item = (DrawerItem) this.getItem(position);

        icon.setImageResource(item.getIcon());
        name.setText(item.getName());

        return content;
    }
}
