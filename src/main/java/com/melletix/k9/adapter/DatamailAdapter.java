/*
 * Shows a mixed list in a RecyclerView and picks one of four row layouts by the runtime class of
 * each item. getItemViewType maps an item to a type code, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then dispatches on the holder's type to a bind
 * method that casts the item back and fills its views. Language and location rows report clicks to
 * the ItemClickListener given at construction. Language rows also share one selected position that
 * restyles the list. The items list is held, not copied, so changes to it appear only after a
 * notify call.
 */
package com.melletix.k9.adapter;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.PermissionItem;
import com.melletix.k9.utility.pojo.Language;
import com.melletix.k9.utility.pojo.UserLocationPojo;
import com.nic.email.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DatamailAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items;
    private ItemClickListener listener;

    public DatamailAdapter(List<T> items, ItemClickListener<T> listener) {
        this.items = items;
        this.listener = listener;
    }

    // 3: language, 6: permission explanation, 7: location, anything else: alias
    @Override
    public int getItemViewType(int position) {

        // The checks run in the order Language, PermissionItem, UserLocationPojo. Any other item,
        // a String for instance, falls through to type 5, which bindAlias later casts to String.
        if (items.get(position) instanceof Language)
            return 3;
        else if (items.get(position) instanceof PermissionItem)
            return 6;
        else if (items.get(position) instanceof UserLocationPojo)
            return 7;
        else
            return 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        // The cases cover exactly the four codes getItemViewType can return, so the initial null
        // is reached only for a code it never produces.
        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.view_lang_item, parent, false);
                viewHolder = new ViewHolderLanguage(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.view_item_alias, parent, false);
                viewHolder = new ViewHolderAlias(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.view_perm_explanation, parent, false);
                viewHolder = new ViewHolderPermExp(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.view_location_item, parent, false);
                viewHolder = new ViewHolderLoc(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own type, which RecyclerView took from getItemViewType when
        // it created the holder. Each cast below therefore matches the holder class built in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 3:
                bindLanguage((ViewHolderLanguage) holder, position);
                break;
            case 5:
                bindAlias((ViewHolderAlias) holder, position);
                break;
            case 6:
                bindPermExp((ViewHolderPermExp) holder, position);
                break;
            case 7:
                bindLocation((ViewHolderLoc) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adapter position of the highlighted language row; -1 means none, since no real position is
     * negative. It is shared by every language row and survives rebinding.
     */
    private int selectedPosition = -1;

    private void bindLanguage(ViewHolderLanguage holder, final int position) {
        final Language lang = (Language) items.get(position);
        holder.nameLanguage.setText(lang.getLangName());

        // Both branches set all three styles because holders are recycled. For example, with
        // selectedPosition 2, the holder that showed position 2 and is reused for position 5 must
        // drop its colorPrimary background and 18dp text.
        if (selectedPosition == position) {
            holder.conatiner.setCardBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
            holder.nameLanguage.setTextColor(Color.WHITE);
            holder.nameLanguage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        } else {
            holder.conatiner.setCardBackgroundColor(Color.WHITE);
            holder.nameLanguage.setTextColor(Color.GRAY);
            holder.nameLanguage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the Language, its position and 0 as the id. The selection then
                // moves to this row, and notifyDataSetChanged rebinds every row, so the old
                // selection is redrawn unselected and this one is highlighted.
                DatamailAdapter.this.listener.onItemClick(lang, position, 0);
                selectedPosition = position;
                DatamailAdapter.this.notifyDataSetChanged();
            }
        });
    }

    private void bindAlias(ViewHolderAlias holder, int position) {
        // Only items that matched none of the checks in getItemViewType reach this method; a
        // non-String object throws ClassCastException on this cast.
        String s = (String) items.get(position);
        holder.nameAlias.setText(s);
    }

    private void bindPermExp(ViewHolderPermExp holder, int position) {
        PermissionItem permissionItem = (PermissionItem) items.get(position);
        holder.tvPermName.setText(permissionItem.getPermissionName());
        holder.tvPermExplnation.setText(permissionItem.getExplanation());
    }

    private void bindLocation(ViewHolderLoc holder, final int position) {
        final UserLocationPojo location = (UserLocationPojo) items.get(position);
        holder.tvLocName.setText(location.getUseradd());
        // TextUtils.isEmpty treats null and "" alike, so a location without an address hides the
        // name view instead of showing a blank line.
        holder.tvLocName.setVisibility(TextUtils.isEmpty(location.getUseradd()) ? View.GONE : View.VISIBLE);
        holder.tvLatitude.setText("Latitude : " + location.getLat());
        holder.tvLongitude.setText("Longitude : " + location.getLon());
        // The pattern gives the day, the abbreviated month name, a four-digit year and 24-hour
        // time. A SimpleDateFormat built this way uses the default locale and time zone, so the
        // shown time follows the device settings.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        try {
            Date date = CommonUtils.parseGmtDateTime(location.getDate());
            holder.tvDatetime.setText("Date : " + dateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvDatetime.setText("Date : " + location.getDate());
        }

        holder.shareLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons pass their own view id, so the listener tells share from map by
                // comparing it with R.id.shareLocation or R.id.viewLocationOnMap.
                listener.onItemClick(location, position, v.getId());
            }
        });

        holder.viewLocationOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(location, position, v.getId());
            }
        });
    }

    /**
     * Callback for row clicks: item is the bound object, position its adapter index, and id the
     * clicked view's id, or 0 for a whole language row.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T item, int position, int id);
    }

    /**
     * Each holder binds its annotated fields through ButterKnife in its constructor, so views are
     * looked up once per holder rather than on every bind.
     */
    public static class ViewHolderPermExp extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_perm_name)
        TextView tvPermName;
        @BindView(R.id.tv_perm_explnation)
        TextView tvPermExplnation;

        public ViewHolderPermExp(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ViewHolderAlias extends RecyclerView.ViewHolder {
        @BindView(R.id.nameAlias)
        TextView nameAlias;

        public ViewHolderAlias(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ViewHolderLanguage extends RecyclerView.ViewHolder {
        @BindView(R.id.nameLanguage)
        TextView nameLanguage;
        @BindView(R.id.conatiner)
        CardView conatiner;

        public ViewHolderLanguage(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ViewHolderLoc extends RecyclerView.ViewHolder {

        @BindView(R.id.tvLocName)
        TextView tvLocName;
        @BindView(R.id.tvLatitude)
        TextView tvLatitude;
        @BindView(R.id.tvLongitude)
        TextView tvLongitude;
        @BindView(R.id.tvDatetime)
        TextView tvDatetime;
        @BindView(R.id.shareLocation)
        ImageButton shareLocation;
        @BindView(R.id.viewLocationOnMap)
        ImageButton viewLocationOnMap;

        ViewHolderLoc(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
