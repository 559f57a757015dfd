/*
 * Shows support entries in a RecyclerView, taking each row's title, click link and icon from three
 * parallel lists at the same position. Each bind first resets the recycled row, then fills title,
 * link and icon in separate try blocks. A missing or bad entry in one list leaves only that part
 * unset.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hivetaxi.driver.millenium.R;

import java.util.List;

public final class SupportAdapter extends RecyclerView.Adapter {

    /**
     * ButterKnife.bind fills ivIcon and tvName from the inflated row layout when the holder is
     * created.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_support_icon) ImageView ivIcon;
        @BindView(R.id.item_support_name) TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private final List<String> titles;
    private final List<String> links;
    private final List<Integer> icons;

    public SupportAdapter(List<String> titles, List<String> links, List<Integer> icons) {
        this.titles = titles;
        this.links = links;
        this.icons = icons;
    }

    @Override
    public int getItemCount() {
        // Only titles sets the count, so a shorter links or icons list gives
        // IndexOutOfBoundsException, which onBindViewHolder catches.
        return titles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        int icon;
        String link;
        String title;

        // A recycled row first drops the click target and icon of the row it showed before.
        vh.itemView.setOnClickListener(null);
        vh.ivIcon.setImageDrawable(null);

        try {
            title = titles.get(position);
            vh.tvName.setText(title);
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        try {
            // A null link makes equals throw NullPointerException, so that row keeps no click
            // listener.
            link = links.get(position);
            // A bare store link gets this app's package name appended
            if (link.equals("market://details?id=")) link += vh.itemView.getContext().getPackageName();
            vh.itemView.setOnClickListener(new SupportItemClickListener(link, vh));
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        try {
            // Unboxing a null entry throws NullPointerException, leaving the icon cleared.
            icon = icons.get(position);
            vh.ivIcon.setImageResource(icon);
        } catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support, parent, false);
        return new ViewHolder(v);
    }
}
