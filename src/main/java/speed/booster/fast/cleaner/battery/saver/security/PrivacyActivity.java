/*
 * Shows the privacy policy page in a WebView, with a progress bar that shows while loading and a
 * back control that closes the screen. The Back key walks back through the web history first and
 * closes the activity only when none is left.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class PrivacyActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		final ProgressBar bar = (ProgressBar) findViewById(R.id.myProgressBar);
		webView = (WebView) findViewById(R.id.webview);
		findViewById(R.id.privacy_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// At 100 the bar is hidden; any lower value shows it again and sets it. This way
				// each new page load after a finished one brings the bar back.
				if (progress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					if (bar.getVisibility() == View.GONE) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(progress);
				}
				super.onProgressChanged(view, progress);
			}
		});
		webView.loadUrl("http://app-policy.example");
		// A plain WebViewClient keeps links that are followed from the page inside this WebView.
		webView.setWebViewClient(new WebViewClient());
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no web history left, the default handling of Back closes the
		// activity.
		if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
			return super.onKeyDown(keyCode, event);
		}
		this.webView.goBack();
		return true;
	}
}
