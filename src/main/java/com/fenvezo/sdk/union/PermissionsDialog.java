/*
 * Shows a full-screen dialog that lists map entries as numbered text lines, with a close icon that
 * dismisses it. The constructor turns the map into lines once, then builds a vertical layout in
 * code: the icon above a RecyclerView. An inner adapter inflates one row layout per line. Because
 * the lines are built only once, later changes to the map do not show.
 */
package com.fenvezo.sdk.union;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionsDialog extends Dialog {
    private Context context;
    /**
     * Maps each key to its text; the map's iteration order decides the numbering.
     */
    private Map<String, String> items;
    private List<String> itemLines = new ArrayList<>();
    /**
     * Running counter used only while itemLines is built, so numbering starts at 1.
     */
    private int itemIndex;

    public PermissionsDialog(@NonNull Context context, Map<String, String> items) {
        super(context);
        this.context = context;
        this.items = items;

        initViews();
    }

    private void initViews() {
        for (String key : items.keySet()) {
            itemIndex++;
            // When key and value are equal, the text is shown only once. For example,
            // ("Camera","Camera") becomes "1.Camera", while ("Camera","Take photos") becomes
            // "1.Camera: Take photos".
            if (key.equals(items.get(key))) {
                itemLines.add(itemIndex + "." + items.get(key));
            } else {
                itemLines.add(itemIndex + "." + key + ": " + items.get(key));
            }
        }

        // requestFeature has to run before setContentView, which is why it comes first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundColor(0xffffffff);
        container.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for both width and height.
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        ImageView close = new ImageView(context);
        // The size and margins are raw pixel values and are not scaled for screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
        params.topMargin = 25;
        params.leftMargin = 25;
        close.setLayoutParams(params);
        close.setImageDrawable(context.getResources().getDrawable(R.drawable.fenvezo_api_landing_page_close));

        RecyclerView rvs = new RecyclerView(context);

        container.addView(close);
        container.addView(rvs);

        setContentView(container, new ViewGroup.LayoutParams(-1, -1));

        // A transparent window background plus MATCH_PARENT on both sides lets the white container
        // fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rvs.setLayoutManager(new LinearLayoutManager(context));
        rvs.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvs.setAdapter(new PermissionsAdapter());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Reads itemLines and context from the enclosing dialog, so it only works as an inner class of
     * a built dialog.
     */
    public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder> {

        @NonNull
        @Override
        public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.fenvezo_api_permissions_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return itemLines.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PermissionsAdapter.PermissionViewHolder holder, int position) {
            holder.titleView.setText(itemLines.get(position));
        }

        public class PermissionViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public PermissionViewHolder(View view) {
                super(view);

                // The row layout must contain a TextView with this id. Otherwise titleView is null
                // and setText in onBindViewHolder throws.
                titleView = view.findViewById(R.id.feed_item_title);
            }
        }
    }
}
