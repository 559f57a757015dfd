/*
 * Each support row gets its own listener holding its link. A click parses the link as a URI and
 * starts an ACTION_VIEW activity from the row view's context.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a support row's link (a site, a messenger, the store page) in the app that handles it.
 */
final class SupportItemClickListener implements View.OnClickListener {
    private final String link;
    private final SupportAdapter.ViewHolder holder;

    SupportItemClickListener(String link, SupportAdapter.ViewHolder holder) {
        this.link = link;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
