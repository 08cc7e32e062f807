/*
 * Full-screen fragment that shows a title and a web page, with both strings taken from its
 * arguments. onCreate reads the strings, and onActivityCreated sets the title, wipes earlier
 * cache, history and cookies, installs a client that toggles the progress bar, and loads the page
 * with JavaScript enabled.
 */
package com.tallavik.beatrice.presentation.main;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallavik.beatrice.R;

public class WebViewFragment extends Fragment {
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.progressBar) ProgressBar progressBar;

    @OnClick(R.id.btnBack)
    public void onBackPress() {
        // Back is delegated to the activity, which pops this fragment the same way the system back
        // key does.
        getActivity().onBackPressed();
    }

    /**
     * Shared by newInstance and onCreate, so the keys written and read always match.
     */
    static String TITLE_KEY = "TITLE";
    static String URL_KEY = "URL";
    String title, url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.webview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or keys leave title or url null.
        if (getArguments() != null) {
            if (getArguments().containsKey(TITLE_KEY)) {
                title = getArguments().getString(TITLE_KEY);
            }
            if (getArguments().containsKey(URL_KEY)) {
                url = getArguments().getString(URL_KEY);
            }
        }
    }

    public static WebViewFragment newInstance(String title, String url) {
        WebViewFragment f = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(URL_KEY, url);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText(title);
        // Each time the page is shown it starts without cached pages, back history or cookies, so
        // nothing from an earlier visit carries over.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager.getInstance().removeAllCookie();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Once detached, returns false so the WebView handles the link itself; otherwise
                // every link is loaded inside this same view.
                if (getActivity() == null)
                    return false;
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The guard keeps late callbacks from touching the progress bar after the fragment
                // has left its activity.
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.VISIBLE);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.INVISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (getActivity() == null)
                    return;
                // An error also hides the bar, so it does not stay visible after a failed load.
                progressBar.setVisibility(View.INVISIBLE);

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Both settings must be in place before loadUrl, or the first page would load without
        // JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl(url);
    }
}
