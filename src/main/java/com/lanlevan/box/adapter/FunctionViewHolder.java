/*
 * Holds the icon, name and count views of a "function" row (view type 1) in MeAdapter.
 */
package com.lanlevan.box.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.view.recycler.AdapterViewHolder;

class FunctionViewHolder extends AdapterViewHolder {

    @BindView(R.id.function_icon)
    ImageView mImageView;
    @BindView(R.id.function_name)
    TextView mFunctionName;
    @BindView(R.id.function_num)
    TextView mFunctionNum;

    public FunctionViewHolder(MeAdapter adapter, View itemView) {
        super(adapter, itemView);
        // Fills the three view fields, which MeAdapter.bindItemData reads for view type 1.
        ButterKnife.bind(this, itemView);
    }
}
