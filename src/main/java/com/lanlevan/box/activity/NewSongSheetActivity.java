/*
 * Screen for naming a song sheet. It creates a new sheet, or renames an existing one when the
 * intent carries that sheet's name under "key_song_sheet". A counter below the input shows the
 * current length against a limit read from resources. Saving from the toolbar or from the
 * keyboard's done action goes through saveSongSheet, which checks the name against the database
 * and the favorites label, writes the change, and closes with a slide animation.
 */
package com.lanlevan.box.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevan.box.R;
import com.lanlevan.box.activity.base.BaseActivity;
import com.lanlevan.box.db.MusicDBManager;
import com.lanlevan.box.util.UiUtil;
import com.lanlevan.box.view.ClearEditText;
import com.lanlevan.box.view.ToolBarView;

/**
 * Create new song sheet activity
 *
 */
public class NewSongSheetActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.toolbar)
    ToolBarView mToolbar;
    @BindView(R.id.input)
    ClearEditText mEditText;
    @BindView(R.id.fontLimit)
    TextView mFontLimitView;

    /**
     * Limit shown in the counter, read from resources in onCreate.
     */
    private int textLimit;
    /**
     * The existing name in rename mode; null or empty means create mode.
     */
    private String songSheetName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_songsheet);
        ButterKnife.bind(this);

        songSheetName = getIntent().getStringExtra(
                "key_song_sheet");
        textLimit = getResources().getInteger(
                R.integer.new_song_sheet_text_limit);

        mToolbar.setTitle(R.string.bottom_menu_item_add_playlist);
        mToolbar.showLeftAction();
        mToolbar.showRightAction();
        mToolbar.setLeftActionText(getString(R.string.close));
        mToolbar.setRightActionText(getString(R.string.save));
        mToolbar.setLeftActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setRightActionOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSongSheet();
            }
        });

        mFontLimitView.setText(String.format("0/%d", textLimit));
        // The watcher is added before the text is prefilled, so in rename mode setText updates the
        // counter at once. For example, the name "Rock" shows "4/" followed by the limit.
        mEditText.addTextChangedListener(this);
        if (!TextUtils.isEmpty(songSheetName)) {
            // update mode
            mEditText.setText(songSheetName);

            // Set the cursor at the last
            mEditText.setSelection(songSheetName.length());
        }
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the done action saves. Returning true consumes that event, and other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveSongSheet();
                    handled = true;
                }
                return handled;
            }
        });
    }

    final void saveSongSheet() {
        String name = mEditText.getText().toString();
        // Checks run in this order: empty name, then name clash, then the write. A name clashes if
        // another sheet already has it or if it equals the localized favorites label. Keeping the
        // current name while renaming is not a clash.
        if (TextUtils.isEmpty(name)) {
            // Prompt user to enter song sheet name
            UiUtil.showToast(activity, R.string.new_song_sheet_input_empty);
        } else if ((MusicDBManager.songSheetExists(name) && !name.equals(songSheetName))
                || getString(R.string.favorite).equals(name)) {
            // Song sheet already exists
            UiUtil.showToast(activity, R.string.new_song_sheet_is_exist);
        } else {
            // create a new song sheet or rename
            if (TextUtils.isEmpty(songSheetName)) {
                // create
                MusicDBManager.addSongSheet(name);
                UiUtil.showToast(activity, R.string.save_success);
            } else {
                // update
                if (!songSheetName.equals(name)) {
                    // Renaming to the same name skips the database call but still reports success.
                    MusicDBManager.renameSongSheet(songSheetName, name);
                }
                UiUtil.showToast(activity, R.string.update_success);
            }
            mEditText.setText("");
            // Close this page
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // Shows the length of the whole text after each change, not the size of the edit.
        mFontLimitView.setText(String.format("%d/%d", length, textLimit));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every call to finish(), including the one after a successful save.
        overridePendingTransition(R.anim.up_in, R.anim.down_out);
    }

}
