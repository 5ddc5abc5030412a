/*
 * A navigation menu row that shows one icon and one title. The constructor inflates the layout
 * into the view, binds the child fields, and sets the row background. bindItem then fills those
 * fields from a NavMenuItem.
 */
package com.lanlevan.box.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.model.NavMenuItem;

public class NavMenuItemView extends RelativeLayout{

    @BindView(R.id.nav_icon)
    ImageView mNavIconView;
    @BindView(R.id.nav_title)
    TextView mNavTitle;

    public NavMenuItemView(Context context) {
        super(context);
        initView(context);
        setBackgroundResource(R.drawable.navigation_menu_item_bg);
    }

    protected void initView(Context context){
        inflate(context, R.layout.nav_menu_item_view, this);
        // Must run after inflate, because binding looks up the nav_icon and nav_title views inside
        // this layout.
        ButterKnife.bind(this);
    }

    public void bindItem(NavMenuItem navMenuItem){
        // Fails if called before initView has bound the fields.
        mNavIconView.setImageResource(navMenuItem.getIconRes());
        mNavTitle.setText(navMenuItem.getTitle());
    }

}
