/*
 * Builds a one-column list from getActivityClasses. Each entry is a class name relative to the
 * app's package, shown with its manifest label and opened through ActivityLauncher when tapped.
 * onCreate runs the base set-up first, and that set-up inflates recycler_main, so the RecyclerView
 * exists before it is looked up.
 */
package com.mivorio.dev680484.app734658;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Screen that lists the app's screens, named in R.array.activity_000_classes, by their manifest
 * labels; a tap opens one.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    /**
     * Null until onCreate has run; protected so subclasses and tests can reach the list.
     */
    protected RecyclerView recyclerView;

    @Override
    protected void setMainLayout() {
        setContentView(R.layout.recycler_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, because setMainLayout, called from here, inflates the
        // layout that holds R.id.recycler.
        setupContentView();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        recyclerView.setAdapter(new ScreenAdapter(getActivityClasses()));
    }

    private final class ScreenAdapter extends RecyclerView.Adapter {

        private final String[] classNames;

        ScreenAdapter(String[] classNames) {
            this.classNames = classNames;
        }

        @Override
        public int getItemCount() {
            return classNames.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than at creation, because a recycled
                    // holder is bound to different rows over its life.
                    ActivityLauncher.launchActivity(MivorioRecyclerActivity.this,
                            new Intent().setComponent(screen(holder.getAdapterPosition())));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CharSequence label = classNames[position];
            try {
                PackageManager packageManager = getPackageManager();
                label = packageManager.getActivityInfo(screen(position), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                // Not in the manifest: the class name stands as its label.
            }
            ((TextView) holder.itemView).setText(label);
        }

        private ComponentName screen(int position) {
            // Example: the entry Gallery214574 in package P gives P.Gallery214574, so entries must
            // be relative names without a leading dot.
            return new ComponentName(getPackageName(), getPackageName() + "." + classNames[position]);
        }
    }
}
