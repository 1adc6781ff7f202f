package speed.booster.fast.cleaner.battery.saver.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * Slide to unlock: the touch view follows a drag to the right, and a drag longer than a third
 * of this layout's width calls the listener. A shorter one puts the view back.
 */
public final class SildeLayout extends RelativeLayout implements View.OnTouchListener {
	private SlideListener listener;
	private View touchView;
	private float downX;

	public SildeLayout(Context context) {
		super(context);
	}

	public SildeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setListener(SlideListener listener) {
		this.listener = listener;
	}

	public final void setTouchView(View touchView) {
		this.touchView = touchView;
		touchView.setOnTouchListener(this);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// raw coordinates: the view moves under the finger
		float dx = Math.max(0.0F, event.getRawX() - downX);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			return true;
		case MotionEvent.ACTION_MOVE:
			ViewHelper.setTranslationX(touchView, dx);
			return true;
		case MotionEvent.ACTION_UP:
			ViewHelper.setTranslationX(touchView, 0.0F);
			if (dx > getWidth() / 3.0F) {
				listener.onSlideComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			ViewHelper.setTranslationX(touchView, 0.0F);
			return true;
		default:
			return false;
		}
	}
}
