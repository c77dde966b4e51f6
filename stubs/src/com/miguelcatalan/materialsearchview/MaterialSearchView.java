// Stand-in for the search widget (com.miguelcatalan.materialsearchview): a bar, hidden until
// shown, with a text box, a voice button that asks the system's speech recognizer (request code
// 9999 to its Activity) and a close button.
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search bar that stays hidden until shown, whose text box sends each edit and each submit to
 * the query listener, and whose show and close calls update visibility and notify the view
 * listener.
 */
public class MaterialSearchView extends LinearLayout {
    public static final int REQUEST_VOICE = 9999;
    private final EditText searchBox;
    private final Button btnVoice;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        searchBox = new EditText(context);
        searchBox.setSingleLine(true);
        searchBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        addView(searchBox, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btnVoice = new Button(context);
        btnVoice.setText("语音");
        btnVoice.setVisibility(GONE);
        btnVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                Context context = getContext();
                while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                ((Activity) context).startActivityForResult(intent, REQUEST_VOICE);
            }
        });
        addView(btnVoice);
        Button btnClose = new Button(context);
        btnClose.setText("关闭");
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });
        addView(btnClose);
    }

    /**
     * This stub shows the voice button whenever asked, even if no speech recognizer is installed,
     * whereas the library also checks that one is available.
     */
    public void setVoiceSearch(boolean voiceSearch) {
        btnVoice.setVisibility(voiceSearch ? VISIBLE : GONE);
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchBox.setTextCursorDrawable(drawable);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchBox.setText(query);
        searchBox.setSelection(searchBox.length());
        if (submit) {
            submit();
        }
    }

    private void submit() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(searchBox.getText().toString());
        }
    }

    /**
     * The animate flag is ignored here, and the bar simply becomes visible; the library animates
     * the reveal when this flag is true.
     */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        searchBox.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!isSearchOpen()) {
            return;
        }
        searchBox.setText(null);
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
