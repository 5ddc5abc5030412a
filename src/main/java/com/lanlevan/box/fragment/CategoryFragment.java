/*
 * Shows a list of music categories fetched from the network and opens a category's song sheet when
 * a row is tapped. onCreateView builds the RecyclerView with an empty CategoryAdapter. The first
 * fetch starts from onLazyLoad, not from view creation. tryLoadData is the single load path. It
 * puts CommonEmptyView into its loading state, then either hides it and hands the result to the
 * adapter, or switches it to the failed state. In the failed state a tap on the view retries the
 * same request.
 */
package com.lanlevan.box.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlevan.box.R;
import com.lanlevan.box.adapter.CategoryAdapter;
import com.lanlevan.box.adapter.NoLastDividerDecoration;
import com.lanlevan.box.fragment.base.LazyLoadFragment;
import com.lanlevan.box.model.remote.Category;
import com.lanlevan.box.request.MusicRequest;
import com.lanlevan.box.request.RequestCallback;
import com.lanlevan.box.util.ActivityNavigator;
import com.lanlevan.box.view.CommonEmptyView;
import com.lanlevan.box.view.recycler.CommonRecyclerView;
import com.lanlevan.box.view.recycler.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends LazyLoadFragment implements OnItemClickListener {

    private AppCompatActivity activity;

    @BindView(R.id.music_recyclerView)
    CommonRecyclerView mRecyclerView;
    @BindView(R.id.commonEmptyView)
    CommonEmptyView mEmptyView;
    LinearLayoutManager layoutManager;
    CategoryAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppCompatActivity, or this cast throws. The stored reference backs
        // the layout manager, the adapter and the navigation calls.
        this.activity = (AppCompatActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_music, container, false);
        rootView.setBackgroundResource(R.color.common_bg_color);
        ButterKnife.bind(this, rootView);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new NoLastDividerDecoration());
        // The adapter starts with an empty list, and rows appear only when tryLoadData succeeds
        // and calls setData.
        adapter = new CategoryAdapter(new ArrayList<Category>(), activity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        tryLoadData();
    }

    @Override
    public void onItemClick(int position, View view) {
        Category category = adapter.getItem(position);
        ActivityNavigator.openCategorySongSheet(activity, category.getCategory());
    }

    @OnClick(R.id.commonEmptyView)
    public void onClick(View view) {
        tryLoadData();
    }

    /**
     * This can run again from the empty view after a failure. Each call issues a new request, and
     * a success replaces the adapter's list rather than appending to it.
     */
    private void tryLoadData() {
        mEmptyView.showLoading();
        MusicRequest.requestCategories(
                new RequestCallback<List<Category>>() {
                    @Override
                    public void onSuccess(List<Category> data) {
                        mEmptyView.hide();
                        adapter.setData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mEmptyView.showLoadFailed();
                    }
                }
        );
    }
}
