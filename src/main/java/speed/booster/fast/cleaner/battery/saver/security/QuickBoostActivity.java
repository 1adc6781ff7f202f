/*
 * Shows a brief boost animation centred over the screen rectangle the launching intent came from,
 * runs a memory clean through a bound CleanningService, then shows a result toast and finishes
 * when that toast is dismissed. onCreate positions the animated layout and binds the service. The
 * connection callback starts the rotation through animHandler and runs a CleanTask, and onReleased
 * stores the freed size in cleanedSize. When the four-second rotation ends, the dismissed flag
 * allows a single hand-off to cleanedHandler or nothingToCleanHandler, chosen by EventTimePrefs.
 * Both handlers share boostPopup and dismissWrapper.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;

import java.lang.reflect.Field;

import speed.booster.fast.cleaner.battery.saver.security.prefs.EventTimePrefs;
import speed.booster.fast.cleaner.battery.saver.security.services.CleanningService;
import speed.booster.fast.cleaner.battery.saver.security.services.ReleaseCallback;
import speed.booster.fast.cleaner.battery.saver.security.services.ServiceBinder;
import speed.booster.fast.cleaner.battery.saver.security.utils.MemoryUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.init.AppInitializer;

public class QuickBoostActivity extends Activity implements ReleaseCallback{

	/**
	 * Set once the result has been handed off or a key was pressed. After that, onReleased ignores
	 * sizes and onAnimationEnd does nothing, so a popup is started at most once per activity.
	 */
	boolean dismissed = false;
	RelativeLayout animLayout, rootLayout;
	ImageView cleanLightImage;
	Animation rotationAnim;
	/**
	 * Bytes reported freed by the service through onReleased. It keeps its default of 0 if nothing
	 * was reported before the rotation ends.
	 */
	long cleanedSize;

	/**
	 * True only when bindService succeeded in onCreate; onDestroy unbinds only in that case.
	 */
	boolean serviceBound = false;
	CleanningService cleanService;
	
	SuperActivityToast boostPopup;
	private Rect sourceBounds;

	/**
	 * Shared by both result popups. Finishing the activity when the toast goes away is what closes
	 * this screen after a boost.
	 */
	OnDismissWrapper dismissWrapper = new OnDismissWrapper("ondismisswrapper_one", new SuperToast.OnDismissListener()  {
		

		@Override
		public final void onDismiss(final View view) {
			finish();
		}
	});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_boost);
		UmengHelper.trackEvent(this, "OneTapBoost_Create");
		AppInitializer.initialize(getApplicationContext());
		dismissed = false;

		animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
		rootLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
		cleanLightImage = (ImageView) findViewById(R.id.clean_light_img);

		// Bounds of the view that launched this activity, in screen coordinates. Without them
		// there is nowhere to anchor the animation, so the activity finishes.
		sourceBounds = getIntent().getSourceBounds();

		if (sourceBounds == null) {
			finish();
		} else {
			int statusBarHeight = -1;
			int left = sourceBounds.left;

			// Status bar height, read from the internal dimen resource
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Field field = c.getField("status_bar_height");
				Object obj = c.newInstance();
				int dimenId = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = getResources().getDimensionPixelSize(dimenId);
			} catch (Exception e) {
				// Falling back to 0 means the top margin below is not shifted up at all.
				statusBarHeight = 0;
			}

			// Measuring here gives the layout's size before it is laid out, which the centring
			// below needs.
			animLayout.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			int height = animLayout.getMeasuredHeight();
			int animLayoutWidth = animLayout.getMeasuredWidth();
			// The margins centre the layout on the source rectangle. With left 100, source width
			// 200 and measured width 80, leftMargin = 100 + (100 - 40) = 160.
			LayoutParams animParams = animLayout.getLayoutParams();

			((RelativeLayout.LayoutParams) animParams).leftMargin = left
					+ (sourceBounds.width() / 2 - animLayoutWidth / 2);

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				Window w = getWindow();
				WindowManager.LayoutParams params = w.getAttributes();
				params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				w.setAttributes(params);
			}

			((RelativeLayout.LayoutParams) animParams).topMargin = sourceBounds.top
					+ (sourceBounds.height() / 2 - height / 2) - statusBarHeight;
			// Top works the same way, less the status bar. With top 500, source height 120,
			// measured height 80 and a 50 px status bar, topMargin = 500 + (60 - 40) - 50 = 470.
			rootLayout.updateViewLayout(animLayout, animParams);

			rotationAnim = AnimationUtils.loadAnimation(this,
					R.anim.quick_boost_rotation);
			// The clean runs while this 4 s rotation plays. The end of the rotation, not the
			// service, decides when the result is shown.
			rotationAnim.setDuration(4000);
			rotationAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(final Animation animation) {
				}

				@Override
				public void onAnimationRepeat(final Animation animation) {
				}

				@Override
				public void onAnimationEnd(final Animation animation) {
					// Runs the hand-off only once. A key press sets dismissed first and suppresses
					// it.
					if (!dismissed) {
						dismissed = true;
						cleanLightImage.clearAnimation();
						cleanLightImage.setVisibility(View.INVISIBLE);
						animLayout.setVisibility(View.INVISIBLE);
						rootLayout.setVisibility(View.INVISIBLE);
						if(!isFinishing()){
							// When the clean-time check passes, the time is recorded and the
							// stored size is reported. Otherwise the nothing-to-clean popup is
							// shown.
							if(EventTimePrefs.isCleanTimeOver(QuickBoostActivity.this)){
								EventTimePrefs.recordCleanTime(getApplicationContext());
								// The size travels as the message object and is parsed back from
								// its string form in cleanedHandler.
								Message msg = new Message();
								msg.obj = cleanedSize;
								cleanedHandler.sendMessage(msg);
							} else {
								nothingToCleanHandler.sendEmptyMessage(0);
							}
						}
					}
				}
			});

			final Intent cleanningIntent = new Intent(this,
					CleanningService.class);
			// BIND_AUTO_CREATE creates the service if needed. The actual work starts in
			// onServiceConnected.
			serviceBound = bindService(cleanningIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name,
				final IBinder service) {
			// what 1 is the only case animHandler handles; it starts the rotation.
			animHandler.sendEmptyMessage(1);
			cleanService = ((ServiceBinder) service).service;
			// Registering this activity lets the service deliver the freed size to onReleased.
			cleanService.listener = QuickBoostActivity.this;
			
			// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
			// executor keeps the clean from waiting behind other tasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				new CleanningService.CleanTask(cleanService).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new CleanningService.CleanTask(cleanService).execute();
			}
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			// Drops both references so the service and the activity no longer point at each other.
			cleanService.listener = null;
			cleanService = null;
		}
	};
	
	Handler animHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Clearing first restarts the rotation from the beginning if it was already
				// running.
				cleanLightImage.clearAnimation();
				cleanLightImage.startAnimation(rotationAnim);
				break;
			}
		}
	};

	Handler cleanedHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Reads back the Long carried in msg.obj through its text form.
			long size = Long.parseLong(msg.obj.toString());
			size = MemoryUtils.computeReleasedMemory(QuickBoostActivity.this, size);
			String result = Formatter.formatFileSize(QuickBoostActivity.this, size);

			// Highlight the size between the parentheses, then drop the parentheses
			String s = getString(R.string.cleaned, result);
			// Example: for "Cleaned (12 MB)", start is 9 and end is 14, so "12 MB" turns green.
			// Deleting "(" and then ")" leaves "Cleaned 12 MB", still green.
			int start = s.indexOf("(") + 1;
			int end = s.indexOf(")") ;
			SpannableStringBuilder sp = new SpannableStringBuilder(s);
			sp.setSpan(new ForegroundColorSpan(Color.GREEN), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			int closeParen = s.indexOf(")");
			// Parentheses are removed only when "(" is not the first character. Deleting "("
			// shifts the text left by one, so ")" is then at closeParen - 1.
			if(start > 1 && closeParen > 1){
				sp.delete(start - 1, start);
				sp.delete(closeParen - 1, closeParen);
			}
			
			boostPopup = new SuperActivityToast(QuickBoostActivity.this, SuperToast.Type.STANDARD);
			boostPopup.getTextView().setText(sp);
			boostPopup.setAnimations(SuperToast.Animations.FLYIN);
			// Shown for 2750 ms. The toast's dismissal then reaches dismissWrapper, which finishes
			// the activity.
			boostPopup.setDuration(2750);
			// Place the icon on the side given by the icon position
			SuperToast.IconPosition iconPosition = SuperToast.IconPosition.LEFT;
			boostPopup.setIcon(R.drawable.quick_boost_icon, iconPosition);
			if (iconPosition == SuperToast.IconPosition.BOTTOM) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon));
			} else if (iconPosition == SuperToast.IconPosition.LEFT) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon), null, null, null);
			} else if (iconPosition == SuperToast.IconPosition.RIGHT) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null,
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon), null);
			} else if (iconPosition == SuperToast.IconPosition.TOP) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(null,
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon), null, null);
			}
			boostPopup.getTextView().setTextSize(16);

			boostPopup.setOnDismissWrapper(dismissWrapper);
			boostPopup.show();	
		}
	};
	
	/**
	 * Builds the same popup as cleanedHandler, but with a fixed text and no highlight. It also
	 * logs a nothing-to-clean event.
	 */
	Handler nothingToCleanHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UmengHelper.trackEvent(getApplicationContext(), "OneTapBoost_NothingToClean");
			String s = getString(R.string.cleanedNull);
			SpannableStringBuilder sp = new SpannableStringBuilder(s);
			
			boostPopup = new SuperActivityToast(QuickBoostActivity.this, SuperToast.Type.STANDARD);
			boostPopup.getTextView().setText(sp);
			boostPopup.setAnimations(SuperToast.Animations.FLYIN);
			boostPopup.setDuration(2750);
			// Place the icon on the side given by the icon position
			SuperToast.IconPosition iconPosition = SuperToast.IconPosition.LEFT;
			boostPopup.setIcon(R.drawable.quick_boost_icon, iconPosition);
			if (iconPosition == SuperToast.IconPosition.BOTTOM) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon));
			} else if (iconPosition == SuperToast.IconPosition.LEFT) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon), null, null, null);
			} else if (iconPosition == SuperToast.IconPosition.RIGHT) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(null, null,
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon), null);
			} else if (iconPosition == SuperToast.IconPosition.TOP) {
				boostPopup.getTextView().setCompoundDrawablesWithIntrinsicBounds(null,
						boostPopup.getActivity().getResources().getDrawable(R.drawable.quick_boost_icon), null, null);
			}
			boostPopup.getTextView().setTextSize(16);

			boostPopup.setOnDismissWrapper(dismissWrapper);
			boostPopup.show();	
		}
	};

	@Override
	public final void onReleased(final long size) {
		// Once the hand-off has happened the size can no longer be shown, so later reports are
		// dropped.
		if (dismissed) {
			return;
		}
		cleanedSize = size;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Any key closes the screen. Setting dismissed also keeps a pending animation end from
		// showing a popup.
		finish();
		dismissed = true;
		return false;
	}

	@Override
	protected void onDestroy() {
		// Exceptions are swallowed so super.onDestroy always runs. Only unbinds when onCreate bound
		// the service, and stops it only once it is connected.
		try {
			if (serviceBound) {
				if (cleanService != null) {
					// stopSelf is requested before unbinding, and only when the connection has
					// arrived.
					cleanService.stopSelf();
				}
				unbindService(serviceConnection);
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengHelper.onResume(QuickBoostActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengHelper.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
